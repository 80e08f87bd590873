/*
 * Decodes xsd:hexBinary text into a byte array, two hex digits per byte with the high nibble
 * first. Text of odd length, or with a non-hex character, raises TypeMappingException carrying the
 * trimmed text.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.util.i18n.Message;

/**
 * Reads a byte array from xsd:hexBinary.
 */
public class HexDeserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) throws TypeMappingException {
        String text = getText(element).trim();
        // This check comes before the loop, so the loop never reads past the end of the text.
        // Empty text gives an empty array.
        if (text.length() % 2 != 0)
            throw new TypeMappingException(Message.getMessage("cannotDeserialize", element.getLocalName(), javaType.getName(), text));
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit accepts digits in either case and returns -1 for anything else; the
            // -1 is caught just below.
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0)
                throw new TypeMappingException(Message.getMessage("cannotDeserialize", element.getLocalName(), javaType.getName(), text));
            // For example, "7f" gives high 7 and low 15, so the byte is 0x7F. "FF" gives 255,
            // which the byte cast stores as -1.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
