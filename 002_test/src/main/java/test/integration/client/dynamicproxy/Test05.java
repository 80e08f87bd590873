/*
 * Round-trips the collection fixtures from Config, one test per kind, and checks each reply by
 * equality with the object sent.
 */
package test.integration.client.dynamicproxy;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test05 extends TestCase {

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
   * Client side
   */
  public void testEchoHashtable() throws Exception {
    Map ret = proxy.echoHashtable(Config.table0);

    // Map equality compares entries, not classes, so the Hashtable sent can equal whatever Map
    // implementation comes back.
    Assert.assertEquals(Config.table0, ret);
  }

  /**
   * Client side
   */
  public void testEchoList() throws Exception {
    Object[] ret = proxy.echoList(Config.list0);

    // Arrays.asList wraps the returned array as a List, so List equality can compare it with the
    // fixture element by element, in order.
    Assert.assertEquals(Config.list0, Arrays.asList(ret));
  }

  /**
   * Client side
   */
  public void testEchoMap() throws Exception {
    Map ret = proxy.echoMap(Config.map0);

    Assert.assertEquals(Config.map0, ret);
  }

  /**
   * Client side
   */
  public void testEchoVector() throws Exception {
    Vector ret = proxy.echoVector(Config.vector0);

    Assert.assertEquals(Config.vector0, ret);
  }

}
