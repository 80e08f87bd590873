/*
 * Sends the shared boxed fixtures from Config through the wrapper echo and checks the reply
 * against Config.echoWrapper applied to the same values.
 */
package test.integration.client.dynamicproxy;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test03 extends TestCase {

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
   * Client Side
   */
	public void testEchoWrapper() throws Exception {
    Double ret = proxy.echoWrapper(Config.B1, Config.S1, Config.I1, Config.L1, Config.F1, Config.D1, Config.Bool1);

		Double local = Config.echoWrapper(Config.B1, Config.S1, Config.I1, Config.L1, Config.F1, Config.D1, Config.Bool1);

    // Both sides are unboxed before comparing, so a null reply fails with a NullPointerException
    // rather than an assertion.
    Assert.assertEquals(local.doubleValue(), ret.doubleValue(), 0.00001);
	}
  
}
