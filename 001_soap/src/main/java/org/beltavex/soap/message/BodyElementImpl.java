/*
 * A SAAJ element with no behaviour of its own that BodyImpl.createChild makes for each body child
 * other than the fault.
 */
package org.beltavex.soap.message;

import javax.xml.soap.SOAPBodyElement;

/**
 * An element of the SOAP body.
 */
public class BodyElementImpl extends ElementImpl implements SOAPBodyElement {

    private static final long serialVersionUID = 1L;

    public BodyElementImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
