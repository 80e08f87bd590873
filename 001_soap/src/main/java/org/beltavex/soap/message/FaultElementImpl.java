package org.beltavex.soap.message;

import javax.xml.soap.SOAPFaultElement;

/**
 * A child of a SOAP fault (code, string or reason, actor or role, node).
 */
public class FaultElementImpl extends ElementImpl implements SOAPFaultElement {

    private static final long serialVersionUID = 1L;

    /**
     * FaultImpl.createChild makes one of these for every fault child except the detail.
     */
    public FaultElementImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
