package test.integration.server.transfer.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

/**
 * Checks that the Order bean round-trips, including a null Order.
 */
public class Test06 extends TestCase {

	private Call call 			= null;
	private Config config 		= null;
	private String serviceURI 	= null;

	/**
	 * constructor
	 */
	public Test06() {
	}

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		
		config 		= new Config ("act_server", "act_client");
		call 		= config.getCall();
		serviceURI 	= config.getServiceURI();
	}

	/**
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		config = null;
		call = null;
		
		super.tearDown();
	}

	/**
	 * test null Order data
	 * @throws Exception
	 */
	public void testEchoNullOrder() throws Exception {
		// Order is loaded by name and cached in orderClass, which is shared by both tests.
		Class javaType	 	= 
			orderClass==null?
				orderClass=loadClass("test.integration.Order"):
				orderClass;
		// This QName must match the type mapping registered for Order, or deserialization fails.
		QName xmlType 		= new QName("http://types.example", "Order", "TNS");
		
		call.setOperationName(new QName(serviceURI, "echoOrder"));
		// The Java class is given with the XML type so that the result comes back as an Order.
		call.setReturnType(xmlType, javaType);
		
		call.addParameter("p0", xmlType, ParameterMode.IN);

		// A single null element, not a null array, is how a nil Order argument is sent.
		Object ret = call.invoke(new Object [] {
		null
		});
		
		Assert.assertTrue(ret == null);
	}
	
	/**
	 * test Order data
	 * @throws Exception
	 */
	public void testEchoOrder() throws Exception {
		Class javaType	 	= 
			orderClass==null?
				orderClass=loadClass("test.integration.Order"):
				orderClass;
		QName xmlType 		= new QName("http://types.example", "Order", "TNS");
		
		call.setOperationName(new QName(serviceURI, "echoOrder"));
		call.setReturnType(xmlType, javaType);
		
		call.addParameter("p0", xmlType, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.order0
		});
		
		Assert.assertTrue(ret instanceof Order);
	}
	
	static Class orderClass;
	/**
	 * Rethrows ClassNotFoundException as an unchecked error so the field initializers above need
	 * no throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
