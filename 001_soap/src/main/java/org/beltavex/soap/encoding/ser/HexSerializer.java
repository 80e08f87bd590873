/*
 * Encodes a byte array as upper-case xsd:hexBinary text, high nibble first, by looking up each
 * nibble in a digit table.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;

/**
 * Writes a byte array as xsd:hexBinary, two upper-case hex digits a byte.
 */
public class HexSerializer extends SerializerImpl {
    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws SOAPException {
        setXsiType(element, xmlType);
        byte[] bytes = (byte[]) value;
        char[] text = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xF after the shift drops the sign bits. Byte -1 shifts to -1 and masks
            // to 15, giving "F"; with its low nibble, the byte is written as "FF".
            text[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
            text[2 * i + 1] = DIGITS[bytes[i] & 0xF];
        }
        element.addTextNode(new String(text));
    }
}
