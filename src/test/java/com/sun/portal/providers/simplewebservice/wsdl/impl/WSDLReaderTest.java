/*
 * Checks the text form of the definition descriptors that WSDLReader returns. Each test writes a
 * WSDL to a temporary file, or takes the sample one, and hands its file URI to the reader. It then
 * compares the toString output, or the WSDLException code when reading fails. The expected strings
 * follow the indent helpers at four spaces per level, so a change to any descriptor's toString
 * shows up here.
 */
package com.sun.portal.providers.simplewebservice.wsdl.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WSDLReaderTest
{
    /** A message, a portType and a binding, which every WSDL needs. */
    private static final String PARTS =
        "<message name='m'><part name='p' type='xsd:int'/></message>" +
        "<portType name='pt'><operation name='op'><input message='m'/></operation></portType>" +
        "<binding name='b'/>";
    /**
     * Port p refers to binding b from PARTS; together the two make up the common frame that the
     * tests change one piece at a time.
     */
    private static final String SERVICE = "<service name='s'><port name='p' binding='b'>" +
        "<soap:address location='http://localhost/s'/></port></service>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder( );

    private String read( String url ) throws WSDLException
    {
        // The tests go through the text form because the descriptor types expose no getters for
        // their fields.
        return WSDLReader.getWSDLReader( ).getWSDLDefinitionDescriptor( url ).toString( );
    }

    private String readText( String wsdl ) throws Exception
    {
        File file = folder.newFile( );
        Files.writeString( file.toPath( ), wsdl );
        return read( file.toURI( ).toString( ) );
    }

    /**
     * Passes only when reading throws WSDLException with the given code. A successful read reaches
     * fail, whose AssertionError is not a WSDLException and so escapes the catch.
     */
    private void assertFails( String code, String wsdl ) throws Exception
    {
        try
        {
            readText( wsdl );
            fail( "expected " + code );
        }
        catch ( WSDLException wsdle )
        {
            assertEquals( code, wsdle.getCode( ) );
        }
    }

    @Test
    public void readsTheSampleWSDL( ) throws Exception
    {
        // The relative path resolves from the working directory, so this test must run from the
        // project root, where the stubs folder lives.
        String text = read( new File( "stubs/calculator/calculator.wsdl" ).toURI( ).toString( ) );

        assertTrue( text, text.startsWith( "definition Calculator, targetNamespace urn:calculator" ) );
        assertTrue( text, text.contains( "\n    xmlns:xsd=http://www.w3.org/2001/XMLSchema\n" ) );
        // Fields keep the schema's document order, each one level below its type, and a field
        // without a value attribute prints "value null".
        assertTrue( text, text.contains( "\n    type Order, targetNamespace urn:calculator" +
            "\n        field item, type xsd:string, value null" +
            "\n        field price, type xsd:double, value null" +
            "\n        field quantity, type xsd:int, value null\n" ) );
        assertTrue( text, text.contains( "\n    message addRequest" +
            "\n        part a, type xsd:double\n        part b, type xsd:double\n" ) );
        assertTrue( text, text.contains( "\n    portType CalculatorPortType" +
            "\n        operation add, input tns:addRequest, output tns:addResponse" +
            "\n        operation total, input tns:totalRequest, output tns:totalResponse\n" ) );
        // Binding operations sit two levels deep and their input lines twelve spaces deep, because
        // BindingOperationDescriptorImpl adds four spaces of its own.
        assertTrue( text, text.contains( "\n    binding CalculatorBinding, type tns:CalculatorPortType," +
            " style rpc, transport http://schemas.xmlsoap.org/soap/http" +
            "\n        operation add, soapAction urn:calculator#add" +
            "\n            input use encoded, namespace urn:calculator," +
            " encodingStyle http://schemas.xmlsoap.org/soap/encoding/" ) );
        assertTrue( text, text.contains( "\n    service CalculatorService," +
            " documentation Adds numbers and totals orders." +
            "\n        port CalculatorPort, binding tns:CalculatorBinding," +
            " location http://127.0.0.1:8080/rpc" ) );
    }

    @Test
    public void readsAnElementStyleSchema( ) throws Exception
    {
        // An element wrapping an anonymous complexType becomes a type named after the element. A
        // bare top-level element becomes a type with one field of its own name, and that field
        // keeps its value attribute.
        String text = readText( "<definitions><types><xsd:schema targetNamespace='urn:t'>" +
            "<xsd:element name='Order'><xsd:complexType><xsd:sequence>" +
            "<xsd:element name='id' type='xsd:int'/><xsd:element name='note' type='xsd:string'/>" +
            "</xsd:sequence></xsd:complexType></xsd:element>" +
            "<xsd:element name='count' type='xsd:long' value='1'/>" +
            "</xsd:schema></types>" + PARTS + SERVICE + "</definitions>" );

        assertTrue( text, text.contains( "\n    type Order, targetNamespace urn:t" +
            "\n        field id, type xsd:int, value null" +
            "\n        field note, type xsd:string, value null\n" ) );
        assertTrue( text, text.contains( "\n    type count, targetNamespace urn:t" +
            "\n        field count, type xsd:long, value 1\n" ) );
    }

    /**
     * Each WSDL departs from the accepted frame in a single place, so each INVALID_WSDL result
     * traces to one cause: an xsd:date field, a missing service, or a prefixed root.
     */
    @Test
    public void rejectsInvalidWSDLs( ) throws Exception
    {
        // a field of an unsupported type
        assertFails( "INVALID_WSDL", "<definitions><types><xsd:schema>" +
            "<xsd:complexType name='T'><xsd:element name='when' type='xsd:date'/>" +
            "</xsd:complexType></xsd:schema></types>" + PARTS + SERVICE + "</definitions>" );
        // no service
        assertFails( "INVALID_WSDL", "<definitions>" + PARTS + "</definitions>" );
        // a prefixed root
        assertFails( "INVALID_WSDL", "<wsdl:definitions>" + PARTS + SERVICE + "</wsdl:definitions>" );
    }

    @Test
    public void reportsUnreadableFiles( ) throws Exception
    {
        // Text that is not XML gives PARSER_ERROR, while a file URI with no file behind it gives
        // INVALID_URL, so an unreadable location is told apart from unparseable content.
        assertFails( "PARSER_ERROR", "this is not XML" );
        try
        {
            read( new File( folder.getRoot( ), "missing.wsdl" ).toURI( ).toString( ) );
            fail( "expected INVALID_URL" );
        }
        catch ( WSDLException wsdle )
        {
            assertEquals( "INVALID_URL", wsdle.getCode( ) );
        }
    }

    @Test
    public void keepsEachServicesOwnPorts( ) throws Exception
    {
        // Two services with one port each; if the port maps were mixed up, p2 would print under
        // one or p1 under two.
        String text = readText( "<definitions>" + PARTS +
            "<service name='one'><port name='p1' binding='b'>" +
            "<soap:address location='http://localhost/1'/></port></service>" +
            "<service name='two'><port name='p2' binding='b'>" +
            "<soap:address location='http://localhost/2'/></port></service></definitions>" );

        // Each slice runs from a service's header up to the next service line, or to the end of
        // the text, so it holds only that service and its ports.
        String one = text.substring( text.indexOf( "service one" ) ).split( "\n    service" )[0];
        String two = text.substring( text.indexOf( "service two" ) ).split( "\n    service" )[0];
        assertTrue( one, one.contains( "port p1" ) );
        assertFalse( one, one.contains( "port p2" ) );
        assertTrue( two, two.contains( "port p2" ) );
        assertFalse( two, two.contains( "port p1" ) );
    }
}
