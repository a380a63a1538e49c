package com.sun.portal.providers.simplewebservice.apache;

import java.io.IOException;
import java.io.Writer;

import org.apache.soap.Constants;
import org.apache.soap.util.xml.QName;

/**
 * Writes the opening tag of an XList struct. Its xsi:type names the XList's complex type rather
 * than the Java type.
 */
public class XListSoapEncUtils {

      /**
       * A utility method for generating the start (opening) tags with the
       * version attribute specification (if appropriate)
       *
       * @param nameSpace      the target namespace of the complex type
       * @param complexTypeName the name of the complex type
       * @param encodingStyle  The encoding style for the serialized form.
       * @param type           the Type of the object instance.
       * @param elementName    the name of the element to open
       * @param writer         the Writer to which output should be written
       * @param nsStack        the NSStack for use in generating additional scoped
       *                       prefixes (push and pop as needed)
       * @param smr            the mapping registry to query for type information
       * @exception IllegalArgumentException  if an illegal argument was given
       * @exception IOException          on an I/O exception writing the output
       */
      public static void generateStructureHeader (String nameSpace, String complexTypeName, String encodingStyle, Class type, Object elementName, Writer writer,
                                         org.apache.soap.util.xml.NSStack nsStack,
                                         org.apache.soap.util.xml.XMLJavaMappingRegistry smr)

           throws IllegalArgumentException, IOException
       {
           // get the element QName
           QName elementType =
                   smr.queryElementType(type, Constants.NS_URI_SOAP_ENC);

           // write the start tag with elementName
           writer.write('<'+elementName.toString());

           // getPrefixFromURI is given the writer so it can declare a new prefix as an attribute.
           // These calls must therefore follow the tag name and precede the closing '>'.
           String xsiPrefix = nsStack.getPrefixFromURI(Constants.NS_URI_1999_SCHEMA_XSI, writer);
           // write the type attribute

           String prefix = nsStack.getPrefixFromURI(elementType.getNamespaceURI(), writer);

           // Produces e.g. xsi:type="ns1:Order": the prefix of the registry's element namespace
           // joined with the XList's complex type name.
           writer.write(' '+xsiPrefix+':'+Constants.ATTR_TYPE+'='+'"'+prefix+':'+complexTypeName+'"');

           // Is there an encoding style attribute to generate?
           if (encodingStyle == null ||
                   !encodingStyle.equals(Constants.NS_URI_SOAP_ENC))
           {  // write the encodingStyle attribute
               // The encodingStyle attribute naming SOAP encoding is written only when the
               // caller's style is null or differs from SOAP encoding.
               prefix = nsStack.getPrefixFromURI(Constants.NS_URI_SOAP_ENV, writer);
               writer.write(' '+prefix+':'+Constants.ATTR_ENCODING_STYLE+'='+'"'+Constants.NS_URI_SOAP_ENC+'"');
           }
           // Only the start tag is closed here. The caller writes the members and the end tag.
           writer.write('>');
       }
}
