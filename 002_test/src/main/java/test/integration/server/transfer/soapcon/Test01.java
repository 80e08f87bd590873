package test.integration.server.transfer.soapcon;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * @file: Test01.java
 * @description: first test case
 */
public class Test01 extends TestCase {

    // some variables
    private Config config = null; // store connection parameters

    /*
     *  Set up, initialize variables
     */
    protected void setUp() throws Exception {
        super.setUp();
        // Each test method gets a fresh Config built from the same two names, so no connection
        // state carries over between tests.
        config = new Config("act_server", "act_client");
    }

    protected void tearDown() throws Exception {
        // Dropping the reference lets the Config be collected between tests, since JUnit keeps
        // every TestCase instance alive for the whole run.
        config = null;
        super.tearDown();
    }

    /**
     * Test if a SOAP message can be sent to the server and a response received.
     */
    public void test() throws Exception {
        // create SOAP message 
        SOAPMessage reqMsg = config.createSOAPMessage();
        // The request starts with an XML declaration, which the echo service must accept.
        reqMsg.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");
        SOAPEnvelope reqEnv = reqMsg.getSOAPPart().getEnvelope();
        SOAPBody body = reqEnv.getBody();

        // define any name
        Name msgEchoName = reqEnv.createName("msgEcho");
        // Both names are created without a namespace, so the lookups on the response match only
        // elements whose names are likewise unqualified.
        Name test1Name = reqEnv.createName("test1");
        //define any contents
        String msgEchoText = "Constant dropping wears the stone.";
        String test1Text = "Two heads are better than one.";
        // set name and text to message body
        body.addBodyElement(msgEchoName).addTextNode(msgEchoText);
        body.addBodyElement(test1Name).addTextNode(test1Text);

        // send message to server and get response
        SOAPConnection con = config.createSOAPConnection();
        // The call blocks until the service answers or the connection fails; a failure surfaces as
        // an exception and fails the test.
        SOAPMessage res = con.call(reqMsg, config.getEndpointForMsgService());

        // retrieve response
        SOAPEnvelope resEnv = res.getSOAPPart().getEnvelope();
        SOAPBody resBody = resEnv.getBody();

        // check name and check content
        SOAPBodyElement msgEchoElement =
            (SOAPBodyElement) resBody
                .getChildElements(msgEchoName)
                .next();
        // next() throws NoSuchElementException when the response lacks the element, so a missing
        // echo fails here before the assertions.
        SOAPBodyElement test1Element =
            (SOAPBodyElement) resBody.getChildElements(test1Name).next();
        Assert.assertEquals(msgEchoText, msgEchoElement.getValue());
        Assert.assertEquals(test1Text, test1Element.getValue());
    }
}
