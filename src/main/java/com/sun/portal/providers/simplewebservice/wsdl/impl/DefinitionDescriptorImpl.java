/*
 * Is the root of the descriptor text that the reader tests check. toString prints a header and
 * then every child one level deeper, in a fixed order: namespaces, types, messages, portTypes,
 * bindings and services. The static indent helpers do the nesting for every descriptor in this
 * package. Each parent indents its child's whole text again, so every level of depth adds four
 * spaces.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

import com.sun.portal.providers.simplewebservice.wsdl.DefinitionDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds all that a WSDL defines: its name, target namespace and namespaces, and its types,
 * messages, bindings, portTypes and services, each mapped by its name.
 */
public class DefinitionDescriptorImpl implements DefinitionDescriptor
{
    private String  name = null;
    private String  targetNamespace = null;
    private Map     namespaces = null;
    private Map     typeDescriptors = null;
    private Map     messageDescriptors = null;
    private Map     bindingDescriptors = null;
    private Map     portTypeDescriptors = null;
    private Map     serviceDescriptors = null;

    public DefinitionDescriptorImpl( String name, String targetNamespace, Map namespaces,
        Map typeDescriptors, Map messageDescriptors, Map bindingDescriptors,
        Map portTypeDescriptors, Map serviceDescriptors )
    {
        this.name = name;
        this.targetNamespace = targetNamespace;
        this.namespaces = namespaces;
        this.typeDescriptors = typeDescriptors;
        this.messageDescriptors = messageDescriptors;
        this.bindingDescriptors = bindingDescriptors;
        this.portTypeDescriptors = portTypeDescriptors;
        this.serviceDescriptors = serviceDescriptors;
    }

    public String toString( )
    {
        // Namespace entries print as Map.Entry text, prefix=uri. All six maps must be non-null.
        // Within each map, the order is the map's own iteration order.
        return "definition " + name + ", targetNamespace " + targetNamespace +
            indent( namespaces.entrySet( ) ) +
            indent( typeDescriptors.values( ) ) +
            indent( messageDescriptors.values( ) ) +
            indent( portTypeDescriptors.values( ) ) +
            indent( bindingDescriptors.values( ) ) +
            indent( serviceDescriptors.values( ) );
    }

    /**
     * Puts each child on a line of its own, one level deeper than its parent.
     */
    static String indent( Collection children )
    {
        StringBuffer buffer = new StringBuffer( );

        // Line breaks inside a child also get four extra spaces, so a nested child moves as a
        // block: a field 4 spaces deep in its type ends up 8 spaces deep in the definition.
        for ( Iterator iterator = children.iterator( ); iterator.hasNext( ); )
        {
            buffer.append( "\n    " ).append(
                String.valueOf( iterator.next( ) ).replaceAll( "\n", "\n    " ) );
        }

        return buffer.toString( );
    }

    /**
     * Indents the children of a map in the order in which their names stand in the weight list.
     */
    static String indent( List weight, Map children )
    {
        List orderedChildren = new ArrayList( );

        for ( int index = 0; index < weight.size( ); index++ )
        {
            // A name in the weight list with no entry in the map adds null, which prints as
            // "null".
            orderedChildren.add( children.get( weight.get( index ) ) );
        }

        return indent( orderedChildren );
    }
}
