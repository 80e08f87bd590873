/*
 * Round-trips two-dimensional arrays of several element types through the generated Echo stub and
 * checks each reply against a fixture. setUp gets a fresh stub from Config before every test, and
 * tearDown drops both references, so the tests share no client state and can run in any order.
 * Each test sends a static Config array and asserts through Config.cmp2DArray that the echoed
 * value matches.
 */
package test.integration.client.staticstub;

import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * This class tests of two dimension.
 */
public class Test08 extends TestCase {
  private Config config = null;
  private Echo echo = null;

  protected void setUp() throws Exception {
    super.setUp();
    config = new Config();
    // Config.getStub returns a general stub; the cast assumes it is the generated Echo stub, and a
    // ClassCastException in setUp fails every test in the class.
    echo = (Echo) config.getStub();
  }

  protected void tearDown() throws Exception {
    config = null;
    echo = null;

    super.tearDown();
  }

  // ------------------------------------------------ Hashtable[][]
  public void testEchoHashtableArray2() throws Exception {
    // The map fixture is sent, but the reply is compared with Config.table2A, so the two fixtures
    // must hold matching contents for this test to pass.
    Map[][] ret = echo.echoHashtableArray2(Config.map2A);

    Assert.assertTrue(Config.cmp2DArray(Config.table2A, ret));
  }

  // ------------------------------------------------ List[][]
  public void testEchoListArray2() throws Exception {
    // This case sends the three-dimensional string fixture and receives an Object[][][] in return,
    // which is then compared with what was sent.
    Object[][][] ret = echo.echoListArray2(Config.str3A);

    Assert.assertTrue(Config.cmp2DArray(Config.str3A, ret));
  }

  // ------------------------------------------------ Map[][]
  public void testEchoMapArray2() throws Exception {
    Map[][] ret = echo.echoMapArray2(Config.map2A);

    Assert.assertTrue(Config.cmp2DArray(Config.map2A, ret));
  }

  // ------------------------------------------------ Order[][]
  public void testEchoOrderArray2() throws Exception {
    Order[][] ret = echo.echoOrderArray2(Config.order2A);

    Assert.assertTrue(Config.cmp2DArray(Config.order2A, ret));
  }

  // ------------------------------------------------ QName[][]
  public void testEchoQNameArray2() throws Exception {
    QName[][] ret = echo.echoQNameArray2(Config.qname2A);

    Assert.assertTrue(Config.cmp2DArray(Config.qname2A, ret));
  }

  // ------------------------------------------------ int[][]
  public void testEchoSimpleArray2() throws Exception {
    int[][] ret = echo.echoSimpleArray2(Config.i2A);

    Assert.assertTrue(Config.cmp2DArray(Config.i2A, ret));
  }

  // ------------------------------------------------ String[][]
  public void testEchoStringArray2() throws Exception {
    String[][] ret = echo.echoStringArray2(Config.str2A);

    Assert.assertTrue(Config.cmp2DArray(Config.str2A, ret));
  }

  // ------------------------------------------------ Vector[][]
  public void testEchoVectorArray2() throws Exception {
    Vector[][] ret = echo.echoVectorArray2(Config.vector2A);

    Assert.assertTrue(Config.cmp2DArray(Config.vector2A, ret));
  }

  // ------------------------------------------------ double[][]
  public void testEchoWrapperArray2() throws Exception {
    double[][] ret = echo.echoWrapperArray2(Config.d2A);

    Assert.assertTrue(Config.cmp2DArray(Config.d2A, ret));
  }
}
