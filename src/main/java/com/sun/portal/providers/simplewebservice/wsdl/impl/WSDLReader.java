/*
 * Fetches a WSDL document from a URL, parses it into a DOM tree and turns it into a
 * DefinitionDescriptor made of maps of type, message, port type, binding and service descriptors.
 * The public entry point opens the connection and hands the stream to the parser. It then walks
 * the root element one section at a time; each section reader searches descendants by tag name and
 * keys its results by their name attribute. A missing required section or an unsupported field
 * type raises WSDLException with the code INVALID_WSDL, and other failures are wrapped as
 * INVALID_URL, PARSER_ERROR or OTHER_ERROR. The class keeps no mutable state, and getWSDLReader
 * hands out one shared instance.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

import com.sun.portal.providers.simplewebservice.wsdl.DefinitionDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class WSDLReader implements WSDLReaderConstants
{
    /**
     * A field's type attribute passes when it ends with one of these suffixes, so both xsd:string
     * and string are accepted.
     */
    private static final String    STRING = "string";
    private static final String    INT = "int";
    private static final String    FLOAT = "float";
    private static final String    DOUBLE = "double";
    private static final String    BOOLEAN = "boolean";
    private static final String    LONG = "long";

    /**
     * The first child element of the schema picks the style: a run of top-level element
     * declarations, or complexType declarations.
     */
    private static final int    ELEMENT_STYLE = 1;
    private static final int    COMPLEX_TYPE_STYLE = 2;

    /**
     * Created when the class loads; since the class has no mutable fields, sharing it carries
     * nothing from one parse to the next.
     */
    private static WSDLReader wsdlReader = new WSDLReader( );

    public static WSDLReader getWSDLReader( )
    {
        return wsdlReader;
    }

    /**
     * Opens the URL, parses the stream and converts the document. IOException becomes INVALID_URL,
     * a WSDLException from the helpers passes through unchanged, and anything else becomes
     * OTHER_ERROR with the cause attached.
     */
    public DefinitionDescriptor getWSDLDefinitionDescriptor( String wsdlUrl )
    throws WSDLException
    {
        InputStream      inputStream = null;
        Document         document = null;
        URL              url = null;
        URLConnection    urlConnection = null;
        DefinitionDescriptor    definitionDescriptor = null;

        try
        {
            // A string without a known protocol fails here with MalformedURLException, which is an
            // IOException and is therefore reported as INVALID_URL.
            url = new URL( wsdlUrl );

            urlConnection = url.openConnection( );
            inputStream = urlConnection.getInputStream( );

            document = parseXMLDocument( inputStream );

            // Closed as soon as the DOM is built, since the descriptor work below needs only the
            // in-memory tree.
            inputStream.close( );

            definitionDescriptor = getDefinitionDescriptor( document );
        }
        catch ( java.io.IOException ioe )
        {
            throw new WSDLException( "INVALID_URL", ioe.getMessage( ), ioe );
        }
        catch ( WSDLException wsdle )
        {
            // Rethrown as is, so the code and message set by the parser or section readers are not
            // rewrapped by the Throwable branch below.
            throw wsdle;
        }
        catch ( Throwable throwable )
        {
            throw new WSDLException( "OTHER_ERROR", throwable.getMessage( ),
                throwable );
        }
        finally
        {
            // Also closes the stream when parsing fails part way.
            if ( inputStream != null )
            {
                try
                {
                    inputStream.close( );
                }
                catch ( IOException ioe )
                {
                }
            }
        }

        return definitionDescriptor;
    }

    /**
     * Checks the root, reads its name, targetNamespace and other attributes, then each section in
     * turn. The first section that throws aborts the whole call, so a descriptor comes back only
     * when every section succeeds.
     */
    private DefinitionDescriptor getDefinitionDescriptor( Document document )
    throws WSDLException
    {
        DefinitionDescriptor    definitionDescriptor = null;
        Element definitionsElement = document.getDocumentElement( );

        // The node name includes any prefix, and the factory is not namespace aware, so a root
        // written as wsdl:definitions does not match and is rejected.
        if ( !definitionsElement.getNodeName( ).equalsIgnoreCase(DEFINITIONS_ELT ) )
        {
            throw new WSDLException( "INVALID_WSDL", "Unable to parse- WSDL" +
                DEFINITIONS_ELT + " element not found" );
        }

        // Both values are null when the attribute is absent or empty.
        String name = getAttribute( definitionsElement, NAME_ATTR );

        String targetNamespace = getAttribute( definitionsElement,
            TARGETNAMESPACE_ATTR );

        Map namespaces = getNamespaces( definitionsElement );

        Map typeDescriptors = getTypeDescriptors( definitionsElement );

        Map messageDescriptors = getMessageDescriptors( definitionsElement );

        Map portTypeDescriptors = getPortTypeDescriptors( definitionsElement );

        Map bindingDescriptors = getBindingDescriptors( definitionsElement );

        Map serviceDescriptors = getServiceDescriptors( definitionsElement );

        // The constructor takes the binding map before the port type map, the reverse of the order
        // in which they are built above.
        definitionDescriptor =
            new DefinitionDescriptorImpl( name, targetNamespace, namespaces,
            typeDescriptors, messageDescriptors, bindingDescriptors,
            portTypeDescriptors, serviceDescriptors );

        return definitionDescriptor;
    }

    /**
     * Reads the first types element, whose first child element must be a schema; the schema's
     * first child then decides the style. Each type descriptor is keyed by its name attribute and
     * carries the schema's targetNamespace.
     */
    private Map getTypeDescriptors( Element definitionsElement )
    throws WSDLException
    {
        Map typeDescriptors = new HashMap( );

        NodeList typesList =
            definitionsElement.getElementsByTagName( TYPES_ELT );
        // A missing types section is allowed and leaves the map empty; any types element after the
        // first is ignored.
        if ( ( typesList != null ) && ( typesList.getLength( ) != 0 ) )
        {
            Element typesElement = (Element)typesList.item( 0 );

            Element schemaElement = getFirstChildElement( typesElement );
            String schemaTagName = schemaElement.getTagName( );
            // The prefix keeps its colon, e.g. xsd:schema gives xsd:, so it can be joined directly
            // to element to form xsd:element.
            String namespacePrefix = getNSPrefix( schemaTagName );

            String typesTargetNamespaceValue = getAttribute( schemaElement,
                TARGETNAMESPACE_ATTR );

            // Tag names may not carry a namespace prefix with some parsers,
            // so fall back to an empty prefix.
            if ( namespacePrefix == null || namespacePrefix.length( ) == 0)
            {
                namespacePrefix = "";
            }

            // removeNS strips everything up to the last colon, so both schema and xsd:schema pass
            // this check.
            if ( !removeNS(schemaTagName).equals( TYPES_SCHEMA_ELT ) )
            {
                throw new WSDLException("INVALID_WSDL",
                    "No schema tag found in types section");
            }

            // A schema with no child elements leaves childElement null, and the method returns an
            // empty map without error.
            Element childElement = getFirstChildElement( schemaElement );
            if ( childElement != null )
            {
                String childElementTagName = childElement.getTagName( );

                // The style is chosen by suffix, so xsd:element and element both select
                // ELEMENT_STYLE. Any other first child leaves the style at 0 and reaches the
                // INVALID_WSDL exception at the end.
                int xsdStyle = 0;
                if( childElementTagName.endsWith(TYPES_ELEMENT_ELT) )
                {
                    xsdStyle = ELEMENT_STYLE;
                }
                else if( childElementTagName.endsWith(TYPES_COMPLEXTYPE_ELT) )
                {
                    xsdStyle = COMPLEX_TYPE_STYLE;
                }

                if( xsdStyle == ELEMENT_STYLE )
                {
                    // Walks the schema's children starting at the first element. Non-element nodes
                    // are skipped, but any sibling element whose tag does not end in element stops
                    // the parse.
                    for( Node currNode = childElement; currNode != null;
                        currNode = currNode.getNextSibling( ) )
                    {
                        if( currNode.getNodeType( ) == Node.ELEMENT_NODE )
                        {
                            Element element = (Element) currNode;

                            if( !element.getTagName( ).endsWith(TYPES_ELEMENT_ELT) )
                            {
                                throw new WSDLException("INVALID_WSDL",
                                    "ComplexType element not found");
                            }

                            String elementName = getAttribute( element,
                                NAME_ATTR);

                            // The map gives lookup by field name, while the list keeps the field
                            // names in document order. A repeated field name replaces its map
                            // entry but appears twice in the list.
                            Map currElements = new HashMap( );
                            List currElementWeight = new ArrayList( );

                            // Searches all descendants, not only direct children, for fields
                            // written with the schema's prefix, then retries without it, e.g.
                            // xsd:element first and element second.
                            NodeList elements = element.
                                getElementsByTagName( namespacePrefix +
                                    TYPES_ELEMENT_ELT );

                            if ( (elements == null)  ||
                                (elements.getLength( )) == 0 )
                            {
                                elements = element.getElementsByTagName(
                                    TYPES_ELEMENT_ELT );
                            }

                            if ( (elements != null) && (elements.getLength( ) != 0) )
                            {
                                for (int elementCount = 0;
                                        elementCount < elements.getLength( ); elementCount++)
                                {
                                    Element fieldElement =
                                        (Element) elements.item(elementCount);

                                    String name = getAttribute(fieldElement, NAME_ATTR );
                                    String value = getAttribute( fieldElement, VALUE_ATTR );
                                    String type_decl = getAttribute( fieldElement, TYPE_ATTR );
                                    // Only the six simple types are accepted, matched by suffix.
                                    // Any other type, such as tns:Address, rejects the whole
                                    // document.
                                    if ((type_decl.endsWith(STRING)) ||
                                        (type_decl.endsWith(INT)) ||
                                        (type_decl.endsWith(FLOAT)) ||
                                        (type_decl.endsWith(DOUBLE)) ||
                                        (type_decl.endsWith(BOOLEAN)) ||
                                        (type_decl.endsWith(LONG)))
                                    {
                                        TypeElementDescriptorImpl rootElement =
                                            new TypeElementDescriptorImpl(name, type_decl, value );
                                        currElements.put(name, rootElement );
                                        currElementWeight.add( name );
                                    }
                                    else
                                    {
                                        throw new WSDLException(
                                            "INVALID_WSDL", "ComplexType element name: "
                                                + name + " contains an unsupported type: "
                                                + type_decl );
                                    }

                                }

                                // Keyed by the outer element's name, so two top-level elements
                                // with the same name keep only the later type.
                                TypeDescriptorImpl currType = new TypeDescriptorImpl( elementName,
                                    currElements, currElementWeight, typesTargetNamespaceValue );
                                typeDescriptors.put(elementName, currType);
                            }
                            else //schema diff- type is right next to the element
                            {
                                // An element with no nested fields becomes a one-field type whose
                                // only field takes the element's own name, type and value. Its
                                // type is not checked against the six suffixes.
                                String value = getAttribute( element, VALUE_ATTR );
                                String type_decl = getAttribute( element, TYPE_ATTR );
                                TypeElementDescriptorImpl rootElement =
                                    new TypeElementDescriptorImpl(elementName, type_decl, value );
                                currElements.put(elementName, rootElement );
                                currElementWeight.add( elementName );

                                TypeDescriptorImpl currType =  new TypeDescriptorImpl( elementName,
                                    currElements, currElementWeight, typesTargetNamespaceValue );
                                typeDescriptors.put(elementName, currType);
                            }
                        }
                    }

                }
                else if( xsdStyle == COMPLEX_TYPE_STYLE )
                {
                    // Collects every complexType under the schema, at any depth, and each becomes
                    // a type keyed by its name.
                    NodeList complextypes = schemaElement.
                        getElementsByTagName( namespacePrefix +
                            TYPES_COMPLEXTYPE_ELT);

                    if ((complextypes == null)  ||
                        (complextypes.getLength( ) == 0 ))
                    {
                        complextypes = schemaElement.getElementsByTagName(
                            TYPES_COMPLEXTYPE_ELT );
                    }

                    if ( (complextypes != null) && (complextypes.getLength( ) != 0) )
                    {
                        for (int typeCount = 0; typeCount < complextypes.getLength( );
                                typeCount++)
                        {
                            Element element =
                                (Element)complextypes.item( typeCount );
                            String elementName = getAttribute( element, NAME_ATTR );

                            Map currElements   = new HashMap( );
                            List currElementWeight = new ArrayList( );

                            NodeList elements = element.
                                getElementsByTagName(namespacePrefix +
                                    TYPES_ELEMENT_ELT );

                            if ((elements == null)  ||
                                (elements.getLength( ) == 0 ))
                            {
                                elements = element.getElementsByTagName(
                                    TYPES_ELEMENT_ELT );
                            }

                            // Unlike the element style, a complexType with no field elements is an
                            // error rather than a one-field type.
                            if ( (elements == null) || (elements.getLength( ) == 0) )
                            {
                                throw new WSDLException("INVALID_WSDL",
                                    "ComplexType " + TYPES_COMPLEXTYPE_ELT +
                                        " name: " + elementName +
                                        " does not contain any " +
                                        TYPES_ELEMENT_ELT );
                            }

                            for (int elementCount = 0;
                                    elementCount < elements.getLength();
                                    elementCount++)
                            {
                                Element fieldElement =
                                    (Element)elements.item(elementCount);

                                String name = getAttribute( fieldElement, NAME_ATTR );
                                String value = getAttribute( fieldElement, VALUE_ATTR );
                                String type_decl = getAttribute( fieldElement, TYPE_ATTR );

                                if ((type_decl.endsWith(STRING)) ||
                                    (type_decl.endsWith(INT)) ||
                                    (type_decl.endsWith(FLOAT)) ||
                                    (type_decl.endsWith(DOUBLE)) ||
                                    (type_decl.endsWith(BOOLEAN)) ||
                                    (type_decl.endsWith(LONG)))
                                {
                                    TypeElementDescriptorImpl rootElement =
                                        new TypeElementDescriptorImpl(name, type_decl, value );
                                    currElements.put(name, rootElement );
                                    currElementWeight.add( name );
                                }
                                else
                                {
                                    throw new WSDLException("INVALID_WSDL",
                                        "ComplexType element name: " + name +
                                            " contains an unsupported type: " +
                                            type_decl );
                                }
                            }

                            TypeDescriptorImpl currType  =  new TypeDescriptorImpl( elementName,
                                currElements, currElementWeight, typesTargetNamespaceValue );
                            typeDescriptors.put( elementName, currType );
                        }
                    }
                }
                else
                {
                    throw new WSDLException("INVALID_WSDL",
                        "ComplexType element or " + TYPES_COMPLEXTYPE_ELT + " not found under the schema");
                }
            }
        }

        return typeDescriptors;
    }

    /**
     * Requires at least one message. Each message becomes a descriptor keyed by name, whose parts
     * are keyed by part name, with a list that keeps the part order.
     */
    private Map getMessageDescriptors( Element definitionsElement )
    throws WSDLException
    {
        Map messageDescriptors = new HashMap( );

        NodeList messageNodes = definitionsElement.
            getElementsByTagName( MESSAGE_ELT );

        checkForInvalidNodes( messageNodes, MESSAGE_ELT, DEFINITIONS_ELT );

        for (int messageCount = 0; messageCount < messageNodes.getLength( );
                messageCount++ )
        {
            Map partDescriptors = new HashMap( );

            Element messageElement = (Element)messageNodes.item(messageCount);

            String messageName = getAttribute( messageElement, NAME_ATTR );

            // Part tags are matched without a prefix; a message with no parts still yields a
            // descriptor with empty collections.
            NodeList parts =
                messageElement.getElementsByTagName( MESSAGE_PART_ELT );

            List currPartWeight = new ArrayList( );
            for ( int partCount = 0; ((parts != null) &&
                    (partCount < parts.getLength( ))); partCount++ )
            {
                Element partElement = (Element) parts.item(partCount);

                String partName = getAttribute( partElement, NAME_ATTR );
                String partTypeName = getAttribute( partElement, TYPE_ATTR );

                // getAttribute turns an absent attribute into null, so a part that names an
                // element instead of a type falls back here. For example, element set to
                // tns:GetQuote gives a partTypeName of tns:GetQuote.
                if( partTypeName == null )
                {
                    partTypeName = getAttribute( partElement, ELEMENT_ATTR );
                }

                currPartWeight.add( partName );
                partDescriptors.put( partName, new PartDescriptorImpl( partName,
                    partTypeName ) );
            }

            messageDescriptors.put( messageName, new MessageDescriptorImpl( messageName,
                partDescriptors, currPartWeight ) );
        }

        return messageDescriptors;
    }

    /**
     * Requires at least one portType, each with at least one operation, and each operation with an
     * input element. Each port type is keyed by name and holds its operations in a list.
     */
    private Map getPortTypeDescriptors( Element definitionsElement )
    throws WSDLException
    {
        Map portTypeDescriptors = new HashMap( );

        NodeList portTypeNodes =
            definitionsElement.getElementsByTagName( PORT_TYPE_ELT );

        checkForInvalidNodes( portTypeNodes, PORT_TYPE_ELT, DEFINITIONS_ELT );

        for ( int portTypeCount = 0; portTypeCount < portTypeNodes.getLength( );
            portTypeCount++ )
        {
            List currOperationList = new ArrayList( );

            Element portTypeElement =
                (Element) portTypeNodes.item(portTypeCount);

            String portTypeName =
                getAttribute( portTypeElement, NAME_ATTR );

            List currMessageWeight = new ArrayList( );
            NodeList operationNodes =
                portTypeElement.getElementsByTagName( PORT_TYPE_OPERATION_ELT );

            checkForInvalidNodes( operationNodes, PORT_TYPE_OPERATION_ELT,
                "portType:" + portTypeName );

            for ( int operationCount = 0;
                ( operationCount < operationNodes.getLength( ) );
                operationCount++ )
            {
                Element operationElement =
                    (Element)operationNodes.item(operationCount);

                String operationName =
                    getAttribute( operationElement, NAME_ATTR );

                NodeList inputNodes =
                    operationElement.getElementsByTagName(
                        PORT_TYPE_OPERATION_INPUT_ELT );

                checkForInvalidNodes( inputNodes, PORT_TYPE_OPERATION_INPUT_ELT,
                    "operation:" + operationName );

                // Only the first input element is used, and its message attribute is stored as
                // written, prefix included.
                Element inputElement = (Element)inputNodes.item(0);

                String inputMessage =
                    getAttribute( inputElement, PORT_TYPE_OPERATION_MESSAGE_ATTR );

                NodeList outputNodes =
                    operationElement.getElementsByTagName( PORT_TYPE_OPERATION_OUTPUT_ELT );

                // outputNodes is optional
                String outputMessage = null;

                // The output is optional; without it outputMessage stays null in the operation
                // descriptor.
                if( ( outputNodes != null ) && ( outputNodes.getLength( ) > 0 ) )
                {
                    Element outputElement = (Element)outputNodes.item(0);

                    outputMessage =
                        getAttribute( outputElement, PORT_TYPE_OPERATION_MESSAGE_ATTR );
                }

                // Operations are kept in a list in document order, so duplicate operation names
                // sit side by side rather than replacing each other.
                currOperationList.add( new OperationDescriptorImpl( operationName,
                    inputMessage, outputMessage ) );
            }

            portTypeDescriptors.put( portTypeName,
                new PortTypeDescriptorImpl( portTypeName, currOperationList ) );
        }

        return portTypeDescriptors;
    }

    /**
     * Requires at least one binding element, but only bindings with a soap:binding child produce a
     * descriptor; the others are skipped and do not appear in the map. Each kept binding must list
     * at least one operation.
     */
    private Map getBindingDescriptors( Element definitionsElement )
    throws WSDLException
    {
        Map bindingDescriptorsMap = new HashMap( );

        NodeList bindingNodes = definitionsElement.
            getElementsByTagName( BINDING_ELT );

        checkForInvalidNodes( bindingNodes, BINDING_ELT, DEFINITIONS_ELT );
        String bindingName = null;
        for ( int bindingCount = 0;
            bindingCount < bindingNodes.getLength( ); bindingCount++ )
        {
            Element bindingElement = (Element)bindingNodes.item(bindingCount);

            bindingName = getAttribute( bindingElement, NAME_ATTR );

            String bindingType = getAttribute( bindingElement, TYPE_ATTR );

            List bindingOperationList = new ArrayList( );

            // Matched on the literal tag soap:binding, so a binding whose SOAP element uses any
            // other prefix is skipped.
            NodeList soapBindingList = bindingElement.
                getElementsByTagName( BINDING_SOAPBINDING_ELT );

            if ( (soapBindingList == null) || (soapBindingList.getLength( ) == 0) )
            {
                continue;
            }

            Element soapBindingElement = (Element)soapBindingList.item( 0 );

            String soapStyle = getAttribute( soapBindingElement,
                BINDING_SOAPBINDING_STYLE_ATTR );

            String transport = getAttribute( soapBindingElement,
                BINDING_SOAPBINDING_TRANSPORT_ATTR );

            // Searches descendants, so operation elements anywhere inside the binding are
            // collected.
            NodeList operationsList = bindingElement.
                getElementsByTagName(BINDING_OPERATION_ELT);

            checkForInvalidNodes( operationsList, BINDING_OPERATION_ELT,
                "binding:" + bindingName);

            for ( int opCount = 0; opCount < operationsList.getLength( );
                opCount++)
            {
                Element operationElement = (Element)operationsList.item(opCount);
                String operationName = getAttribute( operationElement, NAME_ATTR );

                NodeList soapOpList = operationElement.
                    getElementsByTagName( BINDING_OPERATION_SOAPOPERATION_ELT );

                String soapAction = null;

                // soap:operation is optional; without it soapAction stays null.
                if ( ( soapOpList != null ) && ( soapOpList.getLength( ) > 0 ) )
                {
                    Element soapOpElement = (Element)soapOpList.item(0);
                    if (soapOpElement != null)
                    {
                        soapAction = getAttribute(soapOpElement,
                            BINDING_OPERATION_SOAP_OPERATION_SOAPACTION_ATTR );
                    }
                }

                BindingOperationInputDescriptorImpl inputDescriptor = null;
                NodeList inputNodes =
                    operationElement.getElementsByTagName(BINDING_OPERATION_INPUT_ELT);

                // The input element is optional, but when present its first occurrence must
                // contain a soap:body, or the whole document is rejected. The body's use,
                // namespace and encodingStyle become null when they are blank.
                if ( ( inputNodes != null ) && ( inputNodes.getLength( ) > 0 ) )
                {
                    NodeList inputBodyList =
                        ( (Element)inputNodes.item(0)).
                            getElementsByTagName(BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_ELT);

                    checkForInvalidNodes(inputBodyList,
                        BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_ELT,
                        BINDING_OPERATION_INPUT_ELT);

                    Element inputBodyElement = (Element)inputBodyList.item(0);
                    String bodyUse = getAttribute( inputBodyElement,
                        BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_USE_ATTR );

                    String bodyNameSpace = getAttribute( inputBodyElement,
                        BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_NAMESPACE_ATTR );

                    String bodyEncoding = getAttribute( inputBodyElement,
                        BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_ENCODINGSTYLE_ATTR );

                    //name set to empty string because we are not parsing
                    inputDescriptor =  new BindingOperationInputDescriptorImpl( "",
                        bodyUse, bodyNameSpace, bodyEncoding );
                }

                BindingOperationOutputDescriptorImpl outputDescriptor = null;
                NodeList outputNodes =
                    operationElement.getElementsByTagName(BINDING_OPERATION_OUTPUT_ELT);

                // Built the same way as the input side; an operation with no output element leaves
                // outputDescriptor null.
                if ( ( outputNodes != null ) && ( outputNodes.getLength( ) > 0 ) )
                {
                    NodeList outputBodyList =
                        ((Element)outputNodes.item(0)).
                            getElementsByTagName(BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_ELT);

                    checkForInvalidNodes(outputBodyList,
                        BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_ELT,
                        BINDING_OPERATION_OUTPUT_ELT);

                    Element outputBodyElement = (Element)outputBodyList.item(0);
                    String bodyUse = getAttribute(outputBodyElement,
                        BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_USE_ATTR);

                    String bodyNameSpace = getAttribute(outputBodyElement,
                        BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_NAMESPACE_ATTR);

                    String bodyEncoding = getAttribute(outputBodyElement,
                        BINDING_OPERATION_INPUTOUTPUT_SOAPBODY_ENCODINGSTYLE_ATTR);

                    //name set to empty string because we are not parsing
                    outputDescriptor =  new BindingOperationOutputDescriptorImpl( "",
                        bodyUse, bodyNameSpace, bodyEncoding );
                }

                // Each binding operation holds soapAction plus the optional input and output
                // descriptors, either of which may be null.
                bindingOperationList.add( new BindingOperationDescriptorImpl(
                    operationName, soapAction, inputDescriptor, outputDescriptor ) );
            }

            BindingDescriptorImpl currBindingDescriptor =
                new BindingDescriptorImpl(bindingName, bindingType, bindingOperationList,
                    soapStyle, transport);

            bindingDescriptorsMap.put( bindingName, currBindingDescriptor );
        }

        return bindingDescriptorsMap;
    }

    /**
     * Requires at least one service, each with at least one port element. Documentation is
     * optional.
     */
    private Map getServiceDescriptors( Element definitionsElement )
    throws WSDLException
    {
        Map serviceDescriptors = new HashMap( );
        NodeList serviceNodes = definitionsElement.
            getElementsByTagName(SERVICE_ELT);
        checkForInvalidNodes( serviceNodes, SERVICE_ELT, DEFINITIONS_ELT );

        String serviceName = null;

        for (int serviceCount = 0; serviceCount < serviceNodes.getLength( );
                serviceCount++)
        {
            Element serviceNode = (Element)serviceNodes.item(serviceCount);
            serviceName = getAttribute( serviceNode, NAME_ATTR );

            Map portDescriptors = new HashMap( );

            String serviceDocumentation = null;
            NodeList serviceDocNodes = serviceNode.
                getElementsByTagName(SERVICE_DOCUMENTATION_ELT);

            if ((serviceDocNodes != null) &&
                    (serviceDocNodes.getLength( ) > 0 ))
            {
                Element serviceDocumentationElement =
                    (Element) serviceDocNodes.item(0);
                // Reads only the first child node of the documentation element, as Text.
                // getFirstChild returns null for an empty element, which leaves the documentation
                // null.
                Text serviceDocumentationText =
                    (Text)serviceDocumentationElement.getFirstChild( );

                if (serviceDocumentationText != null )
                {
                    serviceDocumentation = serviceDocumentationText.getData( );
                }
            }

            NodeList portNodes =
                serviceNode.getElementsByTagName(SERVICE_PORT_ELT);

            checkForInvalidNodes( portNodes, SERVICE_PORT_ELT,
                "service:" + serviceName );

            for (int portCount=0; portCount < portNodes.getLength( );
                    portCount++)
            {
                Element portElement = (Element)portNodes.item(portCount);
                String portName = getAttribute(portElement, NAME_ATTR);
                String bindingName = getAttribute( portElement,
                    SERVICE_PORT_BINDING_ATTR );

                NodeList addressList =
                    portElement.getElementsByTagName(SERVICE_PORT_SOAPADDRESS_ELT);

                // target end point of service
                if ( (addressList != null) && (addressList.getLength( ) != 0) )
                {
                    // Ports without a soap:address are left out of the map, yet they still count
                    // toward the at-least-one-port check above.
                    Element addressElement = (Element)addressList.item(0);
                    String location = getAttribute( addressElement,
                        SERVICE_PORT_SOAPADDRESS_LOCATION_ATTR );

                    portDescriptors.put( portName, new PortDescriptorImpl(
                        portName, bindingName, location ) );
                }
            }

            // Services, like ports, are keyed by name, so a later service with the same name
            // replaces the earlier one.
            serviceDescriptors.put( serviceName, new ServiceDescriptorImpl(
                serviceName, serviceDocumentation, portDescriptors ) );
        }

        return serviceDescriptors;
    }

    /**
     * Any failure while configuring the factory or parsing, including a feature the parser does
     * not support, is reported as PARSER_ERROR with the original cause.
     */
    private Document parseXMLDocument( InputStream inputStream )
    throws WSDLException
    {
        Document document = null;

        DocumentBuilderFactory factory =
            DocumentBuilderFactory.newInstance( );

        try
        {
            // do not resolve external entities or DTDs of the fetched document
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            // With expansion off, entity references stay in the tree as reference nodes instead of
            // being replaced by their text.
            factory.setExpandEntityReferences( false );

            DocumentBuilder builder = factory.newDocumentBuilder( );
            // The factory keeps its default of not being namespace aware, so every tag lookup in
            // this class works on qualified names such as xsd:element.
            document = builder.parse( inputStream );
        }
        catch ( Throwable throwable )
        {
            throw new WSDLException( "PARSER_ERROR", throwable.getMessage( ),
                throwable );
        }

        return document;
    }

    /**
     * Copies every root attribute except name and targetNamespace, keyed by the full attribute
     * name. For example, xmlns:tns is stored under the key xmlns:tns, prefix included, and other
     * plain attributes land here too.
     */
    private Map getNamespaces( Element definitionsElement )
    {
        Map namespaceMap = new HashMap( );
        NamedNodeMap namedNodeMap = definitionsElement.getAttributes( );
        int attrCount = namedNodeMap.getLength( );

        for( int attrIndex = 0; attrIndex < attrCount; attrIndex++ )
        {
            Attr attrNode = (Attr) namedNodeMap.item( attrIndex );
            String attrName = attrNode.getName( );
            String attrValue = attrNode.getValue( );

            if ( ( attrName == null ) || ( attrName.equals( NAME_ATTR ) ) ||
                ( attrName.equals( TARGETNAMESPACE_ATTR ) ) )
            {
                continue;
            }

            if ( attrValue != null )
            {
                namespaceMap.put( attrName, attrValue );
            }
        }

        return namespaceMap;
    }

    /**
     * DOM returns an empty string for an absent attribute; this method turns both absent and empty
     * values into null, so callers only test for null. A null element or attribute name also gives
     * null.
     */
    private String getAttribute( Element element, String attributeName )
    {
        String attrValue = null;

        if ((element != null) && (attributeName != null))
        {
            attrValue = element.getAttribute( attributeName );
            if (attrValue != null && attrValue.equals(""))
            {
                attrValue = null;
            }
        }

        return attrValue;
    }

    /**
     * Turns a null or empty result from a required lookup into INVALID_WSDL, naming the missing
     * tag and its parent, e.g. No operation found in portType:StockPort.
     */
    private void checkForInvalidNodes( NodeList nodes,
            String tagName, String parent)
            throws WSDLException
    {
        if ( ( nodes == null ) || ( nodes.getLength( ) == 0 ) )
        {
            throw new WSDLException( "INVALID_WSDL", "No " + tagName
                + " found in " + parent );
        }
    }

    /**
     * Skips text, comment and other non-element nodes, such as the whitespace between tags.
     * Returns null when the element has no element child.
     */
    private Element getFirstChildElement( Element wsdlElement )
    {
        Element firstChildElement = null;

        for ( Node childNode = wsdlElement.getFirstChild( );
            childNode != null; childNode = childNode.getNextSibling( ) )
        {
            if ( childNode.getNodeType() == Node.ELEMENT_NODE )
            {
                firstChildElement = (Element)childNode;
                break;
            }
        }

        return firstChildElement;
    }

    /**
     * Returns the prefix with its trailing colon, e.g. xsd:element gives xsd:, and null when there
     * is no colon.
     */
    private String getNSPrefix( String type )
    {
        if ( type == null )
        {
            return null;
        }

        int prefixIndex = type.lastIndexOf( ':' );
        if ( prefixIndex != -1 )
        {
            return type.substring( 0 , prefixIndex + 1 );
        }

        return null;
    }

    /**
     * Drops everything up to and including the last colon. With no colon, lastIndexOf gives -1 and
     * the whole string comes back.
     */
    private String removeNS( String type )
    {
        if ( type == null )
        {
            return null;
        }

        int prefixIndex = type.lastIndexOf(':');
        return type.substring(prefixIndex + 1);
    }

    /**
     * Command-line check: reads the WSDL at the URL given as the first argument and prints the
     * descriptor. Any failure, including a missing argument, is printed as a stack trace.
     */
    public static void main( String[] args )
    {
        System.out.println( "In Main!" );

        try
        {
            WSDLReader wsdlReader = WSDLReader.getWSDLReader( );

            DefinitionDescriptor defDescriptor =
                wsdlReader.getWSDLDefinitionDescriptor( args[0] );

            System.out.println( "DefinitionDescriptor is-" + defDescriptor );
        }
        catch ( Exception exc )
        {
            exc.printStackTrace( );
        }
    }
}
