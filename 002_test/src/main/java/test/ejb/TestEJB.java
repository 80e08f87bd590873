/*
 * Runs one JUnit test that calls the say operation of a SOAP service through a dynamic JAX-RPC
 * Call and prints the reply. setUp selects the org.beltavex factory implementations through system
 * properties before ServiceFactory.newInstance. It then builds a Service and a Call whose target
 * is the Hello endpoint. testSay sets the operation, a string return type and a single string IN
 * parameter, then invokes with one argument.
 */
package test.ejb;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.TestCase;

import org.beltavex.soap.util.TMConstants;

public class TestEJB extends TestCase {
	private static final String SERVICE_FACTORY_PROPERTY = "javax.xml.rpc.ServiceFactory";
	private static final String SERVICE_FACTORY_IMPL_ACT = "org.beltavex.soap.client.ServiceFactory";

	private static final String MESSAGE_FACTORY_PROPERTY = "javax.xml.soap.MessageFactory";
	private static final String MESSAGE_FACTORY_IMPL_ACT = "org.beltavex.soap.message.MessageFactoryImpl";

	private static final String SOAP_CON_FACTORY_PROPERTY = "javax.xml.soap.SOAPConnectionFactory";
	private static final String SOAP_CON_FACTORY_IMPL_ACT =
		"org.beltavex.soap.message.transport.ConnectionFactoryImpl";

	private Service service;
	private Call call;
	private ServiceFactory serviceFactory = null;
	private static String SERVICE_NAME = "Hello";
	private static String PORT_NAME = "Hello";
	/**
	 * Serves only as the namespace for the QNames; the network target is END_POINT_RPC_ACT.
	 */
	private static String SERVICE_URI = "http://localhost:8080/ACTSoap";
	private static String END_POINT_RPC_ACT =
		"http://localhost:8080/ACTSoap/Hello";
	private String serviceURI = null;

	public TestEJB() {
		super();
		service = null;
		call = null;
		serviceURI = null;

	}

	protected void setUp() throws Exception {
		super.setUp();
		// Set before newInstance so the factory lookup uses these classes; the settings remain for
		// the rest of the JVM.
		System.setProperty(SERVICE_FACTORY_PROPERTY, SERVICE_FACTORY_IMPL_ACT);
		System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY_IMPL_ACT);
		System.setProperty(SOAP_CON_FACTORY_PROPERTY, SOAP_CON_FACTORY_IMPL_ACT);
		serviceFactory = ServiceFactory.newInstance();
		service =
			serviceFactory.createService(new QName(SERVICE_URI, SERVICE_NAME));
		call = service.createCall(new QName(SERVICE_URI, PORT_NAME));
		call.setTargetEndpointAddress(END_POINT_RPC_ACT);
		serviceURI = null;
	}

	protected void tearDown() throws Exception {
		call = null;
		super.tearDown();
	}

	/**
	 * Overall Test.
	 */
	public void testSay() throws Exception {
		// Setup the desired operation (with possible parameters) for this call
		call.setOperationName(new QName(SERVICE_URI, "say"));

		// The return type which must be passed so that we know how to deserialize it
		call.setReturnType(TMConstants.XSD_STRING);

		// Parameter types are taken from the XMLType interface
		QName stringType = XMLType.XSD_STRING;

		call.addParameter("param0", stringType, ParameterMode.IN);

		Object[] params = { "Hello"};


		// The cast relies on the string return type set above; a result that is not a String
		// throws ClassCastException.
		String returnValue = (String) call.invoke(params);
		System.out.println(returnValue);
	}

}
