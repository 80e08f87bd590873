package test.integration.server.transfer.staticstub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * @file: Test04.java
 */
public class Test04 extends TestCase {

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
	 * Test for String echoJDKClass(String, Calendar, Calendar, BigInteger, BigDecimal, QName)
	 */
	public void testEchoJDKClass() throws Exception {
		// The non-ASCII text checks that multibyte characters survive the round trip unchanged.
		String ret = echo.echoJDKClass(
/*String	*/	"壮志饥餐胡虏肉 kill",
/*Calendar	*/	Config.calendar0,
/*Date		*/	Config.calendar0,
/*Integer	*/	Config.bint0,
/*Decimal	*/	Config.bdec0,
/*QName		*/	Config.qname0
		);
		String local = Config.echoJDKClass(
/*String	*/	"壮志饥餐胡虏肉 kill",
/*Calendar	*/	Config.calendar0.getTime(),
/*Date		*/	Config.calendar0,
/*Integer	*/	Config.bint0,
/*Decimal	*/	Config.bdec0,
/*QName		*/	Config.qname0
		);
		Assert.assertEquals(local, ret); 
		
	}
}
