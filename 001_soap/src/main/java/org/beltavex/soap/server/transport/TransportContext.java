package org.beltavex.soap.server.transport;

/**
 * What a transport knows of a request: its protocol, which selects the Transport, and the request
 * URL, which selects the service.
 */
public interface TransportContext {

    /**
     * Key looked up in TransportFactory, "http" for HTTP.
     */
    public String getProtocolName();

    /**
     * For HTTP, the path naming the service, e.g. /Echo.
     */
    public String getRequestURL();
}
