/*
 * Sends an Order value, first null and then Config.order0, through the remote echoOrder operation
 * and checks the reply. Both tests declare the same XML type for the parameter and the return
 * value and bind the return to the Order class, so the reply is turned back into an Order.
 */
package test.integration.server.transfer.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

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
		Class javaType	 	= 
			Order.class;
		// The TNS prefix only affects how the name is written; the namespace and local part are
		// what identify the type.
		QName xmlType 		= new QName("http://types.example", "Order", "TNS");
		
		call.setOperationName(new QName(serviceURI, "echoOrder"));
		// Passing the Java class as well as the XML type tells the Call which class to build from
		// the reply.
		call.setReturnType(xmlType, javaType);
		
		call.addParameter("p0", xmlType, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
		null
		});
		
		// A null argument must come back as null rather than as an empty Order.
		Assert.assertTrue(ret == null);
	}
	
	/**
	 * test Order data
	 * @throws Exception
	 */
	public void testEchoOrder() throws Exception {
		Class javaType	 	= 
			Order.class;
		QName xmlType 		= new QName("http://types.example", "Order", "TNS");
		
		call.setOperationName(new QName(serviceURI, "echoOrder"));
		call.setReturnType(xmlType, javaType);
		
		call.addParameter("p0", xmlType, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.order0
		});
		
		// Only the class of the reply is checked, not its field values.
		Assert.assertTrue(ret instanceof Order);
	}
}
