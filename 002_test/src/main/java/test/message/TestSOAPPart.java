/*
 * Verifies that the configured MessageFactory yields its own message class and that the version
 * property selects the SOAPPart and envelope classes. Without the property, a message gives 1.1
 * parts; with it set to 1.2, it gives 1.2 parts. setUp creates one empty message for each version
 * and keeps its SOAPPart. testGetEnvelope checks the envelope type that each part returns.
 */
package test.message;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import junit.framework.TestCase;

import org.beltavex.soap.message.MessageFactoryImpl;
import org.beltavex.soap.message.MessageImpl;
import org.beltavex.soap.message.ver1_1.Envelope1_1Impl;
import org.beltavex.soap.message.ver1_1.SOAPPart1_1Impl;
import org.beltavex.soap.message.ver1_2.Envelope1_2Impl;
import org.beltavex.soap.message.ver1_2.SOAPPart1_2Impl;

/**
 * Test SOAPPart.
 * 
 */
public class TestSOAPPart extends TestCase {
  /**
   * javax.xml.soap.MessageFactory property.
   * 
   * @see javax.xml.soap.MessageFactory
   */
  private static final String MESSAGE_FACTORY_PROPERTY
      = "javax.xml.soap.MessageFactory";

  /**
   * Default MessageFactory implementation.
   * 
   * @see javax.xml.soap.MessageFactory
   */
  private static final String DEFAULT_MESSAGE_FACTORY
      = "org.beltavex.soap.message.MessageFactoryImpl";

  /**
   * MessageFactory for creation of messages.
   */
  private MessageFactory mf = null;

  /**
   * Empty SOAP Part of Message with SOAP 1.1.
   */
  private SOAPPart sp11_empty = null;

  /**
   * Empty SOAP Part of Message with SOAP 1.2.
   */
  private SOAPPart sp12_empty = null;

  /**
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
    System.setProperty(MESSAGE_FACTORY_PROPERTY, DEFAULT_MESSAGE_FACTORY);
    mf = MessageFactory.newInstance();
    // Fails early if the system property did not select the expected factory class.
    assertTrue(mf instanceof MessageFactoryImpl);

    SOAPMessage msg0 = mf.createMessage(); // SOAP 1.1
    assertTrue(msg0 instanceof MessageImpl);
    sp11_empty = msg0.getSOAPPart();
    assertTrue(sp11_empty instanceof SOAPPart1_1Impl);

    SOAPMessage msg1 = mf.createMessage();
    assertTrue(msg1 instanceof MessageImpl);
    // The property is set before getSOAPPart, so the part fetched next is the one checked as a 1.2
    // part.
    msg1.setProperty("org.beltavex.soap.soap-version", "1.2");
    sp12_empty = msg1.getSOAPPart();
    assertTrue(sp12_empty instanceof SOAPPart1_2Impl);
  }

  /**
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    super.tearDown();
  }

  /**
   * Test SOAPEnvelope related interfaces of SOAPPart.
   * 
   * @throws SOAPException
   *           if errors occur.
   */
  public void testGetEnvelope() throws SOAPException {
    // Both parts are empty, so these calls check the envelope each part gives for its version
    // without any parsed content.
    SOAPEnvelope env11_empty = sp11_empty.getEnvelope();
    SOAPEnvelope env12_empty = sp12_empty.getEnvelope();
    assertTrue(env11_empty instanceof Envelope1_1Impl);
    assertTrue(env12_empty instanceof Envelope1_2Impl);
  }
}
