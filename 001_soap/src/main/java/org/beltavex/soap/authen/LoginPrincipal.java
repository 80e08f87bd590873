package org.beltavex.soap.authen;

import java.security.Principal;

/**
 * The authenticated user: its name is the user ID (0 is the guest); the authentication type
 * says which login module accepted it (GUEST, PASSWORD, X509CERTIFICATE).
 */
public class LoginPrincipal implements Principal {
    private String name;
    /**
     * Null until the accepting module sets it.
     */
    private String authType = null;

    public LoginPrincipal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    /**
     * Equality and hash use the name only, so principals of one user with different authentication
     * types are equal, and a Set keeps only one of them. A null name makes equals and hashCode
     * throw.
     */
    public boolean equals(Object o) {
        return o instanceof LoginPrincipal && name.equals(((LoginPrincipal) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return "LoginPrincipal[" + name + ", " + authType + "]";
    }
}
