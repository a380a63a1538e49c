/*
 * Holds one port of a service, with the binding name as written (prefix included) and the
 * soap:address location, printed on one line below its service.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

/**
 * A port of a service: its binding and the location of its soap:address.
 */
public class PortDescriptorImpl
{
    private String  name = null;
    private String  binding = null;
    private String  location = null;

    public PortDescriptorImpl( String name, String binding, String location )
    {
        this.name = name;
        this.binding = binding;
        this.location = location;
    }

    public String toString( )
    {
        return "port " + name + ", binding " + binding + ", location " + location;
    }
}
