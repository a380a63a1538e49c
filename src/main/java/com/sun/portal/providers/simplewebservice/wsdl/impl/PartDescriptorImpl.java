/*
 * Holds one message part and prints it as a name and a type; typeName carries whatever type text
 * it was given, such as xsd:double.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

/**
 * A part of a message: its name and its type, or its element when it has no type.
 */
public class PartDescriptorImpl
{
    private String  name = null;
    private String  typeName = null;

    public PartDescriptorImpl( String name, String typeName )
    {
        this.name = name;
        this.typeName = typeName;
    }

    public String toString( )
    {
        return "part " + name + ", type " + typeName;
    }
}
