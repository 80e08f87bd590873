package org.beltavex.soap.util;

import java.lang.reflect.Method;

import javax.xml.soap.SOAPElement;

/**
 * Java reflection helpers.
 */
public class JavaUtils {
    public JavaUtils() {
    }

    /**
     * A document style operation takes one SOAPElement[] (the body's elements) and returns a
     * SOAPElement[].
     */
    public static boolean isMethodOfDocumentStyle(Method method) {
        // Null is not a document style operation.
        if (method == null) {
            return false;
        }
        Class[] params = method.getParameterTypes();
        // Compared with ==, so only exactly SOAPElement[] qualifies, not Object[] or another array
        // type.
        return params.length == 1 && params[0] == SOAPElement[].class
            && method.getReturnType() == SOAPElement[].class;
    }
}
