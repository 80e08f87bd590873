/*
 * Parses XML into DOM, walks child and sibling elements while skipping text and other nodes, finds
 * elements by id, and resolves prefixes. It also writes nodes back to text. Writing starts from
 * write(Node, int) with an empty namespace scope and recurses through write and writeElement. Each
 * element copies the scope, adds its own xmlns bindings and passes the copy to its children, so a
 * binding is visible only below the element that made it. The mode chosen at the top (plain,
 * pretty, packed) governs line breaks, indentation and whether blank text is kept.
 */
package org.beltavex.soap.util;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DOM helpers: parsing, finding child elements, prefixes and namespaces, and writing nodes
 * back to text (plain, pretty with tabs, or packed).
 */
public class XMLUtils {
    /**
     * Receives the exceptions of the parse methods before they return null.
     */
    private static Log log = LogFactory.getLog(XMLUtils.class.getName());

    /** The wsu namespace of the WS-Security drafts the engine speaks. */
    private static final String NS_URI_WSU = "http://schemas.xmlsoap.org/ws/2002/07/utility";

    /**
     * Namespace of xmlns attributes in a namespace-aware DOM; namespace fixup skips attributes in
     * it.
     */
    private static final String NS_URI_XMLNS = "http://www.w3.org/2000/xmlns/";

    private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final String CRLF = "\r\n";

    /**
     * PLAIN keeps every text node and puts CR LF before each top-level child of a Document. PRETTY
     * drops blank text, indents by tabs and ends each element and text line with CR LF. PACKED
     * drops blank text and adds no line breaks.
     */
    private static final int PLAIN = 0;
    private static final int PRETTY = 1;
    private static final int PACKED = 2;

    public XMLUtils() {
    }

    /**
     * @return a namespace aware DocumentBuilder
     */
    public static DocumentBuilder getDOMBuilder() throws ParserConfigurationException {
        // Namespace-aware, so parsed nodes have local names and namespace URIs.
        return getDOMBuilder(true);
    }

    /**
     * With namespaceAware false, parsed nodes have null local names, which localNameOf falls back
     * from by splitting the node name.
     */
    private static DocumentBuilder getDOMBuilder(boolean namespaceAware) throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        // no document type declaration, so no external entity or DTD is read
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder();
    }

    public static Document createDocument() throws ParserConfigurationException {
        return getDOMBuilder().newDocument();
    }

    /**
     * Parses an XML string.
     *
     * @param xml the text
     * @param namespaceAware whether the parser keeps namespaces
     * @return the document, or null if the text cannot be parsed
     */
    public static Document stringToDocument(String xml, boolean namespaceAware) {
        try {
            // Any parse or configuration failure is logged and turned into null, so callers must
            // check the result.
            return getDOMBuilder(namespaceAware).parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException e) {
            log.error(e);
        } catch (SAXException e) {
            log.error(e);
        } catch (IOException e) {
            log.error(e);
        }
        return null;
    }

    /**
     * Parses an XML file.
     *
     * @return its root element, or null if the file cannot be read or parsed
     */
    public static Element getElementFromFile(String fileName) {
        try {
            // A relative fileName is resolved against the working directory, as java.io.File does.
            return getDOMBuilder().parse(new File(fileName)).getDocumentElement();
        } catch (ParserConfigurationException e) {
            log.error(e);
        } catch (SAXException e) {
            log.error(e);
        } catch (IOException e) {
            log.error(e);
        }
        return null;
    }

    public static Element getFirstChildElement(Document doc) {
        // Returns null for a document that has no root element yet.
        return doc.getDocumentElement();
    }

    public static Element getFirstChildElement(Element element) {
        // Text, comments and processing instructions between elements are skipped; the walk stops
        // at the first element.
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    public static Element getLastChildElement(Element element) {
        for (Node n = element.getLastChild(); n != null; n = n.getPreviousSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    public static Element getNextSiblingElement(Element element) {
        for (Node n = element.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * @return the child elements of the given local name, or null if there is none
     */
    public static Element[] getChildElements(Element element, String name) {
        List result = new ArrayList();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Matches by local name only, so elements of any namespace qualify; for example name
            // "Id" matches both wsu:Id and Id.
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localNameOf(n))) {
                result.add(n);
            }
        }
        // An empty match gives null, not an empty array, so callers test for null before looping.
        if (result.isEmpty()) {
            return null;
        }
        return (Element[]) result.toArray(new Element[result.size()]);
    }

    /**
     * @return the child elements (the document element for a Document) of the given namespace
     *         and local name; an empty Vector if there is none
     */
    public static Vector getChildElementsByNS(Document doc, String namespaceURI, String localName) {
        return childElementsByNS(doc, namespaceURI, localName);
    }

    public static Vector getChildElementsByNS(Element element, String namespaceURI, String localName) {
        return childElementsByNS(element, namespaceURI, localName);
    }

    private static Vector childElementsByNS(Node parent, String namespaceURI, String localName) {
        Vector result = new Vector();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // A null namespaceURI matches only elements with no namespace, and "" does not equal
            // null. For a Document, the document element is the only element child, so at most one
            // element comes back.
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(localNameOf(n))
                    && equal(namespaceURI, n.getNamespaceURI())) {
                result.add(n);
            }
        }
        return result;
    }

    /**
     * Finds the element whose Id attribute (Id, wsu:Id, ID or id) has the given value.
     */
    public static Element getElementById(Document doc, String id) {
        return elementById(doc.getDocumentElement(), id);
    }

    /**
     * Searches depth first, checking an element before its descendants, so the first match in
     * document order wins.
     */
    private static Element elementById(Element element, String id) {
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr) attrs.item(i);
            // The attribute's local name is compared ignoring case and its prefix is ignored, so
            // Id, wsu:Id, ID and id all count as ids.
            if ("id".equalsIgnoreCase(localNameOf(attr)) && id.equals(attr.getValue())) {
                return element;
            }
        }
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element found = elementById((Element) n, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * @return the wsu:Id of the element, or null if it has none
     */
    public static String getElementWSUId(Element element) {
        // getAttributeNS gives an empty string when the attribute is absent. The literal name
        // "wsu:Id" is tried next for attributes set without a namespace, such as those from
        // setAttribute or a parse that was not namespace aware.
        String id = element.getAttributeNS(NS_URI_WSU, "Id");
        if (id == null || id.length() == 0) {
            id = element.getAttribute("wsu:Id");
        }
        return (id == null || id.length() == 0) ? null : id;
    }

    /**
     * @return the text (and CDATA) content directly under the element
     */
    public static String getTextValueOfElement(Element element) {
        StringBuffer sb = new StringBuffer();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(n.getNodeValue());
            }
        }
        return sb.toString();
    }

    /**
     * Looks up the namespace bound to a prefix in the scope of an element, from the xmlns
     * attributes of the element and its ancestors. The empty prefix asks for the default
     * namespace.
     *
     * @return the namespace URI, or null if the prefix is not bound
     */
    public static String getNamespaceByPrefix(Element element, String prefix) {
        String attrName = (prefix == null || prefix.length() == 0) ? "xmlns" : "xmlns:" + prefix;
        // Only literal xmlns attributes are read, stopping when the parent is no longer an
        // element, so a binding that exists only through a node's own namespace URI is not found.
        // A declaration of xmlns:p="" gives "" rather than null.
        for (Node n = element; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
            Attr attr = ((Element) n).getAttributeNode(attrName);
            if (attr != null) {
                return attr.getValue();
            }
        }
        return null;
    }

    /**
     * @return the prefix of a qualified name ("xsd" of "xsd:int"), "" if it has none
     */
    public static String getPrefixFromQName(String qname) {
        int pos = qname.indexOf(':');
        // "xsd:int" gives "xsd"; "int" gives "".
        return pos < 0 ? "" : qname.substring(0, pos);
    }

    /**
     * @return the local part of a qualified name ("int" of "xsd:int")
     */
    public static String getLocalPartFromQName(String qname) {
        // With no colon, indexOf gives -1 and substring(0) keeps the whole name: "int" stays
        // "int". Only the first colon splits, so "a:b:c" gives "b:c".
        return qname.substring(qname.indexOf(':') + 1);
    }

    public static String getLocalNameFromQName(String qname) {
        return getLocalPartFromQName(qname);
    }

    /**
     * Collapses each run of white space into a single space.
     */
    public static String pack(String text) {
        // Leading and trailing white space is collapsed rather than removed: "\n  <a/>\n" becomes
        // " <a/> ".
        return text.replaceAll("\\s+", " ");
    }

    public static String nodeToString(Document doc) {
        return write(doc, PLAIN);
    }

    public static String nodeToString(Element element) {
        return write(element, PLAIN);
    }

    /**
     * Writes a node with one element per line, indented by tabs.
     */
    public static String nodeToPrettyString(Document doc) {
        return write(doc, PRETTY);
    }

    public static String nodeToPrettyString(Element element) {
        return write(element, PRETTY);
    }

    /**
     * Writes a node without the white-space-only text between elements.
     */
    public static String nodeToPackedString(Document doc) {
        return write(doc, PACKED);
    }

    private static String write(Node node, int mode) {
        StringBuffer sb = new StringBuffer();
        // The scope starts empty, so bindings declared on ancestors of the node written are
        // unknown, and fixup redeclares what the written subtree needs.
        write(node, sb, mode, 0, new HashMap());
        return sb.toString();
    }

    private static void write(Node node, StringBuffer sb, int mode, int depth, Map scope) {
        switch (node.getNodeType()) {
        case Node.DOCUMENT_NODE:
            // A document type node is skipped. PLAIN puts CR LF before each child, PRETTY puts one
            // after the declaration and lets each child end its own line, and PACKED adds none.
            sb.append(XML_DECLARATION);
            if (mode == PRETTY) {
                sb.append(CRLF);
            }
            for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
                    continue;
                }
                if (mode == PLAIN) {
                    sb.append(CRLF);
                }
                write(n, sb, mode, depth, scope);
            }
            break;
        case Node.ELEMENT_NODE:
            writeElement((Element) node, sb, mode, depth, scope);
            break;
        case Node.TEXT_NODE:
            // PRETTY trims the text and gives it its own indented line, while PACKED keeps
            // non-blank text untrimmed.
            if (mode == PLAIN) {
                sb.append(escape(node.getNodeValue(), false));
            } else if (!isBlank(node)) {
                if (mode == PRETTY) {
                    indent(sb, depth);
                    sb.append(escape(node.getNodeValue().trim(), false)).append(CRLF);
                } else {
                    sb.append(escape(node.getNodeValue(), false));
                }
            }
            break;
        case Node.CDATA_SECTION_NODE:
            // CDATA and comment content is written unescaped, since markup inside it is literal.
            writeLine(sb, mode, depth, "<![CDATA[" + node.getNodeValue() + "]]>");
            break;
        case Node.COMMENT_NODE:
            writeLine(sb, mode, depth, "<!--" + node.getNodeValue() + "-->");
            break;
        case Node.PROCESSING_INSTRUCTION_NODE:
            writeLine(sb, mode, depth, "<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
            break;
        case Node.ENTITY_REFERENCE_NODE:
            // Only the entity name is written; its expansion children are not.
            sb.append('&').append(node.getNodeName()).append(';');
            break;
        // Attribute nodes reach writeElement rather than this switch; other node types write
        // nothing.
        default:
            break;
        }
    }

    private static void writeElement(Element element, StringBuffer sb, int mode, int depth, Map scope) {
        if (mode == PRETTY) {
            indent(sb, depth);
        }
        // getNodeName gives the qualified name, prefix included, for both the opening and the
        // closing tag.
        sb.append('<').append(element.getNodeName());
        NamedNodeMap attrs = element.getAttributes();
        // The copy keeps bindings added for this element out of its siblings' scope while passing
        // them down to its children.
        scope = new HashMap(scope);
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            sb.append(' ').append(attr.getNodeName()).append("=\"")
                .append(escape(attr.getNodeValue(), true)).append('"');
            String name = attr.getNodeName();
            if (name.equals("xmlns") || name.startsWith("xmlns:")) {
                // "xmlns" is recorded under the empty prefix, and "xmlns:ns" under "ns" because
                // substring(6) drops "xmlns:".
                scope.put(name.equals("xmlns") ? "" : name.substring(6), attr.getNodeValue());
            }
        }
        // namespace fixup: declare the namespaces of the element and its attributes that no
        // written xmlns attribute binds (elements made by createElementNS carry none)
        if (element.getLocalName() != null) {
            // Only namespace-aware nodes have a non-null local name; nodes made by createElement
            // get no fixup.
            declare(element.getPrefix(), element.getNamespaceURI(), false, scope, sb);
            for (int i = 0; i < attrs.getLength(); i++) {
                Node attr = attrs.item(i);
                if (!NS_URI_XMLNS.equals(attr.getNamespaceURI())) {
                    declare(attr.getPrefix(), attr.getNamespaceURI(), true, scope, sb);
                }
            }
        }
        List children = new ArrayList();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            // In PRETTY and PACKED, blank text is dropped, so an element holding only white space
            // is written as an empty tag such as <a/>.
            if (mode == PLAIN || !isBlank(n)) {
                children.add(n);
            }
        }
        if (children.isEmpty()) {
            sb.append("/>");
        } else if (mode != PRETTY) {
            sb.append('>');
            for (int i = 0; i < children.size(); i++) {
                write((Node) children.get(i), sb, mode, depth + 1, scope);
            }
            sb.append("</").append(element.getNodeName()).append('>');
        } else if (children.size() == 1 && ((Node) children.get(0)).getNodeType() == Node.TEXT_NODE) {
            // an element holding only text stays on one line
            sb.append('>').append(escape(((Node) children.get(0)).getNodeValue(), false));
            sb.append("</").append(element.getNodeName()).append('>');
        } else {
            sb.append('>').append(CRLF);
            for (int i = 0; i < children.size(); i++) {
                write((Node) children.get(i), sb, mode, depth + 1, scope);
            }
            // The closing tag lines up with the opening tag at the element's own depth.
            indent(sb, depth);
            sb.append("</").append(element.getNodeName()).append('>');
        }
        if (mode == PRETTY) {
            sb.append(CRLF);
        }
    }

    private static void declare(String prefix, String uri, boolean attribute, Map scope, StringBuffer sb) {
        String p = prefix == null ? "" : prefix;
        String u = uri == null ? "" : uri;
        // The xml and xmlns prefixes are never declared, and an unprefixed attribute has no
        // namespace, so it needs no declaration.
        if (p.equals("xml") || p.equals("xmlns") || (attribute && p.length() == 0)) {
            return;
        }
        String bound = (String) scope.get(p);
        // An unbound default prefix counts as bound to no namespace, so an unqualified element
        // outside any default namespace writes nothing.
        if (bound == null && p.length() == 0) {
            bound = "";
        }
        // A prefixed name with an empty namespace is skipped because XML 1.0 does not allow
        // xmlns:p="". For example, ns:a in "urn:x" with no scope entry writes xmlns:ns="urn:x",
        // while an unqualified element under default "urn:y" writes xmlns="".
        if (u.equals(bound) || (p.length() > 0 && u.length() == 0)) {
            return;
        }
        // The binding is recorded before it is written, so a later attribute of the same element,
        // or any descendant, with the same prefix and namespace adds no second declaration.
        scope.put(p, u);
        sb.append(p.length() == 0 ? " xmlns" : " xmlns:" + p).append("=\"").append(escape(u, true)).append('"');
    }

    private static void writeLine(StringBuffer sb, int mode, int depth, String text) {
        // CDATA, comments and processing instructions get their own indented line only in PRETTY
        // mode.
        if (mode == PRETTY) {
            indent(sb, depth);
            sb.append(text).append(CRLF);
        } else {
            sb.append(text);
        }
    }

    private static void indent(StringBuffer sb, int depth) {
        for (int i = 0; i < depth; i++) {
            sb.append('\t');
        }
    }

    private static boolean isBlank(Node node) {
        // Only text nodes count as blank; a CDATA section of spaces is kept.
        return node.getNodeType() == Node.TEXT_NODE && node.getNodeValue().trim().length() == 0;
    }

    /**
     * Escapes markup characters; line breaks in text are written as CR LF.
     */
    private static String escape(String text, boolean attribute) {
        // '>' stays literal in attributes and '"' stays literal in text. In attributes, CR, LF and
        // tab become character references, so value normalization on a reparse does not turn them
        // into spaces.
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append(attribute ? ">" : "&gt;");
                break;
            case '"':
                sb.append(attribute ? "&quot;" : "\"");
                break;
            case '\r':
                if (attribute) {
                    sb.append("&#13;");
                } else if (i + 1 >= text.length() || text.charAt(i + 1) != '\n') {
                    sb.append(CRLF);
                }
                break;
            case '\n':
                sb.append(attribute ? "&#10;" : CRLF);
                break;
            case '\t':
                sb.append(attribute ? "&#9;" : "\t");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String localNameOf(Node node) {
        // getLocalName is null for nodes that are not namespace aware. The fallback takes the text
        // after the first colon: "wsu:Id" gives "Id", and "Id" stays whole because indexOf gives
        // -1.
        String name = node.getLocalName();
        if (name == null) {
            name = node.getNodeName();
            name = name.substring(name.indexOf(':') + 1);
        }
        return name;
    }

    private static boolean equal(String a, String b) {
        // Compares with null handled: null equals only null, and "" does not equal null.
        return a == null ? b == null : a.equals(b);
    }
}
