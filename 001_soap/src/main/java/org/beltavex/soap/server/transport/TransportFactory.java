/*
 * Keeps a map from protocol name to transport class name and instantiates the named class by
 * reflection on every createTransport call, so each call yields a new transport object.
 */
package org.beltavex.soap.server.transport;

import java.util.HashMap;

import org.beltavex.soap.util.i18n.Message;

/**
 * Creates the transport for a protocol name ("http" is the HTTP transport). A protocol is mapped
 * to a class by registerTransport (from the engine configuration).
 */
public class TransportFactory {

    private HashMap transports = new HashMap();

    private TransportFactory() {
        registerTransport("http", "org.beltavex.soap.server.transport.http.HTTPTransport");
    }

    public static TransportFactory newInstance() {
        return new TransportFactory();
    }

    /**
     * A later registration under the same name replaces the earlier one, including the built-in
     * http entry.
     */
    public void registerTransport(String protocolName, String className) {
        transports.put(protocolName, className);
    }

    public Transport createTransport(Object protocolName) throws TransportException {
        String className = (String) transports.get(protocolName);
        if (null == className) {
            throw new TransportException(Message.getMessage("ERR_createTransport",
                    String.valueOf(protocolName)));
        }
        // The class is loaded with the current thread's context class loader and needs a public
        // no-argument constructor; load, construction and cast failures are wrapped under the
        // unknown-protocol message, with the cause kept.
        try {
            return (Transport) Class.forName(className, true,
                    Thread.currentThread().getContextClassLoader()).newInstance();
        } catch (Exception ex) {
            throw new TransportException(Message.getMessage("ERR_createTransport",
                    String.valueOf(protocolName)), ex);
        }
    }
}
