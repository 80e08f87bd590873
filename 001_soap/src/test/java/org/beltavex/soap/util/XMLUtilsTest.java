/*
 * These tests run XMLUtils against one fixed document that has a default namespace, a prefixed
 * namespace, a locally declared wsu:Id, an entity and CRLF line ends, and compare exact string
 * output. The outputs checked cover round-trip serialization, namespace declarations added where a
 * node is written outside its scope, and the pretty and packed forms.
 */
package org.beltavex.soap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLUtilsTest {
    /**
     * The exact text, CRLF breaks included, is what nodeToString must reproduce, so any change
     * here changes the expected output too.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
        + "<a:root xmlns=\"urn:d\" xmlns:a=\"urn:a\">\r\n"
        + "<a:item wsu:Id=\"p1\" xmlns:wsu=\"http://schemas.xmlsoap.org/ws/2002/07/utility\">x &amp; y</a:item>\r\n"
        + "<item/>\r\n"
        + "</a:root>";

    @Test
    public void parsesAndWritesBack() {
        Document doc = XMLUtils.stringToDocument(XML, true);
        assertEquals(XML, XMLUtils.nodeToString(doc));
        Element root = doc.getDocumentElement();
        Element item = XMLUtils.getFirstChildElement(root);
        assertEquals("x & y", XMLUtils.getTextValueOfElement(item));
        assertEquals("p1", XMLUtils.getElementWSUId(item));
        assertEquals(item, XMLUtils.getElementById(doc, "p1"));
        // Written alone, the element gets the default namespace declaration it inherited from the
        // root.
        assertEquals("<item xmlns=\"urn:d\"/>", XMLUtils.nodeToString(XMLUtils.getLastChildElement(root)));
        // Malformed input and any DOCTYPE both give null rather than an exception.
        assertNull(XMLUtils.stringToDocument("<a>", true));
        // a document type declaration is refused, its entities are not read
        assertNull(XMLUtils.stringToDocument("<!DOCTYPE a [<!ENTITY e \"x\">]><a>&e;</a>", true));
    }

    @Test
    public void findsChildrenByNamespace() {
        Element root = XMLUtils.stringToDocument(XML, true).getDocumentElement();
        // Both children share the local name item but sit in different namespaces, so each
        // namespace finds exactly one.
        Vector inA = XMLUtils.getChildElementsByNS(root, "urn:a", "item");
        Vector inD = XMLUtils.getChildElementsByNS(root, "urn:d", "item");
        assertEquals(1, inA.size());
        assertEquals(1, inD.size());
        assertTrue(XMLUtils.getChildElementsByNS(root, "urn:x", "item").isEmpty());
        // Lookup by plain name ignores namespaces and finds both items; no match gives null, not
        // an empty array.
        assertEquals(2, XMLUtils.getChildElements(root, "item").length);
        assertNull(XMLUtils.getChildElements(root, "none"));
    }

    @Test
    public void splitsQNamesAndResolvesPrefixes() {
        // The split is at the colon; the array suffix stays in the local part, and a name without
        // a colon has an empty prefix.
        assertEquals("xsd", XMLUtils.getPrefixFromQName("xsd:int[3]"));
        assertEquals("int[3]", XMLUtils.getLocalPartFromQName("xsd:int[3]"));
        assertEquals("", XMLUtils.getPrefixFromQName("int"));
        assertEquals("int", XMLUtils.getLocalNameFromQName("int"));

        Element root = XMLUtils.stringToDocument(XML, false).getDocumentElement();
        Element item = XMLUtils.getFirstChildElement(root);
        assertEquals("urn:a", XMLUtils.getNamespaceByPrefix(item, "a"));
        // The empty prefix resolves to the default namespace declared on the root.
        assertEquals("urn:d", XMLUtils.getNamespaceByPrefix(item, ""));
        assertNull(XMLUtils.getNamespaceByPrefix(item, "b"));
    }

    @Test
    public void declaresNamespacesNotInScope() throws Exception {
        Document doc = XMLUtils.createDocument();
        // Built through the DOM with no xmlns attributes; nodeToString must declare each namespace
        // on the first element or attribute that uses it.
        Element env = doc.createElementNS("urn:env", "e:Envelope");
        Element sec = doc.createElementNS("urn:sec", "s:Security");
        sec.setAttributeNS("urn:u", "u:Id", "x");
        env.appendChild(sec);
        sec.appendChild(doc.createElementNS("urn:sec", "s:Token"));
        assertEquals("<e:Envelope xmlns:e=\"urn:env\"><s:Security u:Id=\"x\" xmlns:s=\"urn:sec\""
            + " xmlns:u=\"urn:u\"><s:Token/></s:Security></e:Envelope>", XMLUtils.nodeToString(env));
        // The a prefix was declared on the root, so writing the item alone appends that
        // declaration after its own attributes.
        Element item = XMLUtils.getFirstChildElement(XMLUtils.stringToDocument(XML, true).getDocumentElement());
        assertEquals("<a:item wsu:Id=\"p1\" xmlns:wsu=\"http://schemas.xmlsoap.org/ws/2002/07/utility\""
            + " xmlns:a=\"urn:a\">x &amp; y</a:item>", XMLUtils.nodeToString(item));
    }

    @Test
    public void prettyPrintsWithTabs() {
        // The pretty form drops whitespace-only text, puts each child and text run on its own CRLF
        // line and indents with one tab per level; the packed form drops that whitespace with no
        // breaks.
        Document doc = XMLUtils.stringToDocument("<a> <b>t</b> <c>u<d/></c></a>", true);
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<a>\r\n\t<b>t</b>\r\n"
            + "\t<c>\r\n\t\tu\r\n\t\t<d/>\r\n\t</c>\r\n</a>\r\n", XMLUtils.nodeToPrettyString(doc));
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><a><b>t</b><c>u<d/></c></a>",
            XMLUtils.nodeToPackedString(doc));
    }
}
