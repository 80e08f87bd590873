package org.beltavex.soap.message;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * Makes the product's SOAP messages. A factory made for a protocol makes messages of that SOAP
 * version; the default one makes SOAP 1.1 messages unless the message property
 * org.beltavex.soap.soap-version is set to "1.2" before the SOAP part is first read.
 */
public class MessageFactoryImpl extends MessageFactory {

    private String protocol;

    public MessageFactoryImpl() {
    }

    public MessageFactoryImpl(String protocol) {
        this.protocol = protocol;
    }

    public SOAPMessage createMessage() throws SOAPException {
        // A factory for the dynamic protocol makes no empty message, though it can still parse
        // one.
        if (SOAPConstants.DYNAMIC_SOAP_PROTOCOL.equals(protocol)) {
            throw new UnsupportedOperationException();
        }
        MessageImpl message = new MessageImpl();
        if (SOAPConstants.SOAP_1_2_PROTOCOL.equals(protocol)) {
            // The property is set before the SOAP part exists, so getSOAPPart builds a 1.2 part.
            // Any other protocol, or none, gives SOAP 1.1.
            message.setProperty(Constants.SOAP_VERSION, Constants.SOAP_VERSION_12);
        }
        return message;
    }

    /**
     * Parses a message; its SOAP version is the one of the envelope read.
     */
    public SOAPMessage createMessage(MimeHeaders headers, InputStream in) throws IOException, SOAPException {
        // The factory's protocol is not consulted here.
        return new MessageImpl(headers, in);
    }
}
