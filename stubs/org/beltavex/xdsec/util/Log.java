/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.util;

import org.beltavex.soap.util.logging.LogFactory;

/**
 * The log of the XML security classes, handed on to the engine's log.
 */
public class Log {
    private static org.beltavex.soap.util.logging.Log log;

    private Log() {
    }

    /**
     * Opens the log.
     */
    public static synchronized void start() {
        if (log == null) {
            log = LogFactory.getLog("org.beltavex.xdsec");
        }
    }

    public static void setMsg(String message) {
        start();
        log.info(message);
    }
}
