/*
 * Builds the SOAPFactory for SOAP 1.1 by passing the 1.1 envelope namespace and prefix to
 * SOAPFactoryImpl.
 */
package org.beltavex.soap.message.ver1_1;

import org.beltavex.soap.message.Constants;
import org.beltavex.soap.message.SOAPFactoryImpl;

/**
 * The SOAPFactory of SOAP 1.1.
 */
public class SOAPFactory1_1Impl extends SOAPFactoryImpl {

    public SOAPFactory1_1Impl() {
        super(Constants.URI_SOAP11_ENV, Constants.PREFIX_SOAP11_ENV);
    }
}
