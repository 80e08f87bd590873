/*
 * A SAAJ element with no behaviour of its own that DetailImpl.createChild makes for each detail
 * child, marking it as a DetailEntry.
 */
package org.beltavex.soap.message;

import javax.xml.soap.DetailEntry;

/**
 * An entry of a fault detail.
 */
public class DetailEntryImpl extends ElementImpl implements DetailEntry {

    private static final long serialVersionUID = 1L;

    public DetailEntryImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }
}
