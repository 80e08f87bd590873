package org.beltavex.soap.server.exception;

/**
 * An error inside the engine. The exception handlers follow the cause chain through these.
 */
public class ServerInternalException extends SOAPFaultException {

    public ServerInternalException(String message) {
        super(message);
    }

    public ServerInternalException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Lets engine errors report a fault code other than Server.
     */
    public ServerInternalException(String message, Throwable cause, String code) {
        super(message, cause, code);
    }
}
