/*
 * Writes a QName as prefixed text, using toPrefixedName on the element itself so that the prefix
 * belongs to that element's scope.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;

/**
 * Writes a QName as "prefix:local", the prefix declared on the element.
 */
public class QNameSerializer extends SerializerImpl {

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws SOAPException {
        setXsiType(element, xmlType);
        // The value must be a QName. The xsi:type is set before the text is built, on the same
        // element.
        element.addTextNode(toPrefixedName(element, (QName) value));
    }
}
