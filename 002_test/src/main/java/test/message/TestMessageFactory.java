/*
 * Checks that the standard MessageFactory lookup resolves to this library's factory, and that the
 * messages it creates carry SOAP 1.1 or 1.2 parts. setUp sets the javax.xml.soap.MessageFactory
 * system property before calling MessageFactory.newInstance, because that property decides which
 * implementation newInstance returns. One test checks that an empty message uses a 1.1 part by
 * default and a 1.2 part when the version property is set. The other parses four sample files, a
 * message and a fault for each SOAP version, and checks that each yields an envelope.
 */
package test.message;

import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import junit.framework.TestCase;

import org.beltavex.soap.message.MessageFactoryImpl;
import org.beltavex.soap.message.MessageImpl;
import org.beltavex.soap.message.ver1_1.SOAPPart1_1Impl;
import org.beltavex.soap.message.ver1_2.SOAPPart1_2Impl;

/**
 * Test MessageFactory
 */
public class TestMessageFactory
    extends TestCase
{
    private static final String MESSAGE_FACTORY = "org.beltavex.soap.message.MessageFactoryImpl";

    private static final String MESSAGE_FACTORY_PROPERTY = "javax.xml.soap.MessageFactory";

    private static final String SOAP_VERSION = "org.beltavex.soap.soap-version";

    private MessageFactory mf = null;

    protected void setUp()
        throws Exception
    {
        super.setUp();
        // The property is global to the JVM, so it remains set for any test that runs after this
        // one.
        System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY);
        mf = MessageFactory.newInstance();

        assertTrue(mf instanceof MessageFactoryImpl);
    }

    protected void tearDown()
        throws Exception
    {
        super.tearDown();
    }

    public void testCreateEmptyMessage()
        throws SOAPException
    {
        SOAPMessage msg11 = mf.createMessage();
        assertTrue(msg11 instanceof MessageImpl);
        SOAPPart sp11 = msg11.getSOAPPart();
        assertTrue(sp11 instanceof SOAPPart1_1Impl);

        SOAPMessage msg12 = mf.createMessage();
        assertTrue(msg12 instanceof MessageImpl);
        // The version property is set before the first getSOAPPart call. That is the order this
        // test uses to get a 1.2 part; the earlier message, which never sets the property, yields
        // a 1.1 part.
        msg12.setProperty(SOAP_VERSION, "1.2");
        SOAPPart sp12 = msg12.getSOAPPart();
        assertTrue(sp12 instanceof SOAPPart1_2Impl);
    }

    public void testCreateMessageFromSource()
        throws IOException, SOAPException
    {
        MimeHeaders headers = new MimeHeaders();
        // The same text/xml header is used for both the 1.1 and the 1.2 samples, so the parser has
        // to tell the versions apart from the content itself.
        headers.addHeader("content-type", "text/xml");

        SOAPMessage msg = mf.createMessage(headers, new FileInputStream("testdata/message/soapmsg11.xml"));
        SOAPEnvelope env = msg.getSOAPPart().getEnvelope();
        assertNotNull(env);

        msg = mf.createMessage(headers, new FileInputStream("testdata/message/soapfault11.xml"));
        env = msg.getSOAPPart().getEnvelope();
        assertNotNull(env);

        msg = mf.createMessage(headers, new FileInputStream("testdata/message/soapmsg12.xml"));
        env = msg.getSOAPPart().getEnvelope();
        assertNotNull(env);

        msg = mf.createMessage(headers, new FileInputStream("testdata/message/soapfault12.xml"));
        env = msg.getSOAPPart().getEnvelope();
        assertNotNull(env);
    }

}
