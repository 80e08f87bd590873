/*
 * Looks up user-facing texts by key in a resource bundle loaded once, at class load, for the
 * default locale. It fills {0}-style placeholders through MessageFormat; the fixed-arity overloads
 * only wrap their strings into an array for the String[] form.
 */
package org.beltavex.soap.util.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * User-facing messages of the engine, read from the bundle
 * org/beltavex/soap/util/i18n/resource.properties. {0}, {1}... in a text
 * take the arguments.
 */
public class Message {
    private static final String BUNDLE_NAME = "org.beltavex.soap.util.i18n.resource";

    /**
     * Loaded in static initialisation, so a missing bundle makes the class fail to initialise
     * rather than failing per call.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);

    public Message() {
    }

    public static String getMessage(String key) {
        return getMessage(key, new String[0]);
    }

    public static String getMessage(String key, String arg0) {
        return getMessage(key, new String[] {arg0});
    }

    public static String getMessage(String key, String arg0, String arg1) {
        return getMessage(key, new String[] {arg0, arg1});
    }

    public static String getMessage(String key, String arg0, String arg1, String arg2) {
        return getMessage(key, new String[] {arg0, arg1, arg2});
    }

    public static String getMessage(String key, String[] args) {
        String text;
        try {
            text = bundle.getString(key);
        } catch (MissingResourceException e) {
            // An unknown key comes back as the text itself, so callers get a readable string
            // instead of an exception.
            return key;
        }
        // Without arguments the text is returned as stored, so braces and quotes stay literal.
        if (args == null || args.length == 0) {
            return text;
        }
        // With arguments, MessageFormat treats a single quote as an escape, so the text "it''s
        // {0}" with "x" gives "it's x".
        return MessageFormat.format(text, (Object[]) args);
    }
}
