/*
 * Runs the provider end to end through ProviderHost.invoke, against a calculator service that is
 * started once for the class and answers on the loopback address. Passing tests check results that
 * trace the service's own arithmetic. Failing calls are checked by the exception's key and message
 * and, for a bad URL, by the cause handed to debugMessage. The tests share the server, but JUnit
 * builds a new instance for each test, so debugCauses starts empty every time.
 */
package com.sun.portal.providers.simplewebservice.apache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import calculator.CalculatorService;

import com.sun.net.httpserver.HttpServer;
import com.sun.portal.providers.ProviderContext;
import com.sun.portal.providers.ProviderHost;
import com.sun.portal.providers.simplewebservice.SimpleWebServiceException;
import com.sun.portal.providers.simplewebservice.SimpleWebServiceParameter;
import com.sun.portal.providers.simplewebservice.util.XList;

import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Invokes the stand-in calculator service through the provider, set up as the host sets it up.
 */
public class ApacheWebServiceProviderTest {

    private static HttpServer server;
    private static String rpcURL;
    private static String documentURL;

    /** Records the causes that the provider hands the context's debug messages. */
    private final List debugCauses = new ArrayList();
    /**
     * Only debugMessage is overridden, so the causes the provider reports there are kept for the
     * assertions.
     */
    private final ProviderContext context = new ProviderContext(true) {
        public void debugMessage(String message, Throwable cause) {
            debugCauses.add(cause);
        }
    };

    @BeforeClass
    public static void startService() throws Exception {
        // Port 0 lets the system pick a free port. Both URLs are built from the port actually
        // bound, and the path chooses the style the service answers in.
        server = CalculatorService.start(0);
        rpcURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/rpc";
        documentURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/document";
    }

    @AfterClass
    public static void stopService() {
        server.stop(0);
    }

    private SimpleWebServiceParameter invoke(String... args) throws Exception {
        return ProviderHost.invoke(context, args);
    }

    /**
     * Returns the expected exception, or fails the test when the call succeeds; fail throws, so
     * the trailing return only satisfies the return type.
     */
    private SimpleWebServiceException failure(String... args) throws Exception {
        try {
            invoke(args);
        } catch (SimpleWebServiceException swse) {
            return swse;
        }
        fail("expected a SimpleWebServiceException");
        return null;
    }

    @Test
    public void rpcWithSimpleParameters() throws Exception {
        // The service adds 3 and 4.5 as BigDecimals to get 7.5, which comes back as the string
        // "7.5" under the output name "return".
        SimpleWebServiceParameter result =
            invoke(rpcURL, "rpc", "urn:calculator", "add", "return", "a=3", "b=4.5");
        assertEquals("return", result.getName());
        assertEquals("7.5", result.getValue());
    }

    @Test
    public void rpcWithXListInAndOut() throws Exception {
        // The service multiplies price 2.5 by quantity 4 to get 10.0; the output spec declares
        // Receipt with total as its only member.
        SimpleWebServiceParameter result = invoke(rpcURL, "rpc", "urn:calculator", "total",
            "receipt:Receipt=total", "order:Order=item=pen,price=2.5,quantity=4");
        XList receipt = (XList)result.getValue();
        assertEquals("Receipt", receipt.getComplexTypeName());
        // item is in the response but not in the output descriptor
        assertEquals(1, receipt.size());
        SimpleWebServiceParameter total = (SimpleWebServiceParameter)receipt.get(0);
        assertEquals("total", total.getName());
        assertEquals("10.0", total.getValue());
    }

    @Test
    public void documentWithPlainAndXListParameters() throws Exception {
        // The document service sums every leaf element of the body: a=1, price 2 and quantity 3.5
        // give 6.5, and the test looks only for that sum inside the returned text.
        SimpleWebServiceParameter result = invoke(documentURL, "document", "urn:calculator",
            "order", "response", "a=1", "order:Order=price=2,quantity=3.5");
        assertEquals("response", result.getName());
        assertTrue((String)result.getValue(), ((String)result.getValue()).contains("<sum>6.5</sum>"));
    }

    @Test
    public void reportsWhatWentWrong() throws Exception {
        // The value b=x makes the service's number check fail; its message comes back as the fault
        // string and becomes the exception message under INVOKE_ERROR.
        SimpleWebServiceException rpcFault =
            failure(rpcURL, "rpc", "urn:calculator", "add", "return", "a=3", "b=x");
        assertEquals("INVOKE_ERROR", rpcFault.getKey());
        assertEquals("b is not a number: x", rpcFault.getMessage());

        SimpleWebServiceException documentFault =
            failure(documentURL, "document", "urn:calculator", "order", "response", "a=y");
        assertEquals("INVOKE_ERROR", documentFault.getKey());
        assertEquals("a is not a number: y", documentFault.getMessage());

        // Besides the key, the test checks that the underlying MalformedURLException reached the
        // context's debug messages.
        assertEquals("BAD_END_URL",
            failure("htp:/x", "rpc", "urn:calculator", "add", "return", "a=3").getKey());
        assertTrue(debugCauses.get(debugCauses.size() - 1) instanceof MalformedURLException);

        // Binding to port 0 and then closing the socket leaves a port with, most likely, nothing
        // listening, so the connection fails and each style reports SOAP_ERROR.
        ServerSocket socket = new ServerSocket(0);
        String closedURL = "http://127.0.0.1:" + socket.getLocalPort() + "/rpc";
        socket.close();
        assertEquals("SOAP_ERROR",
            failure(closedURL, "rpc", "urn:calculator", "add", "return", "a=3").getKey());
        assertEquals("SOAP_ERROR",
            failure(closedURL, "document", "urn:calculator", "add", "return", "a=3").getKey());
    }

    @Test
    public void documentResponseKeepsLineBreaks() throws Exception {
        // The newline inside the value must survive the round trip into the fault string, since
        // the service's error message uses the untrimmed text content.
        SimpleWebServiceException fault = failure(documentURL, "document", "urn:calculator",
            "order", "response", "a=x\ny");
        assertEquals("a is not a number: x\ny", fault.getMessage());
    }
}
