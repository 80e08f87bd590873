/*
 * Keeps every child of a fault detail a DetailEntry. createChild makes a DetailEntryImpl whatever
 * the name, and isChildType lets addChildElement move in unchanged only elements that already are
 * DetailEntries, so any other element is copied into a new entry.
 */
package org.beltavex.soap.message;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Element;

/**
 * The detail of a fault, of either SOAP version; its element children are DetailEntries.
 */
public abstract class DetailImpl extends ElementImpl implements Detail {

    private static final long serialVersionUID = 1L;

    protected DetailImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }

    protected ElementImpl createChild(String uri, String qname) {
        return new DetailEntryImpl(getSOAPDocument(), uri, qname);
    }

    protected boolean isChildType(Element element) {
        return element instanceof DetailEntry;
    }

    public DetailEntry addDetailEntry(Name name) throws SOAPException {
        return (DetailEntry) addChildElement(name);
    }

    public DetailEntry addDetailEntry(QName qname) throws SOAPException {
        return (DetailEntry) addChildElement(qname);
    }

    public Iterator getDetailEntries() {
        // A snapshot of the DetailEntry children only, skipping text and other elements; remove()
        // on the iterator detaches that entry from this detail.
        return children(null, null, DetailEntry.class);
    }
}
