package test.integration.server.transfer.soapcon;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * @file: Test03.java
 * @description: Send SOAP message to an endpoint on port 8888 where no SOAP service answers.
 */
public class Test03 extends TestCase {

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
     * Sending a SOAP message to an unreachable endpoint; any exception thrown must be a SOAPException.
     */
    public void test() throws Exception {
        // create SOAP message 
        SOAPMessage reqMsg = config.createSOAPMessage0();

        SOAPConnection con = config.createSOAPConnection();
        // The test passes when no exception is thrown as well; it checks only the type of a
        // failure, not that one happens.
        try {
            con.call(reqMsg, "http://www.microsoft.com:8888");
        } catch (Exception ex) {
            Assert.assertTrue(ex instanceof SOAPException);
        }
    }
}
