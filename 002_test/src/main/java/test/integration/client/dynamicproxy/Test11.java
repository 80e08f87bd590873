/*
 * Redirects the proxy to an endpoint where the connection is expected to fail. It checks that the
 * no-argument call surfaces a JAXRPCException rather than any other exception.
 */
package test.integration.client.dynamicproxy;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.Stub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test11 extends TestCase {

  private Config config = null;

  private EchoIF proxy = null;

  protected void setUp() throws Exception {
    super.setUp();

    config = new Config();
    proxy = config.getProxy();

    // fail connect endpoint address provided.
    ((Stub) proxy)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, "http://www.microsoft.com:8888");
  }

  protected void tearDown() throws Exception {
    config = null;
    proxy = null;

    super.tearDown();
  }

  /**
   * Client Side
   */
  public void testFailConnect() throws Exception {
    try {
      // If echoNull returns, fail throws an Error that catch (Exception) does not intercept. Any
      // exception other than JAXRPCException becomes a failure.
      proxy.echoNull();
      Assert.fail("There should be a JAXRPCException.");
    } catch (JAXRPCException e) {
    } catch (Exception e) {
      Assert.fail("There should be a JAXRPCException.");
    }
  }

}
