/*
 * Carries a key beside the message and cause, so callers can tell failures apart through getKey,
 * as the tests do, without parsing the message text.
 */
package com.sun.portal.providers.simplewebservice;

/**
 * Base of the exceptions a web service provider throws. The key tells one failure from another.
 */
public class SimpleWebServiceException extends Exception {

    private String key = null;

    public SimpleWebServiceException(String key, String message, Throwable cause) {
        super(message, cause);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
