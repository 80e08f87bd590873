/*
 * Hands each call to a java.util.logging Logger of the same name, mapping trace to FINEST, debug
 * to FINE, info to INFO, warn to WARNING, and both error and fatal to SEVERE. Every method funnels
 * into the private log method, which checks the level before any string is built.
 */
package org.beltavex.soap.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The engine's log. It hands every call on to java.util.logging.
 */
public class Log {
    private Logger logger;

    /**
     * Package-private, so classes outside this package get a Log through LogFactory.
     */
    Log(String name) {
        logger = Logger.getLogger(name);
    }

    public boolean isDebugEnabled() {
        // Tests FINE, the level debug uses; trace's FINEST may still be off when this is true.
        return logger.isLoggable(Level.FINE);
    }

    public void trace(Object message) {
        log(Level.FINEST, message, null);
    }

    public void trace(Object message, Throwable t) {
        log(Level.FINEST, message, t);
    }

    public void debug(Object message) {
        log(Level.FINE, message, null);
    }

    public void debug(Object message, Throwable t) {
        log(Level.FINE, message, t);
    }

    public void info(Object message) {
        log(Level.INFO, message, null);
    }

    public void info(Object message, Throwable t) {
        log(Level.INFO, message, t);
    }

    public void warn(Object message) {
        log(Level.WARNING, message, null);
    }

    public void warn(Object message, Throwable t) {
        log(Level.WARNING, message, t);
    }

    public void error(Object message) {
        log(Level.SEVERE, message, null);
    }

    public void error(Object message, Throwable t) {
        log(Level.SEVERE, message, t);
    }

    public void fatal(Object message) {
        log(Level.SEVERE, message, null);
    }

    public void fatal(Object message, Throwable t) {
        log(Level.SEVERE, message, t);
    }

    private void log(Level level, Object message, Throwable t) {
        // Checking first avoids String.valueOf on messages that would be dropped.
        if (!logger.isLoggable(level)) {
            return;
        }
        // A Throwable passed as the message is also logged as the throwable, so error(ex) records
        // ex's text and its stack trace.
        if (t == null && message instanceof Throwable) {
            t = (Throwable) message;
        }
        // The logger name is given as the source class and the method as null, so
        // java.util.logging does not infer the caller's frame.
        logger.logp(level, logger.getName(), null, String.valueOf(message), t);
    }
}
