/*
 * Builds the SOAP part of a 1.2 message by passing the message and the 1.2 envelope namespace and
 * prefix to SOAPPartImpl.
 */
package org.beltavex.soap.message.ver1_2;

import org.beltavex.soap.message.Constants;
import org.beltavex.soap.message.MessageImpl;
import org.beltavex.soap.message.SOAPPartImpl;

/**
 * The SOAP part of a SOAP 1.2 message.
 */
public class SOAPPart1_2Impl extends SOAPPartImpl {

    public SOAPPart1_2Impl(MessageImpl message) {
        super(message, Constants.URI_SOAP12_ENV, Constants.PREFIX_SOAP12_ENV);
    }
}
