package org.beltavex.soap.server.transport.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.beltavex.soap.server.transport.TransportContext;

/**
 * An HTTP request to the engine: the servlet request to read the message from, the servlet
 * response to write the answer to, and the request URL (the path that names the service).
 */
public class HTTPTransportContext implements TransportContext {

    /**
     * The name TransportFactory maps to HTTPTransport by default.
     */
    public static final String PROTOCOL_NAME = "http";

    /**
     * All three stay null until set; the request is needed by process and the response by
     * postProcess, so both must be set before the engine runs.
     */
    private HttpServletRequest httpServletRequest = null;
    private HttpServletResponse httpServletResponse = null;
    private String requestURL = null;

    public HTTPTransportContext() {
    }

    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    public String getRequestURL() {
        return requestURL;
    }

    /**
     * Holds the path naming the service, e.g. /Echo, not a full URL.
     */
    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public HttpServletRequest getHttpServletRequest() {
        return httpServletRequest;
    }

    public void setHttpServletRequest(HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    public HttpServletResponse getHttpServletResponse() {
        return httpServletResponse;
    }

    public void setHttpServletResponse(HttpServletResponse httpServletResponse) {
        this.httpServletResponse = httpServletResponse;
    }
}
