/*
 * Round-trips the Order fixture from Config and asserts that the reply equals it, so the check
 * depends on how Order defines equals.
 */
package test.integration.client.dynamicproxy;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;
import test.integration.client.staticstub.Order;

public class Test06 extends TestCase {

	private Config config = null;
	
	private EchoIF proxy = null;

	protected void setUp() throws Exception {
		super.setUp();
		
		config = new Config();
		proxy = config.getProxy();
	}

	protected void tearDown() throws Exception {
		config = null;
		proxy = null;

		super.tearDown();
	}

  /**
   * Client side
   */
	public void testEchoOrder() throws Exception {
    Order ret = proxy.echoOrder(Config.order0);

		// assertEquals calls equals on the expected fixture, with the reply as the argument.
		Assert.assertEquals(Config.order0, ret);
	}
	
}
