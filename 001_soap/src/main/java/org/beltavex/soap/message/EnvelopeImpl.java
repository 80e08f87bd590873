/*
 * Models a SOAP envelope whose header and body are found and created as children in the envelope's
 * own namespace, qualified with the envelope's prefix. addHeader and addBody each check through
 * getHeader or getBody first and throw a SOAPException if that child already exists. A new header
 * is placed ahead of the first element child, so it comes before any body.
 */
package org.beltavex.soap.message;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;

import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Node;

/**
 * The SOAP envelope of either SOAP version: its header and body are named in its own namespace.
 */
public abstract class EnvelopeImpl extends ElementImpl implements SOAPEnvelope {

    private static final long serialVersionUID = 1L;

    protected EnvelopeImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }

    public Name createName(String localName, String prefix, String uri) throws SOAPException {
        return new NameImpl(localName, prefix, uri);
    }

    public Name createName(String localName) throws SOAPException {
        return new NameImpl(localName);
    }

    public SOAPHeader getHeader() throws SOAPException {
        return (SOAPHeader) getChild(getNamespaceURI(), Constants.ELEM_HEADER);
    }

    public SOAPBody getBody() throws SOAPException {
        return (SOAPBody) getChild(getNamespaceURI(), Constants.ELEM_BODY);
    }

    public SOAPHeader addHeader() throws SOAPException {
        // An envelope has at most one header, so a second call fails with the duplicate message
        // instead of adding another.
        if (getHeader() != null) {
            throw new SOAPException(Message.getMessage("saajDuplicate", Constants.ELEM_HEADER));
        }
        ElementImpl header = createChild(getNamespaceURI(), qualify(getPrefix(), Constants.ELEM_HEADER));
        // Skips leading text, comment and other non-element nodes so the header goes before the
        // first element, normally the body. If there is no element child, first stays null and
        // insertBefore appends the header, as DOM defines.
        Node first = getFirstChild();
        while (first != null && first.getNodeType() != Node.ELEMENT_NODE) {
            first = first.getNextSibling();
        }
        insertBefore(header, first);
        return (SOAPHeader) header;
    }

    public SOAPBody addBody() throws SOAPException {
        if (getBody() != null) {
            throw new SOAPException(Message.getMessage("saajDuplicate", Constants.ELEM_BODY));
        }
        return (SOAPBody) addChild(getNamespaceURI(), qualify(getPrefix(), Constants.ELEM_BODY));
    }
}
