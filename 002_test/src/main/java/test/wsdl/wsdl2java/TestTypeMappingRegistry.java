/*
 * JUnit test for TypeMappingRegistry that checks its lookup from XML Schema and SOAP-encoding type
 * names to Java type names and calls complex-type registration. setUp gives each test a new
 * registry, so registrations made in one test do not carry into another.
 */
package test.wsdl.wsdl2java;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdl.wsdl2java.TypeMappingRegistry;

public class TestTypeMappingRegistry extends TestCase {

	private TypeMappingRegistry typeMappingRegistry = null;

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		typeMappingRegistry = new TypeMappingRegistry();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		typeMappingRegistry = null;
		super.tearDown();
	}

	public void testGetJavaType() {
		// Paired with javaTypes by index, so both arrays must keep the same length and order;
		// adding a type means adding an entry to both.
		QName[] xmlTypes = { XMLType.XSD_STRING, XMLType.XSD_INTEGER, XMLType.XSD_INT,
		                     XMLType.XSD_LONG, XMLType.XSD_SHORT, XMLType.XSD_DECIMAL,
		                     XMLType.XSD_FLOAT, XMLType.XSD_DOUBLE, XMLType.XSD_BOOLEAN,
		                     XMLType.XSD_BYTE, XMLType.XSD_BASE64, XMLType.XSD_HEXBINARY,
		                     XMLType.XSD_DATETIME, XMLType.XSD_QNAME, XMLType.SOAP_STRING,
		                     XMLType.SOAP_BOOLEAN, XMLType.SOAP_DOUBLE, XMLType.SOAP_BASE64,
		                     XMLType.SOAP_FLOAT, XMLType.SOAP_INT, XMLType.SOAP_LONG,
		                     XMLType.SOAP_SHORT, XMLType.SOAP_BYTE };
		// XSD types are expected to map to primitives where one exists, while SOAP-encoded types
		// map to wrapper classes, for example XSD_INT to int but SOAP_INT to java.lang.Integer;
		// both base64 forms and hexBinary map to byte[].
		String[] javaTypes = { "java.lang.String", "java.math.BigInteger", "int",
		                       "long", "short", "java.math.BigDecimal", "float", "double",
		                       "boolean", "byte", "byte[]", "byte[]", "java.util.Calendar",
		                       "javax.xml.namespace.QName", "java.lang.String",
		                       "java.lang.Boolean", "java.lang.Double", "byte[]", "java.lang.Float",
		                       "java.lang.Integer", "java.lang.Long", "java.lang.Short",
		                       "java.lang.Byte" };
		System.out.println("========testGetJavaType========");
		// Stops at the first mismatching pair because assertEquals throws, so the println after it
		// runs only for pairs that match.
		for (int i = 0; i < xmlTypes.length; i++) {
			String expectedReturn = javaTypes[i];
			String actualReturn = typeMappingRegistry.getJavaType(xmlTypes[i]);
			Assert.assertEquals("return value", expectedReturn, actualReturn);
			System.out.println("xmlType:" + actualReturn + "; javaType:" + expectedReturn + ";");
		}
	}

	/**
	 * Passes a null QName and an empty Java type and asserts nothing, so the test passes as long
	 * as registration does not throw.
	 */
	public void testRegisterComplexType() {
		QName qname = null;
		String javaType = "";
		typeMappingRegistry.registerComplexType(qname, javaType);
	}

}
