/*
 * Holds a schema type with its fields mapped by name and prints them in elementWeight order, one
 * level deeper. For a bare top-level element, the reader test expects one field that has the
 * type's own name, as with type count and field count.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

import java.util.List;
import java.util.Map;

/**
 * A type of the WSDL's schema: a complexType, or a top-level element, with its fields. The
 * weight list keeps the fields' names in document order.
 */
public class TypeDescriptorImpl
{
    private String  name = null;
    private Map     elements = null;
    private List    elementWeight = null;
    private String  targetNamespace = null;

    public TypeDescriptorImpl( String name, Map elements, List elementWeight,
        String targetNamespace )
    {
        this.name = name;
        this.elements = elements;
        this.elementWeight = elementWeight;
        this.targetNamespace = targetNamespace;
    }

    public String toString( )
    {
        return "type " + name + ", targetNamespace " + targetNamespace +
            DefinitionDescriptorImpl.indent( elementWeight, elements );
    }
}
