/*
 * Holds the name, Java type, value and description of one web service parameter, set once by the
 * constructor and read through getters. SimpleWebServiceParameter takes its name and type from it,
 * and WebServiceDescriptor holds an array of them for the inputs and one for the output.
 */
package com.sun.portal.providers.simplewebservice;

/**
 * Describes one parameter of a web service operation. When the type is XList, the value is an
 * XList of the members' ParameterDescriptors.
 */
public class ParameterDescriptor {

    private String name = null;
    private Class type = null;
    private Object value = null;
    private String description = null;

    /**
     * Constructor
     * @param name parameter name
     * @param type Java type of the parameter
     * @param value default value, or the members' descriptors of an XList
     * @param description text that tells of the parameter, may be null
     */
    public ParameterDescriptor(String name, Class type, Object value, String description) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public Class getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
