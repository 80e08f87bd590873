/*
 * Groups tests into a JUnit suite; suite() adds only the TestJava2WSDL cases, so runners that use
 * it execute just those.
 */
package test.wsdl.java2wsdl;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestSuiteOfJava2WSDL extends TestCase {

	public TestSuiteOfJava2WSDL(String name) {
		super(name);
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTestSuite(TestJava2WSDL.class);
		return suite;
	}
}
