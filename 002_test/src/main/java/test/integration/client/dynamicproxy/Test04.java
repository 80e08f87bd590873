/*
 * Round-trips a string, a Date, a Calendar, a BigInteger, a BigDecimal and a QName through the
 * JDK-class echo. It expects the same string that Config.echoJDKClass builds locally from
 * identical arguments.
 */
package test.integration.client.dynamicproxy;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test04 extends TestCase {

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
	public void testEchoJDKClass() throws Exception {

		// The literal mixes non-ASCII and ASCII characters, so the call must carry both intact for
		// the two strings to match.
		String ret = proxy.echoJDKClass(
				"壮志饥餐胡虏肉 kill", 
        Config.date0,
        Config.calendar0,
        Config.bint0,
        Config.bdec0,
        Config.qname0);

    String local = Config.echoJDKClass(
        "壮志饥餐胡虏肉 kill", 
        Config.date0,
        Config.calendar0,
        Config.bint0,
        Config.bdec0,
        Config.qname0);

		Assert.assertEquals(local, ret);
	}
	
}
