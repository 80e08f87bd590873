/*
 * Redirects the Call to the endpoint set in setUp, invokes an operation there, and requires any
 * exception raised to be a JAXRPCException.
 */
package test.integration.server.transfer.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.JAXRPCException;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/** <p>
 *  Titel: Test11
 *  Description: connect failed Test
 *  </p>
 */

public class Test11 extends TestCase
{
  private Call call = null;
  private Config config = null;
  private String serviceURI = null;

  public Test11()
  {
    call = null;
  }

  protected void setUp() throws Exception
  {
    super.setUp();
    config = new Config("act_server", "act_client");
    call = config.getCall();

	// This is to simulate if endpoint url is un-reachable.
    call.setTargetEndpointAddress("http://192.168.2.30:8888");
    // The endpoint is replaced after getCall and before any test runs, so every invocation in this
    // class goes to that address; the namespace still comes from config.
    serviceURI = config.getServiceURI();
  }

  protected void tearDown() throws Exception
  {
    config = null;
    call   = null;
    super.tearDown();
  }

  public void testFailConnect() throws Exception {
	  try {
		call.setOperationName(new QName(serviceURI, "heheheErrorMethod"));
		call.invoke(null);
	} catch (Exception ex) {
		// A problem reaching the endpoint is expected to surface as JAXRPCException, and any other
		// exception type fails this assertion.
		Assert.assertTrue(ex instanceof JAXRPCException);
	}
  }
}
