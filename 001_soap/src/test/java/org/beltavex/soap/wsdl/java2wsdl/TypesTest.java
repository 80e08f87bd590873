/*
 * Checks the schema types that Types.writeType makes. A bean gives a complexType with one element
 * per read-write property and is registered in the type mapping with the bean factories. int and
 * byte[] map to built-in XSD types and add no schema, and a two-dimensional String array gives a
 * restriction of soapenc:Array.
 */
package org.beltavex.soap.wsdl.java2wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.TypeMappingImpl;
import org.beltavex.soap.util.TMConstants;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TypesTest {
	/**
	 * Bean types get a namespace built from the package with its parts reversed:
	 * org.beltavex.soap.wsdl.java2wsdl gives this URI.
	 */
	private static final String NS = "http://java2wsdl.wsdl.soap.beltavex.org";

	/**
	 * Line refers to its own type through next, so writing its schema must handle a
	 * self-reference.
	 */
	public static class Line {
		private String text;
		private Line next;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public Line getNext() {
			return next;
		}

		public void setNext(Line next) {
			this.next = next;
		}

		/** read only: not a property the bean serializer writes */
		public int getLength() {
			return 0;
		}
	}

	/** A bean is a sequence of its read-write properties, registered with the bean factories. */
	@Test
	public void beanType() throws Exception {
		Types types = new Types();
		types.setTargetNamespace("urn:t");
		QName q = types.writeType(Line.class);
		// The nested class TypesTest$Line is named TypesTest_Line, in the package namespace rather
		// than urn:t.
		assertEquals(new QName(NS, "TypesTest_Line"), q);
		Element ct = (Element) types.getAllSchemaElements().get(q);
		NodeList elements = ct.getElementsByTagNameNS(TMConstants.NS_URI_XSD, "element");
		assertEquals(2, elements.getLength());
		// Properties are expected as next, then text, not in the order the fields are declared.
		assertEquals("next", ((Element) elements.item(0)).getAttribute("name"));
		assertEquals("tns1:TypesTest_Line", ((Element) elements.item(0)).getAttribute("type"));
		assertEquals("text", ((Element) elements.item(1)).getAttribute("name"));
		assertEquals("xsd:string", ((Element) elements.item(1)).getAttribute("type"));
		TypeMappingImpl tm = (TypeMappingImpl) types.getTypeMapping();
		assertEquals(Line.class, tm.getJavaType(q));
		assertEquals("org.beltavex.soap.encoding.ser.BeanDeserializerFactory", tm.getDeserializer(Line.class, q).getClass().getName());
		assertTrue(types.getAllSchemaString().indexOf("targetNamespace=\"" + NS + "\"") > 0);
	}

	/** An array is a restriction of soapenc:Array naming its item type and dimensions. */
	@Test
	public void arrayType() throws Exception {
		Types types = new Types();
		types.setTargetNamespace("urn:t");
		assertEquals(TMConstants.XSD_INT, types.writeType(Integer.TYPE));
		assertEquals(TMConstants.XSD_BASE64, types.writeType(byte[].class));
		assertEquals(0, types.getAllSchemaElements().size());
		QName q = types.writeType(String[][].class);
		// ArrayOf is repeated once per dimension, and arrays take the target namespace set above.
		assertEquals(new QName("urn:t", "ArrayOfArrayOf_xsd_string"), q);
		Element ct = (Element) types.getAllSchemaElements().get(q);
		Element restriction = (Element) ct.getElementsByTagNameNS(TMConstants.NS_URI_XSD, "restriction").item(0);
		assertEquals("soapenc:Array", restriction.getAttribute("base"));
		Element attribute = (Element) restriction.getElementsByTagNameNS(TMConstants.NS_URI_XSD, "attribute").item(0);
		assertEquals("soapenc:arrayType", attribute.getAttribute("ref"));
		assertEquals("xsd:string[][]", attribute.getAttributeNS(Types.NS_URI_WSDL, "arrayType"));
		// Only the two-dimensional array was added; its items are written as xsd:string[][] rather
		// than as a separate type.
		assertEquals(1, types.getAllSchemaElements().size());
	}
}
