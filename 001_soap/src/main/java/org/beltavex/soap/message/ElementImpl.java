/*
 * Implements the SAAJ element operations on a xerces namespace-aware DOM element. New children
 * come from addChild or importChild through createChild, which subclasses override to choose the
 * class; importChild, nameOf and copyContent recurse so a foreign tree is copied element by
 * element into children of the right kind. Namespace lookups walk xmlns attributes and element
 * prefixes up the ancestors, and norm turns SAAJ's "" for no namespace into DOM's null. Lists of
 * children, attributes and prefixes come back as NodeIterator snapshots whose remove() detaches
 * the matching node.
 */
package org.beltavex.soap.message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;

import org.apache.xerces.dom.ElementNSImpl;
import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A SAAJ element: a xerces DOM element with the SOAPElement operations.
 */
public class ElementImpl extends ElementNSImpl implements SOAPElement {

    private static final long serialVersionUID = 1L;

    public ElementImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }

    /**
     * The constructor only accepts a SOAPDocumentImpl as owner, and this cast relies on the node
     * staying in such a document.
     */
    protected SOAPDocumentImpl getSOAPDocument() {
        return (SOAPDocumentImpl) getOwnerDocument();
    }

    /**
     * Makes an element that is to become a child of this one; the header, body, fault and detail
     * make their own kinds of children.
     */
    protected ElementImpl createChild(String uri, String qname) {
        // BodyImpl and DetailImpl override this; addChild and importChild, and through them every
        // recursively copied descendant, get their elements here.
        return getSOAPDocument().newElement(uri, qname);
    }

    /**
     * Whether an element of this document may be appended here as it is, rather than copied into
     * a child of the kind createChild makes.
     */
    protected boolean isChildType(Element element) {
        // The base accepts any element, so addChildElement(SOAPElement) moves any element of the
        // same document in unchanged.
        return true;
    }

    /** The envelope namespace that applies to this element. */
    protected String getEnvelopeURI() {
        Element root = getOwnerDocument().getDocumentElement();
        // An envelope at the root decides, so every element of a built message agrees with it; the
        // document's own value applies when the root is missing, is not an envelope, or has no
        // namespace.
        if (root instanceof SOAPEnvelope && root.getNamespaceURI() != null) {
            return root.getNamespaceURI();
        }
        return getSOAPDocument().getEnvelopeURI();
    }

    /** The envelope prefix that applies to this element. */
    protected String getEnvelopePrefix() {
        Element root = getOwnerDocument().getDocumentElement();
        // Same order as getEnvelopeURI: the root envelope's prefix first, then the document's.
        if (root instanceof SOAPEnvelope && root.getPrefix() != null) {
            return root.getPrefix();
        }
        return getSOAPDocument().getEnvelopePrefix();
    }

    /**
     * For example ("SOAP-ENV", "Fault") gives "SOAP-ENV:Fault", while a null or empty prefix gives
     * just "Fault".
     */
    protected static String qualify(String prefix, String localName) {
        return prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    /**
     * DOM uses null for no namespace while SAAJ Names and QNames give ""; both become null here.
     */
    protected static String norm(String uri) {
        return uri == null || uri.length() == 0 ? null : uri;
    }

    /** Whether two namespace URIs are the same, null and "" both meaning none. */
    protected static boolean sameURI(String uri1, String uri2) {
        // Once uri1 is known to be non-empty, plain equals suffices, since a null or empty uri2
        // cannot equal it; sameURI("", null) is true.
        return norm(uri1) == null ? norm(uri2) == null : uri1.equals(uri2);
    }

    protected ElementImpl addChild(String uri, String qname) throws SOAPException {
        try {
            // Normalising first means createChild, and the URI comparisons subclasses make there,
            // never see "" for no namespace.
            ElementImpl child = createChild(norm(uri), qname);
            appendChild(child);
            return child;
        } catch (DOMException ex) {
            // DOM errors such as a bad name or a forbidden hierarchy are rethrown as the
            // SOAPException that SAAJ callers expect.
            throw new SOAPException(ex.getMessage(), ex);
        }
    }

    public SOAPElement addChildElement(Name name) throws SOAPException {
        return addChild(name.getURI(), name.getQualifiedName());
    }

    /**
     * An empty QName prefix gives an unprefixed qualified name through qualify.
     */
    public SOAPElement addChildElement(QName qname) throws SOAPException {
        return addChild(qname.getNamespaceURI(), qualify(qname.getPrefix(), qname.getLocalPart()));
    }

    /**
     * Uses the default namespace in scope here; with none declared the URI is null and the child
     * has no namespace.
     */
    public SOAPElement addChildElement(String localName) throws SOAPException {
        return addChild(getNamespaceURI(""), localName);
    }

    public SOAPElement addChildElement(String localName, String prefix) throws SOAPException {
        String uri = getNamespaceURI(prefix);
        // The prefix must be bound on this element or an ancestor, or be "xml"; otherwise nothing
        // is added.
        if (uri == null) {
            throw new SOAPException(Message.getMessage("saajUnboundPrefix", prefix));
        }
        return addChild(uri, qualify(prefix, localName));
    }

    public SOAPElement addChildElement(String localName, String prefix, String uri)
        throws SOAPException {
        // The URI is used as given, with no check that the prefix is declared anywhere.
        return addChild(uri, qualify(prefix, localName));
    }

    public SOAPElement addChildElement(SOAPElement element) throws SOAPException {
        try {
            // An element of this document that fits here is moved, leaving its old parent, and
            // returned itself; anything else is copied, the original stays where it was, and the
            // copy is returned.
            if (element.getOwnerDocument() == getOwnerDocument() && isChildType(element)) {
                appendChild(element);
                return element;
            }
            return importChild(this, element);
        } catch (DOMException ex) {
            throw new SOAPException(ex.getMessage(), ex);
        }
    }

    /**
     * Copies an element (of any DOM) with its attributes and content into a new child of parent,
     * made by parent.createChild so that every copied element is of the kind its place calls for.
     */
    public static ElementImpl importChild(ElementImpl parent, Element source) {
        String[] name = nameOf(source, parent);
        // Made by the parent so its class suits the place, for example a DetailEntryImpl under a
        // detail.
        ElementImpl copy = parent.createChild(name[0], name[1]);
        // Appended before the content is copied, so prefix lookups for nested elements and
        // attributes, which use the copy as fallback scope, can walk up through parent and its
        // ancestors.
        parent.appendChild(copy);
        copyContent(copy, source);
        return copy;
    }

    /**
     * The namespace URI and qualified name of a node; for a node of a DOM built without
     * namespaces, its prefix is resolved by the xmlns attributes around it, else in scope (when
     * not null), else dropped.
     */
    public static String[] nameOf(Node source, ElementImpl scope) {
        // A namespace-aware node already carries its URI, so its own name is kept unchanged.
        if (source.getLocalName() != null) {
            return new String[] {source.getNamespaceURI(), source.getNodeName()};
        }
        String[] parts = Utils.splitQName(source.getNodeName());
        // An attribute's declarations are looked up from its owner element, since an attribute has
        // no parent node.
        Node n = source instanceof Attr ? ((Attr) source).getOwnerElement() : source;
        // The declaration to look for: "xmlns" for an unprefixed name, "xmlns:p" for prefix p.
        String attr = parts[0].length() == 0 ? Constants.NS_PREFIX : Constants.NS_PREFIX + ":" + parts[0];
        // The nearest declaration among the source's own ancestors wins, the loop stopping at the
        // document; an empty declared value yields a null URI.
        for (; n instanceof Element; n = n.getParentNode()) {
            if (((Element) n).hasAttribute(attr)) {
                return new String[] {norm(((Element) n).getAttribute(attr)), source.getNodeName()};
            }
        }
        // Without any binding the prefix is dropped: "p:item" becomes {null, "item"}, while p
        // bound to U in scope gives {U, "p:item"}.
        String uri = scope == null ? null : scope.getNamespaceURI(parts[0]);
        return new String[] {uri, uri == null ? parts[1] : source.getNodeName()};
    }

    /**
     * Copies the attributes and the children of source into target.
     */
    public static void copyContent(ElementImpl target, Element source) {
        Document doc = target.getOwnerDocument();
        NamedNodeMap attrs = source.getAttributes();
        // Attributes are copied before children, so xmlns declarations placed on target are
        // already in scope when nested names fall back to it.
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            // Unprefixed attributes take no namespace, not even the default one, so they and
            // non-namespace xmlns declarations are copied by plain name.
            if (a.getLocalName() == null && (isNamespaceDeclaration(a) || a.getName().indexOf(':') < 0)) {
                target.setAttribute(a.getName(), a.getValue());
            } else if (a.getLocalName() == null) {
                String[] name = nameOf(a, target);
                target.setAttributeNS(name[0], name[1], a.getValue());
            } else {
                target.setAttributeNS(a.getNamespaceURI(), a.getName(), a.getValue());
            }
        }
        for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling()) {
            switch (n.getNodeType()) {
            case Node.ELEMENT_NODE:
                // Recursing through importChild lets each nested element be made by createChild of
                // its new parent.
                importChild(target, (Element) n);
                break;
            // Text, CDATA and comments are rebuilt with this document's factory methods rather
            // than imported.
            case Node.TEXT_NODE:
                target.appendChild(doc.createTextNode(n.getNodeValue()));
                break;
            case Node.CDATA_SECTION_NODE:
                target.appendChild(doc.createCDATASection(n.getNodeValue()));
                break;
            case Node.COMMENT_NODE:
                target.appendChild(doc.createComment(n.getNodeValue()));
                break;
            // Any other node type, such as a processing instruction, is deep-imported into the
            // target document.
            default:
                target.appendChild(doc.importNode(n, true));
            }
        }
    }

    /**
     * Removes every child, text and comments included; attributes and namespace declarations stay.
     */
    public void removeContents() {
        while (getFirstChild() != null) {
            removeChild(getFirstChild());
        }
    }

    public SOAPElement addTextNode(String text) throws SOAPException {
        appendChild(getOwnerDocument().createTextNode(text));
        // Returns this element, not the new text node, so calls can be chained.
        return this;
    }

    public SOAPElement addAttribute(Name name, String value) throws SOAPException {
        return setAttr(name.getURI(), name.getQualifiedName(), value);
    }

    public SOAPElement addAttribute(QName qname, String value) throws SOAPException {
        return setAttr(qname.getNamespaceURI(), qualify(qname.getPrefix(), qname.getLocalPart()), value);
    }

    private SOAPElement setAttr(String uri, String qname, String value) throws SOAPException {
        try {
            // An existing attribute with the same URI and local name is replaced rather than
            // duplicated.
            setAttributeNS(norm(uri), qname, value);
        } catch (DOMException ex) {
            throw new SOAPException(ex.getMessage(), ex);
        }
        return this;
    }

    /**
     * Declarations live in the xmlns namespace: prefix "p" gives xmlns:p, and a null or empty
     * prefix gives the default declaration xmlns.
     */
    public SOAPElement addNamespaceDeclaration(String prefix, String uri) throws SOAPException {
        return setAttr(Constants.XMLNS_URI, prefix == null || prefix.length() == 0 ? Constants.NS_PREFIX
            : Constants.NS_PREFIX + ":" + prefix, uri);
    }

    public String getAttributeValue(Name name) {
        // Matched by URI and local name, so the attribute's prefix does not matter; a "" URI is
        // normalised by the getAttributeNodeNS override below.
        Attr a = getAttributeNodeNS(name.getURI(), name.getLocalName());
        return a == null ? null : a.getValue();
    }

    public String getAttributeValue(QName qname) {
        Attr a = getAttributeNodeNS(qname.getNamespaceURI(), qname.getLocalPart());
        return a == null ? null : a.getValue();
    }

    /** Whether an attribute declares a namespace (xmlns or xmlns:p). */
    protected static boolean isNamespaceDeclaration(Attr a) {
        String n = a.getName();
        // A name such as "xmlnsa" does not count, as a colon must follow the xmlns prefix.
        return Constants.NS_PREFIX.equals(n) || n.startsWith(Constants.NS_PREFIX + ":");
    }

    private static String localNameOf(Node n) {
        // Non-namespace nodes have no local name, so their full name, prefix and all, stands in.
        return n.getLocalName() == null ? n.getNodeName() : n.getLocalName();
    }

    private Iterator attributes(boolean asQNames) {
        List values = new ArrayList();
        // Filled in step with values so that the i-th value and the i-th attribute match for
        // NodeIterator.remove.
        List nodes = new ArrayList();
        NamedNodeMap attrs = getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            // Namespace declarations are left out here; getNamespacePrefixes reports them.
            if (!isNamespaceDeclaration(a)) {
                String local = localNameOf(a);
                if (asQNames) {
                    // QName rejects a null prefix, so a null prefix or URI becomes "".
                    values.add(new QName(a.getNamespaceURI() == null ? "" : a.getNamespaceURI(), local,
                        a.getPrefix() == null ? "" : a.getPrefix()));
                } else {
                    values.add(new NameImpl(local, a.getPrefix(), a.getNamespaceURI()));
                }
                nodes.add(a);
            }
        }
        return new NodeIterator(this, values, nodes);
    }

    public Iterator getAllAttributes() {
        return attributes(false);
    }

    public Iterator getAllAttributesAsQNames() {
        return attributes(true);
    }

    /**
     * The namespace URI a prefix ("" for the default namespace) is bound to here, or null.
     */
    public String getNamespaceURI(String prefix) {
        // The xml prefix is bound by definition and never needs a declaration.
        if ("xml".equals(prefix)) {
            return Constants.XML_URI;
        }
        String p = prefix == null ? "" : prefix;
        // Walks this element and its ancestors up to the document; on each, an explicit
        // declaration is checked before the element's own prefix, and the first match wins.
        for (Node n = this; n instanceof Element; n = n.getParentNode()) {
            Element el = (Element) n;
            Attr a = el.getAttributeNode(p.length() == 0 ? Constants.NS_PREFIX : Constants.NS_PREFIX + ":" + p);
            if (a != null) {
                // An empty declaration, as in xmlns="", removes the binding, so null is returned
                // rather than "".
                return a.getValue().length() == 0 ? null : a.getValue();
            }
            String ep = el.getPrefix() == null ? "" : el.getPrefix();
            // An element built with a namespace binds its own prefix even without an xmlns
            // attribute; for example prefix "a" on a:x in namespace A gives A.
            if (ep.equals(p) && el.getNamespaceURI() != null) {
                return el.getNamespaceURI();
            }
        }
        return null;
    }

    private static void declaredPrefixes(Element el, List prefixes, List nodes) {
        NamedNodeMap attrs = el.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (isNamespaceDeclaration(a)) {
                String n = a.getName();
                // "xmlns" yields "" and "xmlns:p" yields "p".
                String prefix = n.length() > Constants.NS_PREFIX.length() ? n.substring(Constants.NS_PREFIX.length() + 1) : "";
                // A prefix seen before is skipped, so when walking outward an inner declaration
                // hides the same prefix further up.
                if (!prefixes.contains(prefix)) {
                    prefixes.add(prefix);
                    // nodes is null when the caller's iterator will not support removal.
                    if (nodes != null) {
                        nodes.add(a);
                    }
                }
            }
        }
    }

    public Iterator getNamespacePrefixes() {
        List prefixes = new ArrayList();
        List nodes = new ArrayList();
        // Only declarations on this element; the iterator's remove() deletes the matching xmlns
        // attribute.
        declaredPrefixes(this, prefixes, nodes);
        return new NodeIterator(this, prefixes, nodes);
    }

    public Iterator getVisibleNamespacePrefixes() {
        List prefixes = new ArrayList();
        for (Node n = this; n instanceof Element; n = n.getParentNode()) {
            declaredPrefixes((Element) n, prefixes, null);
        }
        // Prefixes bound only by element names, and the xml prefix, are not listed; with no nodes
        // list the iterator's remove() is unsupported.
        return new NodeIterator(this, prefixes, null);
    }

    public QName createQName(String localName, String prefix) throws SOAPException {
        String uri = getNamespaceURI(prefix);
        // Only a non-empty prefix must be bound; an unbound default namespace just gives a QName
        // with URI "".
        if (uri == null && prefix != null && prefix.length() > 0) {
            throw new SOAPException(Message.getMessage("saajUnboundPrefix", prefix));
        }
        return new QName(uri == null ? "" : uri, localName, prefix == null ? "" : prefix);
    }

    public Name getElementName() {
        return new NameImpl(localNameOf(this), getPrefix(), getNamespaceURI());
    }

    public QName getElementQName() {
        return new QName(getNamespaceURI() == null ? "" : getNamespaceURI(), localNameOf(this),
            getPrefix() == null ? "" : getPrefix());
    }

    public SOAPElement setElementQName(QName newName) throws SOAPException {
        // The envelope, header and body keep their fixed names; any other element is renamed
        // through the document's renameNode, and this element is returned.
        if (this instanceof SOAPEnvelope || this instanceof SOAPHeader || this instanceof SOAPBody) {
            throw new SOAPException(Message.getMessage("saajCannotRename", getNodeName()));
        }
        getSOAPDocument().renameNode(this, norm(newName.getNamespaceURI()),
            qualify(newName.getPrefix(), newName.getLocalPart()));
        return this;
    }

    public boolean removeAttribute(Name name) {
        // Matched by URI and local name; returns false and changes nothing when absent.
        Attr a = getAttributeNodeNS(name.getURI(), name.getLocalName());
        if (a == null) {
            return false;
        }
        removeAttributeNode(a);
        return true;
    }

    public boolean removeAttribute(QName qname) {
        return removeAttribute(new NameImpl(qname));
    }

    public boolean removeNamespaceDeclaration(String prefix) {
        // A null prefix never matches and "" names the default declaration xmlns; only this
        // element's own declarations are removed, not those of ancestors.
        if (prefix == null) {
            return false;
        }
        Attr a = getAttributeNode(prefix.length() == 0 ? Constants.NS_PREFIX : Constants.NS_PREFIX + ":" + prefix);
        if (a == null) {
            return false;
        }
        removeAttributeNode(a);
        return true;
    }

    /**
     * The child nodes that are SAAJ nodes (elements and text), or only the elements of the given
     * name when uri and localName are given.
     */
    protected Iterator children(String uri, String localName, Class type) {
        List values = new ArrayList();
        for (Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
            // Only SAAJ nodes are listed, so DOM nodes that are not javax.xml.soap.Node are
            // skipped, and so is anything not of type when a type is given.
            if (!(n instanceof javax.xml.soap.Node) || (type != null && !type.isInstance(n))) {
                continue;
            }
            // The name filter applies only when localName is given, keeping elements whose local
            // name matches and whose URI is the same by sameURI, so "" and null both mean none;
            // uri alone is ignored.
            if (localName != null && (n.getNodeType() != Node.ELEMENT_NODE || !localName.equals(localNameOf(n))
                || !sameURI(uri, n.getNamespaceURI()))) {
                continue;
            }
            values.add(n);
        }
        // A snapshot: later changes to the children are not reflected, and remove() detaches the
        // listed child.
        return new NodeIterator(this, values, values);
    }

    /** The first child element of the given name, or null. */
    protected Element getChild(String uri, String localName) {
        Iterator i = children(uri, localName, null);
        // The first match in document order wins when names repeat.
        return i.hasNext() ? (Element) i.next() : null;
    }

    public Iterator getChildElements() {
        return children(null, null, null);
    }

    public Iterator getChildElements(Name name) {
        return children(name.getURI(), name.getLocalName(), null);
    }

    public Iterator getChildElements(QName qname) {
        return children(qname.getNamespaceURI(), qname.getLocalPart(), null);
    }

    public void setEncodingStyle(String encodingStyle) throws SOAPException {
        // Written in the envelope namespace with the envelope prefix; with prefix SOAP-ENV this
        // gives SOAP-ENV:encodingStyle.
        setAttr(getEnvelopeURI(), qualify(getEnvelopePrefix(), Constants.ATTR_ENCODING_STYLE), encodingStyle);
    }

    public String getEncodingStyle() {
        // Looked up by envelope URI and local name, so any prefix counts.
        Attr a = getAttributeNodeNS(getEnvelopeURI(), Constants.ATTR_ENCODING_STYLE);
        return a == null ? null : a.getValue();
    }

    // The DOM lookups take "" for "no namespace" as SAAJ names give it.

    public String getAttributeNS(String namespaceURI, String localName) {
        return super.getAttributeNS(norm(namespaceURI), localName);
    }

    public Attr getAttributeNodeNS(String namespaceURI, String localName) {
        return super.getAttributeNodeNS(norm(namespaceURI), localName);
    }

    public boolean hasAttributeNS(String namespaceURI, String localName) {
        return super.hasAttributeNS(norm(namespaceURI), localName);
    }

    public void removeAttributeNS(String namespaceURI, String localName) {
        super.removeAttributeNS(norm(namespaceURI), localName);
    }

    // javax.xml.soap.Node

    /**
     * The text of the first text child, or null when there is none.
     */
    public String getValue() {
        for (Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
            // Comments are Text nodes here too but are skipped; elements before the text are
            // passed over, so children [element, "a", "b"] give "a".
            if (n instanceof org.w3c.dom.Text && !(n instanceof CommentImpl)) {
                return n.getNodeValue();
            }
        }
        return null;
    }

    public void setValue(String value) {
        Node first = getFirstChild();
        // Allowed only when the element is empty or has exactly one text child that is not a
        // comment; that child's value is then replaced in place.
        if (first == null) {
            appendChild(getOwnerDocument().createTextNode(value));
        } else if (first.getNextSibling() == null && first instanceof org.w3c.dom.Text
            && !(first instanceof CommentImpl)) {
            first.setNodeValue(value);
        } else {
            // Anything else, such as child elements, is refused; this method declares no checked
            // exception, hence IllegalStateException.
            throw new IllegalStateException(Message.getMessage("saajNotTextOnly", getNodeName()));
        }
    }

    static void setParent(Node node, SOAPElement parent) throws SOAPException {
        // Shared with CommentImpl; appending also moves the node out of any current parent.
        if (parent == null) {
            throw new SOAPException(Message.getMessage("saajNullParent"));
        }
        try {
            parent.appendChild(node);
        } catch (DOMException ex) {
            throw new SOAPException(ex.getMessage(), ex);
        }
    }

    public void setParentElement(SOAPElement parent) throws SOAPException {
        setParent(this, parent);
    }

    public SOAPElement getParentElement() {
        // Null when detached or when the parent is the document or another non-SAAJ node.
        return getParentNode() instanceof SOAPElement ? (SOAPElement) getParentNode() : null;
    }

    public void detachNode() {
        // A node without a parent is left as it is.
        if (getParentNode() != null) {
            getParentNode().removeChild(this);
        }
    }

    /**
     * Nothing is held for reuse, so there is nothing to release.
     */
    public void recycleNode() {
    }

    /**
     * An iterator over values, where remove() takes the matching node (an attribute or a child)
     * out of the element.
     */
    public static class NodeIterator implements Iterator {

        /**
         * The element that attributes are removed from.
         */
        private Element element;

        private List values;

        /**
         * Parallel to values, or null when removal is unsupported.
         */
        private List nodes;

        /**
         * Position of the next value to return.
         */
        private int index = 0;

        /**
         * Set by next and cleared by remove, so each returned value can be removed at most once.
         */
        private boolean removable = false;

        public NodeIterator(Element element, List values, List nodes) {
            this.element = element;
            this.values = values;
            this.nodes = nodes;
        }

        public boolean hasNext() {
            return index < values.size();
        }

        public Object next() {
            if (index >= values.size()) {
                throw new NoSuchElementException();
            }
            removable = true;
            return values.get(index++);
        }

        public void remove() {
            if (nodes == null) {
                throw new UnsupportedOperationException();
            }
            if (!removable) {
                throw new IllegalStateException();
            }
            removable = false;
            // index - 1 is the position of the value last returned by next.
            Node n = (Node) nodes.get(index - 1);
            // An attribute is removed from the element; a child is removed from whatever its
            // parent is now, and a node already detached is left alone.
            if (n instanceof Attr) {
                element.removeAttributeNode((Attr) n);
            } else if (n.getParentNode() != null) {
                n.getParentNode().removeChild(n);
            }
        }
    }
}
