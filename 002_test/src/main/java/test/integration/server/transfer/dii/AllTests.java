/*
 * Gathers twelve test classes of this package into one JUnit 3 suite, so a runner can call suite()
 * and run them all in the order they are registered.
 */
package test.integration.server.transfer.dii;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {

	/**
	 * constructor
	 */
	public AllTests(String name) {
		super(name);
	}
	
	/**
	 * main test suite method
	 */
	public static Test suite() {
		// Adding a test means adding a matching line here.
		TestSuite suite = new TestSuite();
		// addTestSuite adds each public test-prefixed method of the class as its own case, and
		// each case gets its own setUp and tearDown.
		suite.addTestSuite(Test01.class);
		suite.addTestSuite(Test02.class);
		suite.addTestSuite(Test03.class);
		suite.addTestSuite(Test04.class);
		suite.addTestSuite(Test05.class);
		suite.addTestSuite(Test06.class);
		suite.addTestSuite(Test07.class);
		suite.addTestSuite(Test08.class);
		suite.addTestSuite(Test09.class);
		suite.addTestSuite(Test10.class);
		suite.addTestSuite(Test11.class);
		suite.addTestSuite(Test12.class);
		
		return suite;		
	}
}
