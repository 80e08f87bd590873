/*
 * Smoke test that calls the no-argument, no-result operation through a fresh proxy and passes as
 * long as the call throws nothing.
 */
package test.integration.client.dynamicproxy;

import junit.framework.TestCase;

import test.integration.client.Config;

public class Test01 extends TestCase {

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
	public void testEchoNull() throws Exception {
		proxy.echoNull();
	}
	
}
