/*
 * Adds nothing to its parent. Being a separate type lets BindingOperationDescriptorImpl keep the
 * output's slot typed apart from the input's.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

/**
 * The soap:body of a binding operation's output, which holds what an input's does.
 */
public class BindingOperationOutputDescriptorImpl extends BindingOperationInputDescriptorImpl
{
    public BindingOperationOutputDescriptorImpl( String name, String use, String namespace,
        String encodingStyle )
    {
        super( name, use, namespace, encodingStyle );
    }
}
