package org.beltavex.soap.message;

import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;

import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * What the SOAP 1.1 and 1.2 faults share: the fault code held as a qualified name in a child
 * element, the detail, and children kept in the order the version prescribes.
 */
public abstract class FaultImpl extends ElementImpl implements SOAPFault {

    private static final long serialVersionUID = 1L;

    protected FaultImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }

    /** Local names of the fault's children in their order. */
    protected abstract String[] getChildOrder();

    /** The element holding the fault code text (made when create is set). */
    protected abstract Element getCodeElement(boolean create);

    /** The uri of the fault's own child elements: none in SOAP 1.1, the envelope's in 1.2. */
    protected abstract String getChildURI();

    /** The local name of the detail element. */
    protected abstract String getDetailName();

    /** Sets the code and string of a new fault. */
    protected abstract void setDefaults() throws SOAPException;

    protected ElementImpl createChild(String uri, String qname) {
        // Only a child with the detail's local name in the child uri becomes a Detail; every other
        // child is a plain fault element.
        if (getDetailName().equals(Utils.splitQName(qname)[1]) && sameURI(uri, getChildURI())) {
            return getSOAPDocument().newDetail(uri, qname);
        }
        return new FaultElementImpl(getSOAPDocument(), uri, qname);
    }

    /** The qualified name of a fault child, prefixed as the version needs. */
    protected String childQName(String localName) {
        // SOAP 1.1 fault children are unqualified, so only the local name is used.
        return getChildURI() == null ? localName : qualify(getPrefix(), localName);
    }

    /**
     * The child of the given local name; when create is set a missing one is made and put before
     * the first child that comes after it in getChildOrder().
     */
    protected Element getFaultChild(String localName, boolean create) {
        Element e = getChild(getChildURI(), localName);
        if (e != null || !create) {
            return e;
        }
        e = createChild(getChildURI(), childQName(localName));
        // With no later-ranked child, insertBefore gets null and appends. For example, with order
        // {a, b, c}, adding b puts it before an existing c.
        insertBefore(e, followingChild(this, localName, getChildOrder()));
        return e;
    }

    /** The first child element of parent whose name comes after localName in order. */
    protected static Node followingChild(Element parent, String localName, String[] order) {
        // Names missing from order rank -1. They never count as following, and a missing localName
        // puts the new child before the first listed one.
        int rank = java.util.Arrays.asList(order).indexOf(localName);
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE
                && java.util.Arrays.asList(order).indexOf(n.getLocalName()) > rank) {
                return n;
            }
        }
        return null;
    }

    /** Replaces the content of an element with a text. */
    protected static void setText(Element e, String text) {
        // Every child is removed first, so the element holds exactly one text node afterwards.
        while (e.getFirstChild() != null) {
            e.removeChild(e.getFirstChild());
        }
        e.appendChild(e.getOwnerDocument().createTextNode(text));
    }

    protected static String getText(Element e) {
        return e == null ? null : e.getTextContent();
    }

    protected static String toLang(Locale locale) {
        // For example, Locale "en_US" gives "en-US".
        return locale.toString().replace('_', '-');
    }

    protected static Locale toLocale(String lang) {
        if (lang == null || lang.length() == 0) {
            return null;
        }
        // Both "en-US" and "en_US" give Locale("en", "US"); a third part is dropped.
        String[] parts = lang.split("[-_]");
        return parts.length == 1 ? new Locale(parts[0]) : new Locale(parts[0], parts[1]);
    }

    /** Binds prefix to uri on e unless it is bound so already. */
    protected static String declare(Element e, String prefix, String uri) {
        // With no uri, nothing is declared and the prefix is returned as given.
        if (uri == null || uri.length() == 0) {
            return prefix;
        }
        if (prefix == null || prefix.length() == 0) {
            // A qualified code needs a prefix for its uri, so "ns0" is used when none is given.
            prefix = "ns0";
        }
        String bound = e instanceof ElementImpl ? ((ElementImpl) e).getNamespaceURI(prefix) : e.lookupNamespaceURI(prefix);
        // The prefix is declared on e itself, which may hide an outer binding of the same prefix.
        if (!uri.equals(bound)) {
            e.setAttributeNS(Constants.XMLNS_URI, Constants.NS_PREFIX + ":" + prefix, uri);
        }
        return prefix;
    }

    public void setFaultCode(Name faultCodeName) throws SOAPException {
        setFaultCode(new QName(faultCodeName.getURI(), faultCodeName.getLocalName(), faultCodeName.getPrefix()));
    }

    public void setFaultCode(QName faultCodeQName) throws SOAPException {
        Element code = getCodeElement(true);
        // The prefix is bound on the code element, so its text resolves in place. QName("urn:x",
        // "Server", "") gives text "ns0:Server" with xmlns:ns0="urn:x".
        String prefix = declare(code, faultCodeQName.getPrefix(), faultCodeQName.getNamespaceURI());
        setText(code, qualify(prefix, faultCodeQName.getLocalPart()));
    }

    public void setFaultCode(String faultCode) throws SOAPException {
        // The text is kept as given, and no namespace is declared for it.
        setText(getCodeElement(true), faultCode);
    }

    public String getFaultCode() {
        String code = getText(getCodeElement(false));
        // Whitespace around the code is dropped, and the result is null when there is no code
        // element.
        return code == null ? null : code.trim();
    }

    public Name getFaultCodeAsName() {
        QName q = getFaultCodeAsQName();
        return q == null ? null : new NameImpl(q);
    }

    public QName getFaultCodeAsQName() {
        return toQName(getCodeElement(false));
    }

    /** The qualified name an element's text gives, resolved in the element's scope. */
    protected static QName toQName(Element e) {
        String text = getText(e);
        if (text == null) {
            return null;
        }
        String[] parts = Utils.splitQName(text.trim());
        // The prefix is resolved in e's scope, and e must be an ElementImpl. An unbound prefix
        // yields an empty uri, not null.
        String uri = ((ElementImpl) e).getNamespaceURI(parts[0]);
        return new QName(uri == null ? "" : uri, parts[1], parts[0]);
    }

    public boolean hasDetail() {
        return getDetail() != null;
    }

    public Detail getDetail() {
        return (Detail) getChild(getChildURI(), getDetailName());
    }

    public Detail addDetail() throws SOAPException {
        // A fault holds at most one detail.
        if (hasDetail()) {
            throw new SOAPException(Message.getMessage("saajDuplicate", getDetailName()));
        }
        return (Detail) getFaultChild(getDetailName(), true);
    }
}
