/*
 * Holds one binding as read from a WSDL and renders its part of the definition's text. That part
 * is a header line followed by each operation, indented one level by
 * DefinitionDescriptorImpl.indent.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

import java.util.List;

/**
 * A SOAP binding: its portType, its style and transport, and its operations in document order.
 */
public class BindingDescriptorImpl
{
    private String  name = null;
    private String  type = null;
    private List    operations = null;
    private String  style = null;
    private String  transport = null;

    public BindingDescriptorImpl( String name, String type, List operations, String style,
        String transport )
    {
        this.name = name;
        this.type = type;
        this.operations = operations;
        this.style = style;
        this.transport = transport;
    }

    public String toString( )
    {
        // The operations list must not be null, because indent iterates over it; its order is the
        // printed order.
        return "binding " + name + ", type " + type + ", style " + style +
            ", transport " + transport + DefinitionDescriptorImpl.indent( operations );
    }
}
