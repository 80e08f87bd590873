package org.beltavex.soap.util.logging;

/**
 * Gives the engine's classes their Log.
 */
public class LogFactory {
    private LogFactory() {
    }

    public static Log getLog(String name) {
        // A new Log each call, but java.util.logging gives one Logger per name, so Logs with the
        // same name share level and handlers.
        return new Log(name);
    }

    public static Log getLog(Class clazz) {
        return new Log(clazz.getName());
    }
}
