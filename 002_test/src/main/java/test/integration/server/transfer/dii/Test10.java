/*
 * Checks that invoking the heheheErrorMethod operation fails with a SOAP fault. invoke must throw
 * SOAPFaultException, and either a normal return or any other exception fails the test.
 */
package test.integration.server.transfer.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.soap.SOAPFaultException;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 *  Title: Test10
 *  Description: SOAPFault Test
 */
public class Test10 extends TestCase {
	private Call call = null;

	private Config config = null;

	private String serviceURI = null;

	public Test10() {
		call = null;
	}

	protected void setUp() throws Exception {
		super.setUp();
		// JUnit 3 calls setUp before each test, so the test works on a freshly obtained Call and
		// namespace.
		config = new Config("act_server", "act_client");
		call = config.getCall();
		serviceURI = config.getServiceURI();
	}

	protected void tearDown() throws Exception {
		config = null;
		call = null;
		super.tearDown();
	}
	/**
	 * SOAPFaultException test
	 * @throws Exception
	 */
	public void testSOAPFault() throws Exception {
		call.setOperationName(new QName(serviceURI, "heheheErrorMethod"));
		try {
			// No parameters are declared, so null is passed as the argument array; reaching the
			// next line means no fault arrived.
			call.invoke(null);
			Assert.fail("There should be a SOAPFaultException.");
		} catch (SOAPFaultException soapFaultEx) {
			// expected
		} catch (Exception ex) {
			// This broader catch follows the SOAPFaultException branch, so any other exception
			// type is reported as a test failure rather than a test error.
			Assert.fail("There should be a SOAPFaultException.");
		}
	}

}
