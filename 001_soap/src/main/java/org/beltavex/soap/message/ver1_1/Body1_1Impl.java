/*
 * Declares the SOAP 1.1 body as a BodyImpl subtype. The constructor passes the document, namespace
 * and qualified name straight through.
 */
package org.beltavex.soap.message.ver1_1;

import org.beltavex.soap.message.BodyImpl;
import org.beltavex.soap.message.SOAPDocumentImpl;

/**
 * The SOAP 1.1 body.
 */
public class Body1_1Impl extends BodyImpl {

    private static final long serialVersionUID = 1L;

    public Body1_1Impl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
