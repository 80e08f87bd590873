/*
 * Checks that a failed connection surfaces as a RemoteException, by pointing the stub at a fixed
 * external address and port that the test expects not to answer, then calling echoNull.
 */
package test.integration.client.staticstub;

import java.rmi.RemoteException;

import javax.xml.rpc.Stub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test11 extends TestCase {
  private Config config = null;
  private Echo echo = null;

  protected void setUp() throws Exception {
    super.setUp();
    config = new Config();

    Stub stub = config.getStub();
    // This address replaces Config's endpoint, so the result depends on the network: if something
    // answers there, the call may succeed or fail differently.
    stub._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY,
      "http://www.microsoft.com:8888");

    echo = (Echo) stub;
  }

  protected void tearDown() throws Exception {
    config = null;
    echo = null;

    super.tearDown();
  }

  public void testFailConnect() throws Exception {
    try {
      echo.echoNull();
      Assert.fail("There should be a RemoteException.");
    } catch (RemoteException e) {
      // expected
    } catch (Exception e) {
      Assert.fail("There should be a RemoteException.");
    }
  }
}
