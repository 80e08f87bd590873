/*
 * Sends the prebuilt request to Config's error endpoint and expects a normal reply whose body
 * holds a SOAP fault. The fault must therefore arrive as a response message, not as an exception
 * thrown from call.
 */
package test.integration.client.soapcon;

import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test04 extends TestCase {
    
    private Config config = null;

    public Test04() {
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
        SOAPMessage reqMsg = this.config.createSOAPMessage0();
        SOAPConnection con = this.config.createSOAPConnection();
        SOAPMessage resMsg = con.call(reqMsg, this.config.getErrorEndpoint());
        SOAPBody body = resMsg.getSOAPBody();
        Assert.assertTrue(body.hasFault());
    }
    
}
