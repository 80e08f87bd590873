package test.wsdl.java2wsdl;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestSuiteOfJava2WSDL extends TestCase {

	/**
	 * Test class, loaded on first use.
	 */
	static Class testJava2WSDLClass;

	public TestSuiteOfJava2WSDL(String name) {
		super(name);
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be used inside an
	 * expression.
	 */
	static Class classForName(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		// The class is looked up by name once and cached in the static field for later calls.
		suite.addTestSuite(testJava2WSDLClass == null
				? (testJava2WSDLClass =
					classForName("test.wsdl.java2wsdl.TestJava2WSDL"))
				: testJava2WSDLClass);
		return suite;
	}
}
