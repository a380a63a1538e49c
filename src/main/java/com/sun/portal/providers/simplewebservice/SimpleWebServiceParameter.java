/*
 * Pairs a value with the ParameterDescriptor that names and types it. Name and type are read
 * through the descriptor on every call, so they follow the descriptor and not the value.
 */
package com.sun.portal.providers.simplewebservice;

import com.sun.portal.providers.simplewebservice.util.XList;

/**
 * A value that goes to or comes back from a web service, with the descriptor that names and
 * types it.
 */
public class SimpleWebServiceParameter {

    private ParameterDescriptor descriptor = null;
    private Object value = null;

    /**
     * The two constructors admit only a String or an XList as the value. With a null descriptor,
     * getName and getType throw NullPointerException, while getValue still works.
     */
    public SimpleWebServiceParameter(ParameterDescriptor descriptor, String value) {
        this.descriptor = descriptor;
        this.value = value;
    }

    public SimpleWebServiceParameter(ParameterDescriptor descriptor, XList value) {
        this.descriptor = descriptor;
        this.value = value;
    }

    public String getName() {
        return descriptor.getName();
    }

    public Class getType() {
        return descriptor.getType();
    }

    public Object getValue() {
        return value;
    }
}
