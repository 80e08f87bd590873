/*
 * Runs the same body checks on a SOAP 1.1 body and a SOAP 1.2 body, both taken from new messages
 * that setUp creates. One helper adds qualified body elements and checks that looking each one up
 * by name returns the same object, then imports a parsed DOM document as a body element. The other
 * helper checks the life cycle of a fault: none at the start, each addFault variant returns the
 * fault that getFault reports, and a second fault is rejected while one is present. The static
 * SOAPFactory is set in setUp and then used by both static helpers, so setUp must run before
 * either helper.
 */
package test.message;

import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import junit.framework.TestCase;

import org.w3c.dom.Document;

/**
 * Test SOAPBody
 */
public class TestSOAPBody
    extends TestCase
{

    private static final String MESSAGE_FACTORY = "org.beltavex.soap.message.MessageFactoryImpl";

    private static final String MESSAGE_FACTORY_PROPERTY = "javax.xml.soap.MessageFactory";

    private static final String SOAP_FACTORY_11 = "org.beltavex.soap.message.ver1_1.SOAPFactory1_1Impl";

    private static final String SOAP_FACTORY_12 = "org.beltavex.soap.message.ver1_2.SOAPFactory1_2Impl";

    private static final String SOAP_FACTORY_PROPERTY = "javax.xml.soap.SOAPFactory";

    private static final String SOAP_VERSION = "org.beltavex.soap.soap-version";

    private SOAPBody body11 = null;

    private SOAPBody body12 = null;

    /**
     * Static so the static helpers can reach it. setUp sets it again before each test, always to
     * the SOAP 1.1 factory.
     */
    private static SOAPFactory sf;

    private static void myOpBodyElement(SOAPBody body)
        throws Exception
    {
        // create three different elements
        Name n0 = sf.createName("transaction", "Faraday", "http://Faraday.com");
        Name n1 = sf.createName("reservation", "Copernicus", "http://Copernicus.com");
        Name n2 = sf.createName("passenger", "Baconn", "http://Baconn.com");

        SOAPBodyElement e0 = body.addBodyElement(n0);
        SOAPBodyElement e1 = body.addBodyElement(n1);
        SOAPBodyElement e2 = body.addBodyElement(n2);

        // assure that the added and the looked-up elements are the same
        assertSame(e0, body.getChildElements(n0).next());
        assertSame(e1, body.getChildElements(n1).next());
        assertSame(e2, body.getChildElements(n2).next());

        // doc's child element has been add into body's child element
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
            "testdata/message/testSOAPBody.xml");

        // addDocument is expected to return an element whose local name matches the root of the
        // parsed file.
        SOAPBodyElement e = body.addDocument(doc);

        assertEquals("chargeReservationResponse", e.getLocalName());
    }

    private static void myOpFault(SOAPBody body)
        throws Exception
    {
        // These checks assume a new body. Running this helper twice on the same body would fail
        // here, because the fault from the first run is still attached.
        assertFalse(body.hasFault());
        assertNull(body.getFault());

        SOAPFault fault = body.addFault();
        assertSame(fault, body.getFault());
        // The fault is detached so that the next addFault call does not meet the one-fault rule
        // checked at the end.
        fault.detachNode();

        // The fault code is built from the body's own prefix and namespace, so it follows each
        // body's SOAP version even though sf is the 1.1 factory.
        Name n = sf.createName("Server", body.getPrefix(), body.getNamespaceURI());

        fault = body.addFault(n, "Server error");
        assertSame(fault, body.getFault());
        fault.detachNode();

        fault = body.addFault(n, "Server error", Locale.ENGLISH);
        assertSame(fault, body.getFault());

        // assure there is only one fault in the body
        try
        {
            // The fault added with a locale is still attached, so this call must throw
            // SOAPException; a normal return fails the test.
            body.addFault();
            fail("There should be a exception");
        }
        catch(SOAPException soape)
        {

        }
    }

    protected void setUp()
        throws Exception
    {
        super.setUp();
        // Only the 1.1 factory is set up, and its names are used for both bodies. The 1.2 factory
        // constant is not used here.
        System.setProperty(SOAP_FACTORY_PROPERTY, SOAP_FACTORY_11);
        sf = SOAPFactory.newInstance();

        System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY);
        MessageFactory mf = MessageFactory.newInstance();

        body11 = mf.createMessage().getSOAPPart().getEnvelope().getBody();
        SOAPMessage msg12 = mf.createMessage();
        // The version property must be set before getSOAPPart, or msg12 would get a SOAP 1.1 body
        // just as body11 does.
        msg12.setProperty(SOAP_VERSION, "1.2");
        body12 = msg12.getSOAPPart().getEnvelope().getBody();
    }

    protected void tearDown()
        throws Exception
    {
        body11 = null;
        body12 = null;
        super.tearDown();
    }

    public void testAddBodyElement()
        throws Exception
    {
        myOpBodyElement(body11);
        myOpBodyElement(body12);
    }

    public void testOpFault()
        throws Exception
    {
        myOpFault(body11);
        myOpFault(body12);
    }

}
