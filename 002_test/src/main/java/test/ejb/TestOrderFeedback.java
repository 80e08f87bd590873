/*
 * Runs one JUnit test that makes a dynamic JAX-RPC call to the order4user operation of a SOAP
 * service on localhost. setUp points the JAX-RPC and SAAJ factory system properties at the
 * org.beltavex implementations, then creates the ServiceFactory, a Service and a Call aimed at the
 * endpoint address. testSay sets the Call's operation, a string return type and two IN parameters
 * (string, then boolean), and invokes it. The reply is discarded, so only an exception fails the
 * test.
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

public class TestOrderFeedback extends TestCase {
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
	private static String SERVICE_NAME = "OrderFeedback";
	private static String PORT_NAME = "OrderFeedback";
	/**
	 * Used only as the namespace of the service, port and operation QNames; requests are sent to
	 * END_POINT_RPC_ACT.
	 */
	private static String SERVICE_URI = "http://localhost:8080/OrderFeedback";
	private static String END_POINT_RPC_ACT =
		"http://localhost:8080/ACTSoap/OrderFeedback";
	private String serviceURI = null;

	public TestOrderFeedback() {
		super();
		service = null;
		call = null;
		serviceURI = null;

	}

	protected void setUp() throws Exception {
		super.setUp();
		// These must precede newInstance so the factory lookups resolve to these classes; being
		// system properties, they stay set for the whole JVM.
		System.setProperty(SERVICE_FACTORY_PROPERTY, SERVICE_FACTORY_IMPL_ACT);
		System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY_IMPL_ACT);
		System.setProperty(SOAP_CON_FACTORY_PROPERTY, SOAP_CON_FACTORY_IMPL_ACT);
		serviceFactory = ServiceFactory.newInstance();
		service =
			serviceFactory.createService(
				new QName(SERVICE_URI, SERVICE_NAME));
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
		call.setOperationName(new QName(SERVICE_URI, "order4user"));

		// The return type which must be passed so that we know how to deserialize it
		call.setReturnType(TMConstants.XSD_STRING);

		// Parameter types are taken from the XMLType interface
		QName stringType = XMLType.XSD_STRING;
		QName booleanType = XMLType.XSD_BOOLEAN;

		call.addParameter("param0", stringType, ParameterMode.IN);
		call.addParameter("param1", booleanType, ParameterMode.IN);

		// Values line up with the addParameter order: a string for param0 and a Boolean for
		// param1.
		Object[] params = { "1105948120924", new Boolean(true) };


		call.invoke(params);
	}

}
