/*
 * Holds a portType and prints its operations beneath it in list order, each one level deeper
 * through DefinitionDescriptorImpl.indent; the list must not be null.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

import java.util.List;

/**
 * A portType with its operations in document order.
 */
public class PortTypeDescriptorImpl
{
    private String  name = null;
    private List    operations = null;

    public PortTypeDescriptorImpl( String name, List operations )
    {
        this.name = name;
        this.operations = operations;
    }

    public String toString( )
    {
        return "portType " + name + DefinitionDescriptorImpl.indent( operations );
    }
}
