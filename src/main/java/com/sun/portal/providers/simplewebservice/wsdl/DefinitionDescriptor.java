package com.sun.portal.providers.simplewebservice.wsdl;

/**
 * Describes a WSDL definition as WSDLReader reads it. Its text form lists all that the
 * definition holds.
 */
public interface DefinitionDescriptor
{
}
