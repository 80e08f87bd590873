package org.beltavex.soap.server;

import org.beltavex.soap.server.exception.ServerInternalException;

/**
 * The web service object of a service cannot be found or built.
 */
public class InvalidWSOException extends ServerInternalException {

    public InvalidWSOException(String message) {
        super(message);
    }

    public InvalidWSOException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * SOAPEngineException(InvalidWSOException) copies code as its own fault code.
     */
    public InvalidWSOException(String message, Throwable cause, String code) {
        super(message, cause, code);
    }
}
