/*
 * A JUnit 3 test that runs the WSDL generator once for each echo class. setUp creates a new
 * Java2WSDL before every test method, and tearDown drops it afterwards. Each test passes an
 * argument array of a WSDL output path under testdata, the echo class's fully qualified name, and
 * two URLs. The four tests differ only in the output file name and the class name.
 */
package test.integration.server.java2WSDL;

import junit.framework.TestCase;

import org.beltavex.soap.wsdl.java2wsdl.Java2WSDL;

/**
 * Generates WSDL for each echo class; a test fails if generation fails.
 */
public class TestJava2WSDL extends TestCase {
	private Java2WSDL java2WSDL = null;

    protected void setUp() throws Exception {
        super.setUp();
        // A new generator for each test, so no state carries over from one test method to the
        // next.
        java2WSDL = new Java2WSDL();
    }

    protected void tearDown() throws Exception {
    	java2WSDL = null;
        super.tearDown();
    }

	public void testEchoArray1() {
		String[] args = {"testdata/server/java2wsdl/EchoArray1.wsdl",
				"test.integration.server.java2WSDL.EchoArray1",
				"http://beltavex.org/",
				"http://localhost:8080/"};
		try {
			// The generator takes the output path first and the class name second. It loads the
			// class by that name, so renaming an echo class requires changing this string.
			java2WSDL.run(args);
		} catch(Exception ex) {
			// The message is printed for the log, and fail uses toString so the exception type
			// appears in the failure report.
			System.out.println(ex.getMessage());
			fail(ex.toString());
		}
	}

	public void testEchoArray2() {
		String[] args = {"testdata/server/java2wsdl/EchoArray2.wsdl",
				"test.integration.server.java2WSDL.EchoArray2",
				"http://beltavex.org/",
				"http://localhost:8080/"};
		try {
			java2WSDL.run(args);
		} catch(Exception ex) {
			System.out.println(ex.getMessage());
			fail(ex.toString());
		}
	}

	public void testEchoArray3() {
		String[] args = {"testdata/server/java2wsdl/EchoArray3.wsdl",
				"test.integration.server.java2WSDL.EchoArray3",
				"http://beltavex.org/",
				"http://localhost:8080/"};
		try {
			java2WSDL.run(args);
		} catch(Exception ex) {
			System.out.println(ex.getMessage());
			fail(ex.toString());
		}
	}

	public void testEchoOrders() {
		String[] args = {"testdata/server/java2wsdl/EchoOrders.wsdl",
				"test.integration.server.java2WSDL.EchoOrders",
				"http://beltavex.org/",
				"http://localhost:8080/"};
		try {
			java2WSDL.run(args);
		} catch(Exception ex) {
			System.out.println(ex.getMessage());
			fail(ex.toString());
		}
	}

}
