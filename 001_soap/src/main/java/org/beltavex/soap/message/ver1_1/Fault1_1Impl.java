/*
 * Specialises FaultImpl for SOAP 1.1. It supplies the child order and the detail name, and
 * getChildURI returns null, so the children are unqualified. The fault code is the faultcode
 * element itself. The faultstring language is kept in its xml:lang attribute. Each SOAP 1.2-only
 * member throws UnsupportedOperationException.
 */
package org.beltavex.soap.message.ver1_1;

import java.util.Iterator;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.message.Constants;
import org.beltavex.soap.message.FaultImpl;
import org.beltavex.soap.message.SOAPDocumentImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * The SOAP 1.1 fault: unqualified faultcode, faultstring, faultactor and detail children.
 */
public class Fault1_1Impl extends FaultImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The order of the fault's children, handed to FaultImpl through getChildOrder.
     */
    private static final String[] ORDER = {"faultcode", "faultstring", "faultactor", "detail"};

    public Fault1_1Impl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }

    protected String[] getChildOrder() {
        return ORDER;
    }

    /**
     * Unlike SOAP 1.2, there is no Value wrapper: the code text sits directly in faultcode.
     */
    protected Element getCodeElement(boolean create) {
        return getFaultChild("faultcode", create);
    }

    protected String getChildURI() {
        return null;
    }

    protected String getDetailName() {
        return "detail";
    }

    protected void setDefaults() throws SOAPException {
        // The default code is Server in the fault's own namespace, with the fault's prefix or ""
        // when it has none. The fault string is set to the same word.
        setFaultCode(new QName(getNamespaceURI(), "Server", getPrefix() == null ? "" : getPrefix()));
        setFaultString("Server");
    }

    public void setFaultActor(String faultActor) throws SOAPException {
        setText(getFaultChild("faultactor", true), faultActor);
    }

    public String getFaultActor() {
        return getText(getFaultChild("faultactor", false));
    }

    public void setFaultString(String faultString) throws SOAPException {
        Element e = getFaultChild("faultstring", true);
        setText(e, faultString);
        // A string set without a locale drops any earlier xml:lang, so it never keeps a stale
        // language.
        e.removeAttributeNS(Constants.XML_URI, "lang");
    }

    public void setFaultString(String faultString, Locale locale) throws SOAPException {
        // The plain setter runs first and clears xml:lang. The language is then set again only for
        // a non-null locale, so a null locale leaves none.
        setFaultString(faultString);
        if (locale != null) {
            getFaultChild("faultstring", true).setAttributeNS(Constants.XML_URI, "xml:lang", toLang(locale));
        }
    }

    public String getFaultString() {
        return getText(getFaultChild("faultstring", false));
    }

    public Locale getFaultStringLocale() {
        Element e = getFaultChild("faultstring", false);
        // Yields null when there is no faultstring element or it carries no xml:lang.
        Attr lang = e == null ? null : e.getAttributeNodeNS(Constants.XML_URI, "lang");
        return lang == null ? null : toLocale(lang.getValue());
    }

    // Fault subcodes, reasons, node and role are SOAP 1.2 only.

    public Iterator getFaultSubcodes() {
        throw new UnsupportedOperationException();
    }

    public void removeAllFaultSubcodes() {
        throw new UnsupportedOperationException();
    }

    public void appendFaultSubcode(QName subcode) throws SOAPException {
        throw new UnsupportedOperationException();
    }

    public Iterator getFaultReasonLocales() throws SOAPException {
        throw new UnsupportedOperationException();
    }

    public Iterator getFaultReasonTexts() throws SOAPException {
        throw new UnsupportedOperationException();
    }

    public String getFaultReasonText(Locale locale) throws SOAPException {
        throw new UnsupportedOperationException();
    }

    public void addFaultReasonText(String text, Locale locale) throws SOAPException {
        throw new UnsupportedOperationException();
    }

    public String getFaultNode() {
        throw new UnsupportedOperationException();
    }

    public void setFaultNode(String uri) throws SOAPException {
        throw new UnsupportedOperationException();
    }

    public String getFaultRole() {
        throw new UnsupportedOperationException();
    }

    public void setFaultRole(String uri) throws SOAPException {
        throw new UnsupportedOperationException();
    }
}
