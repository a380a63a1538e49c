/*
 * Extends ArrayList with the name and namespace of a complex type, so a struct travels as an
 * ordered list of its members. The members are ParameterDescriptors when the list describes a type
 * and SimpleWebServiceParameters when it carries a value. The list methods are inherited unchanged
 * and stay raw.
 */
package com.sun.portal.providers.simplewebservice.util;

import java.util.ArrayList;

/**
 * A list of the members of a struct, with the name and the namespace of its complex type.
 * A value holds SimpleWebServiceParameters; a descriptor holds ParameterDescriptors.
 */
public class XList extends ArrayList {

    private String complexTypeName = null;
    private String targetNameSpace = null;

    /**
     * Constructor
     * @param complexTypeName name of the complex type
     * @param targetNameSpace namespace of the complex type
     */
    public XList(String complexTypeName, String targetNameSpace) {
        this.complexTypeName = complexTypeName;
        this.targetNameSpace = targetNameSpace;
    }

    public String getComplexTypeName() {
        return complexTypeName;
    }

    public String getTargetNameSpace() {
        return targetNameSpace;
    }
}
