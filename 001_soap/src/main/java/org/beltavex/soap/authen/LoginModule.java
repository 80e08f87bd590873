package org.beltavex.soap.authen;

/**
 * One way of authenticating a request; a module that accepts the request adds its
 * LoginPrincipal to the subject of the login context.
 */
public interface LoginModule {
    /**
     * @return true if the request is authenticated by this module
     */
    boolean login(LoginContext context) throws LoginException, Exception;

    /**
     * LoginContext.logout calls this on every configured module, whether or not it accepted the
     * login, and ignores the result.
     */
    boolean logout(LoginContext context) throws LoginException;
}
