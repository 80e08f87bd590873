/*
 * Reads and writes a header entry's actor or role, mustUnderstand and relay attributes. The
 * attribute name and value form depend on whether the entry sits in a SOAP 1.2 envelope. All
 * access goes through setEnvAttribute and getEnvAttribute, which use the envelope's namespace and
 * prefix. A null value removes the attribute instead of writing it.
 */
package org.beltavex.soap.message;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeaderElement;

import org.w3c.dom.Attr;

/**
 * A SOAP header entry. Its actor (the SOAP 1.2 role), mustUnderstand and relay are attributes in
 * the envelope namespace: mustUnderstand is "1"/"0" in SOAP 1.1, "true"/"false" in SOAP 1.2.
 */
public class HeaderElementImpl extends ElementImpl implements SOAPHeaderElement {

    private static final long serialVersionUID = 1L;

    public HeaderElementImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }

    private boolean isSOAP12() {
        return Constants.URI_SOAP12_ENV.equals(getEnvelopeURI());
    }

    private void setEnvAttribute(String localName, String value) {
        if (value == null) {
            removeAttributeNS(getEnvelopeURI(), localName);
        } else {
            setAttributeNS(getEnvelopeURI(), qualify(getEnvelopePrefix(), localName), value);
        }
    }

    private String getEnvAttribute(String localName) {
        Attr a = getAttributeNodeNS(getEnvelopeURI(), localName);
        return a == null ? null : a.getValue();
    }

    public void setActor(String actorURI) {
        // In a SOAP 1.2 envelope the actor is written as the role attribute, so setActor and
        // setRole write the same attribute for either version.
        setEnvAttribute(isSOAP12() ? Constants.ATTR_ROLE : Constants.ATTR_ACTOR, actorURI);
    }

    public void setRole(String uri) throws SOAPException {
        setEnvAttribute(isSOAP12() ? Constants.ATTR_ROLE : Constants.ATTR_ACTOR, uri);
    }

    public String getActor() {
        return getEnvAttribute(isSOAP12() ? Constants.ATTR_ROLE : Constants.ATTR_ACTOR);
    }

    public String getRole() {
        return getActor();
    }

    public void setMustUnderstand(boolean mustUnderstand) {
        setEnvAttribute(Constants.ATTR_MUST_UNDERSTAND,
            isSOAP12() ? String.valueOf(mustUnderstand) : (mustUnderstand ? "1" : "0"));
    }

    public boolean getMustUnderstand() {
        String v = getEnvAttribute(Constants.ATTR_MUST_UNDERSTAND);
        // Both the SOAP 1.1 and 1.2 forms are accepted, so "1" and "true" read as true. A missing
        // attribute or any other value, such as "0" or "TRUE", reads as false.
        return "1".equals(v) || "true".equals(v);
    }

    public void setRelay(boolean relay) throws SOAPException {
        // relay exists only in SOAP 1.2; in a 1.1 envelope the call throws
        // UnsupportedOperationException.
        if (!isSOAP12()) {
            throw new UnsupportedOperationException();
        }
        setEnvAttribute(Constants.ATTR_RELAY, String.valueOf(relay));
    }

    public boolean getRelay() {
        String v = getEnvAttribute(Constants.ATTR_RELAY);
        return "1".equals(v) || "true".equals(v);
    }
}
