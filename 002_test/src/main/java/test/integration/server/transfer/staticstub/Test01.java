/*
 * Calls echoNull on the stub and passes if the call returns without an exception. Before each test
 * method, setUp builds a new Config and casts its stub to Echo; tearDown drops both.
 */
package test.integration.server.transfer.staticstub;

import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * @file: Test01.java
 */
public class Test01 extends TestCase {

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
	 * Test for void echoNull()
	 */
	public void testEchoNull() throws Exception {
		echo.echoNull();
	}
}
