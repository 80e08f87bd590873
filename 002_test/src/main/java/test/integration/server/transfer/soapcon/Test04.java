package test.integration.server.transfer.soapcon;

import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * @file: Test04.java
 * @description: Send SOAP message to the error endpoint, and get a fault response from server. 
 */
public class Test04 extends TestCase {

    // some variables
    private Config config = null; // store connection parameters

    /*
     *  Set up, initialize variables
     */
    protected void setUp() throws Exception {
        super.setUp();
        config = new Config("act_server", "act_client");
    }

    protected void tearDown() throws Exception {
        config = null;
        super.tearDown();
    }

    /**
     * Sending a SOAP message to the error endpoint and check that the response body holds a fault.
     */
    public void test() throws Exception {
        // create SOAP message 
        SOAPMessage reqMsg = config.createSOAPMessage0();
    
        // send a request message to the error endpoint, and get the response
        SOAPConnection con = config.createSOAPConnection();
        // A fault reply must come back as a response message; if call throws instead, the test
        // fails with that exception.
        SOAPMessage resMsg = con.call(reqMsg, config.getErrorEndpoint());
		SOAPBody body = resMsg.getSOAPBody();
		
		// Only the presence of a fault is checked, not its code or text.
		Assert.assertTrue(body.hasFault());
    }
}
