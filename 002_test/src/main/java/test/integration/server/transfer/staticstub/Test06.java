/*
 * Sends Config.order0 through echoOrder on the static stub and asserts that the returned Order
 * equals it.
 */
package test.integration.server.transfer.staticstub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

/**
 * @file: Test06.java
 */
public class Test06 extends TestCase {

	private Config	config = null;
	private Echo	echo   = null;
	
	/*
	 * Set up, initialize variables
	 */
	protected void setUp() throws Exception {
		super.setUp();
		config = new Config();
		echo = (Echo)config.getStub();
	}
	protected void tearDown() throws Exception {
		config = null;
		echo = null;
		super.tearDown();		
	}

	/*
	 * Test for Order echoOrder(Order)
	 */
	public void testEchoOrder() throws Exception {
		Order ret = echo.echoOrder(Config.order0);
		
		// assertEquals calls Config.order0.equals(ret), so the outcome depends on how Order
		// defines equality for the returned object.
		Assert.assertEquals(Config.order0 , ret);
	}
}
