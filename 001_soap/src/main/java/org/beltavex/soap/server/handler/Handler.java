package org.beltavex.soap.server.handler;

import org.beltavex.soap.server.MessageContext;

/**
 * A step of a service's handler chain. The engine calls process on the request in chain order
 * and postProcess on the response in reverse order.
 */
public interface Handler {

    /**
     * Configures the handler from its wsdd Handler element.
     */
    public void init(org.beltavex.soap.wsdd.Handler wsddHandler);

    public void process(MessageContext msgContext) throws Exception;

    /**
     * Runs in reverse chain order, so the handler whose process ran first sees the response last.
     */
    public void postProcess(MessageContext msgContext) throws Exception;

    /**
     * Invoked when the handler is no longer needed.
     */
    public void cleanup();

    /**
     * HandlerFactory sets this to the type the handler was requested by.
     */
    public String getType();

    public void setType(String type);
}
