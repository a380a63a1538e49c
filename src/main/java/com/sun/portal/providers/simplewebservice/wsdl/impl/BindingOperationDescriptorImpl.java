/*
 * Holds one operation of a binding and prints it as a header line followed by its input and output
 * soap:body lines.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

/**
 * An operation of a binding: its soapAction and the soap:body of its input and output, each of
 * which may be null.
 */
public class BindingOperationDescriptorImpl
{
    private String  name = null;
    private String  soapAction = null;
    private BindingOperationInputDescriptorImpl     input = null;
    private BindingOperationOutputDescriptorImpl    output = null;

    public BindingOperationDescriptorImpl( String name, String soapAction,
        BindingOperationInputDescriptorImpl input, BindingOperationOutputDescriptorImpl output )
    {
        this.name = name;
        this.soapAction = soapAction;
        this.input = input;
        this.output = output;
    }

    public String toString( )
    {
        // These lines carry four spaces of their own, and each enclosing level adds four more.
        // Inside a binding inside the definition, input therefore sits 4 + 4 + 4 = 12 spaces deep.
        // A null input or output prints as "null".
        return "operation " + name + ", soapAction " + soapAction +
            "\n    input " + input + "\n    output " + output;
    }
}
