/*
 * Checks the SOAPConnection implementation against running echo services. setUp selects the
 * connection factory and the message factory through system properties, and then checks that
 * newInstance returned the expected classes. testCall builds a request with a declaration, a
 * character encoding and indentation, sends it to the message echo service, and checks that each
 * body element's text comes back unchanged. It then sends the same request to a second service and
 * expects a fault in reply. This class is not added to the package suite, and it needs both
 * services reachable at the fixed address.
 */
package test.message;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import junit.framework.TestCase;

import org.beltavex.soap.message.MessageFactoryImpl;

/**
 * Test SOAPConnection
 */
public class TestSOAPConnection
    extends TestCase
{

    private static final String END_POINT = "http://localhost:8088/axis/services/EchoMessage";

    private SOAPConnection con = null;

    private MessageFactory mf = null;

    protected void setUp()
        throws Exception
    {
        super.setUp();

        // This property picks the ConnectionFactoryImpl class that createConnection uses. It has
        // to be set before newInstance is called.
        System.setProperty("javax.xml.soap.SOAPConnectionFactory",
            "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
        con = SOAPConnectionFactory.newInstance().createConnection();
        assertTrue(con instanceof SOAPConnection);

        System.setProperty("javax.xml.soap.MessageFactory", "org.beltavex.soap.message.MessageFactoryImpl");
        mf = MessageFactory.newInstance();
        assertTrue(mf instanceof MessageFactoryImpl);
    }

    protected void tearDown()
        throws Exception
    {
        con = null;
        mf = null;
        super.tearDown();
    }

    public void testCall()
        throws Exception
    {
        // first echo the string
        SOAPMessage reqMsg = mf.createMessage();
        // The XML declaration, the gb2312 encoding and indented output all affect how the request
        // is written. The non-ASCII text below checks that this encoding survives the round trip.
        reqMsg.setProperty("javax.xml.soap.write-xml-declaration", "true");
        reqMsg.setProperty("javax.xml.soap.character-set-encoding", "gb2312");
        reqMsg.setProperty("org.beltavex.soap.output-indent", "true");

        SOAPEnvelope reqEnv = reqMsg.getSOAPPart().getEnvelope();
        SOAPBody body = reqEnv.getBody();

        Name n0 = reqEnv.createName("test0");
        Name n1 = reqEnv.createName("test1");
        String s0 = "Constant dropping wears the stone.滴水穿石";
        String s1 = "Two heads are better than one.";

        body.addBodyElement(n0).addTextNode(s0);
        body.addBodyElement(n1).addTextNode(s1);

        // now call the service and compare the response values
        SOAPMessage res = con.call(reqMsg, END_POINT);
        SOAPEnvelope resEnv = res.getSOAPPart().getEnvelope();
        SOAPBody resBody = resEnv.getBody();
        SOAPBodyElement e0 = (SOAPBodyElement)resBody.getChildElements(n0).next();
        SOAPBodyElement e1 = (SOAPBodyElement)resBody.getChildElements(n1).next();

        assertEquals(s0, e0.getValue());
        assertEquals(s1, e1.getValue());

        // test whether the returned value is a fault message
        SOAPMessage faultMsg = con.call(reqMsg, "http://localhost:8088/axis/services/Echo");
        assertTrue(faultMsg.getSOAPBody().hasFault());
    }
}
