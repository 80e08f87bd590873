package test.integration.server.transfer.staticstub;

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
	
        // Classes are added in numeric order and run in that order. A new test class needs a call
        // here, or it never runs in this suite.
        suite.addTestSuite(
            Test01.class);
        suite.addTestSuite(
            Test02.class);
        suite.addTestSuite(
            Test03.class);
        suite.addTestSuite(
            Test04.class);
	
        suite.addTestSuite(
            Test05.class);
        suite.addTestSuite(
            Test06.class);
        suite.addTestSuite(
            Test07.class);
        suite.addTestSuite(
            Test08.class);
        suite.addTestSuite(
            Test09.class);
        suite.addTestSuite(
            Test10.class);
        suite.addTestSuite(
            Test11.class);
        // TestGenerateStub runs after all the numbered tests.
        suite.addTestSuite(
            TestGenerateStub.class);

		return suite;
	}
}
