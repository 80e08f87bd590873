package org.beltavex.soap.server.handler;

import java.util.HashMap;

import org.beltavex.soap.util.i18n.Message;

/**
 * Creates handlers by type. A type is mapped to a class by registerHandler (from the engine
 * configuration); an unregistered type is taken as a class name.
 */
public class HandlerFactory {

    private HashMap handlers = new HashMap();

    private HandlerFactory() {
    }

    public static HandlerFactory newInstance() {
        return new HandlerFactory();
    }

    public void registerHandler(String type, String className) {
        handlers.put(type, className);
    }

    /**
     * A new handler of the given type, loaded through the context class loader.
     */
    public Handler createHandler(String type) throws Exception {
        // A registered mapping takes precedence over treating the type as a class name.
        String className = (String) handlers.get(type);
        if (null == className) {
            className = type;
        }
        // Reached only when type is null and nothing is registered under null.
        if (null == className) {
            throw new Exception(Message.getMessage("ERR_createHandler", type));
        }
        // The class needs a public no-argument constructor and must implement Handler, otherwise
        // the cast fails.
        Handler handler = (Handler) Class.forName(className, true,
                Thread.currentThread().getContextClassLoader()).newInstance();
        // This is the requested type, not the resolved class name.
        handler.setType(type);
        return handler;
    }
}
