package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;

/**
 * Writes strings, characters, booleans and numbers as the text of their element.
 */
public class SimpleSerializer extends SerializerImpl {

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws SOAPException {
        setXsiType(element, xmlType);
        // NaN already matches XML Schema's spelling, so only the infinities need changing.
        String text = value.toString();
        // XML Schema spells the infinities INF and -INF
        if ((value instanceof Float && ((Float) value).isInfinite()) || (value instanceof Double && ((Double) value).isInfinite()))
            text = text.startsWith("-") ? "-INF" : "INF";
        element.addTextNode(text);
    }
}
