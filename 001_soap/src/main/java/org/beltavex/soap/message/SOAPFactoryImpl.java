/*
 * Builds free-standing SAAJ elements, details, faults and names for the one SOAP version whose
 * envelope URI and prefix are fixed at construction. Each create call makes a fresh
 * SOAPDocumentImpl with no part and lets its newElement choose the class, so a name in the
 * envelope namespace comes back as an envelope, header, body or fault object. The URI and prefix
 * are the only state and are not changed after construction.
 */
package org.beltavex.soap.message;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;

import org.w3c.dom.Element;

/**
 * What the SOAP 1.1 and 1.2 factories share: each element made is the first of a document of its
 * own (so a factory serves many threads), and is copied into a message when added to one.
 */
public abstract class SOAPFactoryImpl extends SOAPFactory {

    private String envelopeURI;

    private String envelopePrefix;

    protected SOAPFactoryImpl(String envelopeURI, String envelopePrefix) {
        this.envelopeURI = envelopeURI;
        this.envelopePrefix = envelopePrefix;
    }

    private SOAPDocumentImpl newDocument() {
        return new SOAPDocumentImpl(envelopeURI, envelopePrefix, null);
    }

    public SOAPElement createElement(Element domElement) throws SOAPException {
        // An element that is already a SAAJ element is handed back as it is, still in its own
        // document; only plain DOM elements are rebuilt.
        if (domElement instanceof SOAPElement) {
            return (SOAPElement) domElement;
        }
        // nameOf gives the namespace URI and qualified name in the order newElement takes them;
        // copyContent then brings the source element's content into the new element.
        String[] name = ElementImpl.nameOf(domElement, null);
        ElementImpl e = newDocument().newElement(name[0], name[1]);
        ElementImpl.copyContent(e, domElement);
        return e;
    }

    public SOAPElement createElement(Name name) throws SOAPException {
        return newDocument().newElement(ElementImpl.norm(name.getURI()), name.getQualifiedName());
    }

    public SOAPElement createElement(QName qname) throws SOAPException {
        return newDocument().newElement(ElementImpl.norm(qname.getNamespaceURI()),
            ElementImpl.qualify(qname.getPrefix(), qname.getLocalPart()));
    }

    public SOAPElement createElement(String localName) throws SOAPException {
        return newDocument().newElement(null, localName);
    }

    public SOAPElement createElement(String localName, String prefix, String uri) throws SOAPException {
        return newDocument().newElement(ElementImpl.norm(uri), ElementImpl.qualify(prefix, localName));
    }

    public Detail createDetail() throws SOAPException {
        boolean soap12 = Constants.URI_SOAP12_ENV.equals(envelopeURI);
        // SOAP 1.2 details sit in the envelope namespace, so with prefix env the element is
        // env:Detail; SOAP 1.1 details are an unqualified detail with no namespace, and newDetail
        // picks the 1.1 class for the null URI.
        return (Detail) newDocument().newDetail(soap12 ? envelopeURI : null, soap12 ? envelopePrefix + ":Detail" : "detail");
    }

    public SOAPFault createFault(String reasonText, QName faultCode) throws SOAPException {
        // The fault gets its defaults first, then the given code and reason overwrite them.
        SOAPFault fault = createFault();
        fault.setFaultCode(faultCode);
        fault.setFaultString(reasonText);
        return fault;
    }

    public SOAPFault createFault() throws SOAPException {
        // The cast holds because newElement maps the envelope URI with local name Fault to the
        // fault class of this version.
        FaultImpl fault = (FaultImpl) newDocument().newElement(envelopeURI,
            envelopePrefix + ":" + Constants.ELEM_FAULT);
        fault.setDefaults();
        return fault;
    }

    public Name createName(String localName, String prefix, String uri) throws SOAPException {
        return new NameImpl(localName, prefix, uri);
    }

    public Name createName(String localName) throws SOAPException {
        return new NameImpl(localName);
    }
}
