/*
 * Holds one portType operation with its input and output message names as written, prefixes
 * included (tns:addRequest in the sample), printed on one line.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

/**
 * An operation of a portType with the names of its input and output messages.
 */
public class OperationDescriptorImpl
{
    private String  name = null;
    private String  inputMessage = null;
    private String  outputMessage = null;

    public OperationDescriptorImpl( String name, String inputMessage, String outputMessage )
    {
        this.name = name;
        this.inputMessage = inputMessage;
        this.outputMessage = outputMessage;
    }

    public String toString( )
    {
        return "operation " + name + ", input " + inputMessage + ", output " + outputMessage;
    }
}
