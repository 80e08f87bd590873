package org.beltavex.soap.server.transport.http;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;

import org.beltavex.soap.server.EmbededWSServer;
import org.beltavex.soap.server.SOAPEngine;

/**
 * The engine in a servlet container: a POST is a SOAP request to the service whose URL pattern is
 * the request path under the servlet, a GET with ?wsdl returns that service's WSDL. The engine is
 * started once, by the first servlet initialized.
 */
public class ACTSoapServlet extends HttpServlet {

    /**
     * Static, so it is shared by every instance of this servlet loaded by the same class loader.
     */
    private static boolean serverStarted = false;

    public void init() throws ServletException {
        // Locking on the class keeps two servlets initializing at once from starting the engine
        // twice.
        synchronized (ACTSoapServlet.class) {
            if (!serverStarted) {
                // If this throws, the flag stays false and the next servlet's init tries again.
                new EmbededWSServer().init();
                serverStarted = true;
            }
        }
    }

    public void doPost(HttpServletRequest req, HttpServletResponse res)
            throws IOException, ServletException {
        HTTPTransportContext transportContext = new HTTPTransportContext();
        transportContext.setHttpServletRequest(req);
        transportContext.setHttpServletResponse(res);
        // The path, not the full URL, is what the engine matches against service URL patterns.
        transportContext.setRequestURL(getRequestPath(req));
        try {
            SOAPEngine.getInstance().invoke(transportContext);
        } catch (Exception ex) {
            throw new ServletException(ex);
        }
    }

    public void doGet(HttpServletRequest req, HttpServletResponse res)
            throws IOException, ServletException {
        // The query must be exactly "wsdl" in any case; "wsdl&x=1" or no query at all gives 404.
        if (!"wsdl".equalsIgnoreCase(req.getQueryString())) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        try {
            Definition definition = SOAPEngine.getInstance().getWSDLDefination(getRequestPath(req));
            res.setContentType("text/xml;charset=UTF-8");
            OutputStream out = res.getOutputStream();
            WSDLFactory.newInstance().newWSDLWriter().writeWSDL(definition, out);
            out.flush();
        } catch (Exception ex) {
            // Any failure, an unknown service included, is reported as 404 with the exception's
            // message.
            res.sendError(HttpServletResponse.SC_NOT_FOUND, ex.getMessage());
        }
    }

    /**
     * The path that names the service, e.g. /Echo for /ACTSoap/Echo when the servlet is mapped to
     * /* in the ACTSoap context.
     */
    private static String getRequestPath(HttpServletRequest req) {
        String path = req.getPathInfo();
        // Path info is null when the servlet is mapped to an exact path such as /Echo, so the
        // servlet path names the service then.
        return null == path ? req.getServletPath() : path;
    }
}
