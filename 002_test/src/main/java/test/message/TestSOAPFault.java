/*
 * Exercises the fault element of SOAP messages built by a configured SAAJ implementation, once for
 * a SOAP 1.1 message and once for a 1.2 message. setUp points the MessageFactory and SOAPFactory
 * system properties at the implementation classes, builds both messages and adds a fault to each
 * body. testOp then runs the same static checks on both faults, using the shared static
 * SOAPFactory to build names. testGetFaultString instead parses a fault from a stored XML file and
 * compares its fault string.
 */
package test.message;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import junit.framework.TestCase;

import org.beltavex.soap.message.ver1_1.Fault1_1Impl;
import org.beltavex.soap.message.ver1_2.Fault1_2Impl;

/**
 * Test soap message fault node.
 * 
 */
public class TestSOAPFault extends TestCase {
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

  private static final String SOAP_FACTORY_PROPERTY
      = "javax.xml.soap.SOAPFactory";
  
  private static final String SOAP_FACTORY_11
      = "org.beltavex.soap.message.ver1_1.SOAPFactory1_1Impl";
  
  private static final String SOAP_FACTORY_12
      = "org.beltavex.soap.message.ver1_2.SOAPFactory1_2Impl";
  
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
   * SOAP Fault for SOAP 1.1.
   */
  private SOAPFault fault11 = null;

  /**
   * SOAP Fault for SOAP 1.2.
   */
  private SOAPFault fault12 = null;

  private SOAPMessage msg11 = null;
  
  private SOAPMessage msg12 = null;
  
  /**
   * SOAPFactory for environs.
   */
  private static SOAPFactory sf;
  
  /**
   * Works on either fault version. It sets the fault code, string, locale and actor and reads each
   * back, then adds one Detail with three entries and checks that they come back in insertion
   * order. It uses the static sf, so setUp must have run first.
   */
  private static void myTest(SOAPFault fault) throws Exception {
    
    Name n = sf.createName("Server", fault.getPrefix(), 
        fault.getNamespaceURI());

    // The string form is set first and then replaced by the Name form. The asserts below show that
    // the last call wins: with a fault prefix p, both reads give p:Server.
    fault.setFaultCode(fault.getPrefix() + ":" + "Server");
    fault.setFaultCode(n);

    assertEquals(n.getQualifiedName(), fault.getFaultCode());
    assertEquals(n, fault.getFaultCodeAsName());

    fault.setFaultString("Server error");
    assertEquals("Server error", fault.getFaultString());
    
    // Setting the string again with a locale keeps the same text, and getFaultStringLocale must
    // then report ENGLISH.
    fault.setFaultString("Server error", Locale.ENGLISH);
    assertEquals("Server error", fault.getFaultString());
    assertEquals(Locale.ENGLISH, fault.getFaultStringLocale());

    fault.setFaultActor("http://role.example");
    assertEquals("http://role.example", fault.getFaultActor());
    
    Detail detail = fault.addDetail();
    DetailEntry de0 = detail.addDetailEntry(
        sf.createName("Order", "Copernicus", "http://Copernicus.com"));
    DetailEntry de1 = detail.addDetailEntry(
        sf.createName("Passenger", "Galileo", "http://Galileo.com"));
    DetailEntry de2 = detail.addDetailEntry(
        sf.createName("Transaction", "Baconn", "http://Baconn.com"));
   
    Iterator i = detail.getDetailEntries();
    assertSame(de0, i.next());
    assertSame(de1, i.next());
    assertSame(de2, i.next());
    assertFalse(i.hasNext());
    // getDetail must return the very object that addDetail created, not a copy.
    assertSame(detail, fault.getDetail());

    // A fault holds at most one Detail, so a second addDetail must throw SOAPException. Reaching
    // the empty catch is the passing path.
    try {
      fault.addDetail();
      fail("There should be an exception");
    } catch (SOAPException soape) {
    }
  }

  /**
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();

    // The SOAPFactory is always the 1.1 one, even for names later used on the 1.2 fault.
    System.setProperty(SOAP_FACTORY_PROPERTY, SOAP_FACTORY_11);
    sf = SOAPFactory.newInstance();

    System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY);
    MessageFactory mf = MessageFactory.newInstance();

    msg11 = mf.createMessage();
    env11 = msg11.getSOAPPart().getEnvelope();
    fault11 = env11.getBody().addFault();
    assertTrue(fault11 instanceof Fault1_1Impl);

    msg12 = mf.createMessage();
    // The version property is set to 1.2 before the envelope is fetched, and the instanceof check
    // on fault12 confirms that this message builds 1.2 nodes.
    msg12.setProperty(SOAP_VERSION, "1.2");
    env12 = msg12.getSOAPPart().getEnvelope();
    fault12 = env12.getBody().addFault();
    assertTrue(fault12 instanceof Fault1_2Impl);
  }

  /**
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    fault11 = null;
    fault12 = null;
    super.tearDown();
  }

  /**
   * Test for getting FaultString.
   * 
   * @throws Exception
   *           if errors occur.
   */
  public void testGetFaultString() throws Exception {
    // No property is set here; the factory class comes from the system property that setUp already
    // assigned.
    MessageFactory mf = MessageFactory.newInstance();

    FileInputStream fis 
          = new FileInputStream("testdata/message/soapfault_faultString.xml");

    MimeHeaders headers = new MimeHeaders();
    headers.addHeader("content-type", "text/xml");
    SOAPMessage faultMsg = mf.createMessage(headers, fis);
    SOAPFault fault = faultMsg.getSOAPBody().getFault();

    // The expected text contains non-ASCII characters, so it only matches if the parser decodes
    // the file's bytes correctly.
    String expectedReturn = "org.beltavex.soap.encoding.TypeMappingException: " +
        "无法找到 cn.edu.buaa.Order[] 对象的类";
    assertEquals(fault.getFaultString(), expectedReturn);
  }
  
  /**
   * Test for any operations on the fault node.
   * 
   * @throws Exception
   *           if errors occur.
   */
  public void testOp() throws Exception {
    myTest(fault11);
    myTest(fault12);
    // Prints the 1.1 message after the checks for inspection only; nothing is asserted on the
    // output.
    msg11.writeTo(System.out);
  }
}
