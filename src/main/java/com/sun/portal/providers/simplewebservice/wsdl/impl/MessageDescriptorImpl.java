/*
 * Holds a message whose parts are mapped by name and prints them in partWeight order. The printed
 * order therefore never depends on the map's own order.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

import java.util.List;
import java.util.Map;

/**
 * A message with its parts. The weight list keeps the parts' names in document order.
 */
public class MessageDescriptorImpl
{
    private String  name = null;
    private Map     parts = null;
    private List    partWeight = null;

    public MessageDescriptorImpl( String name, Map parts, List partWeight )
    {
        this.name = name;
        this.parts = parts;
        this.partWeight = partWeight;
    }

    public String toString( )
    {
        return "message " + name + DefinitionDescriptorImpl.indent( partWeight, parts );
    }
}
