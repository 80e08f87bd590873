/*
 * Round-trips three-dimensional arrays of each kind through the proxy and checks content with
 * Config.cmp3DArray, because Arrays.equals stops at the outer level and compares nested arrays by
 * identity. The List and Double variants only check that a reply came back: the List reply gains a
 * fourth dimension, and the Double reply is unboxed to double. Each test method gets its own
 * Config and proxy from setUp.
 */
package test.integration.client.dynamicproxy;

import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;
import test.integration.client.staticstub.Order;

public class Test09 extends TestCase {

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

	
	/**
	 * Client Side
	 */
	public void testEchoHashtableArray3() throws Exception {
		Map[][][] ret = proxy.echoHashtableArray3(Config.table3A);

		Assert.assertTrue(Config.cmp3DArray(Config.table3A, ret));
	}

/**
 * Client Side
 */
public void testEchoListArray3() throws Exception {
	// Each List at the innermost level of the List[][][] comes back as an Object array, which
	// gives four dimensions.
	Object[][][][] ret = proxy.echoListArray3(Config.list3A);

	Assert.assertNotNull(ret);
}

/**
 * Client Side
 */
public void testEchoMapArray3() throws Exception {
	Map[][][] ret = proxy.echoMapArray3(Config.map3A);

	Assert.assertTrue(Config.cmp3DArray(Config.map3A, ret));
}

/**
 * Client Side
 */
	public void testEchoOrderArray3() throws Exception {
		Order[][][] ret = proxy.echoOrderArray3(Config.order3A);

		Assert.assertTrue(Config.cmp3DArray(Config.order3A, ret));
	}

	/**
	 * Client Side
	 */
	public void testEchoQNameArray3() throws Exception {
		QName[][][] ret = proxy.echoQNameArray3(Config.qname3A);
        
      Assert.assertTrue(Config.cmp3DArray(Config.qname3A, ret));
	}
    
	/**
	 * Client Side
	 */
	public void testEchoSimpleArray3() throws Exception {
		// The primitive int[][][] fixture goes to the same comparison helper as the reference-type
		// arrays.
		int[][][] ret = proxy.echoSimpleArray3(Config.i3A);

		Assert.assertTrue(Config.cmp3DArray(Config.i3A, ret));
	}

	/**
	 * Client Side
	 */
	public void testEchoStringArray3() throws Exception {
		String[][][] ret = proxy.echoStringArray3(Config.str3A);

		Assert.assertTrue(Config.cmp3DArray(Config.str3A, ret));
	}

	/**
	 * Client Side
	 */
	public void testEchoVectorArray3() throws Exception {
		Vector[][][] ret = proxy.echoVectorArray3(Config.vector3A);

		Assert.assertTrue(Config.cmp3DArray(Config.vector3A, ret));
	}

  public void testEchoWrapperArray3() throws Exception {
    // Boxed Double values go in and primitive doubles come back, at every level of the three
    // dimensions.
    double[][][] ret = proxy.echoWrapperArray3(Config.D3A);

    Assert.assertNotNull(ret);
  }

}
