package com.sun.portal.providers.simplewebservice.apache;

import com.sun.portal.providers.simplewebservice.ParameterDescriptor;
import com.sun.portal.providers.simplewebservice.SimpleWebServiceParameter;
import com.sun.portal.providers.simplewebservice.util.XList;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <code>XListDeserializer</code> class helps to deserialize the SOAP response 
 */
public class XListDeserializer implements Deserializer {

     /**
      * Describes the expected output. Its value must be an XList whose entries are
      * ParameterDescriptors naming the accepted members.
      */
     private ParameterDescriptor _outputDesc = null;

     /**
      * Constructor 
      * @param outputDesc parameter descriptor object
      */
     public XListDeserializer(ParameterDescriptor outputDesc) {
        _outputDesc = outputDesc;
     }


     /**
      * Unmarshall method
      * @param encodingStyle encoding style URI
      * @param type Type QName of the entity being unmarshalled
      * @param src The DOM Node containing the serialized representation
      * @param smr The SOAPMappingRegistry providing access to the
      * Deserializer used to handle inner values.  May be null in cases
      * where no inner values may exist.
      * @param context for tracking identity relationships
      * @return unmarshalled bean holding the object
      */
     public Bean unmarshall(String encodingStyle, QName type, Node src, 
         XMLJavaMappingRegistry smr, SOAPContext context)
      
          throws IllegalArgumentException
     {
         // cast the source node
         Element resElem = (Element)src;
         // Each child element of the response struct is read as one RPC parameter. Children whose
         // name matches no member descriptor are dropped. Kept members follow the order of the
         // response, not the order of the descriptors.
         Element memberElement = DOMUtils.getFirstChildElement(resElem);
         Parameter param = null;
	 ParameterDescriptor mParamDesc;
         String nameSpace = ((XList)_outputDesc.getValue()).getTargetNameSpace();
         String complexTypeName = ((XList)_outputDesc.getValue()).getComplexTypeName();
	 //create array list        
         ArrayList members = new XList(complexTypeName, nameSpace);
         while (memberElement != null)
         {
             // Inner values are resolved through the registry, so smr must not be null here.
             param = (Parameter) smr.unmarshall(encodingStyle,
                     RPCConstants.Q_ELEM_PARAMETER, memberElement, context).value;
	     if((mParamDesc = getParameterDescriptor(param.getName())) != null) {
                 members.add(new SimpleWebServiceParameter(mParamDesc,
                     param.getValue().toString()));
            }
            memberElement = DOMUtils.getNextSiblingElement(memberElement);
         }
         return new Bean(XListClass, members);
    }
     
    /**
     * Linear search by exact name. When names repeat, the first matching descriptor wins, and an
     * unknown name gives null.
     */
    private ParameterDescriptor getParameterDescriptor(String name) {
       Iterator itr = ((XList)_outputDesc.getValue()).iterator();
       while(itr.hasNext()) {
          ParameterDescriptor mParamDesc = 
            (ParameterDescriptor)itr.next();
          if(mParamDesc.getName().equals(name)) {
             return mParamDesc;
          }
       }
       return null;
    }
     
    
    private static Class XListClass = classForName("com.sun.portal.providers.simplewebservice.util.XList");
    static Class classForName(String clsName) {
      try {
         return Class.forName(clsName);
      } catch(ClassNotFoundException cls_ex) {
         throw new NoClassDefFoundError(cls_ex.getMessage());
      }
    }
}
