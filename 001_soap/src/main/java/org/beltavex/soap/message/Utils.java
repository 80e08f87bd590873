package org.beltavex.soap.message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers for names, MIME header values and streams.
 */
public class Utils {

    /**
     * Splits a qualified name into prefix and local name; the prefix is "" when there is none.
     */
    public static String[] splitQName(String qname) {
        // Splits at the first colon only, so "a:b:c" gives prefix "a" and local name "b:c".
        int i = qname.indexOf(':');
        if (i < 0) {
            return new String[] {"", qname};
        }
        return new String[] {qname.substring(0, i), qname.substring(i + 1)};
    }

    /**
     * The base type of a MIME content type ("text/xml" of "text/xml; charset=utf-8"), lower case.
     */
    public static String getBaseType(String contentType) {
        if (contentType == null) {
            return null;
        }
        int i = contentType.indexOf(';');
        // Parameters, spaces and case are dropped, so "Text/XML ; charset=x" gives "text/xml".
        return (i < 0 ? contentType : contentType.substring(0, i)).trim().toLowerCase();
    }

    /**
     * A parameter of a MIME header value, unquoted, or null.
     */
    public static String getParameter(String value, String name) {
        if (value == null) {
            return null;
        }
        int i = value.indexOf(';');
        // Here i is the position of the ';' in front of the next parameter; -1 means none is left.
        while (i >= 0) {
            int eq = value.indexOf('=', i);
            if (eq < 0) {
                return null;
            }
            String key = value.substring(i + 1, eq).trim();
            int end;
            String v;
            // A quoted value keeps its inner spaces and runs to the next quote, or to the end if
            // unclosed; boundary="a b" gives "a b".
            if (eq + 1 < value.length() && value.charAt(eq + 1) == '"') {
                end = value.indexOf('"', eq + 2);
                if (end < 0) {
                    end = value.length();
                }
                v = value.substring(eq + 2, end);
                // The next ';' is looked for after the closing quote, so a ';' inside the quotes
                // does not end the value.
                end = value.indexOf(';', end);
            } else {
                end = value.indexOf(';', eq);
                v = value.substring(eq + 1, end < 0 ? value.length() : end).trim();
            }
            // Names match without regard to case, and the first match wins.
            if (key.equalsIgnoreCase(name)) {
                return v;
            }
            i = end;
        }
        return null;
    }

    /**
     * Reads a stream to its end.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        // The stream is read to its end but not closed; the caller still owns it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
