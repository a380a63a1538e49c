/*
 * Holds one field of a type and prints its name, type text and value attribute; a missing value
 * shows as "value null", as the sample's fields do.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

/**
 * A field of a type: its name, its type as written and its value attribute.
 */
public class TypeElementDescriptorImpl
{
    private String  name = null;
    private String  type = null;
    private String  value = null;

    public TypeElementDescriptorImpl( String name, String type, String value )
    {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String toString( )
    {
        return "field " + name + ", type " + type + ", value " + value;
    }
}
