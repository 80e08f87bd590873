/*
 * Specialises FaultImpl for SOAP 1.2, whose children are qualified in the fault's own namespace.
 * The code QName is the text of Code/Value. Subcodes form a chain of Subcode elements nested
 * inside one another, each with its own Value. Reasons are Reason/Text elements told apart by
 * xml:lang. The SOAP 1.1-style faultstring and faultactor calls map onto these reason texts and
 * onto Role. The helpers child and newChild find and create elements in the fault's namespace, and
 * FaultImpl's getFaultChild handles the direct children.
 */
package org.beltavex.soap.message.ver1_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.message.Constants;
import org.beltavex.soap.message.ElementImpl;
import org.beltavex.soap.message.FaultImpl;
import org.beltavex.soap.message.SOAPDocumentImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The SOAP 1.2 fault: env:Code (env:Value, env:Subcode), env:Reason (env:Text with xml:lang),
 * env:Node, env:Role and env:Detail.
 */
public class Fault1_2Impl extends FaultImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The order of the fault's children, handed to FaultImpl through getChildOrder.
     */
    private static final String[] ORDER = {"Code", "Reason", "Node", "Role", "Detail"};

    public Fault1_2Impl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }

    protected String[] getChildOrder() {
        return ORDER;
    }

    /**
     * The children share the fault's namespace, unlike the unqualified children of SOAP 1.1.
     */
    protected String getChildURI() {
        return getNamespaceURI();
    }

    protected String getDetailName() {
        return "Detail";
    }

    private Element child(Element parent, String localName) {
        // Returns the first element child with this local name in the fault's namespace, skipping
        // text and other nodes, or null if there is none.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())
                && getNamespaceURI().equals(n.getNamespaceURI())) {
                return (Element) n;
            }
        }
        return null;
    }

    private Element newChild(Element parent, String localName, Node before) {
        // A null "before" makes insertBefore append at the end, as in DOM.
        Element e = getOwnerDocument().createElementNS(getNamespaceURI(), childQName(localName));
        parent.insertBefore(e, before);
        return e;
    }

    protected Element getCodeElement(boolean create) {
        // Returns Value rather than Code, because the code QName is the text of Value. With create
        // set, a missing Value is inserted as Code's first child.
        Element code = getFaultChild("Code", create);
        if (code == null) {
            return null;
        }
        Element value = child(code, "Value");
        if (value == null && create) {
            value = newChild(code, "Value", code.getFirstChild());
        }
        return value;
    }

    protected void setDefaults() throws SOAPException {
        // The default code is Receiver in the fault's namespace, with its prefix or "" when it has
        // none. The reason text is set to the same word.
        setFaultCode(new QName(getNamespaceURI(), "Receiver", getPrefix() == null ? "" : getPrefix()));
        setFaultString("Receiver");
    }

    public Iterator getFaultSubcodes() {
        List list = new ArrayList();
        Element e = getFaultChild("Code", false);
        // Each Subcode is looked up inside the previous one, so Code/Subcode(a)/Subcode(b) yields
        // a then b.
        while (e != null && (e = child(e, "Subcode")) != null) {
            list.add(toQName(child(e, "Value")));
        }
        return new ElementImpl.NodeIterator(this, list, null);
    }

    public void removeAllFaultSubcodes() {
        Element code = getFaultChild("Code", false);
        Element sub = code == null ? null : child(code, "Subcode");
        if (sub != null) {
            // Removing the outermost Subcode also removes every Subcode nested inside it.
            code.removeChild(sub);
        }
    }

    public void appendFaultSubcode(QName subcode) throws SOAPException {
        Element e = getFaultChild("Code", true);
        Element sub;
        // Descends to the deepest Subcode so that the new one nests beneath it. With no subcodes,
        // the new one goes directly under Code.
        while ((sub = child(e, "Subcode")) != null) {
            e = sub;
        }
        Element value = newChild(newChild(e, "Subcode", null), "Value", null);
        // The prefix returned by declare is combined with the local part to form the prefixed text
        // stored in Value.
        String prefix = declare(value, subcode.getPrefix(), subcode.getNamespaceURI());
        setText(value, qualify(prefix, subcode.getLocalPart()));
    }

    private List reasonTexts() {
        List list = new ArrayList();
        Element reason = getFaultChild("Reason", false);
        for (Node n = reason == null ? null : reason.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Matches Text by local name only, ignoring the namespace, unlike child.
            if (n.getNodeType() == Node.ELEMENT_NODE && "Text".equals(n.getLocalName())) {
                list.add(n);
            }
        }
        return list;
    }

    private static Locale localeOf(Element text) {
        return toLocale(text.getAttributeNS(Constants.XML_URI, "lang"));
    }

    public Iterator getFaultReasonLocales() throws SOAPException {
        List list = new ArrayList();
        for (Iterator i = reasonTexts().iterator(); i.hasNext();) {
            list.add(localeOf((Element) i.next()));
        }
        return new ElementImpl.NodeIterator(this, list, null);
    }

    public Iterator getFaultReasonTexts() throws SOAPException {
        List list = new ArrayList();
        for (Iterator i = reasonTexts().iterator(); i.hasNext();) {
            list.add(getText((Element) i.next()));
        }
        return new ElementImpl.NodeIterator(this, list, null);
    }

    public String getFaultReasonText(Locale locale) throws SOAPException {
        for (Iterator i = reasonTexts().iterator(); i.hasNext();) {
            Element text = (Element) i.next();
            // Compares locales exactly, so en_US does not match en.
            if (locale.equals(localeOf(text))) {
                return getText(text);
            }
        }
        return null;
    }

    public void addFaultReasonText(String text, Locale locale) throws SOAPException {
        // A text that already has this locale is overwritten in place, so each locale appears at
        // most once. Otherwise a new Text is appended under Reason, which is created if needed.
        for (Iterator i = reasonTexts().iterator(); i.hasNext();) {
            Element e = (Element) i.next();
            if (locale.equals(localeOf(e))) {
                setText(e, text);
                return;
            }
        }
        Element e = newChild(getFaultChild("Reason", true), "Text", null);
        e.setAttributeNS(Constants.XML_URI, "xml:lang", toLang(locale));
        setText(e, text);
    }

    public void setFaultString(String faultString) throws SOAPException {
        // With no locale given, the JVM default locale tags the text.
        setFaultString(faultString, Locale.getDefault());
    }

    /** Replaces every reason text by this one. */
    public void setFaultString(String faultString, Locale locale) throws SOAPException {
        Element reason = getFaultChild("Reason", true);
        // Removes every child of Reason, including non-Text nodes, before the single new text is
        // added.
        while (reason.getFirstChild() != null) {
            reason.removeChild(reason.getFirstChild());
        }
        // A null locale falls back to the default, so the new Text always gets an xml:lang.
        addFaultReasonText(faultString, locale == null ? Locale.getDefault() : locale);
    }

    public String getFaultString() {
        List texts = reasonTexts();
        // The first Text in document order stands for the whole fault string, and the same holds
        // for its locale.
        return texts.isEmpty() ? null : getText((Element) texts.get(0));
    }

    public Locale getFaultStringLocale() {
        List texts = reasonTexts();
        return texts.isEmpty() ? null : localeOf((Element) texts.get(0));
    }

    public String getFaultNode() {
        return getText(getFaultChild("Node", false));
    }

    public void setFaultNode(String uri) throws SOAPException {
        setText(getFaultChild("Node", true), uri);
    }

    public String getFaultRole() {
        return getText(getFaultChild("Role", false));
    }

    public void setFaultRole(String uri) throws SOAPException {
        setText(getFaultChild("Role", true), uri);
    }

    public void setFaultActor(String faultActor) throws SOAPException {
        // SOAP 1.2 has no faultactor, so the actor is stored as Role.
        setFaultRole(faultActor);
    }

    public String getFaultActor() {
        return getFaultRole();
    }
}
