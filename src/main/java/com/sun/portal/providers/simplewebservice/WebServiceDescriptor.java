/*
 * Gathers what a provider needs to call one operation: the endpoint, the SOAPAction, the binding
 * style, the request namespace, and the descriptors of the inputs and the output. The constructor
 * sets every value once and there are no setters, so a descriptor describes a single operation for
 * its whole life.
 */
package com.sun.portal.providers.simplewebservice;

/**
 * Describes the web service operation that a provider invokes: where it is, how it is bound and
 * what goes in and comes out.
 */
public class WebServiceDescriptor {

    private String endPointURL = null;
    /**
     * Stored as given, null included; nothing here supplies a default.
     */
    private String soapAction = null;
    /**
     * The tests pass "rpc" or "document" through the host; this class stores the string without
     * checking it.
     */
    private String soapBindingStyle = null;
    private String inputNamespace = null;
    private ParameterDescriptor[] inputParams = null;
    private ParameterDescriptor outputParam = null;

    /**
     * Constructor
     * @param endPointURL URL of the service's endpoint
     * @param soapAction SOAPAction header value, may be null
     * @param soapBindingStyle "rpc" or "document"
     * @param inputNamespace namespace of the request
     * @param inputParams input parameter descriptors
     * @param outputParam output parameter descriptor
     */
    public WebServiceDescriptor(String endPointURL, String soapAction,
        String soapBindingStyle, String inputNamespace,
        ParameterDescriptor[] inputParams, ParameterDescriptor outputParam) {
        this.endPointURL = endPointURL;
        this.soapAction = soapAction;
        this.soapBindingStyle = soapBindingStyle;
        this.inputNamespace = inputNamespace;
        this.inputParams = inputParams;
        this.outputParam = outputParam;
    }

    public String getEndPointURL() {
        return endPointURL;
    }

    public String getSOAPAction() {
        return soapAction;
    }

    public String getSOAPBindingStyle() {
        return soapBindingStyle;
    }

    public String getInputNamespace() {
        return inputNamespace;
    }

    public ParameterDescriptor[] getInputParams() {
        return inputParams;
    }

    public ParameterDescriptor getOutputParam() {
        return outputParam;
    }
}
