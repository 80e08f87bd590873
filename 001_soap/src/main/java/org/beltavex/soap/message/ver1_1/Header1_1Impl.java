/*
 * Declares the SOAP 1.1 header as a HeaderImpl subtype. The constructor passes the document,
 * namespace and qualified name straight through.
 */
package org.beltavex.soap.message.ver1_1;

import org.beltavex.soap.message.HeaderImpl;
import org.beltavex.soap.message.SOAPDocumentImpl;

/**
 * The SOAP 1.1 header.
 */
public class Header1_1Impl extends HeaderImpl {

    private static final long serialVersionUID = 1L;

    public Header1_1Impl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
