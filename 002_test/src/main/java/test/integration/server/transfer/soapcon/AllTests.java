package test.integration.server.transfer.soapcon;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * @file: AllTests.java
 */
public class AllTests extends TestCase {

	public AllTests(String name) {
		super(name);
	}
	
	/*
	 * Returns the test suite. The test runner looks for a
	 * method with signature public static junit.framework.Test suite().
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();
	
		// The order of these calls is the order the four test classes run in.
		suite.addTestSuite(
				Test01.class);
		suite.addTestSuite(
				Test02.class);
		suite.addTestSuite(
				Test03.class);
		suite.addTestSuite(
				Test04.class);
	
		return suite;
	}
}
