package org.beltavex.soap.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * SOAP messages to and from text.
 */
public class SOAPUtils {
    public static final MessageFactory MESSAGEFACTORY_INSTANCE;

    static {
        // A missing provider leaves MESSAGEFACTORY_INSTANCE null instead of failing class loading;
        // soapMessageToString does not need the factory.
        MessageFactory factory = null;
        try {
            factory = MessageFactory.newInstance();
        } catch (SOAPException e) {
            // no MessageFactory provider
        }
        MESSAGEFACTORY_INSTANCE = factory;
    }

    private SOAPUtils() {
    }

    /**
     * @return the message as written by writeTo (UTF-8), or null if it cannot be written
     */
    public static String soapMessageToString(SOAPMessage message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            message.writeTo(out);
            return out.toString("UTF-8");
        } catch (SOAPException e) {
            // Failures become null, so callers check for null instead of catching.
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Parses a SOAP envelope (text/xml).
     *
     * @return the message, or null if it cannot be parsed
     */
    public static SOAPMessage stringToSOAPMessage(String text) {
        MimeHeaders headers = new MimeHeaders();
        // text/xml makes the factory read a SOAP 1.1 envelope; the charset matches
        // getBytes("UTF-8") below.
        headers.addHeader("Content-Type", "text/xml; charset=UTF-8");
        try {
            return MESSAGEFACTORY_INSTANCE.createMessage(headers,
                new ByteArrayInputStream(text.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (SOAPException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }
}
