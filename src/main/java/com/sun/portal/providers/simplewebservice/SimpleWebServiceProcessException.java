/*
 * Adds constructors with and without a cause; the key passes unchanged to
 * SimpleWebServiceException, where getKey returns it.
 */
package com.sun.portal.providers.simplewebservice;

/**
 * Thrown when a web service request could not be processed, under a key such as
 * "BAD_END_URL", "SOAP_ERROR" or "INVOKE_ERROR".
 */
public class SimpleWebServiceProcessException extends SimpleWebServiceException {

    public SimpleWebServiceProcessException(String key, String message) {
        super(key, message, null);
    }

    public SimpleWebServiceProcessException(String key, String message, Throwable cause) {
        super(key, message, cause);
    }
}
