/*
 * Parses element text into a String, Character, Boolean or number type. A primitive type is first
 * mapped to its wrapper through TypeMappingImpl.wrap. Numbers are built by the wrapper's String
 * constructor, found by reflection.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.encoding.TypeMappingImpl;
import org.beltavex.soap.util.i18n.Message;

/**
 * Reads strings, characters, booleans and numbers from the text of their element; a primitive
 * type gives its wrapper.
 */
public class SimpleDeserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) throws TypeMappingException {
        Class type = TypeMappingImpl.wrap(javaType);
        String text = getText(element);
        // String and Object keep the text untrimmed, white space included; every other type works
        // on the trimmed text.
        if (String.class == type || Object.class == type)
            return text;
        String value = text.trim();
        try {
            // Takes the first character of the untrimmed text. Empty text throws
            // StringIndexOutOfBoundsException, which the catch below reports.
            if (Character.class == type)
                return new Character(text.charAt(0));
            if (Boolean.class == type) {
                // Accepts only "true", "1", "false" and "0", matched case-sensitively; "TRUE" or
                // "yes" fails.
                if ("true".equals(value) || "1".equals(value))
                    return Boolean.TRUE;
                if ("false".equals(value) || "0".equals(value))
                    return Boolean.FALSE;
                throw new IllegalArgumentException(value);
            }
            // For example, "-INF" becomes "-Infinity" and "INF" becomes "Infinity", which the
            // Float and Double constructors can read.
            if ((Float.class == type || Double.class == type) && value.endsWith("INF"))
                value = value.replaceFirst("INF", "Infinity");
            // the number types all take their lexical form in a String constructor
            return type.getConstructor(new Class[]{String.class}).newInstance(new Object[]{value});
        } catch (Exception ex) {
            // Any failure, such as a NumberFormatException from a constructor or a type with no
            // String constructor, is reported under the declared javaType's name.
            throw new TypeMappingException(Message.getMessage("cannotDeserialize", element.getLocalName(), javaType.getName(), ex.toString()), ex);
        }
    }
}
