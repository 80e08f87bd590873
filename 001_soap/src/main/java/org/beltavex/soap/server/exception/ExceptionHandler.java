package org.beltavex.soap.server.exception;

import org.beltavex.soap.server.MessageContext;

/**
 * Turns an exception raised while a request is processed into the response message.
 */
public interface ExceptionHandler {

    /**
     * Takes any Throwable, though the factory picks handlers only for an Exception.
     */
    public void process(Throwable ex, MessageContext msgContext);
}
