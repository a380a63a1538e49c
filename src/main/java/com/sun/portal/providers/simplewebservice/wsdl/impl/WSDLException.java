/*
 * Carries a failure code beside the message and cause. toString puts the code between the class
 * name and the message, so printed errors show which code was raised.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

/**
 * Thrown when a WSDL can't be read. The code tells the failure: INVALID_URL, PARSER_ERROR,
 * INVALID_WSDL or OTHER_ERROR.
 */
public class WSDLException extends Exception
{
    private String  code = null;

    public WSDLException( String code, String message )
    {
        // Passes a null cause on to the full constructor, so the code is set in one place.
        this( code, message, null );
    }

    public WSDLException( String code, String message, Throwable cause )
    {
        super( message, cause );
        this.code = code;
    }

    public String getCode( )
    {
        return code;
    }

    public String toString( )
    {
        return getClass( ).getName( ) + ": " + code + ": " + getMessage( );
    }
}
