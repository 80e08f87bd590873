/*
 * JUnit test that creates a new Java2WSDL for each test and runs it with command-line style
 * arguments; any exception fails the test.
 */
package test.wsdl.java2wsdl;

import junit.framework.TestCase;

import org.beltavex.soap.wsdl.java2wsdl.Java2WSDL;

public class TestJava2WSDL extends TestCase {

	private Java2WSDL java2WSDL = null;

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		java2WSDL = new Java2WSDL();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		java2WSDL = null;
		super.tearDown();
	}

	public void testMyEcho2() {
		// A WSDL file path, a class name and two base URIs, passed together as one argument array.
		String[] args = {
			"testdata/wsdl/java2wsdl/docattach.wsdl",
			"samples.sample6.DocAttach",
			"http://service.example/",
			"http://localhost:8080/"};
		try {
			java2WSDL.run(args);
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			fail(ex.toString());
		}
	}
}
