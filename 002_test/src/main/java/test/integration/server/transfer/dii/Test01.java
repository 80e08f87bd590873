/*
 * Calls the remote echoNull operation with no declared parameters, using a Call obtained from
 * Config, and checks that the reply is null; setUp builds a new Config before the test method and
 * tearDown drops the references afterwards.
 */
package test.integration.server.transfer.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

public class Test01 extends TestCase {

	private Call call = null;
	private Config config = null;
	private String serviceURI = null;
	
	protected void setUp() throws Exception {
		super.setUp();
		
		config 		= new Config ("act_server", "act_client");
		call 		= config.getCall();
		serviceURI 	= config.getServiceURI();
	}

	protected void tearDown() throws Exception {
		config = null;
		call = null;
		
		super.tearDown();
	}

	public void testEchoNull() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoNull"));		

		Object ret = call.invoke(null);
		Assert.assertNull(ret);
	}
}
