/*
 * Builds a SOAP request with two named body elements that carry text. It sends the request through
 * a SOAPConnection to the message service endpoint that Config supplies. It then checks that the
 * response body holds elements with the same names and the same text. setUp gives each run a fresh
 * Config, which supplies the message, the connection and the endpoint.
 */
package test.integration.client.soapcon;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * Test sending basic SOAP messages.
 */
public class Test01 extends TestCase {
    
    private Config config = null;
    
    public Test01() {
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
        SOAPMessage reqMsg = this.config.createSOAPMessage();
        // Asks SAAJ to write the XML declaration when the request is serialized, so the exchange
        // also covers a message that begins with one.
        reqMsg.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");
        SOAPEnvelope reqEnv = reqMsg.getSOAPPart().getEnvelope();
        SOAPBody body = reqEnv.getBody();
        Name n0 = reqEnv.createName("test0");
        Name n1 = reqEnv.createName("test1");
        String s0 = "Constant dropping wears the stone.";
        String s1 = "Two heads are better than one.";
        body.addBodyElement(n0).addTextNode(s0);
        body.addBodyElement(n1).addTextNode(s1);

        // Send request message to response service
        SOAPConnection con = this.config.createSOAPConnection();
        SOAPMessage res = con.call(reqMsg, this.config.getEndpointForMsgService());
        SOAPEnvelope resEnv = res.getSOAPPart().getEnvelope();
        SOAPBody resBody = resEnv.getBody();
        
        // next() is taken without hasNext(), so a response lacking test0 or test1 ends the test
        // with an iterator exception rather than an assertion failure.
        SOAPBodyElement e0 = (SOAPBodyElement)resBody.getChildElements(n0).next();
        SOAPBodyElement e1 = (SOAPBodyElement)resBody.getChildElements(n1).next();
        Assert.assertEquals(s0, e0.getValue());
        Assert.assertEquals(s1, e1.getValue());
    }

}
