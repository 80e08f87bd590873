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
