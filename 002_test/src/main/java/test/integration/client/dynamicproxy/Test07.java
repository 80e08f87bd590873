/*
 * Round-trips one-dimensional arrays of each kind through the proxy. Most tests compare with
 * Arrays.equals, which requires equal length and pairwise equal elements and returns false when
 * only one side is null. The List and Double variants return replies of a different shape (an
 * added dimension, or unboxed doubles), and their tests only check that a reply came back.
 */
package test.integration.client.dynamicproxy;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;
import test.integration.client.staticstub.Order;

public class Test07 extends TestCase {

	private Config config = null;
	
	private EchoIF proxy = null;
	
	protected void setUp() throws Exception {
		super.setUp();
		
		config = new Config();
		proxy = config.getProxy();
	}

	protected void tearDown() throws Exception {
		config = null;
		proxy = null;

		super.tearDown();
	}

	public void testEchoHashtableArray1() throws Exception {
    Map[] ret = proxy.echoHashtableArray1(Config.table1A);

		// Arrays.equals calls equals on each Map pair, so Hashtable and other Map entries compare
		// by content.
		Assert.assertTrue(Arrays.equals(Config.table1A, ret));
	}

	public void testEchoListArray1() throws Exception {
    Object[][] ret = proxy.echoListArray1(Config.list1A);

		Assert.assertNotNull(ret);
	}

	public void testEchoMapArray1() throws Exception {
    Map[] ret = proxy.echoMapArray1(Config.map1A);

		Assert.assertTrue(Arrays.equals(Config.map1A, ret));
	}

	public void testEchoOrderArray1() throws Exception {
		Order[] ret = proxy.echoOrderArray1(Config.order1A);

		Assert.assertTrue(Arrays.equals(Config.order1A, ret));
	}

	public void testEchoQNameArray1() throws Exception {
		QName[] ret = proxy.echoQNameArray1(Config.qname1A);

		Assert.assertTrue(Arrays.equals(Config.qname1A, ret));
	}

	public void testEchoSimpleArray1() throws Exception {
		int[] ret = proxy.echoSimpleArray1(Config.i1A);

		// The int[] overload of Arrays.equals compares primitive values directly.
		Assert.assertTrue(Arrays.equals(Config.i1A, ret));
	}

	public void testEchoStringArray1() throws Exception {
		String[] ret = proxy.echoStringArray1(Config.str1A);
		Assert.assertTrue(Arrays.equals(Config.str1A, ret));
	}

	public void testEchoVectorArray1() throws Exception {
    Vector[] ret = proxy.echoVectorArray1(Config.vector1A);

		Assert.assertTrue(Arrays.equals(Config.vector1A, ret));
	}

  public void testEchoWrapperArray1() throws Exception {
    double[] ret = proxy.echoWrapperArray1(Config.D1A);

    Assert.assertNotNull(ret);
  }

}
