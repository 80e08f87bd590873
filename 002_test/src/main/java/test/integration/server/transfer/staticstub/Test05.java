/*
 * Sends the shared Config.map0 to both map echo methods and Config.vector0 to echoVector, then
 * asserts that each result equals what was sent. A new Config and Echo stub are made before each
 * test method.
 */
package test.integration.server.transfer.staticstub;

import java.util.Map;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * @file: Test05.java
 */
public class Test05 extends TestCase {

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
	 * Test for HashMap echoHashtable(HashMap)
	 */
	public void testEchoHashtable() throws Exception {
		// assertEquals calls map0.equals(ret), which compares key-value pairs and ignores
		// iteration order.
		Map ret = echo.echoHashtable(Config.map0);
		
		Assert.assertEquals(Config.map0, ret);
	}

	/*
	 * Test for HashMap echoMap(HashMap)
	 */
	public void testEchoMap() throws Exception {
		Map ret = echo.echoMap(Config.map0);
		
		Assert.assertEquals(Config.map0, ret);
	}

	/*
	 * Test for Vector echoVector(Vector)
	 */
	public void testEchoVector() throws Exception {
		// Vector.equals compares elements pairwise in order, so a reordered result fails.
		Vector ret = echo.echoVector(Config.vector0);
		
		Assert.assertEquals(Config.vector0, ret);
	}
}
