/*
 * Builds the SOAPFactory for SOAP 1.2 by passing the 1.2 envelope namespace and prefix to
 * SOAPFactoryImpl.
 */
package org.beltavex.soap.message.ver1_2;

import org.beltavex.soap.message.Constants;
import org.beltavex.soap.message.SOAPFactoryImpl;

/**
 * The SOAPFactory of SOAP 1.2.
 */
public class SOAPFactory1_2Impl extends SOAPFactoryImpl {

    public SOAPFactory1_2Impl() {
        super(Constants.URI_SOAP12_ENV, Constants.PREFIX_SOAP12_ENV);
    }
}
