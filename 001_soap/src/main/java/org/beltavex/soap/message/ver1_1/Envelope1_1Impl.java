/*
 * Declares the SOAP 1.1 envelope as an EnvelopeImpl subtype. The constructor passes the document,
 * namespace and qualified name straight through.
 */
package org.beltavex.soap.message.ver1_1;

import org.beltavex.soap.message.EnvelopeImpl;
import org.beltavex.soap.message.SOAPDocumentImpl;

/**
 * The SOAP 1.1 envelope.
 */
public class Envelope1_1Impl extends EnvelopeImpl {

    private static final long serialVersionUID = 1L;

    public Envelope1_1Impl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
