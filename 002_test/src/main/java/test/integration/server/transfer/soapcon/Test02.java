package test.integration.server.transfer.soapcon;

import java.util.Iterator;

import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * @file: Test02.java
 * @description: Send SOAP message to server, and compare response.
 */
public class Test02 extends TestCase {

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
     * Sending a SOAP message and echo the response back to client. Compare if two message are equally same.
     */
    public void test() throws Exception {
        // create SOAP message 
        SOAPMessage reqMsg = config.createSOAPMessage0();
        // The request body is kept to walk its children after the call, which assumes the call
        // leaves the request unchanged.
        SOAPBody reqBody = reqMsg.getSOAPBody();
        // send a request message to echo server, and get echoed response
        SOAPConnection con = config.createSOAPConnection();
        SOAPMessage resMsg =
            con.call(reqMsg, config.getEndpointForMsgService());
        // get echoed body
        SOAPEnvelope resEnv = resMsg.getSOAPPart().getEnvelope();
        SOAPBody resBody = resEnv.getBody();
        // compare contents
        Iterator iter = reqBody.getChildElements();
        // Only SOAPElement children are checked; text nodes such as whitespace are skipped. An
        // empty request body makes the test pass without any assertion.
        while (iter.hasNext()) {
            Object node = iter.next();
            if (node instanceof SOAPElement) {
                SOAPElement reqE = (SOAPElement) node;
                Iterator i = resBody.getChildElements(reqE.getElementName());
                // Each request element must reappear under the same name; only the first match is
                // compared, so duplicate names are not told apart.
                Assert.assertTrue(i.hasNext());
                SOAPElement resE = (SOAPElement) i.next();
                Assert.assertEquals(reqE.getValue(), resE.getValue());
            }
        }
    }
}
