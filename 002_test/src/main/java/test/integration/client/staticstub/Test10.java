/*
 * Checks that a server-side fault reaches the client as a RemoteException; setUp points the stub
 * at Config's error endpoint before the call is made.
 */
package test.integration.client.staticstub;

import java.rmi.RemoteException;

import javax.xml.rpc.Stub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test10 extends TestCase {
  private Config config = null;
  private Echo echo = null;

  protected void setUp() throws Exception {
    super.setUp();
    config = new Config();

    Stub stub = config.getStub();
    stub._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY,
      config.getErrorEndpoint());

    echo = (Echo) stub;
  }

  protected void tearDown() throws Exception {
    config = null;
    echo = null;

    super.tearDown();
  }

  public void testSOAPFault() throws Exception {
    try {
      echo.echoNull();
      // Reached only if echoNull returns normally; the AssertionFailedError that fail throws is an
      // Error, so the later catch (Exception) does not swallow it.
      Assert.fail("There should be a RemoteException.");
    } catch (RemoteException e) {
      // expected
    } catch (Exception e) {
      // Any other exception type means the failure reached the client in the wrong form.
      Assert.fail("There should be a RemoteException.");
    }
  }
}
