/*
 * Checks each depth-one array echo method by sending a shared Config array through the stub and
 * asserting that the returned array equals it element by element. Each test method gets a fresh
 * Config and stub from setUp.
 */
package test.integration.server.transfer.staticstub;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

/**
 * @file: Test07.java
 */
public class Test07 extends TestCase {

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
	 * Test for HashMap[] echoHashtableArray1(HashMap[])
	 */
	public void testEchoHashtableArray1() throws Exception {
		Map[] ret = echo.echoHashtableArray1(Config.map1A);
		
		// Arrays.equals on object arrays needs equal length and a true equals for each pair of
		// elements at the same index; two null arrays also count as equal.
		Assert.assertTrue(Arrays.equals(Config.map1A, ret));
	}

	/*
	 * Test for HashMap[] echoMapArray1(HashMap[])
	 */
	public void testEchoMapArray1() throws Exception {
		Map[] ret = echo.echoMapArray1(Config.map1A);
		
		Assert.assertTrue(Arrays.equals(Config.map1A, ret));
	}
	/*
	 * Test for Order[] echoOrderArray1(Order[])
	 */
	public void testEchoOrderArray1() throws Exception {
		Order[] ret = echo.echoOrderArray1(Config.order1A);
		
		Assert.assertTrue(Arrays.equals(Config.order1A, ret));
	}

	/*
	 * Test for QName[] echoQNameArray1(QName[])
	 */
	public void testEchoQNameArray1() throws Exception {
		QName[] ret = echo.echoQNameArray1(Config.qname1A);
		
		// QName.equals compares namespace URI and local part and ignores the prefix, so a changed
		// prefix still passes.
		Assert.assertTrue(Arrays.equals(Config.qname1A, ret));
	}

	/*
	 * Test for int[] echoSimpleArray1(int[])
	 */
	public void testEchoSimpleArray1() throws Exception {
		int[] ret = echo.echoSimpleArray1(Config.i1A);
		
		// int elements are compared exactly, so any value changed on the wire fails the test.
		Assert.assertTrue(Arrays.equals(Config.i1A, ret));
	}

	/*
	 * Test for String[] echoStringArray1(String[])
	 */
	public void testEchoStringArray1() throws Exception {
		String[] ret = echo.echoStringArray1(Config.str1A);
		
		Assert.assertTrue(Arrays.equals(Config.str1A, ret));
	}

	/*
	 * Test for Vector[] echoVectorArray1(Vector[])
	 */
	public void testEchoVectorArray1() throws Exception {
		Vector[] ret = echo.echoVectorArray1(Config.vector1A);
		
		Assert.assertTrue(Arrays.equals(Config.vector1A, ret));
	}

	/*
	 * Test for double[] echoWrapperArray1(double[])
	 */
	public void testEchoWrapperArray1() throws Exception {
		double[] ret = echo.echoWrapperArray1(Config.d1A);
		
		// Arrays.equals on double arrays compares bit patterns, so 0.0 and -0.0 count as different
		// while NaN matches NaN.
		Assert.assertTrue(Arrays.equals(Config.d1A, ret));
	}
}
