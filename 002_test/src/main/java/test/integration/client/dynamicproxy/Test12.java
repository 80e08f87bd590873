/*
 * Registers handlers through Config.regHandlerForDP before obtaining the proxy, then passes if the
 * no-argument call completes with no exception.
 */
package test.integration.client.dynamicproxy;

import junit.framework.TestCase;

import test.integration.client.Config;

public class Test12 extends TestCase {

  private Config config = null;

  private EchoIF proxy = null;

  protected void setUp() throws Exception {
    super.setUp();

    config = new Config();
    // Called before getProxy, so the proxy is obtained only after registration.
    config.regHandlerForDP();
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
  public void test() throws Exception {
    proxy.echoNull();
  }

}
