package org.beltavex.soap.server.exception;

import java.util.HashMap;

import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * Chooses the exception handler for an exception: the one registered for the exception's class
 * or its nearest registered superclass, the default handler otherwise.
 */
public class ExceptionHandlerFactory {

    private static Log log = LogFactory.getLog(ExceptionHandlerFactory.class.getName());

    // exception class name -> handler class name
    private HashMap handlers = new HashMap();

    private ExceptionHandler defaultExceptionHandler = new DefaultExceptionHandler();

    public ExceptionHandlerFactory() {
    }

    public void registerExceptionHandler(String exceptionClassName, String handlerClassName) {
        handlers.put(exceptionClassName, handlerClassName);
    }

    public void registerDefaultExceptionHandler(ExceptionHandler handler) {
        defaultExceptionHandler = handler;
    }

    /**
     * @return the handler for the exception, null for a null exception
     */
    public ExceptionHandler getExceptionHandler(Exception ex) {
        // A null exception gets no handler at all, not even the default one.
        if (null == ex) {
            return null;
        }
        // Walks from the exception's own class up to Object, so the closest registered class wins.
        for (Class c = ex.getClass(); c != null; c = c.getSuperclass()) {
            String handlerClassName = (String) handlers.get(c.getName());
            if (null != handlerClassName) {
                try {
                    // Each lookup creates a new handler instance, which needs a public no-argument
                    // constructor.
                    return (ExceptionHandler) Class.forName(handlerClassName, true,
                            Thread.currentThread().getContextClassLoader()).newInstance();
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                    // If the registered handler cannot be created, the default handler is used;
                    // registrations on superclasses are not tried.
                    break;
                }
            }
        }
        // Also reached when nothing in the class chain is registered.
        return defaultExceptionHandler;
    }
}
