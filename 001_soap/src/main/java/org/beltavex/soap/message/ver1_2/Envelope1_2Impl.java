/*
 * Declares the SOAP 1.2 envelope as an EnvelopeImpl subtype. The constructor passes the document,
 * namespace and qualified name straight through.
 */
package org.beltavex.soap.message.ver1_2;

import org.beltavex.soap.message.EnvelopeImpl;
import org.beltavex.soap.message.SOAPDocumentImpl;

/**
 * The SOAP 1.2 envelope.
 */
public class Envelope1_2Impl extends EnvelopeImpl {

    private static final long serialVersionUID = 1L;

    public Envelope1_2Impl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
