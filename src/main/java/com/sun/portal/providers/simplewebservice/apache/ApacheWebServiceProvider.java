/*
 * Calls a SOAP web service described by the inherited descriptor, through Apache SOAP, and returns
 * its result as a SimpleWebServiceParameter. invokeWebService reads the JVM proxy settings and
 * picks the RPC or the document path from the descriptor's binding style. The RPC path registers
 * XList mappings in a fresh registry, sends a Call and turns the return value or the fault into a
 * result or an exception. The document path writes the envelope as text, parses it, sends it as a
 * Message, reads the raw reply and looks for a faultstring. Both paths map failures to
 * SimpleWebServiceProcessException codes such as BAD_END_URL or SOAP_ERROR.
 */
package com.sun.portal.providers.simplewebservice.apache;

import com.sun.portal.providers.ProviderException;
import com.sun.portal.providers.simplewebservice.ParameterDescriptor;
import com.sun.portal.providers.simplewebservice.SimpleWebServiceException;
import com.sun.portal.providers.simplewebservice.SimpleWebServiceParameter;
import com.sun.portal.providers.simplewebservice.SimpleWebServiceProcessException;
import com.sun.portal.providers.simplewebservice.SimpleWebServiceProviderAdapter;
import com.sun.portal.providers.simplewebservice.util.XList;

import java.io.BufferedReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;

import org.apache.soap.Constants;
import org.apache.soap.Envelope;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.messaging.Message;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Response;
import org.apache.soap.transport.http.SOAPHTTPConnection;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLParserUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * This class is an Apache SOAP implementation to invoke the Web Services.
 */
public class ApacheWebServiceProvider
    extends SimpleWebServiceProviderAdapter {
    
    /* constants */
    // Header and Tail of XML msg body
    private static final String XML_HEADER =
	"<?xml version='1.0' encoding='UTF-8'?>"+
	"<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
	"<s:Body>";
    /**
     * XML_HEADER opens the Envelope and Body elements and this tail closes them, so the document
     * path only writes the body content in between.
     */
    private static final String XML_TAIL = "</s:Body></s:Envelope>";
    
    // Fault string constant
    private static final String FAULT_STRING = "faultstring";
    
    
    /**
     * This webservice implementation method uses Apache SOAP envelope and transport
     * to invoke the WebService.
     *
     * @param inputParams input parameters
     *
     * @return Web Service response.
     */
    public SimpleWebServiceParameter invokeWebService(
        SimpleWebServiceParameter[] inputParams)

        throws ProviderException, SimpleWebServiceException
    {
        // A port of -1 means no proxy; Integer.parseInt throws NumberFormatException for a null
        // string, so a missing http.proxyPort property also ends as -1.
        int proxyPort = -1;
        SimpleWebServiceParameter swsParam = null;
        String proxyHost = System.getProperty("http.proxyHost");
        try {
            proxyPort = Integer.parseInt(System.getProperty("http.proxyPort"));
        } catch (NumberFormatException nfe) {
            proxyPort = -1;
        }
        // Only the exact lowercase values "rpc" and "document" pick a path; any other style leaves
        // swsParam null, and null is returned.
        String soapBindingStyle = getWebServiceDescriptor().getSOAPBindingStyle();
        if (soapBindingStyle.equals("rpc")) {
            swsParam = invokeRPCBindingStyleWebService(
                           inputParams, proxyHost, proxyPort);
	} else if (soapBindingStyle.equals("document")) {
            swsParam = invokeDocumentBindingStyleWebService(
                           inputParams, proxyHost, proxyPort);
	}
        return swsParam;
    }
    
    /**
     * This webservice implementation method uses Apache SOAP envelope and transport
     * to invoke the WebService.
     *
     * @param inputParams input parameters
     *
     * @return Web Service response.
     */
    private SimpleWebServiceParameter invokeRPCBindingStyleWebService (
        SimpleWebServiceParameter[] inputParams, String proxyHost, int proxyPort)

        throws ProviderException, SimpleWebServiceException
    {
        //process the request
        Response resp = null;
        // A new registry is built for each call, so the XList mappings below hold only for this
        // invocation.
        SOAPMappingRegistry smr = new SOAPMappingRegistry();
	
	//Register the output xlist mapping if it contains node of known type
	ParameterDescriptor resultDesc = getWebServiceDescriptor().getOutputParam();
        // When the declared output is an XList, its namespace and complex type name form the QName
        // that the response element is matched on; only a deserializer is given, built from the
        // output descriptor so it knows which members to keep.
        if(resultDesc.getType().equals(XListClass)) {
	   String targetNameSpace = ((XList)resultDesc.getValue()).getTargetNameSpace();
           String complexTypeName = ((XList)resultDesc.getValue()).getComplexTypeName();
           XListDeserializer deserializer = new XListDeserializer(resultDesc);
           smr.mapTypes(Constants.NS_URI_SOAP_ENC,
               new QName (targetNameSpace, complexTypeName),
               XListClass, null, deserializer);
	}
	
	//Register the input xlist mapping if it contains any parameter of known type
	ParameterDescriptor[] paramDesc = getWebServiceDescriptor().getInputParams();
	// A null descriptor array gives no iterations; each XList input registers a serializer only,
	// under the fixed local name "XList" rather than the complex type name used for the output.
	for(int i = 0; ((paramDesc != null) && (i < paramDesc.length)); i++) {
	   if(paramDesc[i].getType().equals(XListClass)) {
	      String targetNameSpace = ((XList)paramDesc[i].getValue()).getTargetNameSpace();
              XListSerializer serializer = new XListSerializer();
              smr.mapTypes(Constants.NS_URI_SOAP_ENC,
                 new QName (targetNameSpace, "XList"),
                 XListClass, serializer, null);
           }
        }

	//Create request for the call
        Call call = new Call();
	SOAPHTTPConnection sConnection = new  SOAPHTTPConnection();
	// The proxy is set only when both the host and a parsable port are present; otherwise the
	// connection goes direct.
	if(proxyHost != null && proxyPort != -1) {
	   sConnection.setProxyHost(proxyHost);
	   sConnection.setProxyPort(proxyPort);
	}
	call.setSOAPMappingRegistry(smr);
	call.setSOAPTransport(sConnection);
	// The target object URI is the descriptor's input namespace, and the method name comes from
	// the adapter.
	call.setTargetObjectURI(getWebServiceDescriptor().getInputNamespace());
	call.setMethodName(getMethodName());
	call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
        try {
	   Vector params = new Vector();
           // Each input becomes an Apache SOAP Parameter with its own name, type and value,
           // SOAP-encoded; a null input array leaves the vector empty.
           for(int i = 0; ((inputParams != null) && (i < inputParams.length)); i++) {
	      params.addElement(new org.apache.soap.rpc.Parameter(
                           inputParams[i].getName(),
                           inputParams[i].getType(),
                           inputParams[i].getValue(),
                           Constants.NS_URI_SOAP_ENC));
           }
	   
	   //if we do not have any params, do not set params field
	   if(params.size() != 0) {
	      // Params are set only when at least one exists, as the comment above says, so a call
	      // with no inputs leaves the field unset.
	      call.setParams(params);
	   }
	   URL url = new URL(getWebServiceDescriptor().getEndPointURL());
	   String soapAction = getWebServiceDescriptor().getSOAPAction();
	   // A null SOAPAction is sent as an empty string on this path; the document path passes it on
	   // unchanged.
	   if(soapAction == null) {
	      soapAction = "";
	   }
	   //invoke the web service
	   resp = call.invoke(url, soapAction);
        } catch (MalformedURLException mue) {
            if (getProviderContext().isDebugMessageEnabled()) {
                getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeRPCBindingStyleWebService()", mue);
           }
           // An endpoint string that is not a valid URL becomes BAD_END_URL, with the original
           // exception kept as the cause.
           throw new SimpleWebServiceProcessException("BAD_END_URL",
                mue.getMessage(), mue);
        } catch (SOAPException soape)  {
           if (getProviderContext().isDebugMessageEnabled()) {
                getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeRPCBindingStyleWebService()", soape);
            }
           // Transport or encoding failures reported by Apache SOAP become SOAP_ERROR with the
           // library message.
           throw new SimpleWebServiceProcessException("SOAP_ERROR",
                soape.getMessage(), soape);
        } catch (IllegalArgumentException iae) {
           if (getProviderContext().isDebugMessageEnabled()) {
                getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeRPCBindingStyleWebService()", iae);
            }
           // Illegal argument exception
           throw new SimpleWebServiceProcessException("ILLEGAL_PARAMETER_ERROR",
                iae.getMessage(), iae);
        } catch (com.sun.portal.providers.ProviderException pe) {
           // Rethrow the provider exeption
           throw pe;
        } catch (SimpleWebServiceException swse) {
           if (getProviderContext().isDebugMessageEnabled()) {
                getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeRPCBindingStyleWebService()", swse);
            }
           // Rethrow the simplewebservice exception
           throw swse;
        } catch(Exception e) {
           // Any other exception becomes UNKNOWN_RUNTIME_ERROR with a localized message and no
           // cause, so the original detail is kept only in the debug log.
           if (getProviderContext().isDebugMessageEnabled()) {
                getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeRPCBindingStyleWebService()", e);
            }
           // Generic runtime exception
           throw new SimpleWebServiceProcessException("UNKNOWN_RUNTIME_ERROR",
                getResourceBundle().getString("unknownRequestProcessErr"));
        }
	
        //Check for fault if any
	if(!resp.generatedFault()) {
	   // A null return value leaves sParam null, and null is returned without error.
	   org.apache.soap.rpc.Parameter retValue = resp.getReturnValue();
           SimpleWebServiceParameter sParam = null;
           if(retValue != null) {
	      // Non-XList values are turned into their toString form; an XList built by
	      // XListDeserializer is passed on as is.
	      if(!retValue.getType().equals(XListClass)) {
	         sParam = new SimpleWebServiceParameter(resultDesc,
	                     retValue.getValue().toString());
	      } else {
	         sParam = new SimpleWebServiceParameter(resultDesc,
	                     (XList)retValue.getValue());
	      }
           }
	   return sParam; 
	}
        // Reached only when the response holds a fault; an empty or missing fault string falls
        // back to the bundle's unknownFaultErr text, thrown as INVOKE_ERROR.
        org.apache.soap.Fault fault = resp.getFault();
        String faultErr = fault.getFaultString();
        if ((faultErr == null) || (faultErr.length() == 0)) {
            faultErr = getResourceBundle().getString("unknownFaultErr");
        }
        throw new SimpleWebServiceProcessException("INVOKE_ERROR", faultErr);
    }
    
    
    /**
     * This webservice implementation method uses Apache SOAP envelope and transport
     * to invoke the Web Service whose binding style is document style.
     *
     * @param inputParams input parameters
     *
     * @return Web Service response.
     */
    private SimpleWebServiceParameter invokeDocumentBindingStyleWebService (
        SimpleWebServiceParameter[] inputParams, String proxyHost, int proxyPort)

        throws ProviderException, SimpleWebServiceException
    {
        String responseText = null;
        StringBuffer response = null;
        try
        {
            //Prepare for the call
            response = new StringBuffer();
            // Builds the body by hand: a param named zip with value a<b gives <zip>a&lt;b</zip>;
            // an XList param addr with namespace urn:x and member city=Paris gives <addr
            // xmlns="urn:x"><city>Paris</city></addr>. Values are escaped but element names are
            // written unchanged.
            StringBuffer outEnvelope = new StringBuffer();
            outEnvelope.append(XML_HEADER);
	    for(int i = 0; ((inputParams != null) && (i < inputParams.length)); i++) {
	       if(!inputParams[i].getType().equals(XListClass)) {
	 	  outEnvelope.append('<')
                             .append(inputParams[i].getName())
                             .append('>')
                             .append(escapeXml(inputParams[i].getValue()))
                             .append("</")
                             .append(inputParams[i].getName())
                             .append('>');
               } else {
	 	  outEnvelope.append('<')
		             .append(inputParams[i].getName());
                  String nameSpace = ((XList)inputParams[i].getValue()).getTargetNameSpace();
                  if(nameSpace != null) {
                     outEnvelope.append(' ')
                                .append("xmlns=")
                                .append('"').append(escapeXml(nameSpace)).append('"');
                  }
                  outEnvelope.append('>');
		  // Every XList member is cast to SimpleWebServiceParameter and written as a single
		  // element holding the escaped string form of its value.
		  ArrayList members = (XList)inputParams[i].getValue();
		  for(int j = 0; ((members != null) && (j < members.size())); j++) {
		     outEnvelope.append('<')
			        .append(((SimpleWebServiceParameter)members.get(j)).getName())
			        .append('>')
			        .append(escapeXml(((SimpleWebServiceParameter)members.get(j)).getValue()))
			        .append("</")
			        .append(((SimpleWebServiceParameter)members.get(j)).getName())
			        .append('>');
                  }
		  outEnvelope.append("</")
	                     .append(inputParams[i].getName())
                             .append('>');
               }
            }
            outEnvelope.append(XML_TAIL);

            //Send the XML document across
            URL url = new URL(getWebServiceDescriptor().getEndPointURL());
            StringReader outEnvelopeReader = new StringReader(outEnvelope.toString());
            DocumentBuilder outEnvelopeBuilder = XMLParserUtils.getXMLDocBuilder();
            // The text is parsed back into DOM because Envelope.unmarshall needs an Element; a
            // param name that is not a legal XML name fails here and ends up in the generic
            // UNKNOWN_RUNTIME_ERROR branch.
            Document outEnvelopeDoc = outEnvelopeBuilder.parse(new InputSource(outEnvelopeReader));
            Element outEnvelopeElem = outEnvelopeDoc.getDocumentElement();

	    Envelope env = Envelope.unmarshall(outEnvelopeElem);
            SOAPHTTPConnection sConnection = new SOAPHTTPConnection();
	    if(proxyHost != null && proxyPort != -1) {
		sConnection.setProxyHost(proxyHost);
		sConnection.setProxyPort(proxyPort);
	    }

	    Message msg = new Message();
	    msg.setSOAPTransport(sConnection);
	    // The SOAPAction is passed as the descriptor gives it, without the empty-string fallback
	    // used on the RPC path.
	    msg.send(url, getWebServiceDescriptor().getSOAPAction(), env);

            //Receive the XML document
            BufferedReader receiverReader = msg.getSOAPTransport().receive();
            String line;
            // readLine drops line terminators, so each line is given its line break back.
            while ((line = receiverReader.readLine()) != null) {
                response.append(line).append('\n');
            }
            ParameterDescriptor oParamDesc = getWebServiceDescriptor().getOutputParam();
            // The raw reply text is kept; it is both parsed for faults and returned whole as the
            // result.
            responseText = response.toString();

            // Parse the response
            StringReader sr = new StringReader(responseText);
            Element docElement;
            DocumentBuilder builder = XMLParserUtils.getXMLDocBuilder();
            Document doc = builder.parse(new InputSource(sr));
            docElement = doc.getDocumentElement();
            // A fault is detected by any element whose tag name is exactly faultstring, at any
            // depth; getElementsByTagName matches the qualified name, so a prefixed tag such as
            // s:faultstring would not match.
            if (docElement != null) {

                String errMsg =
                    getResourceBundle().getString("unknownRequestProcessErr");
                // Check the fault string
                NodeList faultNodes =
                    docElement.getElementsByTagName(FAULT_STRING);
                // If fault exists in the response, throw an exception
                if (faultNodes != null && faultNodes.getLength() > 0) {

                    // Only the first faultstring is read, and its first child is cast to Text;
                    // when it has no child, the generic unknownRequestProcessErr message is used.
                    Text faultTxt =
                        (Text) ((Element) faultNodes.item(0)).getFirstChild();
                    if (faultTxt != null) {
                        errMsg = faultTxt.getData();
                    }
                    // fault present, throw exception
                    throw new SimpleWebServiceProcessException("INVOKE_ERROR", errMsg);
                }
            }
	    // The result keeps the output parameter's name but is always String-typed, whatever output
	    // type is declared, and its value is the entire response envelope, not just the body
	    // content.
	    ParameterDescriptor sParamDesc = new ParameterDescriptor(oParamDesc.getName(),
                                                                     stringClass,
                                                                     null, null);
	    SimpleWebServiceParameter sParam = new SimpleWebServiceParameter(sParamDesc, responseText);
            return sParam;
        } catch (MalformedURLException mue) {
           if (getProviderContext().isDebugMessageEnabled()) {
                getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeDocumentBindingStyleWebService()", mue);
           }
           // Same error mapping as the RPC path, so callers see the same codes whichever binding
           // style is used.
           throw new SimpleWebServiceProcessException("BAD_END_URL",
                mue.getMessage(), mue);
        } catch (SOAPException soape) {
           if (getProviderContext().isDebugMessageEnabled()) {
                getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeDocumentBindingStyleWebService()", soape);
           }
           throw new SimpleWebServiceProcessException("SOAP_ERROR",
                soape.getMessage(), soape);
        } catch (IllegalArgumentException iae) {
           if (getProviderContext().isDebugMessageEnabled()) {
                getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeDocumentBindingStyleWebService()", iae);
           }
           // Illegal argument exception
           throw new SimpleWebServiceProcessException("ILLEGAL_PARAMETER_ERROR",
                iae.getMessage(), iae);
        } catch (com.sun.portal.providers.ProviderException pe) {
           // Rethrow the provider exeption
           throw pe;
        } catch (SimpleWebServiceException swse) {
           if (getProviderContext().isDebugMessageEnabled()) {
                getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeDocumentBindingStyleWebService()", swse);
           }
           // Rethrow the simplewebservice exception
           throw swse;
        } catch(Exception e) {
           if (getProviderContext().isDebugMessageEnabled()) {
	        getProviderContext().debugMessage(
                    "ApacheWebServiceProvider.invokeDocumentBindingStyleWebService()", e);
	   }
           // Generic runtime exception
           throw new SimpleWebServiceProcessException("UNKNOWN_RUNTIME_ERROR",
                getResourceBundle().getString("unknownRequestProcessErr"));
        }
    }


    /**
     * Escapes the five XML special characters so the text fits both element content and
     * double-quoted attributes. A null value becomes the text "null". Example: a<b & "c" becomes
     * a&lt;b &amp; &quot;c&quot;.
     */
    private static String escapeXml(Object value) {
        String s = String.valueOf(value);
        // The buffer starts at the input length and grows as entities, each longer than one
        // character, are appended.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * These Class objects are compared with parameter types through equals to decide between XList
     * handling and plain string handling.
     */
    private static Class XListClass, stringClass;
    
    /**
     * Runs once when the class is loaded, so both Class fields are set before any invocation
     * method can use them.
     */
    static
    {
        XListClass =
            classForName("com.sun.portal.providers.simplewebservice.util.XList");
        stringClass = classForName("java.lang.String");
    }
    
    static Class classForName(String clsName)
    {
        try
        {
            return Class.forName(clsName);
        }
        catch (ClassNotFoundException cls_ex)
        {
            // A missing class becomes an Error, so it passes through the catch(Exception) blocks
            // above rather than being mapped to a process exception.
            throw new NoClassDefFoundError(cls_ex.getMessage());
        }
    }
}
