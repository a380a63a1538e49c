/*
 * Holds the soap:body attributes of an operation's input and prints use, namespace and
 * encodingStyle on one line.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

/**
 * The soap:body of a binding operation's input: its use, namespace and encodingStyle.
 */
public class BindingOperationInputDescriptorImpl
{
    private String  name = null;
    private String  use = null;
    private String  namespace = null;
    private String  encodingStyle = null;

    public BindingOperationInputDescriptorImpl( String name, String use, String namespace,
        String encodingStyle )
    {
        this.name = name;
        this.use = use;
        this.namespace = namespace;
        this.encodingStyle = encodingStyle;
    }

    public String toString( )
    {
        // The owning operation puts "input " or "output " in front, so this text begins at use; a
        // null attribute prints as "null".
        return "use " + use + ", namespace " + namespace + ", encodingStyle " + encodingStyle;
    }
}
