package org.beltavex.soap.server;

import org.beltavex.soap.server.exception.ServerInternalException;

public class SOAPEngineException extends ServerInternalException {

    public SOAPEngineException(String message) {
        super(message);
    }

    /**
     * Takes an Exception, not any Throwable as InvalidWSOException does.
     */
    public SOAPEngineException(String message, Exception cause) {
        super(message, cause);
    }

    /**
     * Wraps an invalid web service object; the fault code is the wrapped exception's.
     */
    public SOAPEngineException(InvalidWSOException cause) {
        // The message is copied too, so the fault string matches the wrapped exception's.
        super(cause.getMessage(), cause, cause.getCode());
    }
}
