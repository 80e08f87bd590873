/*
 * Declares the SOAP 1.1 fault detail as a DetailImpl subtype. The constructor passes the document,
 * namespace and qualified name straight through.
 */
package org.beltavex.soap.message.ver1_1;

import org.beltavex.soap.message.DetailImpl;
import org.beltavex.soap.message.SOAPDocumentImpl;

/**
 * The SOAP 1.1 fault detail.
 */
public class Detail1_1Impl extends DetailImpl {

    private static final long serialVersionUID = 1L;

    public Detail1_1Impl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
