/*
 * Decodes the text of an element as base64 into a byte array. It first strips all white space, so
 * text broken across lines still decodes. Malformed text becomes a TypeMappingException that names
 * the element, the Java type and the decoder's message.
 */
package org.beltavex.soap.encoding.ser;

import java.util.Base64;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.util.i18n.Message;

/**
 * Reads a byte array from xsd:base64Binary; the text may be broken by white space.
 */
public class Base64Deserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) throws TypeMappingException {
        try {
            // The \s pattern removes spaces, tabs and line breaks anywhere in the text, not only
            // at the ends; "AB CD" is decoded as "ABCD".
            return Base64.getDecoder().decode(getText(element).replaceAll("\\s", ""));
        } catch (IllegalArgumentException ex) {
            throw new TypeMappingException(Message.getMessage("cannotDeserialize", element.getLocalName(), javaType.getName(), ex.getMessage()), ex);
        }
    }
}
