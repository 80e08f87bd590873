/*
 * Declares the SOAP 1.2 header as a HeaderImpl subtype. The constructor passes the document,
 * namespace and qualified name straight through.
 */
package org.beltavex.soap.message.ver1_2;

import org.beltavex.soap.message.HeaderImpl;
import org.beltavex.soap.message.SOAPDocumentImpl;

/**
 * The SOAP 1.2 header.
 */
public class Header1_2Impl extends HeaderImpl {

    private static final long serialVersionUID = 1L;

    public Header1_2Impl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
