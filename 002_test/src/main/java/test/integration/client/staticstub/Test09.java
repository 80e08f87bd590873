/*
 * Repeats the echo round trip for three-dimensional arrays, calling each Echo stub method once and
 * comparing its reply with the sent Config fixture through Config.cmp3DArray. A new Config and
 * stub are created before each test and released afterwards, so no test depends on another's state
 * or order.
 */
package test.integration.client.staticstub;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * This class tests of three dimension.
 */
public class Test09 extends TestCase {
  private Config config = null;
  private Echo echo = null;

  protected void setUp() throws Exception {
    super.setUp();
    config = new Config();
    echo = (Echo) config.getStub();
  }

  protected void tearDown() throws Exception {
    config = null;
    echo = null;

    super.tearDown();
  }

  // ------------------------------------------------ Hashtable[][][]
  public void testEchoHashtableArray3() throws Exception {
    // The Hashtable and Map cases both send Config.map3A; they differ only in the stub method they
    // call and its declared return type, Map[][][] here and HashMap[][][] in the next test.
    Map[][][] ret = echo.echoHashtableArray3(Config.map3A);

    Assert.assertTrue(Config.cmp3DArray(Config.map3A, ret));
  }

  // ------------------------------------------------ Map[][][]
  public void testEchoMapArray3() throws Exception {
    HashMap[][][] ret = echo.echoMapArray3(Config.map3A);

    Assert.assertTrue(Config.cmp3DArray(Config.map3A, ret));
  }

  // ------------------------------------------------ Order[][][]
  public void testEchoOrderArray3() throws Exception {
    Order[][][] ret = echo.echoOrderArray3(Config.order3A);

    Assert.assertTrue(Config.cmp3DArray(Config.order3A, ret));
  }

  // ------------------------------------------------ QName[][][]
  public void testEchoQNameArray3() throws Exception {
    QName[][][] ret = echo.echoQNameArray3(Config.qname3A);

    Assert.assertTrue(Config.cmp3DArray(Config.qname3A, ret));
  }

  // ------------------------------------------------ int[][][]
  public void testEchoSimpleArray3() throws Exception {
    int[][][] ret = echo.echoSimpleArray3(Config.i3A);

    Assert.assertTrue(Config.cmp3DArray(Config.i3A, ret));
  }

  // ------------------------------------------------ String[][][]
  public void testEchoStringArray3() throws Exception {
    String[][][] ret = echo.echoStringArray3(Config.str3A);

    Assert.assertTrue(Config.cmp3DArray(Config.str3A, ret));
  }

  // ------------------------------------------------ Vector[][][]
  public void testEchoVectorArray3() throws Exception {
    Vector[][][] ret = echo.echoVectorArray3(Config.vector3A);

    Assert.assertTrue(Config.cmp3DArray(Config.vector3A, ret));
  }

  // ------------------------------------------------ double[][][]
  public void testEchoWrapperArray3() throws Exception {
    double[][][] ret = echo.echoWrapperArray3(Config.d3A);

    Assert.assertTrue(Config.cmp3DArray(Config.d3A, ret));
  }
}
