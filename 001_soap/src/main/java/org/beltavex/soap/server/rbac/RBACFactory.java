package org.beltavex.soap.server.rbac;

import java.util.HashMap;

import org.beltavex.soap.util.i18n.Message;

/**
 * Creates the access control of a service by the type of its wsdd RBAC element. A type is mapped
 * to a class by registerRBAC (from the engine configuration); any other type gets RBAC.
 */
public class RBACFactory {

    private HashMap rbacs = new HashMap();

    private RBACFactory() {
    }

    public static RBACFactory newInstance() {
        return new RBACFactory();
    }

    public void registerRBAC(String type, String className) {
        rbacs.put(type, className);
    }

    public RBAC createRBAC(String type) {
        String className = (String) rbacs.get(type);
        // A null or unregistered type gets the plain RBAC instead of an error.
        if (null != className) {
            try {
                return (RBAC) Class.forName(className, true,
                        Thread.currentThread().getContextClassLoader()).newInstance();
            } catch (Exception ex) {
                // A registered class that cannot be created fails loudly; there is no fallback to
                // plain RBAC.
                throw new IllegalArgumentException(Message.getMessage("ERR_createRBAC", type,
                        ex.toString()), ex);
            }
        }
        // Every call returns a new instance.
        return new RBAC();
    }
}
