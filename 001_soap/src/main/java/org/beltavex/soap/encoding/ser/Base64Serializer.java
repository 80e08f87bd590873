/*
 * Writes a byte array as a single base64 text node with no line breaks, after the element has been
 * marked with its xsi:type.
 */
package org.beltavex.soap.encoding.ser;

import java.util.Base64;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;

/**
 * Writes a byte array as xsd:base64Binary.
 */
public class Base64Serializer extends SerializerImpl {

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws SOAPException {
        setXsiType(element, xmlType);
        // The value must be a byte[]; any other object fails this cast with ClassCastException.
        element.addTextNode(Base64.getEncoder().encodeToString((byte[]) value));
    }
}
