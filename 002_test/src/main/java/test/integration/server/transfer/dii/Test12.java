/*
 * Calls config.regHandlerForDII, then invokes the echoNull operation with no arguments and
 * requires the result to be null.
 */
package test.integration.server.transfer.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

public class Test12 extends TestCase {
	private Call call = null;

	private Config config = null;

	private String serviceURI = null;

	public Test12() {
		call = null;
	}

	protected void setUp() throws Exception {
		super.setUp();
		config = new Config("act_server", "act_client");
		// This runs before getCall, so whatever it registers is already in place when the Call is
		// obtained.
		config.regHandlerForDII();
		call = config.getCall();
		serviceURI = config.getServiceURI();
	}

	protected void tearDown() throws Exception {
		config = null;
		call = null;
		super.tearDown();
	}

	public void test() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoNull"));
		// Any non-null return fails the assertion below, including an empty string or an empty
		// array.
		Object ret = call.invoke(null);
		Assert.assertNull(ret);
	}
}
