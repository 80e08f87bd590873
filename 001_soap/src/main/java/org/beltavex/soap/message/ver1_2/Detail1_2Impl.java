/*
 * Declares the SOAP 1.2 fault detail as a DetailImpl subtype. The constructor passes the document,
 * namespace and qualified name straight through.
 */
package org.beltavex.soap.message.ver1_2;

import org.beltavex.soap.message.DetailImpl;
import org.beltavex.soap.message.SOAPDocumentImpl;

/**
 * The SOAP 1.2 fault detail.
 */
public class Detail1_2Impl extends DetailImpl {

    private static final long serialVersionUID = 1L;

    public Detail1_2Impl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
