package com.sun.portal.providers.simplewebservice.apache;

import com.sun.portal.providers.simplewebservice.SimpleWebServiceParameter;
import com.sun.portal.providers.simplewebservice.util.XList;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import org.apache.soap.rpc.Parameter;
import org.apache.soap.util.StringUtils;
import org.apache.soap.util.xml.Serializer;

/**
 * The <CODE>XListSerializer</CODE> is meant to serialize an XList
 */

public class XListSerializer implements Serializer {

      /**
       * Marshall method
       * @param encodingStyle  The encoding style for the serialized form.
       * @param type           the Type of the object instance.
       * @param value          the object instance itself.
       * @param elementName    the name of the element to write
       * @param sink           the Writer to which its output should be written
       * @param nsStack        the NSStack for use in generating additional scoped
       * prefixes (push and pop as needed)
       * @param smr            the mapping registry for recursive serialization
       * @param msgContext         the current message contxt
       * @exception IllegalArgumentException  if an illegal argument was given
       * @exception IOException          on an I/O exception writing the output
       *
       */
      public void marshall (String encodingStyle, Class type, Object value,
          Object elementName, Writer sink, org.apache.soap.util.xml.NSStack nsStack,
          org.apache.soap.util.xml.XMLJavaMappingRegistry smr,
          org.apache.soap.rpc.SOAPContext msgContext)

          throws IllegalArgumentException, IOException
      {
          // The scope pushed here is popped after the end tag, so prefixes declared while writing
          // this struct stay local to it.
          nsStack.pushScope();

	  // Now check the Object value type
          XList xlist = (XList) value;

          // Generate the opening tag and the attributes
          XListSoapEncUtils.generateStructureHeader(xlist.getTargetNameSpace(),
	      xlist.getComplexTypeName(), encodingStyle, type, elementName, sink, nsStack, smr);

          sink.write(StringUtils.lineSeparator);

          // Serialize each member that is not itself an XList
          Iterator itr = xlist.iterator();
          while(itr.hasNext())
          {
             SimpleWebServiceParameter param = (SimpleWebServiceParameter)itr.next();
	     String pName = param.getName();
             Class paramType = param.getType();
             // Members typed XList are skipped, so nested lists are not written at all. Every
             // other member is marshalled as an Apache SOAP Parameter through the registry, which
             // must hold a serializer for its type.
             if(!paramType.equals(XListClass)) {
                Parameter pParam = new Parameter(pName, paramType, param.getValue(), null);
		
                smr.marshall(encodingStyle, ParameterClass, pParam, null, sink, nsStack, msgContext);
                sink.write(StringUtils.lineSeparator);
             }
          }
          // Closes the element opened by generateStructureHeader. Both tags use
          // elementName.toString() as the name, so they match.
          sink.write("</"+elementName+'>');
          nsStack.popScope();
      }
      private static Class XListClass = classForName("com.sun.portal.providers.simplewebservice.util.XList");
      private static Class ParameterClass = classForName("org.apache.soap.rpc.Parameter");
      static Class classForName(String clsName) {
          try {
              return Class.forName(clsName);
          } catch(ClassNotFoundException cls_ex) {
              throw new NoClassDefFoundError(cls_ex.getMessage());
         }
      }
}
