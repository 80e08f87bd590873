/*
 * Unit tests for a SOAPElement implementation covering attributes, child nodes, encoding style,
 * namespace declarations and text values. setUp sets the javax.xml.soap.SOAPFactory system
 * property before calling SOAPFactory.newInstance, so each test gets a fresh element Order (prefix
 * ORD) and the factory sf, which it uses to build names and further elements. Each test fills the
 * element, checks iteration order and lookups, then empties it through Iterator.remove or the
 * removal methods. Finally it asserts that nothing is left.
 */
package test.message;

import java.util.Iterator;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.message.ElementImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class TestSOAPElement extends TestCase {

	/**
	 * Factory class name written into the system property; it must be on the classpath or
	 * newInstance fails in setUp.
	 */
	private static final String DEFAULT_SOAP_FACTORY =
	"org.beltavex.soap.message.ver1_1.SOAPFactory1_1Impl";

	private static final String SOAP_FACTORY_PROPERTY =
	"javax.xml.soap.SOAPFactory";

	/**
	 * Namespace URI that DOM reserves for xmlns attributes. Setting an attribute in it declares a
	 * prefix, and the tests expect such attributes to appear among the namespace prefixes and not
	 * in getAllAttributes.
	 */
	private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

	private SOAPElement e;

	private SOAPFactory sf;

	protected void setUp() throws Exception {
		super.setUp();
		// The property must be set before newInstance, since newInstance reads it to pick the
		// factory class.
		System.setProperty(SOAP_FACTORY_PROPERTY, DEFAULT_SOAP_FACTORY);
		sf = SOAPFactory.newInstance();
		e = sf.createElement("Order","ORD","http://order.example");
		// Confirms the property took effect; later assertions rely on nodes being this
		// implementation's classes.
		Assert.assertTrue(e instanceof ElementImpl);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Nulls the fields; setUp assigns both before every test.
	 */
	public TestSOAPElement() {
		e = null;
		sf = null;
	}

	/**
	 * testOpAttr 对x->SOAPAttributes的所有相关操作都进行测试，具体函数列表如下：<br>
	 * SOAPElement添加有namespace限定的属性: addAttribute(Name name, String value) <br>
	 * SOAPElement添加无namespace限定的属性: addAttribute(Name name, String value) <br>
	 * SOAPElement获取属性(按照语义)的值: getAttributeValue(Name name)<br>
	 * SOAPElement获取属性(按照字面量)的值: getAttributeNS(String uri, String localName)又名getAttribute(String localName) <br>
	 * Iterator getAllAttributes()<br>
	 * SOAPElement删除有namespace限定的属性: removeAttribute(Name name) <br>
	 * SOAPElement删除无namespace限定的属性: removeAttribute(Name name) <br>
	 * SOAPElement更改属性: setAttribute(), setAttributeNS() <br>
	 */
	public void testOpAttr() throws SOAPException {
		// Name操作不是本测试案例要测试的内容，这里只是为了生成为SOAPAttributes所需
		// 要的内容。
		Name n0 = sf.createName("name", "Rousseau", "http://Rousseau.com");
		// A name built from a local name alone has no namespace, so n1 and n4 stand for
		// unqualified attributes.
		Name n1 = sf.createName("sex");
		Name n2 = sf.createName("age", "Columbus", "http://Columbus.com");
		// 为测试输出结果的简洁与可比性，还需调用Iterator.remove()与removeAttribute
		// (),removeAttributeNS()以供测试。这些操作所需的参数就是此处剩余的两个Name
		// 对象。
		Name n3 = sf.createName("manager", "Magellan", "http://Magellan.com");
		Name n4 = sf.createName("salary");
		e.addAttribute(n0, "Rousseau");
		e.addAttribute(n1, "male");
		e.addAttribute(n2, "35");
		// Added through the DOM setter with qualified name Magellan:manager, yet later found by
		// getAttributeValue(n3), so DOM and SOAP setters must share one attribute store.
		e.setAttributeNS(n3.getURI(), n3.getQualifiedName(), "Magellan");
		e.setAttribute(n4.getLocalName(), "100000$");
		// 还有声明名字空间
		e.addNamespaceDeclaration("Rousseau", "http://rousseau.com");
		e.addNamespaceDeclaration("Faraday", "http://faraday.com");
		// An empty prefix declares the default namespace.
		e.addNamespaceDeclaration("", "http://default.com");
		// A DOM attribute in the xmlns namespace is expected to count as a namespace declaration,
		// the same as addNamespaceDeclaration.
		e.setAttributeNS(XMLNS_URI, "xmlns:Columbus", "http://columbus.com");
		e.setAttributeNS(XMLNS_URI, "xmlns:Magellan", "http://magellan.com");
		// 得到属性集合
		Iterator i = e.getAllAttributes();
		// Expected order is by local name, not insertion: age(n2), manager(n3), name(n0),
		// salary(n4), sex(n1).
		Assert.assertEquals(n2, i.next());
		Assert.assertEquals(n3, i.next());
		Assert.assertEquals(n0, i.next());
		Assert.assertEquals(n4, i.next());
		Assert.assertEquals(n1, i.next());
		Assert.assertFalse(i.hasNext());
		// 按照Name访问属性值OK<br>
		Assert.assertEquals("Rousseau", e.getAttributeValue(n0));
		Assert.assertEquals("male", e.getAttributeValue(n1));
		Assert.assertEquals("35", e.getAttributeValue(n2));
		Assert.assertEquals("Magellan", e.getAttributeValue(n3));
		Assert.assertEquals("100000$", e.getAttributeValue(n4));
		// 按照字面量访问属性值OK<br>
		Assert.assertEquals("Rousseau", e.getAttributeNS(n0.getURI(), n0
				.getLocalName()));
		// n1 has no namespace; looking it up with n1's own URI must still find the unqualified
		// attribute.
		Assert.assertEquals("male", e.getAttributeNS(n1.getURI(), n1
				.getLocalName()));
		Assert.assertEquals("35", e.getAttributeNS(n2.getURI(), n2
				.getLocalName()));
		Assert.assertEquals("Magellan", e.getAttributeNS(n3.getURI(), n3
				.getLocalName()));
		// n4 was added with plain setAttribute, so the plain getter reads it back.
		Assert.assertEquals("100000$", e.getAttribute(n4.getLocalName()));
		// testing remove();<br>
		i = e.getAllAttributes();
		// Calling remove before any next must throw IllegalStateException, following the Iterator
		// contract.
		try {
			i.remove();
			Assert.fail("There should be an IllegalStateException.");
		} catch (IllegalStateException ilse) {
			// should throw an exception
		}
		// Counts removals; five confirms that removing through the iterator neither skips nor
		// repeats entries.
		int j = 0;
		while (i.hasNext()) {
			i.next();
			i.remove();
			j++;
		}
		Assert.assertEquals(5, j);
		// The iterator removals must have deleted the attributes from the element itself.
		Assert.assertFalse(e.getAllAttributes().hasNext());
		// 重新设置属性准备测试removeAttribute()与removeAttributeNS()
		e.addAttribute(n0, "Rousseau");
		e.addAttribute(n1, "male");
		e.addAttribute(n2, "35");
		e.setAttributeNS(n3.getURI(), n3.getQualifiedName(), "Magellan");
		e.setAttribute(n4.getLocalName(), "100000$");

		// removeAttribute returns true when an attribute was present and removed.
		Assert.assertTrue(e.removeAttribute(n0));
		Assert.assertTrue(e.removeAttribute(n1));
		Assert.assertTrue(e.removeAttribute(n2));
		// removeAttributeNS returns nothing; the false results two lines below confirm that both
		// DOM removals took effect, including n4, which has no namespace.
		e.removeAttributeNS(n3.getURI(), n3.getLocalName());
		e.removeAttributeNS(n4.getURI(), n4.getLocalName());
		Assert.assertFalse(e.removeAttribute(n3));
		Assert.assertFalse(e.removeAttribute(n4));
		Assert.assertFalse(e.getAllAttributes().hasNext());
	}

	/**
	 * testOpChildNode 具体测试的功能方法如下: <br>
	 * 添加子节点的多种方法(有意地加入多份同名元素，为验证后面的查询方法做准备): addChildElement(String
	 * name)等<br>
	 * 子元素获取: Iterator getChildElements() <br>
	 * 子元素获取(按照Name对象): Iterator getChildElements(Name name) <br>
	 * 获取所有的子节点: getChildNodes() <br>
	 * 删除子节点: removeContents(), removeChild() <br>
	 * 删除多个元素，对Iterator.remove()进行测试<br>
	 * 混杂着，将其他被测试的函数测试到：
	 * createElement(),getOwnerDocument(),appendChild(),SOAPFactory.createElement(SOAPElement
	 * element) <br>
	 */
	public void testOpChildNode() throws SOAPException {
		// 变量children只增不减
		SOAPElement children0 = e.addChildElement("salary");
		SOAPElement children1 = e.addChildElement("manager", "Rousseau",
				"http://Rousseau.com");
		SOAPElement children2 = e.addChildElement(sf.createName("age",
				"Columbus", "http://Columbus.com"));
		SOAPElement children3 = e.addChildElement(sf.createElement("playwright",
				"Shakespeare", "http://Shakespeare.com"));
		// Starts null so the assignment inside the try can be checked after the failure case.
		SOAPElement children4 = null;
		// A prefix without a URI must already be declared in scope; Magellan is not yet declared,
		// so a SOAPException is expected.
		try {
			children4 = e.addChildElement("sex", "Magellan");
			Assert.fail("There should be an Exception.");
		} catch (SOAPException soape) {
			// there is no registered namespace URI for this prefix, so,should
			// throw an exception
		}
		// Declaring the prefix on e lets the same call resolve it to a URI.
		e.addNamespaceDeclaration("Magellan", "http://Magellan.com");
		children4 = e.addChildElement("sex", "Magellan");
		Assert.assertNotNull(children0);
		Assert.assertNotNull(children1);
		Assert.assertNotNull(children2);
		Assert.assertNotNull(children3);
		Assert.assertNotNull(children4);
		// getOwnerDocument(),appendChild()
		Document doc = e.getOwnerDocument();
		Text children5 = doc
				.createTextNode("Genius only means hard-working all one's lift.");
		e.appendChild(children5);
		Element children6 = doc.createElementNS("http://Vinci.com",
				"Vinci:Order");
		e.appendChild(children6);
		Element children7 = doc.createElement("age");
		e.appendChild(children7);
		Element children8 = doc.createElement("age");
		e.appendChild(children8);
		Element children9 = doc.createElementNS("http://Vinci.com",
				"Vinci:Order");
		e.appendChild(children9);
		// 返回的子元素类型测试
		Assert.assertTrue(children5 instanceof javax.xml.soap.Text);
		Assert.assertTrue(children6 instanceof ElementImpl);
		Assert.assertTrue(children7 instanceof ElementImpl);
		Assert.assertTrue(children8 instanceof ElementImpl);
		Assert.assertTrue(children9 instanceof ElementImpl);
		// 测试子元素集合Iterator
		// getChildElements()
		Iterator i = e.getChildElements();
		Assert.assertSame(children0, i.next());
		Assert.assertSame(children1, i.next());
		Assert.assertSame(children2, i.next());
		Assert.assertSame(children3, i.next());
		Assert.assertSame(children4, i.next());
		Assert.assertSame(children5, i.next());
		Assert.assertSame(children6, i.next());
		Assert.assertSame(children7, i.next());
		Assert.assertSame(children8, i.next());
		Assert.assertSame(children9, i.next());
		Assert.assertFalse(i.hasNext());
		// getChildElements(Name name)，使用子元素自身的Name
		i = e.getChildElements(children0.getElementName());
		Assert.assertSame(children0, i.next());
		Assert.assertFalse(i.hasNext());
		i = e.getChildElements(children3.getElementName());
		Assert.assertSame(children3, i.next());
		Assert.assertFalse(i.hasNext());
		// A name with no namespace matches only the DOM-created age elements children7 and
		// children8, not children2, which is age in the Columbus namespace.
		i = e.getChildElements(sf.createName("age"));
		Assert.assertSame(children7, i.next());
		Assert.assertSame(children8, i.next());
		Assert.assertFalse(i.hasNext());
		// getChildElements(Name name)
		i = e.getChildElements(sf.createName("Order","Vinci","http://Vinci.com"));
		Assert.assertSame(children6, i.next());
		Assert.assertSame(children9, i.next());
		Assert.assertFalse(i.hasNext());
		// getChildNodes()
		NodeList childNodes = e.getChildNodes();
		// Ten nodes in the order added, so index 6 is children6 and index 3 is children3.
		Assert.assertEquals(10, childNodes.getLength());
		Assert.assertSame(children6, childNodes.item(6));
		Assert.assertSame(children3, childNodes.item(3));
		// remove()测试
		i = e.getChildElements(sf.createName("age"));
		// As with attributes, remove before next must throw.
		try {
			i.remove();
			Assert.fail("There should be an IllegalStateException.");
		} catch (IllegalStateException ilse) {
			// there should be an exception
		}
		int j = 0;
		while (i.hasNext()) {
			i.next();
			i.remove();
			j++;
		}
		// Two age elements removed, and the filtered lookup then finds none.
		Assert.assertEquals(2, j);
		Assert.assertFalse(e.getChildElements(sf.createName("age")).hasNext());
		// remove()测试，直接从e的子元素集合开始
		i = e.getChildElements();
		try {
			i.remove();
			Assert.fail("There should be an IllegalStateException.");
		} catch (IllegalStateException ilse) {
			// there should be an exception
		}
		j = 0;
		while (i.hasNext()) {
			i.next();
			i.remove();
			j++;
		}
		// Ten children minus the two age elements already removed leaves eight.
		Assert.assertEquals(8, j);
		Assert.assertFalse(e.getChildElements().hasNext());
		// removeChild()
		e.addChildElement("salary");
		SOAPElement children = e.addChildElement("manager", "Rousseau",
				"http://Rousseau.com");
		e.addChildElement(sf.createName("age", "Columbus", "http://Columbus.com"));
		e.addChildElement(sf.createElement("playwright", "Shakespeare",
				"http://Shakespeare.com"));
		// removeChild returns the node it removed.
		Assert.assertSame(children, e.removeChild(children));
		// Clears the three children still left.
		e.removeContents();
		Assert.assertFalse(e.hasChildNodes());
	}

	/**
	 * testOpEncodingStyle 对相关操作进行测试: String getEncodingStyle()/setEncodingStyle()
	 */
	@SuppressWarnings("deprecation")
	public void testOpEncodingStyle() throws SOAPException {
		// Only a set-then-get round trip of this URI is checked.
		String value = "http://schemas.xmlsoap.org/soap/encoding/";
		e.setEncodingStyle(value);
		Assert.assertEquals(value, e.getEncodingStyle());
	}

	/**
	 * testOpNSDeclaration 对namespace的相关操作进行测试，具体功能有： <br>
	 * Iterator getNamespacePrefixes() <br>
	 * String getNamespaceURI(String prefix) <br>
	 * Iterator getNamespacePrefixes()，其remove()会将namespace prefix从名字空间
	 * 集合中删除，同时也会删除相关属性 <br>
	 * 用于添加名字空间的方法：addNamespaceDeclaration(String prefix, String uri),<br>
	 * 基本上所有带有名字空间的操作都会影响正在操作的元素的attribute
	 */
	public void testOpNSDeclaration() throws SOAPException {
		e.addNamespaceDeclaration("Rousseau", "http://rousseau.com");
		e.addNamespaceDeclaration("Faraday", "http://faraday.com");
		e.addNamespaceDeclaration("", "http://default.com");
		e.setAttributeNS(XMLNS_URI, "xmlns:Columbus", "http://columbus.com");
		e.setAttributeNS(XMLNS_URI, "xmlns:Magellan", "http://magellan.com");
		// A prefixed attribute in an ordinary namespace is not a declaration; Copernicus and
		// Shakespeare are not among the expected prefixes.
		e.setAttributeNS("http://Copernicus.com", "Copernicus:lang", "en");
		e.setAttribute("artist", "Vinci");
		e.addAttribute(sf.createName("playwright", "Shakespeare",
				"http://Shakespeare.com"), "Shakespeare");
		// Five prefixes in sorted order, empty default first: "", Columbus, Faraday, Magellan,
		// Rousseau, regardless of the order they were declared.
		Iterator i = e.getNamespacePrefixes();
		String pre0 = (String) i.next();
		String pre1 = (String) i.next();
		String pre2 = (String) i.next();
		String pre3 = (String) i.next();
		String pre4 = (String) i.next();
		Assert.assertFalse(i.hasNext());
		Assert.assertEquals("", pre0);
		Assert.assertEquals("Columbus", pre1);
		Assert.assertEquals("Faraday", pre2);
		Assert.assertEquals("Magellan", pre3);
		Assert.assertEquals("Rousseau", pre4);
		Assert.assertEquals("http://default.com", e.getNamespaceURI(pre0));
		Assert.assertEquals("http://columbus.com", e.getNamespaceURI(pre1));
		Assert.assertEquals("http://faraday.com", e.getNamespaceURI(pre2));
		Assert.assertEquals("http://magellan.com", e.getNamespaceURI(pre3));
		Assert.assertEquals("http://rousseau.com", e.getNamespaceURI(pre4));
		// 验证添加到正在操作的元素的attribute中
		Assert.assertEquals("http://default.com", e.getAttributeNS(XMLNS_URI,
				"xmlns"));
		Assert.assertEquals("http://columbus.com", e.getAttributeNS(XMLNS_URI,
				pre1));
		Assert.assertEquals("http://faraday.com", e.getAttributeNS(XMLNS_URI,
				pre2));
		Assert.assertEquals("http://magellan.com", e.getAttributeNS(XMLNS_URI,
				pre3));
		Assert.assertEquals("http://rousseau.com", e.getAttributeNS(XMLNS_URI,
				pre4));
		// testing remove()
		i = e.getNamespacePrefixes();
		try {
			i.remove();
			Assert.fail("There should be an IllegalStateException.");
		} catch (IllegalStateException ilse) {
			// there should be an exception
		}
		int j = 0;
		while (i.hasNext()) {
			i.next();
			i.remove();
			j++;
		}
		// One removal for each of the five declared prefixes.
		Assert.assertEquals(5, j);
		// remove过后，相关的名字空间属性应该被清除掉
		Assert.assertFalse(e.getNamespacePrefixes().hasNext());
		// 重新设置attribute，准备测试removeNamespaceDeclaration()
		e.addNamespaceDeclaration("Rousseau", "http://rousseau.com");
		e.addNamespaceDeclaration("Faraday", "http://faraday.com");
		e.addNamespaceDeclaration("", "http://default.com");
		e.setAttributeNS(XMLNS_URI, "xmlns:Columbus", "http://columbus.com");
		e.setAttributeNS(XMLNS_URI, "xmlns:Magellan", "http://magellan.com");
		// Returns true for prefixes declared either way; Magellan and Columbus were declared
		// through setAttributeNS.
		Assert.assertTrue(e.removeNamespaceDeclaration("Faraday"));
		Assert.assertTrue(e.removeNamespaceDeclaration("Magellan"));
		Assert.assertTrue(e.removeNamespaceDeclaration("Columbus"));
		// Removing the xmlns attributes directly also drops the Rousseau and default declarations.
		e.removeAttributeNS(XMLNS_URI, "Rousseau");
		e.removeAttributeNS(XMLNS_URI, "xmlns");
		// A null prefix yields false rather than an exception.
		Assert.assertFalse(e.removeNamespaceDeclaration(null));
		// 测试一下删除已不存在的namespace declaration
		Assert.assertFalse(e.removeNamespaceDeclaration("Rousseau"));
		Assert.assertFalse(e.getNamespacePrefixes().hasNext());
	}

	/**
	 * testOpTextNode 测试相关操作，具体功能如下：<br>
	 * SOAPElement添加子文本节点: addTextNode(String children) <br>
	 * SOAPElement的value操作：setValue(String value), getValue() <br>
	 * 元素含有子元素时，setValue()应抛出IllegalStateException。
	 */
	public void testOpTextNode() throws SOAPException {
		String value = "Genius only means hard-working all one's life.";
		e.addChildElement("salary");
		// The text node sits between two child elements, and getValue is still expected to return
		// it.
		e.addTextNode(value);
		e.addChildElement("manager", "Rousseau", "http://Rousseau.com");
		Assert.assertEquals(value, e.getValue());
		// setValue must be refused while the element has child elements.
		try {
			e.setValue(value);
			Assert
					.fail("There should be a IllegalStateException.");
		} catch (IllegalStateException ilse) {
			// appending a new Text Node is not permitted
		}
		e.removeContents();
		// An element with no children has a null value.
		Assert.assertNull(e.getValue());
		// Once the element is empty, setValue is allowed and round-trips.
		e.setValue(value);
		Assert.assertEquals(value, e.getValue());
	}
}
