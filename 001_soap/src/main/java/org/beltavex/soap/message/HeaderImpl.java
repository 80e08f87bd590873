/*
 * Holds the entries of a SOAP header. Every child it creates is a HeaderElementImpl, and only
 * SOAPHeaderElements count as its children. The examine and extract methods all go through select,
 * which filters the entries by actor and mustUnderstand. For the extract variants, select also
 * detaches each matched entry from the header before returning the matches.
 */
package org.beltavex.soap.message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;

import org.w3c.dom.Element;

/**
 * The SOAP header of either SOAP version; its element children are SOAPHeaderElements.
 */
public abstract class HeaderImpl extends ElementImpl implements SOAPHeader {

    private static final long serialVersionUID = 1L;

    protected HeaderImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }

    protected ElementImpl createChild(String uri, String qname) {
        // Any child this header creates is a HeaderElementImpl, which implements
        // SOAPHeaderElement.
        return new HeaderElementImpl(getSOAPDocument(), uri, qname);
    }

    protected boolean isChildType(Element element) {
        return element instanceof SOAPHeaderElement;
    }

    public SOAPHeaderElement addHeaderElement(Name name) throws SOAPException {
        return (SOAPHeaderElement) addChildElement(name);
    }

    public SOAPHeaderElement addHeaderElement(QName qname) throws SOAPException {
        return (SOAPHeaderElement) addChildElement(qname);
    }

    /**
     * The header elements, only those for the actor (role) when it is not null, only those that
     * must be understood when mustUnderstand is set; extract takes them out of the header.
     */
    private Iterator select(String actor, boolean mustUnderstand, boolean extract) {
        // Matches are collected into a list first, so the caller still gets them after extract has
        // removed them from the tree.
        List list = new ArrayList();
        Iterator i = children(null, null, SOAPHeaderElement.class);
        while (i.hasNext()) {
            SOAPHeaderElement e = (SOAPHeaderElement) i.next();
            // A null actor matches every entry. Otherwise the actor must equal the entry's actor
            // or role attribute exactly, so entries with no actor are left out. Example: actor
            // "urn:a" with mustUnderstand set keeps only entries whose actor is "urn:a" and whose
            // mustUnderstand reads as true.
            if ((actor == null || actor.equals(e.getActor())) && (!mustUnderstand || e.getMustUnderstand())) {
                list.add(e);
                if (extract) {
                    e.detachNode();
                }
            }
        }
        return new NodeIterator(this, list, extract ? null : list);
    }

    public Iterator examineMustUnderstandHeaderElements(String actor) {
        return select(actor, true, false);
    }

    public Iterator examineHeaderElements(String actor) {
        return select(actor, false, false);
    }

    public Iterator extractHeaderElements(String actor) {
        return select(actor, false, true);
    }

    public Iterator examineAllHeaderElements() {
        return select(null, false, false);
    }

    public Iterator extractAllHeaderElements() {
        return select(null, false, true);
    }

    public SOAPHeaderElement addNotUnderstoodHeaderElement(QName name) throws SOAPException {
        throw new UnsupportedOperationException();
    }

    public SOAPHeaderElement addUpgradeHeaderElement(Iterator supportedSoapUris) throws SOAPException {
        throw new UnsupportedOperationException();
    }

    public SOAPHeaderElement addUpgradeHeaderElement(String[] supportedSoapUris) throws SOAPException {
        throw new UnsupportedOperationException();
    }

    public SOAPHeaderElement addUpgradeHeaderElement(String supportedSoapUri) throws SOAPException {
        throw new UnsupportedOperationException();
    }
}
