package org.beltavex.soap.authen;

/**
 * No login module authenticated the request.
 */
public class LoginFailedException extends LoginException {
    /**
     * Takes a message only, with no cause.
     */
    public LoginFailedException(String message) {
        super(message);
    }
}
