/*
 * Maps a SAAJ protocol string to this package's factories: message factories for SOAP 1.1, SOAP
 * 1.2 and the dynamic protocol, SOAP factories for 1.1 and 1.2 only. Any other string, null
 * included, ends in a SOAPException built from the saajUnknownProtocol message.
 */
package org.beltavex.soap.message;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SAAJMetaFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.beltavex.soap.message.ver1_1.SOAPFactory1_1Impl;
import org.beltavex.soap.message.ver1_2.SOAPFactory1_2Impl;
import org.beltavex.soap.util.i18n.Message;

/**
 * Gives MessageFactory.newInstance(protocol) and SOAPFactory.newInstance(protocol) the product's
 * factories.
 */
public class SAAJMetaFactoryImpl extends SAAJMetaFactory {

    protected MessageFactory newMessageFactory(String protocol) throws SOAPException {
        // The protocol string is passed on unchanged, so the message factory itself handles the
        // version choice, the dynamic protocol included.
        if (SOAPConstants.SOAP_1_1_PROTOCOL.equals(protocol) || SOAPConstants.SOAP_1_2_PROTOCOL.equals(protocol)
            || SOAPConstants.DYNAMIC_SOAP_PROTOCOL.equals(protocol)) {
            return new MessageFactoryImpl(protocol);
        }
        throw new SOAPException(Message.getMessage("saajUnknownProtocol", protocol));
    }

    protected SOAPFactory newSOAPFactory(String protocol) throws SOAPException {
        // There is no dynamic case here, because each SOAP factory is built for one fixed envelope
        // namespace, so DYNAMIC_SOAP_PROTOCOL falls through to the exception.
        if (SOAPConstants.SOAP_1_1_PROTOCOL.equals(protocol)) {
            return new SOAPFactory1_1Impl();
        } else if (SOAPConstants.SOAP_1_2_PROTOCOL.equals(protocol)) {
            return new SOAPFactory1_2Impl();
        }
        throw new SOAPException(Message.getMessage("saajUnknownProtocol", protocol));
    }
}
