/*
 * Builds the SOAP part of a 1.1 message by passing the message and the 1.1 envelope namespace and
 * prefix to SOAPPartImpl.
 */
package org.beltavex.soap.message.ver1_1;

import org.beltavex.soap.message.Constants;
import org.beltavex.soap.message.MessageImpl;
import org.beltavex.soap.message.SOAPPartImpl;

/**
 * The SOAP part of a SOAP 1.1 message.
 */
public class SOAPPart1_1Impl extends SOAPPartImpl {

    public SOAPPart1_1Impl(MessageImpl message) {
        super(message, Constants.URI_SOAP11_ENV, Constants.PREFIX_SOAP11_ENV);
    }
}
