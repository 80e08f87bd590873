/*
 * Combines the message, class-loader and XML utility test classes into one JUnit 3 suite, returned
 * by the static suite() method that runners look up.
 */
package test.util;

import junit.framework.Test;
import junit.framework.TestSuite;

import test.util.i18n.TestMessage;

public class TestSuiteOfUtil extends TestSuite {

	public TestSuiteOfUtil(String name) {
		super(name);
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTestSuite(TestMessage.class);
		suite.addTestSuite(TestClassLoaderUtils.class);
		suite.addTestSuite(TestXMLUtils.class);

		return suite;
	}
}
