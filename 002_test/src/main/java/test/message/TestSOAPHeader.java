/*
 * Checks how header elements are added, filtered by actor and mustUnderstand, and extracted, on a
 * SOAP 1.1 header and a SOAP 1.2 header. setUp creates both envelopes with their headers and three
 * Names. testOpHeaderElement runs the same helper on each header in turn; the Names come from the
 * 1.1 envelope but are used on both headers.
 */
package test.message;

import java.util.Iterator;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

import junit.framework.TestCase;

/**
 * Test Header part of environs.
 * 
 */
public class TestSOAPHeader extends TestCase {
  /**
   * javax.xml.soap.MessageFactory property.
   * 
   * @see javax.xml.soap.MessageFactory
   */
  private static final String MESSAGE_FACTORY_PROPERTY
      = "javax.xml.soap.MessageFactory";

  /**
   * MessageFactory implementation.
   * 
   * @see javax.xml.soap.MessageFactory
   */
  private static final String MESSAGE_FACTORY
      = "org.beltavex.soap.message.MessageFactoryImpl";

  private static final String SOAP_VERSION = "org.beltavex.soap.soap-version";

  /**
   * SOAP Envelope for SOAP 1.1.
   */
  private SOAPEnvelope env11 = null;

  /**
   * SOAP Envelope for SOAP 1.2.
   */
  private SOAPEnvelope env12 = null;

  /**
   * SOAP Header element for SOAP 1.1.
   */
  private SOAPHeader header11 = null;

  /**
   * SOAP Header element for SOAP 1.2.
   */
  private SOAPHeader header12 = null;

  private Name n0;

  private Name n1;

  private Name n2;

  /**
   * Each header comes fresh from setUp, so the helper starts with no elements. The flags are
   * chosen so that every filter gives a different result: e0 has both the actor and
   * mustUnderstand, e1 has only mustUnderstand, and e2 has only the actor.
   */
  private void myTest(SOAPHeader header) throws SOAPException {
    SOAPHeaderElement e0 = header.addHeaderElement(n0);
    SOAPHeaderElement e1 = header.addHeaderElement(n1);
    SOAPHeaderElement e2 = header.addHeaderElement(n2);

    e0.setActor("http://role.example");
    e0.setMustUnderstand(true);
    e1.setMustUnderstand(true);
    e2.setActor("http://role.example");
    
    Iterator i = header.examineAllHeaderElements();
    assertSame(e0, i.next());
    assertSame(e1, i.next());
    assertSame(e2, i.next());
    assertFalse(i.hasNext());

    i = header.examineHeaderElements("http://role.example");
    assertSame(e0, i.next());
    assertSame(e2, i.next());
    assertFalse(i.hasNext());
    
    // Only e0 matches both the actor and mustUnderstand, because e1 has no actor and e2 is not
    // mustUnderstand.
    i = header.examineMustUnderstandHeaderElements("http://role.example");
    assertSame(e0, i.next());
    assertFalse(i.hasNext());

    // Extracting removes e0 and e2 from the header, which is why the examine that follows sees
    // only e1.
    i = header.extractHeaderElements("http://role.example");
    assertSame(e0, i.next());
    assertSame(e2, i.next());
    assertFalse(i.hasNext());
    i = header.examineAllHeaderElements();
    assertSame(e1, i.next());
    assertFalse(i.hasNext());

    // After this call the header must be empty, as the final examine checks.
    i = header.extractAllHeaderElements();
    assertSame(e1, i.next());
    assertFalse(i.hasNext());
    i = header.examineAllHeaderElements();
    assertFalse(i.hasNext());
  }

  /**
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
    
    System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY);
    MessageFactory mf = MessageFactory.newInstance();
    env11 = mf.createMessage().getSOAPPart().getEnvelope();
    header11 = env11.addHeader();

    SOAPMessage msg12 = mf.createMessage();
    // The version property is set before the envelope is fetched, so this header is checked on the
    // 1.2 envelope.
    msg12.setProperty(SOAP_VERSION, "1.2");
    env12 = msg12.getSOAPPart().getEnvelope();
    header12 = env12.addHeader();

    n0 = env11.createName("transaction", "Faraday", "http://Faraday.com");
    n1 = env11.createName("reservation", "Copernicus",
        "http://Copernicus.com");
    n2 = env11.createName("passenger", "Baconn", "http://Baconn.com");
  }

  /**
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    super.tearDown();
  }
  
  /**
   * Test Add/Examine/Extract Header Elements.
   * 
   * @throws SOAPException
   *           if errors occur.
   */
  public void testOpHeaderElement() throws SOAPException {
    myTest(header11);
    myTest(header12);
  }
}
