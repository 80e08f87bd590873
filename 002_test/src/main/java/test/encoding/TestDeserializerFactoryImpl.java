/*
 * Tests a DeserializerFactoryImpl that setUp builds for SimpleDeserializer, xsd:string and String.
 * testGetDeserializerAs checks that the mechanism "ACT SAAJ" yields a SimpleDeserializer by
 * comparing class names. testGetSupportedMechanismTypes checks that every reported mechanism
 * equals "ACT SAAJ". testDeserializerFactoryImpl only constructs a factory, so it fails only if
 * the constructor throws.
 */
package test.encoding;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.Deserializer;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;
import org.beltavex.soap.encoding.ser.SimpleDeserializer;
import org.beltavex.soap.util.TMConstants;

public class TestDeserializerFactoryImpl extends TestCase {
	private DeserializerFactoryImpl deserializerFactoryImpl = null;
	
	protected void setUp() throws Exception {
		super.setUp();
		Class deserClass = SimpleDeserializer.class;
		QName xmlType = TMConstants.XSD_STRING;
		Class javaType = String.class;
		deserializerFactoryImpl = new DeserializerFactoryImpl(deserClass, xmlType, javaType );
	}

	protected void tearDown() throws Exception {
		deserializerFactoryImpl = null;
		super.tearDown();
	}

	/**
	 * <code>DeserializerFactoryImpl</code>
	 */
	public void testDeserializerFactoryImpl() {
		Class deserializerClass = org.beltavex.soap.encoding.ser.SimpleSerializer.class;
		QName xmlType = TMConstants.XSD_STRING;
		Class javaType = String.class;
		deserializerFactoryImpl = new DeserializerFactoryImpl(deserializerClass, xmlType, javaType );
	}

	/**
	 * <code>getDeserializerAs(String mechanismType)</code>
	 */
	public void testGetDeserializerAs() throws JAXRPCException
	{
		String mechanismType = "ACT SAAJ";
		Deserializer expectedReturn = null;
		Deserializer actualReturn = null;

		expectedReturn = new SimpleDeserializer();
		actualReturn = deserializerFactoryImpl.getDeserializerAs(mechanismType);
		System.out.println(expectedReturn.getClass().getName());
		// Compares class names rather than the objects themselves; a null actualReturn throws
		// NullPointerException and so fails the test.
		Assert.assertEquals("return value",
			expectedReturn.getClass().getName(),
			actualReturn.getClass().getName());
	}

	public void testGetSupportedMechanismTypes() {
		String expectedReturn = "ACT SAAJ";
		Iterator actualReturn = deserializerFactoryImpl.getSupportedMechanismTypes();
		String mechanism = "";
		// If the iterator is empty the loop never runs and the test passes; otherwise each element
		// must be a String equal to "ACT SAAJ", or the cast or the assertion fails.
		while(actualReturn.hasNext())
		{
			mechanism = (String)actualReturn.next();
			Assert.assertEquals("return value", expectedReturn, mechanism);
		}
	}

}
