/*
 * Points the proxy at an error endpoint taken from Config and expects the no-argument call to fail
 * with a SOAP fault.
 */
package test.integration.client.dynamicproxy;

import javax.xml.rpc.Stub;
import javax.xml.rpc.soap.SOAPFaultException;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test10 extends TestCase {

  private Config config = null;

  private EchoIF proxy = null;

  protected void setUp() throws Exception {
    super.setUp();

    config = new Config();
    // The proxy is cast to Stub below, so setUp throws ClassCastException unless it implements
    // javax.xml.rpc.Stub.
    proxy = config.getProxy();

    // error endpoint address provided.
    ((Stub) proxy)._setProperty(
        Stub.ENDPOINT_ADDRESS_PROPERTY, 
        config.getErrorEndpoint());
  }

  protected void tearDown() throws Exception {
    config = null;
    proxy = null;

    super.tearDown();
  }

  /**
   * Client Side
   */
  public void testSOAPFault() throws Exception {
    try {
      // Assert.fail throws a JUnit Error rather than an Exception, so neither catch clause
      // swallows it. A SOAPFaultException lands in the empty first clause, and the test passes.
      proxy.echoNull();
      Assert.fail("There should be a SOAPFaultException.");
    } catch (SOAPFaultException e) {
    } catch (Exception e) {
      Assert.fail("There should be a SOAPFaultException.");
    }
  }

}
