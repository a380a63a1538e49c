package calculator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the remote web services that the provider calls, which can't be had here: a small
 * SOAP 1.1 server on 127.0.0.1 that computes every answer from the request. A POST to /document
 * is answered in document style, any other POST in rpc style (operations add and total), and a
 * GET returns calculator.wsdl, which describes the rpc operations.
 */
public class CalculatorService implements HttpHandler {

    private static final String SOAP_ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    private static final String ENVELOPE_HEADER =
	"<?xml version='1.0' encoding='UTF-8'?>"+
	"<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""+
	" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+
	" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"+
	"<s:Body>";
    private static final String ENVELOPE_TAIL = "</s:Body></s:Envelope>";

    /**
     * Starts the service on 127.0.0.1.
     * @param port the port to listen on, 0 for a free one
     * @return the running server
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new CalculatorService());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Calculator service at http://127.0.0.1:"
            + server.getAddress().getPort() + "/ (rpc) and /document");
    }

    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer = null;
        if (exchange.getRequestMethod().equals("GET")) {
            InputStream wsdl = CalculatorService.class.getResourceAsStream("calculator.wsdl");
            answer = new String(wsdl.readAllBytes(), "UTF-8");
        } else {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Element envelope = factory.newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getDocumentElement();
                Element body = (Element)envelope.getElementsByTagNameNS("*", "Body").item(0);
                if (exchange.getRequestURI().getPath().startsWith("/document")) {
                    answer = answerDocument(body);
                } else {
                    answer = answerRPC(body);
                }
            } catch (Exception e) {
                // Unprefixed fault members, as SOAP 1.1 writes them
                status = 500;
                answer = "<s:Fault><faultcode>s:Client</faultcode><faultstring>"
                    + escapeXml(e.getMessage()) + "</faultstring></s:Fault>";
            }
            answer = ENVELOPE_HEADER + answer + ENVELOPE_TAIL;
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * add: the sum of its parameters. total: a Receipt with the item of its Order struct and
     * price times quantity. Each answer is SOAP-encoded in the request's namespace.
     */
    private static String answerRPC(Element body) {
        Element method = firstChildElement(body);
        String name = method.getLocalName();
        StringBuffer answer = new StringBuffer();
        answer.append("<ns1:").append(name).append("Response xmlns:ns1=\"")
              .append(escapeXml(method.getNamespaceURI()))
              .append("\" s:encodingStyle=\"").append(SOAP_ENC).append("\">");
        if (name.equals("add")) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Element param = firstChildElement(method); param != null;
                 param = nextSiblingElement(param)) {
                sum = sum.add(number(param));
            }
            answer.append(member("return", "xsd:decimal", sum.toString()));
        } else if (name.equals("total")) {
            Element order = firstChildElement(method);
            BigDecimal total = number(child(order, "price")).multiply(number(child(order, "quantity")));
            answer.append("<return xsi:type=\"ns1:Receipt\">")
                  .append(member("item", "xsd:string", child(order, "item").getTextContent()))
                  .append(member("total", "xsd:decimal", total.toString()))
                  .append("</return>");
        } else {
            throw new IllegalArgumentException("Unknown method: " + name);
        }
        return answer.append("</ns1:").append(name).append("Response>").toString();
    }

    /**
     * The sum of the numbers in the body's elements that hold no other element.
     */
    private static String answerDocument(Element body) {
        BigDecimal sum = BigDecimal.ZERO;
        NodeList elements = body.getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element)elements.item(i);
            if (firstChildElement(element) == null) {
                sum = sum.add(number(element));
            }
        }
        return "<sumResponse><sum>" + sum + "</sum></sumResponse>";
    }

    private static String member(String name, String type, String value) {
        return "<" + name + " xsi:type=\"" + type + "\">" + escapeXml(value) + "</" + name + ">";
    }

    private static BigDecimal number(Element element) {
        try {
            return new BigDecimal(element.getTextContent().trim());
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException(element.getLocalName()
                + " is not a number: " + element.getTextContent());
        }
    }

    private static Element child(Element parent, String localName) {
        Element element = (Element)parent.getElementsByTagNameNS("*", localName).item(0);
        if (element == null) {
            throw new IllegalArgumentException(parent.getLocalName() + " has no " + localName);
        }
        return element;
    }

    private static Element firstChildElement(Element parent) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element) {
                return (Element)children.item(i);
            }
        }
        return null;
    }

    private static Element nextSiblingElement(Element element) {
        for (org.w3c.dom.Node node = element.getNextSibling(); node != null;
             node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element)node;
            }
        }
        return null;
    }

    private static String escapeXml(String value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;");
    }
}
