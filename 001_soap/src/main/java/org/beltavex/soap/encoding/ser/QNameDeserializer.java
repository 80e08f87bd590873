package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;

/**
 * Reads a QName from "prefix:local", the prefix resolved on the element.
 */
public class QNameDeserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) {
        // The text is trimmed before its prefix is resolved.
        return toQName(element, getText(element).trim());
    }
}
