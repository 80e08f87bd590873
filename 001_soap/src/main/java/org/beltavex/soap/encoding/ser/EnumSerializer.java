package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;

/**
 * Writes a value of an enumeration class (a class with a static fromString(String) and constants
 * of its own type) as the text its toString gives.
 */
public class EnumSerializer extends SerializerImpl {

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws SOAPException {
        setXsiType(element, xmlType);
        // toString must give back text that the class's fromString accepts, or EnumDeserializer
        // cannot read the value back.
        element.addTextNode(value.toString());
    }
}
