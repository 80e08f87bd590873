/*
 * Turns element text into a value of an enumeration class by calling the Java type's static
 * fromString(String) reflectively with the trimmed text.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.util.i18n.Message;

/**
 * Reads a value of an enumeration class through its static fromString(String).
 */
public class EnumDeserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) throws TypeMappingException {
        try {
            // Several failures end in the catch below and become TypeMappingException: a missing
            // fromString, one that cannot be reached, or an exception it throws, which arrives
            // wrapped in InvocationTargetException.
            return javaType.getMethod("fromString", new Class[]{String.class}).invoke(null, new Object[]{getText(element).trim()});
        } catch (Exception ex) {
            throw new TypeMappingException(Message.getMessage("cannotDeserialize", element.getLocalName(), javaType.getName(), ex.toString()), ex);
        }
    }
}
