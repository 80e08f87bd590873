/*
 * Tests the SOAP connection against an in-process HTTP server bound to a free localhost port,
 * which is started before and stopped after each test. Under /echo the server parses the request
 * and sends it straight back; under /fault it replaces the body with a fault and answers with
 * status 500. The client has to deliver a GB2312 envelope with an attachment and read back both
 * kinds of reply.
 */
package org.beltavex.soap.message.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ConnectionTest {

    /**
     * Created in start on an ephemeral port and stopped in stop.
     */
    private HttpServer server;

    private String base;

    /** Parses the request and answers with it (echo), or with a fault and HTTP 500. */
    private static class EchoHandler implements HttpHandler {

        /**
         * When true, the handler replaces the body with a fault and answers with 500.
         */
        private boolean fault;

        EchoHandler(boolean fault) {
            this.fault = fault;
        }

        public void handle(HttpExchange ex) {
            try {
                MimeHeaders headers = new MimeHeaders();
                for (Iterator i = ex.getRequestHeaders().entrySet().iterator(); i.hasNext();) {
                    Map.Entry e = (Map.Entry) i.next();
                    // Only the first value of each request header is copied; Content-Type is the
                    // one the parser needs to split the multipart request.
                    headers.addHeader((String) e.getKey(), (String) ((List) e.getValue()).get(0));
                }
                SOAPMessage msg = MessageFactory.newInstance().createMessage(headers, ex.getRequestBody());
                if (fault) {
                    msg.getSOAPBody().removeContents();
                    msg.getSOAPBody().addFault().setFaultString("no such service");
                }
                // Must run before the header is read, so Content-Type matches the content as
                // changed by the fault branch.
                msg.saveChanges();
                ex.getResponseHeaders().add("Content-Type", msg.getMimeHeaders().getHeader("Content-Type")[0]);
                // A length of 0 makes HttpServer stream the body in chunks, so the size need not
                // be known first; a fault reply uses 500.
                ex.sendResponseHeaders(fault ? 500 : 200, 0);
                OutputStream out = ex.getResponseBody();
                msg.writeTo(out);
                out.close();
            } catch (Exception e) {
                // Failures are only printed; the finally block still closes the exchange, so the
                // client gets an error rather than hanging.
                e.printStackTrace();
            } finally {
                ex.close();
            }
        }
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/echo", new EchoHandler(false));
        server.createContext("/fault", new EchoHandler(true));
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void callEchoesAndReturnsFaults() throws Exception {
        SOAPConnection con = SOAPConnectionFactory.newInstance().createConnection();
        assertTrue(con instanceof ConnectionImpl);
        SOAPMessage req = MessageFactory.newInstance().createMessage();
        // A non-default charset plus an attachment makes the echo exercise the multipart path with
        // non-UTF-8 XML.
        req.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "gb2312");
        req.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");
        String s = "Two heads are better than one. \u6ef4\u6c34\u7a7f\u77f3";
        req.getSOAPBody().addBodyElement(req.getSOAPPart().getEnvelope().createName("test0")).addTextNode(s);
        req.addAttachmentPart(req.createAttachmentPart("attached", "text/plain"));

        SOAPMessage res = con.call(req, base + "/echo");
        assertEquals(s, ((SOAPElement) res.getSOAPBody().getChildElements().next()).getValue());
        assertEquals("attached", ((javax.xml.soap.AttachmentPart) res.getAttachments().next()).getContent());

        // The same request is sent again, this time with a URL object; a 500 reply still has to
        // come back as a parsed fault message.
        SOAPMessage fault = con.call(req, new java.net.URL(base + "/fault"));
        assertTrue(fault.getSOAPBody().hasFault());
        assertEquals("no such service", fault.getSOAPBody().getFault().getFaultString());
        con.close();
    }
}
