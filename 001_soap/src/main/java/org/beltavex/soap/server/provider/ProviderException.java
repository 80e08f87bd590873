/*
 * Engine-side failure of a provider, such as a missing class or method, carrying the default
 * Server fault code.
 */
package org.beltavex.soap.server.provider;

import org.beltavex.soap.server.exception.ServerInternalException;

public class ProviderException extends ServerInternalException {

    public ProviderException(String message) {
        super(message);
    }

    public ProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
