package org.beltavex.soap.server.transport;

import org.beltavex.soap.server.MessageContext;

/**
 * Reads the request message from a transport context into the message context (process) and
 * writes the response message back to it (postProcess).
 */
public interface Transport {

    /**
     * Fills the message context from the request; a failure to read surfaces as
     * TransportException.
     */
    public void process(TransportContext transportContext, MessageContext messageContext)
            throws TransportException;

    /**
     * Writes the context's response back through the same transport context.
     */
    public void postProcess(TransportContext transportContext, MessageContext messageContext)
            throws TransportException;
}
