package org.beltavex.soap.authen;

import javax.security.auth.Subject;

import org.beltavex.soap.soapsec.SOAPSecurity;

/**
 * The login of one request: its SOAP security header, the login modules to try in order, and
 * the subject the accepting module fills.
 */
public class LoginContext {
    private SOAPSecurity soapSecurity = null;
    private LoginModule[] loginModules = null;
    /**
     * The subject is made once and never replaced; logout only empties its principals, so a
     * reference taken from getSubject stays valid.
     */
    private Subject subject = new Subject();

    public SOAPSecurity getSOAPSecurity() {
        return soapSecurity;
    }

    public void setSOAPSecurity(SOAPSecurity soapSecurity) {
        this.soapSecurity = soapSecurity;
    }

    public LoginModule[] getLoginModules() {
        return loginModules;
    }

    public void setLoginModules(LoginModule[] loginModules) {
        this.loginModules = loginModules;
    }

    public Subject getSubject() {
        return subject;
    }

    /**
     * Tries the login modules in order until one accepts the request.
     *
     * @return false if none does (or none is configured)
     */
    public boolean login() throws Exception {
        if (loginModules == null) {
            return false;
        }
        for (int i = 0; i < loginModules.length; i++) {
            // Null entries are skipped, and the first module that returns true ends the search, so
            // later modules are not asked. An exception from a module ends the search too and
            // reaches the caller.
            if (loginModules[i] != null && loginModules[i].login(this)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets every module log out and empties the subject.
     */
    public void logout() throws LoginException {
        if (loginModules != null) {
            for (int i = 0; i < loginModules.length; i++) {
                if (loginModules[i] != null) {
                    loginModules[i].logout(this);
                }
            }
        }
        // The principals are cleared only after every module has logged out, so modules still see
        // them while logging out.
        subject.getPrincipals().clear();
    }
}
