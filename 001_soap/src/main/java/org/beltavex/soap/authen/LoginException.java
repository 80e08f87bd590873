package org.beltavex.soap.authen;

/**
 * An error while logging in or out.
 */
public class LoginException extends Exception {
    /**
     * Without a message, getMessage returns null.
     */
    public LoginException() {
    }

    public LoginException(String message) {
        super(message);
    }
}
