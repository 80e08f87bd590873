/*
 * Tests XMLUtils parsing, element navigation, namespace lookup and serialization, using
 * testdata/util/test.xml and inline XML strings. Each test builds its input, calls XMLUtils,
 * prints expected and actual text and asserts exact string equality. Whitespace, attribute order
 * and \r\n line endings therefore all matter. setUp creates a fresh XMLUtils for each test method,
 * and the file-based tests depend on the working directory.
 */
package test.util;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestXMLUtils extends TestCase {
	private XMLUtils xmlUtils = null;

	/**
	 * JUnit 3 can use this constructor to build one instance per test method, passing that
	 * method's name.
	 */
	public TestXMLUtils(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();
		xmlUtils = new XMLUtils();
	}

	protected void tearDown() throws Exception {
		xmlUtils = null;
		super.tearDown();
	}

	public void testFirstChildElement() {
		// init expected return
		String expectedReturn =
			"<item id=\"A\" xml:lang=\"en\">Orange juice</item>";

		// call the method
		String filename = "testdata/util/test.xml";
		Element rootElement = xmlUtils.getElementFromFile(filename);
		// Whitespace text before the first item must be skipped. The serialized fragment carries
		// none of the surrounding line breaks.
		Element firstChildElement = xmlUtils.getFirstChildElement(rootElement);
		String actualReturn = xmlUtils.nodeToString(firstChildElement);

		// verify the actual return	
		System.out.println("======================testFirstChildElement=======================");
		System.out.println(expectedReturn);
		System.out.println(actualReturn);
		System.out.println("======================testFirstChildElement=======================");
		System.out.println();
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	public void testGetElementFromFile() {
		// init expected return
		String expectedReturn = "<root>\r\n";
		expectedReturn +=  "<item id=\"A\" xml:lang=\"en\">Orange juice</item>\r\n";
		expectedReturn +=  "<item id=\"A\" xml:lang=\"es\">Jugo de naranja</item>\r\n";
		expectedReturn +=  "<item id=\"B\" xml:lang=\"es\">Pan tostada<note xml:lang=\"en\">Wheat bread only, please</note></item>\r\n";
		expectedReturn +=  "</root>";

		// call the method
		String filename = "testdata/util/test.xml";
		Element rootElement = xmlUtils.getElementFromFile(filename);
		String actualReturn = xmlUtils.nodeToString(rootElement);

		// verify the actual return	
		System.out.println("======================testGetElementFromFile=======================");
		System.out.println(expectedReturn);
		System.out.println(actualReturn);
		System.out.println("======================testGetElementFromFile=======================");
		System.out.println();
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	public void testGetNamespaceByPrefix() {
		// init the input
		String xmlString = "<a:elmA xmlns:a=\"urn:a\" xmlns=\"urn:d\">";
			xmlString += "  <b:elmB xmlns:b=\"urn:b\" xmlns:a=\"urn:b\" a:attr=\"attrContent\">";
					xmlString += "    <c:elmC xmlns:c=\"urn:c\"/>";
			xmlString += "  </b:elmB>";
			xmlString += "  <a:elmD xmlns=\"urn:e\"/>";
		xmlString += "</a:elmA>";
		Document doc = xmlUtils.stringToDocument(xmlString, false);
		// Given the Document itself, getFirstChildElement is expected to return the root elmA. The
		// leading spaces in the string become text nodes that navigation has to skip.
		Element elmA = xmlUtils.getFirstChildElement(doc);
		Element elmB = xmlUtils.getFirstChildElement(elmA);
		Element elmC = xmlUtils.getFirstChildElement(elmB);
		// elmD is reached as elmB's next sibling element, past the whitespace text between them.
		Element elmD = xmlUtils.getNextSiblingElement(elmB);

		// init expected return
		String expectedReturn = "urn:a";

		// call the method
		String actualReturn = xmlUtils.getNamespaceByPrefix(elmA, "a");
	
		// verify the actual return
		Assert.assertEquals("return value", expectedReturn, actualReturn);

		// call the method
		expectedReturn = "urn:b";
		// elmB's own binding of a shadows the urn:a inherited from elmA.
		actualReturn = xmlUtils.getNamespaceByPrefix(elmB, "a");
	
		// verify the actual return
		Assert.assertEquals("return value", expectedReturn, actualReturn);

		// call the method
		expectedReturn = "urn:b";
		// elmC declares only c, so the lookup for a has to climb to elmB and find urn:b.
		actualReturn = xmlUtils.getNamespaceByPrefix(elmC, "a");
	
		// verify the actual return
		Assert.assertEquals("return value", expectedReturn, actualReturn);

		// call the method
		expectedReturn = "urn:d";
		// The empty prefix stands for the default namespace. Neither elmB nor elmC declares one,
		// so urn:d comes from elmA.
		actualReturn = xmlUtils.getNamespaceByPrefix(elmB, "");
	
		// verify the actual return
		Assert.assertEquals("return value", expectedReturn, actualReturn);

		// call the method
		expectedReturn = "urn:d";
		actualReturn = xmlUtils.getNamespaceByPrefix(elmC, "");
	
		// verify the actual return
		Assert.assertEquals("return value", expectedReturn, actualReturn);

		// call the method
		expectedReturn = "urn:e";
		// elmD's own default declaration overrides the inherited urn:d.
		actualReturn = xmlUtils.getNamespaceByPrefix(elmD, "");
	
		// verify the actual return
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	public void testLastChildElement() {
		// init expected return
		String expectedReturn =
			"<item id=\"B\" xml:lang=\"es\">Pan tostada<note xml:lang=\"en\">" +
				"Wheat bread only, please</note></item>";

		// call the method
		String filename = "testdata/util/test.xml";
		Element rootElement = xmlUtils.getElementFromFile(filename);
		// The last item has mixed content, text followed by a nested note element, and must
		// serialize with no whitespace added between them.
		Element lastChildElement = xmlUtils.getLastChildElement(rootElement);
		String actualReturn = xmlUtils.nodeToString(lastChildElement);

		// verify the actual return	
		System.out.println("======================testLastChildElement=======================");
		System.out.println(expectedReturn);
		System.out.println(actualReturn);
		System.out.println("======================testLastChildElement=======================");
		System.out.println();
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	public void testNextSiblingElement() {
		// init expected return
		String expectedReturn =	"<item id=\"A\" xml:lang=\"es\">Jugo de naranja</item>";

		// call the method
		String filename = "testdata/util/test.xml";
		Element rootElement = xmlUtils.getElementFromFile(filename);
		Element firstChildElement = xmlUtils.getFirstChildElement(rootElement);
		Element nextSiblingElement =
			xmlUtils.getNextSiblingElement(firstChildElement);
		// Both of the first two items have id A; the expected es item shows that sibling order
		// follows the document, not the id.
		String actualReturn = xmlUtils.nodeToString(nextSiblingElement);

		// verify the actual return	
		System.out.println("======================testNextSiblingElement=======================");
		System.out.println(expectedReturn);
		System.out.println(actualReturn);
		System.out.println("======================testNextSiblingElement=======================");
		System.out.println();
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	public void testNodeToPrettyString() throws Exception {
		// init the input
		String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xmlString += "<!-- ataga -->";
		xmlString += "<a:elmA xmlns:a=\"urn:a\">";
			xmlString += "  <b:elmB a:attr=\"attrContent\" xmlns:a=\"urn:b\" xmlns:b=\"urn:b\">";
					xmlString += "    <c:elmC xmlns:c=\"urn:c\"/>";
					xmlString += "    <x><![CDATA[ !-- ataga <<<>>]]></x>";
					xmlString += "    <x>ataga</x>";
					xmlString += "    <x>ataga<y/></x>";
			xmlString += "  </b:elmB>";
		xmlString += "</a:elmA>";
		Document doc = xmlUtils.stringToDocument(xmlString, true);
		
		// init expected return
		String expectedReturn = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
		expectedReturn += "<!-- ataga -->\r\n";
		expectedReturn += "<a:elmA xmlns:a=\"urn:a\">\r\n";
		expectedReturn += "\t<b:elmB a:attr=\"attrContent\" xmlns:a=\"urn:b\" xmlns:b=\"urn:b\">\r\n";
		expectedReturn += "\t\t<c:elmC xmlns:c=\"urn:c\"/>\r\n";
		expectedReturn += "\t\t<x>\r\n";
		expectedReturn += "\t\t\t<![CDATA[ !-- ataga <<<>>]]>\r\n";
		expectedReturn += "\t\t</x>\r\n";
		expectedReturn += "\t\t<x>ataga</x>\r\n";
		expectedReturn += "\t\t<x>\r\n";
		expectedReturn += "\t\t\tataga\r\n";
		expectedReturn += "\t\t\t<y/>\r\n";
		expectedReturn += "\t\t</x>\r\n";
		expectedReturn += "\t</b:elmB>\r\n";
		expectedReturn += "</a:elmA>\r\n";

		// call the method
		String actualReturn = xmlUtils.nodeToPrettyString(doc);
	
		// verify the actual return
		System.out.println(expectedReturn);
		System.out.println(actualReturn);
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	public void testNodeToString() throws Exception {
		// init the input
		String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
		xmlString += "<a:elmA xmlns:a=\"urn:a\">\r\n";
			xmlString += "  <b:elmB a:attr=\"attrContent\" xmlns:a=\"urn:b\" xmlns:b=\"urn:b\">\r\n";
					xmlString += "    <c:elmC xmlns:c=\"urn:c\"/>\r\n";
			xmlString += "  </b:elmB>\r\n";
		xmlString += "</a:elmA>";
		Document doc = xmlUtils.stringToDocument(xmlString, true);

		// init expected return
		String expectedReturn = xmlString;

		// call the method
		String actualReturn = xmlUtils.nodeToString(doc);
	
		// verify the actual return
		System.out.println(expectedReturn);
		System.out.println(actualReturn);
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	public void testStringToDocument() throws Exception {
		// init expected return
		String expectedReturn = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
		// This round trip covers a default namespace, a prefix declared on the root but used on a
		// child, and prefix b declared on the element that uses it.
		expectedReturn += "<root xmlns=\"sample.example\" xmlns:a=\"urn:a\">\r\n";
		expectedReturn += "<item id=\"A\" xml:lang=\"en\">Orange juice</item>\r\n";
		expectedReturn += "<a:item b:id=\"A\" xml:lang=\"es\" " +
			"xmlns:b=\"urn:b\">Jugo de naranja</a:item>\r\n";
		expectedReturn += "<item id=\"B\" xml:lang=\"es\">Pan tostada<note " +
			"xml:lang=\"en\">Wheat bread only, please</note></item>\r\n";
		expectedReturn += "</root>";

		// call the method
		Document document = xmlUtils.stringToDocument(expectedReturn, true);
		// Parsing and then serializing the same string must reproduce it exactly. Any reordering
		// or newline change fails the assertion.
		String actualReturn = xmlUtils.nodeToString(document);

		// verify the actual return	
		System.out.println("======================testStringToDocument=======================");
		System.out.println(expectedReturn);
		System.out.println(actualReturn);
		System.out.println("======================testStringToDocument=======================");
		System.out.println();
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}
}
