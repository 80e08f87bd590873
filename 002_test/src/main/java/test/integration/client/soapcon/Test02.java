/*
 * Sends the prebuilt message from Config.createSOAPMessage0 to the message service and checks that
 * the reply mirrors it. Every element child of the request body must have a same-named element in
 * the response body with an equal value. Both messages must also carry the same number of
 * attachments.
 */
package test.integration.client.soapcon;

import java.util.Iterator;

import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test02 extends TestCase {

    private Config config = null;
    
    public Test02() {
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
        SOAPBody reqBody = reqMsg.getSOAPPart().getEnvelope().getBody();

        // Send request message to response service
        SOAPConnection con = this.config.createSOAPConnection();
        SOAPMessage resMsg = con.call(reqMsg, this.config.getEndpointForMsgService());
        SOAPEnvelope resEnv = resMsg.getSOAPPart().getEnvelope();
        SOAPBody resBody = resEnv.getBody();
        
        // Body children can include text nodes, so only SOAPElement children are compared; with no
        // element children the loop does nothing and only the attachment counts are checked.
        for (Iterator iter = reqBody.getChildElements(); iter.hasNext(); ) {
            Object node = iter.next();
            if (node instanceof SOAPElement) {
                SOAPElement reqE = (SOAPElement)node;
                // Only the first response element with the request element's name is compared;
                // further same-named elements are ignored.
                Iterator i = resBody.getChildElements(reqE.getElementName());
                Assert.assertTrue(i.hasNext());
                SOAPElement resE = (SOAPElement)i.next();
                Assert.assertEquals(reqE.getValue(), resE.getValue());
            }
        }

        Assert.assertEquals(reqMsg.countAttachments(), resMsg.countAttachments());
    }
    
}
