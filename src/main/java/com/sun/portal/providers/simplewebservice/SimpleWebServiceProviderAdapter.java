/*
 * Gives each provider the state it needs to call a web service. The host calls init with the
 * context, the service descriptor and the operation name, and then calls invokeWebService, which a
 * subclass writes and which reads that state back through the getters. Until init runs, every
 * getter except getResourceBundle returns null.
 */
package com.sun.portal.providers.simplewebservice;

import com.sun.portal.providers.ProviderContext;
import com.sun.portal.providers.ProviderException;

import java.util.ResourceBundle;

/**
 * Base of the web service providers. It holds what the host hands a provider before it invokes
 * the web service.
 */
public abstract class SimpleWebServiceProviderAdapter {

    private static final String RESOURCE_BUNDLE =
        "com.sun.portal.providers.simplewebservice.SimpleWebServiceProvider";

    private ProviderContext providerContext = null;
    private WebServiceDescriptor webServiceDescriptor = null;
    private String methodName = null;

    /**
     * Called by the host before it invokes the web service.
     * @param providerContext the host's provider context
     * @param webServiceDescriptor the web service to invoke
     * @param methodName the operation to invoke
     */
    public void init(ProviderContext providerContext,
        WebServiceDescriptor webServiceDescriptor, String methodName) {
        this.providerContext = providerContext;
        this.webServiceDescriptor = webServiceDescriptor;
        this.methodName = methodName;
    }

    /**
     * Invokes the web service with the given input parameters.
     * @param inputParams input parameters
     * @return Web Service response.
     */
    public abstract SimpleWebServiceParameter invokeWebService(
        SimpleWebServiceParameter[] inputParams)

        throws ProviderException, SimpleWebServiceException;

    public WebServiceDescriptor getWebServiceDescriptor()
        throws ProviderException, SimpleWebServiceException
    {
        return webServiceDescriptor;
    }

    public String getMethodName() {
        return methodName;
    }

    public ProviderContext getProviderContext() {
        return providerContext;
    }

    public ResourceBundle getResourceBundle() {
        // The bundle is looked up anew on each call, by its fixed base name and the default
        // locale; getBundle throws MissingResourceException when no bundle of that name is on the
        // class path.
        return ResourceBundle.getBundle(RESOURCE_BUNDLE);
    }
}
