/*
 * Checks that SOAPConnection.call reports a failed exchange as a SOAPException. The prebuilt
 * request is sent to a fixed address that is not the message service, and the test fails unless
 * that exception arises.
 */
package test.integration.client.soapcon;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test03 extends TestCase {

    private Config config = null;
    
    public Test03() {
    }

    protected void setUp() throws Exception {
        super.setUp();
        this.config = new Config();
    }

    protected void tearDown() throws Exception {
        this.config = null;
        super.tearDown();
    }

    public void test() throws Exception {
        // Create request message
        SOAPMessage reqMsg = this.config.createSOAPMessage0();
        SOAPConnection con = this.config.createSOAPConnection();
        
        // Must throw javax.xml.soap.SOAPException
        boolean eqv = false;
        // A normal return leaves eqv false and so fails below; any other exception is caught and
        // also ends in the failure message rather than a test error.
        try {
            con.call(reqMsg, "http://www.microsoft.com:8888");
        }
        catch (SOAPException e) {
            eqv = true;
        }
        catch (Exception e) {
            // Do nothing
        }
        if (!eqv) {
            Assert.fail("There should be a SOAPException.");
        }
    }
    
}
