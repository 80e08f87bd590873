/*
 * Reports transport failures (unknown protocol, reading a request, writing a response) as a server
 * internal exception.
 */
package org.beltavex.soap.server.transport;

import org.beltavex.soap.server.exception.ServerInternalException;

public class TransportException extends ServerInternalException {

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
