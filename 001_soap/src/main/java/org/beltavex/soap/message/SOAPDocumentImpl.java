package org.beltavex.soap.message;

import javax.xml.soap.SOAPPart;

import org.apache.xerces.dom.DocumentImpl;
import org.beltavex.soap.message.ver1_1.Body1_1Impl;
import org.beltavex.soap.message.ver1_1.Detail1_1Impl;
import org.beltavex.soap.message.ver1_1.Envelope1_1Impl;
import org.beltavex.soap.message.ver1_1.Fault1_1Impl;
import org.beltavex.soap.message.ver1_1.Header1_1Impl;
import org.beltavex.soap.message.ver1_2.Body1_2Impl;
import org.beltavex.soap.message.ver1_2.Detail1_2Impl;
import org.beltavex.soap.message.ver1_2.Envelope1_2Impl;
import org.beltavex.soap.message.ver1_2.Fault1_2Impl;
import org.beltavex.soap.message.ver1_2.Header1_2Impl;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * The DOM document under a SOAP part (or a SOAPFactory): a xerces document whose elements and
 * text nodes are the SAAJ classes, so nodes made by plain DOM calls are SOAP nodes too.
 */
public class SOAPDocumentImpl extends DocumentImpl {

    private static final long serialVersionUID = 1L;

    /** The envelope namespace of the SOAP version this document is made for. */
    private String envelopeURI;

    private String envelopePrefix;

    private SOAPPart soapPart;

    public SOAPDocumentImpl(String envelopeURI, String envelopePrefix, SOAPPart soapPart) {
        this.envelopeURI = envelopeURI;
        this.envelopePrefix = envelopePrefix;
        this.soapPart = soapPart;
    }

    public String getEnvelopeURI() {
        return envelopeURI;
    }

    public String getEnvelopePrefix() {
        return envelopePrefix;
    }

    public boolean isSOAP12() {
        return Constants.URI_SOAP12_ENV.equals(envelopeURI);
    }

    /** The SOAP part this document belongs to, or null for a factory's document. */
    public SOAPPart getSOAPPart() {
        return soapPart;
    }

    /**
     * Makes the element class the name calls for: the envelope, header, body and fault (and the
     * SOAP 1.2 detail) by their envelope namespace, any other element an ElementImpl.
     */
    public ElementImpl newElement(String uri, String qname) {
        // Only the local part and the namespace decide the class, so env:Body and s:Body in the
        // same envelope namespace both give a body.
        String local = Utils.splitQName(qname)[1];
        if (Constants.URI_SOAP11_ENV.equals(uri)) {
            if (Constants.ELEM_ENVELOPE.equals(local)) {
                return new Envelope1_1Impl(this, uri, qname);
            } else if (Constants.ELEM_HEADER.equals(local)) {
                return new Header1_1Impl(this, uri, qname);
            } else if (Constants.ELEM_BODY.equals(local)) {
                return new Body1_1Impl(this, uri, qname);
            } else if (Constants.ELEM_FAULT.equals(local)) {
                return new Fault1_1Impl(this, uri, qname);
            }
        } else if (Constants.URI_SOAP12_ENV.equals(uri)) {
            if (Constants.ELEM_ENVELOPE.equals(local)) {
                return new Envelope1_2Impl(this, uri, qname);
            } else if (Constants.ELEM_HEADER.equals(local)) {
                return new Header1_2Impl(this, uri, qname);
            } else if (Constants.ELEM_BODY.equals(local)) {
                return new Body1_2Impl(this, uri, qname);
            } else if (Constants.ELEM_FAULT.equals(local)) {
                return new Fault1_2Impl(this, uri, qname);
            } else if ("Detail".equals(local)) {
                return new Detail1_2Impl(this, uri, qname);
            }
        }
        // Unknown names in either envelope namespace, and every other namespace, fall through to a
        // plain element.
        return new ElementImpl(this, uri, qname);
    }

    /** Makes the detail element of a fault: SOAP 1.2's in the envelope namespace, 1.1's without one. */
    public ElementImpl newDetail(String uri, String qname) {
        if (Constants.URI_SOAP12_ENV.equals(uri)) {
            return new Detail1_2Impl(this, uri, qname);
        }
        return new Detail1_1Impl(this, uri, qname);
    }

    public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
        return newElement(namespaceURI, qualifiedName);
    }

    public Element createElementNS(String namespaceURI, String qualifiedName, String localpart)
        throws DOMException {
        // The local part argument is not used; it is split again from the qualified name.
        return newElement(namespaceURI, qualifiedName);
    }

    public Element createElement(String tagName) throws DOMException {
        // A DOM level 1 element has no namespace, so it never becomes one of the SOAP element
        // classes.
        return new ElementImpl(this, null, tagName);
    }

    public Text createTextNode(String data) {
        return new TextImpl(this, data);
    }

    public Comment createComment(String data) {
        return new CommentImpl(this, data);
    }
}
