package org.beltavex.soap.util;

import java.util.Base64;

/**
 * Base64 (RFC 2045 alphabet) through java.util.Base64.
 */
public class Base64Utils {
    private Base64Utils() {
    }

    public static String base64Encode(byte[] data) {
        // The basic encoder writes no line breaks and pads with "=".
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Decodes base64 text; line breaks and other characters outside the alphabet are skipped.
     */
    public static byte[] base64Decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
