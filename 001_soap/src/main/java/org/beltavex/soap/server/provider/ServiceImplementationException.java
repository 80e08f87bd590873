package org.beltavex.soap.server.provider;

import org.beltavex.soap.server.exception.ServerInternalException;

/**
 * The service implementation itself failed (its method threw, or it cannot be instantiated).
 */
public class ServiceImplementationException extends ServerInternalException {

    public ServiceImplementationException(String message) {
        super(message);
    }

    /**
     * As a ServerInternalException, this defaults to the Server fault code.
     */
    public ServiceImplementationException(String message, Throwable cause) {
        super(message, cause);
    }
}
