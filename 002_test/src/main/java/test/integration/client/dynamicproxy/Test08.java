/*
 * Round-trips two-dimensional arrays of each kind through the proxy. Arrays.equals would compare
 * the inner arrays by identity, so content checks go through Config.cmp2DArray. The List and
 * Double variants return replies whose shape differs from the input (an added dimension, or
 * unboxed doubles), and their tests only assert that a reply came back. setUp builds a fresh
 * Config and proxy for every test method, and tearDown drops both.
 */
package test.integration.client.dynamicproxy;

import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;
import test.integration.client.staticstub.Order;

public class Test08 extends TestCase {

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

  public void testEchoHashtableArray2() throws Exception {
    Map[][] ret = proxy.echoHashtableArray2(Config.table2A);

        Assert.assertTrue(Config.cmp2DArray(Config.table2A, ret));
      }

	public void testEchoListArray2() throws Exception {
    // The reply has one more dimension than the List[][] sent, since each List comes back as an
    // Object array.
    Object[][][] ret = proxy.echoListArray2(Config.list2A);

		Assert.assertNotNull(ret);
	}

	public void testEchoMapArray2() throws Exception {
    Map[][] ret = proxy.echoMapArray2(Config.map2A);

		Assert.assertTrue(Config.cmp2DArray(Config.map2A, ret));
	}

	public void testEchoOrderArray2() throws Exception {
		Order[][] ret = proxy.echoOrderArray2(Config.order2A);

		Assert.assertTrue(Config.cmp2DArray(Config.order2A, ret));
	}

	public void testEchoQNameArray2() throws Exception {
		QName[][] ret = proxy.echoQNameArray2(Config.qname2A);
        
        Assert.assertTrue(Config.cmp2DArray(Config.qname2A, ret));
	}
    
	public void testEchoSimpleArray2() throws Exception {
    int[][] ret = proxy.echoSimpleArray2(Config.i2A);

		Assert.assertTrue(Config.cmp2DArray(Config.i2A, ret));
	}

	public void testEchoStringArray2() throws Exception {
    String[][] ret = proxy.echoStringArray2(Config.str2A);

		Assert.assertTrue(Config.cmp2DArray(Config.str2A, ret));
	}

	public void testEchoVectorArray2() throws Exception {
    Vector[][] ret = proxy.echoVectorArray2(Config.vector2A);

		Assert.assertTrue(Config.cmp2DArray(Config.vector2A, ret));
	}

  public void testEchoWrapperArray2() throws Exception {
    // A Double[][] goes in and a double[][] comes back, so the element types differ from the
    // input.
    double[][] ret = proxy.echoWrapperArray2(Config.D2A);

    Assert.assertNotNull(ret);
  }

}
