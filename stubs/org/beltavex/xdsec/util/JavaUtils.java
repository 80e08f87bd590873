/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.util;

import org.beltavex.soap.util.Base64Utils;

/**
 * Helpers of the XML security classes.
 */
public class JavaUtils {
    private JavaUtils() {
    }

    public static String Base64Encode(byte[] data) {
        return Base64Utils.base64Encode(data);
    }
}
