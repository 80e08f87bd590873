/*
 * Keeps one SOAPDocumentImpl as the envelope's DOM, plus a separate set of MIME headers; the DOM
 * Document and Node methods forward to that document, while the SAAJ Node methods report the part
 * as having no value or parent. Content comes in through setContent, which turns a DOM, stream or
 * other Source into a node tree and copies its root into a new envelope element of this document,
 * and leaves through getContent or write. write walks the tree itself, keeping a list of namespace
 * bindings in scope so each element declares any prefix it uses that is not already bound to the
 * same URI, and escaping text for the chosen encoding.
 */
package org.beltavex.soap.message;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * What the SOAP 1.1 and 1.2 parts share. The part is the DOM document of the envelope: the
 * org.w3c.dom.Document methods go to a SOAPDocumentImpl, whose elements are the SAAJ classes.
 * It parses the envelope (setContent) and writes it out (write).
 */
public abstract class SOAPPartImpl extends SOAPPart {

    /**
     * Shared by all parts; it is created lazily inside parse under the class lock and not replaced
     * once set.
     */
    private static DocumentBuilderFactory builderFactory;

    private MessageImpl message;

    private SOAPDocumentImpl document;

    /**
     * Kept apart from the DOM: the header methods below touch only this object, and parsing and
     * writing do not read it.
     */
    private MimeHeaders headers = new MimeHeaders();

    /**
     * A part holding an envelope (in the given namespace and prefix) with an empty body.
     */
    protected SOAPPartImpl(MessageImpl message, String envelopeURI, String envelopePrefix) {
        this.message = message;
        // The document is given this part, so its getSOAPPart leads back here.
        document = new SOAPDocumentImpl(envelopeURI, envelopePrefix, this);
        ElementImpl envelope = document.newElement(envelopeURI, envelopePrefix + ":" + Constants.ELEM_ENVELOPE);
        // The envelope declares its own prefix, for example xmlns:env for prefix env, so write
        // finds that binding in scope and adds no second declaration for the envelope.
        envelope.setAttributeNS(Constants.XMLNS_URI, Constants.NS_PREFIX + ":" + envelopePrefix, envelopeURI);
        document.appendChild(envelope);
        try {
            ((SOAPEnvelope) envelope).addBody();
        } catch (SOAPException ex) {
            // A constructor cannot throw the checked SOAPException, so a failure to add the body
            // surfaces as an unchecked exception with the same message.
            throw new IllegalStateException(ex.getMessage());
        }
    }

    public MessageImpl getMessage() {
        return message;
    }

    /** The DOM document behind this part. */
    public SOAPDocumentImpl getDocument() {
        return document;
    }

    public SOAPEnvelope getEnvelope() throws SOAPException {
        Element root = document.getDocumentElement();
        // A missing root, as after removing it through the forwarded DOM methods, also ends here.
        if (!(root instanceof SOAPEnvelope)) {
            throw new SOAPException(Message.getMessage("saajNoEnvelope"));
        }
        return (SOAPEnvelope) root;
    }

    public void removeMimeHeader(String header) {
        headers.removeHeader(header);
    }

    public void removeAllMimeHeaders() {
        headers.removeAllHeaders();
    }

    public String[] getMimeHeader(String name) {
        return headers.getHeader(name);
    }

    public void setMimeHeader(String name, String value) {
        headers.setHeader(name, value);
    }

    public void addMimeHeader(String name, String value) {
        headers.addHeader(name, value);
    }

    public Iterator getAllMimeHeaders() {
        return headers.getAllHeaders();
    }

    public Iterator getMatchingMimeHeaders(String[] names) {
        return headers.getMatchingHeaders(names);
    }

    public Iterator getNonMatchingMimeHeaders(String[] names) {
        return headers.getNonMatchingHeaders(names);
    }

    /**
     * Replaces the envelope by the one the source holds; its nodes are copied into this part's
     * document as SAAJ nodes.
     */
    public void setContent(Source source) throws SOAPException {
        Node node;
        if (source instanceof DOMSource) {
            node = ((DOMSource) source).getNode();
        } else if (source instanceof StreamSource) {
            StreamSource ss = (StreamSource) source;
            // Whichever of system ID, byte stream or reader the StreamSource holds is carried
            // over; SAX reads the character stream in preference to the byte stream when both are
            // set.
            InputSource is = new InputSource(ss.getSystemId());
            is.setByteStream(ss.getInputStream());
            is.setCharacterStream(ss.getReader());
            node = parse(is);
        } else {
            try {
                DOMResult result = new DOMResult();
                // Any other kind of Source goes through an identity transform into a new DOM tree.
                TransformerFactory.newInstance().newTransformer().transform(source, result);
                node = result.getNode();
            } catch (Exception ex) {
                throw new SOAPException(ex.getMessage(), ex);
            }
        }
        // A DOMSource over the part itself means the content is already here.
        if (node == this) {
            return;
        }
        // A Document contributes its root element; any other node must itself be an Element or the
        // cast fails.
        Element root = node instanceof Document ? ((Document) node).getDocumentElement() : (Element) node;
        // Also catches a source over this part's own document, such as the one getContent returns,
        // whose root is already installed.
        if (root == document.getDocumentElement()) {
            return;
        }
        String[] name = ElementImpl.nameOf(root, null);
        // The new root is built from the source root's name, so only a name newElement maps to an
        // envelope class passes; the check runs before any change, so on failure the old envelope
        // stays in place.
        ElementImpl envelope = document.newElement(name[0], name[1]);
        if (!(envelope instanceof SOAPEnvelope)) {
            throw new SOAPException(Message.getMessage("saajNoEnvelope"));
        }
        ElementImpl.copyContent(envelope, root);
        // The old root is removed before the new one is appended, since a DOM document holds one
        // element child; the null check covers a root already removed through the DOM methods.
        if (document.getDocumentElement() != null) {
            document.removeChild(document.getDocumentElement());
        }
        document.appendChild(envelope);
    }

    public Source getContent() throws SOAPException {
        // Wraps the live document rather than a copy, so later edits to the part show through the
        // source.
        return new DOMSource(document);
    }

    /**
     * Parses an XML document with the JAXP parser (namespace aware).
     */
    public static Document parse(InputSource is) throws SOAPException {
        try {
            DocumentBuilder builder;
            // Factory setup and newDocumentBuilder run under the class lock, as a
            // DocumentBuilderFactory is not meant for concurrent use; each call gets its own
            // builder, so the parse itself runs outside the lock.
            synchronized (SOAPPartImpl.class) {
                if (builderFactory == null) {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setNamespaceAware(true);
                    // A document with a DOCTYPE declaration is rejected as a parse error; a parser
                    // that does not know this feature fails setup instead, and the catch below
                    // reports that too.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    factory.setExpandEntityReferences(false);
                    builderFactory = factory;
                }
                builder = builderFactory.newDocumentBuilder();
            }
            return builder.parse(is);
        } catch (Exception ex) {
            // Every failure, configuration or parse, becomes a SOAPException that carries the
            // cause.
            throw new SOAPException(Message.getMessage("saajParseError", ex.getMessage()), ex);
        }
    }

    /**
     * Parses XML bytes; the charset (of the MIME type) is used when the bytes carry no XML
     * declaration of their own.
     */
    public static Document parse(byte[] data, String charset) throws SOAPException {
        InputSource is = new InputSource(new ByteArrayInputStream(data));
        // Bytes starting with <? carry an XML declaration, so the charset is set only otherwise:
        // <?xml version="1.0" encoding="UTF-16"?> keeps the parser's own detection, while
        // <env:Envelope ...> with charset ISO-8859-1 is read as ISO-8859-1. Data of five bytes or
        // fewer always takes a non-null charset.
        if (charset != null && !(data.length > 5 && data[0] == '<' && data[1] == '?')) {
            is.setEncoding(charset);
        }
        return parse(is);
    }

    /**
     * Writes the envelope as XML in the given encoding, declaring every namespace the elements
     * and attributes use and do not declare themselves.
     */
    public void write(OutputStream out, String encoding, boolean xmlDeclaration, boolean indent)
        throws IOException {
        // The writer turns text into bytes, while the separate encoder only answers which
        // characters the encoding can hold, for escape.
        Writer w = new BufferedWriter(new OutputStreamWriter(out, encoding));
        CharsetEncoder encoder = Charset.forName(encoding).newEncoder();
        if (xmlDeclaration) {
            // The declaration names the same encoding the writer uses.
            w.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
            if (indent) {
                w.write("\n");
            }
        }
        // A flat list of prefix and URI pairs with the innermost binding last; writeElement pushes
        // onto it and trims it back when each element ends.
        List scope = new ArrayList();
        for (Node n = document.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Depth 0 turns indenting on starting at the root; -1 turns it off for the whole tree.
            writeNode(w, encoder, n, scope, indent ? 0 : -1);
        }
        // Only flushed, not closed, so the caller's stream stays open.
        w.flush();
    }

    private static String lookup(List scope, String prefix) {
        if ("xml".equals(prefix)) {
            return Constants.XML_URI;
        }
        // Scans the pairs from the end so the innermost binding wins: with scope [env, U1, "", U2,
        // env, U3] a lookup of env gives U3. An unbound prefix yields "", which is also how write
        // spells no namespace, so an unprefixed element without a namespace needs no declaration
        // outside any default namespace.
        for (int i = scope.size() - 2; i >= 0; i -= 2) {
            if (prefix.equals(scope.get(i))) {
                return (String) scope.get(i + 1);
            }
        }
        return "";
    }

    private static void declare(Writer w, CharsetEncoder encoder, List scope, String prefix, String uri)
        throws IOException {
        scope.add(prefix);
        scope.add(uri);
        // An empty prefix declares the default namespace.
        w.write(prefix.length() == 0 ? " xmlns=\"" : " xmlns:" + prefix + "=\"");
        escape(w, encoder, uri, true);
        w.write('"');
    }

    private static void writeNode(Writer w, CharsetEncoder encoder, Node node, List scope, int depth)
        throws IOException {
        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE:
            writeElement(w, encoder, (Element) node, scope, depth);
            break;
        case Node.TEXT_NODE:
            escape(w, encoder, node.getNodeValue(), false);
            break;
        case Node.CDATA_SECTION_NODE:
            // CDATA, comments, processing instructions and entity references are written as
            // stored, with no escaping or encoding check.
            w.write("<![CDATA[" + node.getNodeValue() + "]]>");
            break;
        case Node.COMMENT_NODE:
            w.write("<!--" + node.getNodeValue() + "-->");
            break;
        case Node.PROCESSING_INSTRUCTION_NODE:
            w.write("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
            break;
        case Node.ENTITY_REFERENCE_NODE:
            w.write("&" + node.getNodeName() + ";");
            break;
        // Other node types, such as a document type, write nothing.
        default:
        }
    }

    private static void writeElement(Writer w, CharsetEncoder encoder, Element e, List scope, int depth)
        throws IOException {
        // Scope size on entry; bindings pushed while writing this element are dropped back to it
        // at the end, so they cover only its subtree.
        int mark = scope.size();
        String name = e.getNodeName();
        w.write("<" + name);
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (ElementImpl.isNamespaceDeclaration(a)) {
                String an = a.getName();
                // Declarations already on the element are written first and pushed, so the checks
                // below see them; xmlns:p yields p, the text after the six characters xmlns:, and
                // a plain xmlns yields the empty default prefix.
                declare(w, encoder, scope, an.length() > Constants.NS_PREFIX.length() ? an.substring(6) : "", a.getValue());
            }
        }
        // Only namespace-aware elements, those with a local name, get a declaration added. For
        // example, an unprefixed element with no namespace under a default namespace U finds U
        // bound to the empty prefix and writes xmlns="" to leave it.
        if (e.getLocalName() != null) {
            String prefix = e.getPrefix() == null ? "" : e.getPrefix();
            String uri = e.getNamespaceURI() == null ? "" : e.getNamespaceURI();
            if (!uri.equals(lookup(scope, prefix))) {
                declare(w, encoder, scope, prefix, uri);
            }
        }
        // Counter for made-up attribute prefixes, started fresh for each element.
        int generated = 0;
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (ElementImpl.isNamespaceDeclaration(a)) {
                continue;
            }
            String an = a.getName();
            String uri = a.getNamespaceURI();
            if (uri != null && a.getLocalName() != null) {
                String prefix = a.getPrefix() == null ? "" : a.getPrefix();
                // In XML an unprefixed attribute is in no namespace, so one that has a namespace
                // needs a prefix: ns0, ns1 and so on, skipping any prefix already bound in scope.
                // For example {urn:x}id becomes ns0:id with xmlns:ns0="urn:x".
                if (prefix.length() == 0) {
                    do {
                        prefix = "ns" + generated++;
                    } while (lookup(scope, prefix).length() > 0);
                    an = prefix + ":" + a.getLocalName();
                }
                // Such a declaration may follow earlier attributes; XML sets no order among
                // attributes, so the output stays well-formed.
                if (!uri.equals(lookup(scope, prefix))) {
                    declare(w, encoder, scope, prefix, uri);
                }
            }
            w.write(" " + an + "=\"");
            escape(w, encoder, a.getValue(), true);
            w.write('"');
        }
        // A childless element closes itself, as in <env:Body/>.
        if (e.getFirstChild() == null) {
            w.write("/>");
        } else {
            w.write(">");
            // Indenting applies only to element-only content: any CDATA, entity reference or
            // non-blank text marks the content as mixed, and mixed content is written unchanged so
            // no whitespace is added to its text.
            boolean elementOnly = depth >= 0;
            for (Node n = e.getFirstChild(); n != null && elementOnly; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.CDATA_SECTION_NODE || n.getNodeType() == Node.ENTITY_REFERENCE_NODE
                    || (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() > 0)) {
                    elementOnly = false;
                }
            }
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (elementOnly) {
                    // Blank text between child elements is dropped and replaced by a new line and
                    // an indent of two spaces per level.
                    if (n.getNodeType() == Node.TEXT_NODE) {
                        continue;
                    }
                    newLine(w, depth + 1);
                }
                // Mixed content still passes depth + 1 down, so element-only descendants inside it
                // are still indented.
                writeNode(w, encoder, n, scope, depth < 0 ? -1 : depth + 1);
            }
            if (elementOnly) {
                newLine(w, depth);
            }
            w.write("</" + name + ">");
        }
        // Unwinds to mark so that sibling elements do not see this element's bindings.
        while (scope.size() > mark) {
            scope.remove(scope.size() - 1);
        }
    }

    private static void newLine(Writer w, int depth) throws IOException {
        w.write('\n');
        for (int i = 0; i < depth; i++) {
            w.write("  ");
        }
    }

    /**
     * Writes text with the markup characters escaped, and characters the encoding cannot hold as
     * character references.
     */
    private static void escape(Writer w, CharsetEncoder encoder, String s, boolean attribute)
        throws IOException {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&':
                w.write("&amp;");
                break;
            case '<':
                w.write("&lt;");
                break;
            case '>':
                w.write("&gt;");
                break;
            case '"':
                // Quotes need escaping only inside the double-quoted attribute values this writer
                // produces.
                w.write(attribute ? "&quot;" : "\"");
                break;
            case '\r':
                // A carriage return always becomes a reference, because a parser would turn a
                // literal one into a line feed.
                w.write("&#13;");
                break;
            case '\n':
            case '\t':
                // In attributes, line feeds and tabs become references because attribute-value
                // normalization would read literal ones back as spaces; in text they stay as they
                // are.
                if (attribute) {
                    w.write("&#" + (int) c + ";");
                } else {
                    w.write(c);
                }
                break;
            default:
                if (c < 0x80) {
                    w.write(c);
                } else if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    String pair = s.substring(i, i + 2);
                    if (encoder.canEncode(pair)) {
                        w.write(pair);
                    } else {
                        w.write("&#" + pair.codePointAt(0) + ";");
                    }
                    i++;
                } else if (encoder.canEncode(c)) {
                    w.write(c);
                } else {
                    w.write("&#" + (int) c + ";");
                }
            }
        }
    }

    // javax.xml.soap.Node: the part has no value and no parent.

    public String getValue() {
        // A part holds a document, not text, so it has no value.
        return null;
    }

    public void setValue(String value) {
        throw new IllegalStateException();
    }

    public void setParentElement(SOAPElement parent) throws SOAPException {
        // The part is always the top of the tree, so it cannot be given a parent.
        throw new SOAPException(Message.getMessage("saajNoParent"));
    }

    public SOAPElement getParentElement() {
        return null;
    }

    /**
     * There is no parent to leave, so nothing happens.
     */
    public void detachNode() {
    }

    public void recycleNode() {
    }

    // org.w3c.dom.Document, handed to the document.

    public org.w3c.dom.DocumentType getDoctype() {
        return document.getDoctype();
    }
    public org.w3c.dom.DOMImplementation getImplementation() {
        return document.getImplementation();
    }
    public org.w3c.dom.Element getDocumentElement() {
        return document.getDocumentElement();
    }
    public org.w3c.dom.Element createElement(String a0) throws org.w3c.dom.DOMException {
        return document.createElement(a0);
    }
    public org.w3c.dom.DocumentFragment createDocumentFragment() {
        return document.createDocumentFragment();
    }
    public org.w3c.dom.Text createTextNode(String a0) {
        return document.createTextNode(a0);
    }
    public org.w3c.dom.Comment createComment(String a0) {
        return document.createComment(a0);
    }
    public org.w3c.dom.CDATASection createCDATASection(String a0) throws org.w3c.dom.DOMException {
        return document.createCDATASection(a0);
    }
    public org.w3c.dom.ProcessingInstruction createProcessingInstruction(String a0, String a1) throws org.w3c.dom.DOMException {
        return document.createProcessingInstruction(a0, a1);
    }
    public org.w3c.dom.Attr createAttribute(String a0) throws org.w3c.dom.DOMException {
        return document.createAttribute(a0);
    }
    public org.w3c.dom.EntityReference createEntityReference(String a0) throws org.w3c.dom.DOMException {
        return document.createEntityReference(a0);
    }
    public org.w3c.dom.NodeList getElementsByTagName(String a0) {
        return document.getElementsByTagName(a0);
    }
    public org.w3c.dom.Node importNode(org.w3c.dom.Node a0, boolean a1) throws org.w3c.dom.DOMException {
        return document.importNode(a0, a1);
    }
    public org.w3c.dom.Element createElementNS(String a0, String a1) throws org.w3c.dom.DOMException {
        return document.createElementNS(a0, a1);
    }
    public org.w3c.dom.Attr createAttributeNS(String a0, String a1) throws org.w3c.dom.DOMException {
        return document.createAttributeNS(a0, a1);
    }
    public org.w3c.dom.NodeList getElementsByTagNameNS(String a0, String a1) {
        return document.getElementsByTagNameNS(a0, a1);
    }
    public org.w3c.dom.Element getElementById(String a0) {
        return document.getElementById(a0);
    }
    public String getInputEncoding() {
        return document.getInputEncoding();
    }
    public String getXmlEncoding() {
        return document.getXmlEncoding();
    }
    public boolean getXmlStandalone() {
        return document.getXmlStandalone();
    }
    public void setXmlStandalone(boolean a0) throws org.w3c.dom.DOMException {
        document.setXmlStandalone(a0);
    }
    public String getXmlVersion() {
        return document.getXmlVersion();
    }
    public void setXmlVersion(String a0) throws org.w3c.dom.DOMException {
        document.setXmlVersion(a0);
    }
    public boolean getStrictErrorChecking() {
        return document.getStrictErrorChecking();
    }
    public void setStrictErrorChecking(boolean a0) {
        document.setStrictErrorChecking(a0);
    }
    public String getDocumentURI() {
        return document.getDocumentURI();
    }
    public void setDocumentURI(String a0) {
        document.setDocumentURI(a0);
    }
    public org.w3c.dom.Node adoptNode(org.w3c.dom.Node a0) throws org.w3c.dom.DOMException {
        return document.adoptNode(a0);
    }
    public org.w3c.dom.DOMConfiguration getDomConfig() {
        return document.getDomConfig();
    }
    public void normalizeDocument() {
        document.normalizeDocument();
    }
    public org.w3c.dom.Node renameNode(org.w3c.dom.Node a0, String a1, String a2) throws org.w3c.dom.DOMException {
        return document.renameNode(a0, a1, a2);
    }
    public void normalize() {
        document.normalize();
    }
    public org.w3c.dom.NamedNodeMap getAttributes() {
        return document.getAttributes();
    }
    public boolean isSupported(String a0, String a1) {
        return document.isSupported(a0, a1);
    }
    public String getNodeName() {
        return document.getNodeName();
    }
    public String getNodeValue() throws org.w3c.dom.DOMException {
        return document.getNodeValue();
    }
    public void setNodeValue(String a0) throws org.w3c.dom.DOMException {
        document.setNodeValue(a0);
    }
    public short getNodeType() {
        return document.getNodeType();
    }
    public org.w3c.dom.Node getParentNode() {
        return document.getParentNode();
    }
    public org.w3c.dom.NodeList getChildNodes() {
        return document.getChildNodes();
    }
    public org.w3c.dom.Node getFirstChild() {
        return document.getFirstChild();
    }
    public org.w3c.dom.Node getLastChild() {
        return document.getLastChild();
    }
    public org.w3c.dom.Node getPreviousSibling() {
        return document.getPreviousSibling();
    }
    public org.w3c.dom.Node getNextSibling() {
        return document.getNextSibling();
    }
    /**
     * Answers for the inner document, which as a DOM Document has no owner document.
     */
    public org.w3c.dom.Document getOwnerDocument() {
        return document.getOwnerDocument();
    }
    public org.w3c.dom.Node insertBefore(org.w3c.dom.Node a0, org.w3c.dom.Node a1) throws org.w3c.dom.DOMException {
        return document.insertBefore(a0, a1);
    }
    public org.w3c.dom.Node replaceChild(org.w3c.dom.Node a0, org.w3c.dom.Node a1) throws org.w3c.dom.DOMException {
        return document.replaceChild(a0, a1);
    }
    public org.w3c.dom.Node removeChild(org.w3c.dom.Node a0) throws org.w3c.dom.DOMException {
        return document.removeChild(a0);
    }
    public org.w3c.dom.Node appendChild(org.w3c.dom.Node a0) throws org.w3c.dom.DOMException {
        return document.appendChild(a0);
    }
    public boolean hasChildNodes() {
        return document.hasChildNodes();
    }
    public org.w3c.dom.Node cloneNode(boolean a0) {
        // Clones the inner document; the result is not a part and carries none of the part's MIME
        // headers.
        return document.cloneNode(a0);
    }
    public String getNamespaceURI() {
        return document.getNamespaceURI();
    }
    public String getPrefix() {
        return document.getPrefix();
    }
    public void setPrefix(String a0) throws org.w3c.dom.DOMException {
        document.setPrefix(a0);
    }
    public String getLocalName() {
        return document.getLocalName();
    }
    public boolean hasAttributes() {
        return document.hasAttributes();
    }
    public String getBaseURI() {
        return document.getBaseURI();
    }
    public short compareDocumentPosition(org.w3c.dom.Node a0) throws org.w3c.dom.DOMException {
        return document.compareDocumentPosition(a0);
    }
    public String getTextContent() throws org.w3c.dom.DOMException {
        return document.getTextContent();
    }
    public void setTextContent(String a0) throws org.w3c.dom.DOMException {
        document.setTextContent(a0);
    }
    public boolean isSameNode(org.w3c.dom.Node a0) {
        return document.isSameNode(a0);
    }
    public String lookupPrefix(String a0) {
        return document.lookupPrefix(a0);
    }
    public boolean isDefaultNamespace(String a0) {
        return document.isDefaultNamespace(a0);
    }
    public String lookupNamespaceURI(String a0) {
        return document.lookupNamespaceURI(a0);
    }
    public boolean isEqualNode(org.w3c.dom.Node a0) {
        return document.isEqualNode(a0);
    }
    public Object getFeature(String a0, String a1) {
        return document.getFeature(a0, a1);
    }
    public Object setUserData(String a0, Object a1, org.w3c.dom.UserDataHandler a2) {
        return document.setUserData(a0, a1, a2);
    }
    public Object getUserData(String a0) {
        return document.getUserData(a0);
    }
}
