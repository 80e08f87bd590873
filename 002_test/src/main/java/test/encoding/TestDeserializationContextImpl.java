/*
 * Exercises DeserializationContextImpl construction and two getters, using a context built in
 * setUp from a null SOAPMessage and a fresh TypeMappingRegistryImpl. The expected values are
 * computed but never compared with the results, so each test fails only if a call throws.
 */
package test.encoding;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPMessage;

import junit.framework.TestCase;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.util.TMConstants;

public class TestDeserializationContextImpl extends TestCase {
	private DeserializationContextImpl deserializationContextImpl = null;

	public TestDeserializationContextImpl(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();
		deserializationContextImpl =
			new DeserializationContextImpl(null, new TypeMappingRegistryImpl());
	}

	protected void tearDown() throws Exception {
		deserializationContextImpl = null;
		super.tearDown();
	}

	/**
	 * <code>DeserializationContextImpl</code>
	 */
	public void testDeserializationContextImpl() {
		SOAPMessage soapMessage = null;
		TypeMappingRegistry typeMappingRegistry = new TypeMappingRegistryImpl();

		// Replaces the setUp instance for the rest of this test only, since setUp runs again
		// before each test.
		deserializationContextImpl =
			new DeserializationContextImpl(soapMessage, typeMappingRegistry);
	}

	/**
	  * <code>getJavaType</code>
	  */
	public void testGetClassForQName() {
		QName qname = TMConstants.XSD_INT;
		Class expectedReturn = null;
		Class actualReturn = null;

		// For xsd:int the expected Java type is the primitive int class rather than Integer.
		expectedReturn = int.class;
		actualReturn = deserializationContextImpl.getJavaType(qname);
	}

	public void testGetTypeMappingRegistry() {
		TypeMappingRegistry expectedReturn = null;
		TypeMappingRegistry actualReturn = null;

		expectedReturn = new TypeMappingRegistryImpl();
		actualReturn = deserializationContextImpl.getTypeMappingRegistry();
	}

}
