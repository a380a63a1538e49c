/*
 * Holds one service with its own port map and prints the ports beneath it in the map's iteration
 * order. keepsEachServicesOwnPorts expects each service to list only its own ports.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

import java.util.Map;

/**
 * A service with its documentation and its ports, mapped by name.
 */
public class ServiceDescriptorImpl
{
    private String  name = null;
    private String  documentation = null;
    private Map     ports = null;

    public ServiceDescriptorImpl( String name, String documentation, Map ports )
    {
        this.name = name;
        this.documentation = documentation;
        this.ports = ports;
    }

    public String toString( )
    {
        return "service " + name + ", documentation " + documentation +
            DefinitionDescriptorImpl.indent( ports.values( ) );
    }
}
