package test.util.wsar;

import junit.framework.TestCase;

import org.beltavex.soap.util.wsar.Java2WSAR;

/**
 * UNIT TEST FOR Java2WSAR
 * 
 */
public class TestJava2WSAR extends TestCase {

	/**
	 * Fixture for the some tests ...
	 */
	private Java2WSAR java2WSAR = null;

	/**
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		java2WSAR = new Java2WSAR();
	}

	/**
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		java2WSAR = null;
		super.tearDown();
	}

	/**
	 * Test run(String[] argv).
	 * 
	 * @throws Exception
	 */
	public void testMain1() throws Exception {
		// A null argument array and an array holding one empty string both go to run, and the test
		// passes only if neither call throws.
		String[] args = null;
		java2WSAR.run(args);
		String[] args1 = new String[] { "" };
		java2WSAR.run(args1);
	}

	/**
	 * Test run(String[] argv).
	 * 
	 * @throws Exception
	 */
	public void testMain2() throws Exception {
		// The arguments are a fully qualified class name and an absolute Windows output path, so
		// this test depends on drive d: being writable.
		String[] args = new String[] { "test.util.wsar.Sample",
				"d:/Sample.wsar" };
		java2WSAR.run(args);
	}

}
