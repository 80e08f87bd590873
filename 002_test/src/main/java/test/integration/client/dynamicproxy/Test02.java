/*
 * Checks the primitive-argument echo by calling it remotely and comparing the reply with a local
 * copy of the same arithmetic.
 */
package test.integration.client.dynamicproxy;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test02 extends TestCase {

	private Config config = null;
	
	private EchoIF proxy = null;
	
	/**
	 * Sums the six numeric arguments as doubles, starting from p5, then multiplies by 37 when p6
	 * is true and divides by 37 otherwise.
	 */
	public double echoSimple(
      byte p0, 
      short p1, 
      int p2, 
      long p3, 
      float p4, 
      double p5, 
      boolean p6) {

    double ret = p5 + // 
        (double)p0 + // 
        (double)p1 + // 
        (double)p2 + // 
        (double)p3 + // 
        (double)p4;

		if (p6)
			ret *= 37d;
		else
			ret /= 37d;
		return ret;
	}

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
	public void testEchoSimple() throws  Exception {
		// With all minimum values and false, Long.MIN_VALUE dominates a sum of about -9.2234e18,
		// and the result is about -2.49e17. Adjacent doubles lie 32 apart there, so the 0.00001
		// delta needs identical rounding on both sides.
		double ret = proxy.echoSimple(
				Byte.MIN_VALUE, 
				Short.MIN_VALUE, 
				Integer.MIN_VALUE, 
				Long.MIN_VALUE, 
				-83920.38f, 
				-3.898993399393994E06, 
				false);

		Assert.assertEquals(
				this.echoSimple(
						Byte.MIN_VALUE, 
						Short.MIN_VALUE, 
						Integer.MIN_VALUE, 
						Long.MIN_VALUE, 
						-83920.38f, 
						-3.898993399393994E06, 
						false), 
						ret, 0.00001);
	}
	
}
