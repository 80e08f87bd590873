/*
 * Tests SOAP messages from a configured SAAJ factory: attachment bookkeeping, message properties,
 * access to the body, and a write-then-parse round trip. setUp sets the MessageFactory system
 * property, stores the factory in a static field and creates a fresh default message for each
 * test. The round-trip helper fills a message with two attachments, three header elements and
 * three body elements. It then serializes the message to bytes, reparses it with the same factory
 * and compares the copy with the input; it runs once on the default message and once on a 1.2
 * message.
 */
package test.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

import junit.framework.TestCase;

/**
 * Test SOAP Message.
 * 
 */
public class TestSOAPMessage extends TestCase {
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

  /**
   * Static so that the static helper can reach it; setUp reassigns it before each test.
   */
  private static MessageFactory mf;

  private SOAPMessage msg = null;
  
  /**
   * Needs a message with no header yet, since it calls addHeader on the envelope. After parsing it
   * checks attachments by count, order, text and size, header elements by order and name, and body
   * elements by name lookup.
   */
  private static void myWriteToAndParse(SOAPMessage msg) throws Exception {
    AttachmentPart attach0 = msg.createAttachmentPart();
    String s = "A bold attempt is half success. 勇敢的尝试是成功的一半。";
    // The content type names a charset for the non-ASCII text, and the parsed copy must give back
    // an equal string.
    attach0.setContent(s, "text/plain;charset=gbk");

    DataHandler dh = new DataHandler(new URL(
        "http://www.campus.example/pic/title01.jpg"));
    AttachmentPart attach1 = msg.createAttachmentPart(dh);
    // This MIME header is set on the binary part before the part is added; after parsing, only the
    // part's size is compared.
    attach1.setMimeHeader("Content-Transfer-Encoding", "base64");

    msg.addAttachmentPart(attach0);
    msg.addAttachmentPart(attach1);

    SOAPEnvelope env = msg.getSOAPPart().getEnvelope();

    SOAPHeader header = env.addHeader();
    SOAPBody body = env.getBody();

    Name n0 = env.createName("transaction", "Faraday", "http://Faraday.com");
    Name n1
        = env.createName("reservation", "Copernicus", "http://Copernicus.com");
    Name n2 = env.createName("passenger", "Baconn", "http://Baconn.com");

    SOAPHeaderElement he0 = header.addHeaderElement(n0);
    he0.addTextNode("万事开头难");
    he0.setMustUnderstand(true);
    he0.setActor("http://role.example");
    // Each element gets a declaration for its own name's prefix and URI, written on that element.
    he0.addNamespaceDeclaration(n0.getPrefix(), n0.getURI());

    SOAPHeaderElement he1 = header.addHeaderElement(n1);
    he1.addTextNode("滴水穿石");
    he1.setMustUnderstand(true);
    he1.addNamespaceDeclaration(n1.getPrefix(), n1.getURI());

    SOAPHeaderElement he2 = header.addHeaderElement(n2);
    he2.addTextNode("Two heads are better than one.");
    he2.addNamespaceDeclaration(n2.getPrefix(), n2.getURI());

    body.addBodyElement(n0).addNamespaceDeclaration(n0.getPrefix(), n0.getURI());
    body.addBodyElement(n1).addNamespaceDeclaration(n1.getPrefix(), n1.getURI());
    body.addBodyElement(n2).addNamespaceDeclaration(n2.getPrefix(), n2.getURI());

    // The message is written in GB2312 with an XML declaration, so the parse below reads a
    // document in that encoding.
    msg.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "GB2312");
    msg.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    msg.writeTo(out);

    // The copy is parsed with the original message's MIME headers, so the parser gets the content
    // type that goes with the written bytes.
    SOAPMessage msgb = mf.createMessage(msg.getMimeHeaders(),
        new ByteArrayInputStream(out.toByteArray()));

    Iterator i = msgb.getAttachments();
    AttachmentPart attachb0 = (AttachmentPart) i.next();
    AttachmentPart attachb1 = (AttachmentPart) i.next();
    assertFalse(i.hasNext());

    assertEquals(s, attachb0.getContent());
    // The binary part is compared by size only.
    assertEquals(attach1.getSize(), attachb1.getSize());

    SOAPHeader headerb = msgb.getSOAPHeader();
    SOAPBody bodyb = msgb.getSOAPBody();

    i = headerb.examineAllHeaderElements();
    SOAPHeaderElement heb0 = (SOAPHeaderElement) i.next();
    SOAPHeaderElement heb1 = (SOAPHeaderElement) i.next();
    SOAPHeaderElement heb2 = (SOAPHeaderElement) i.next();
    assertFalse(i.hasNext());

    assertEquals(n0, heb0.getElementName());
    assertEquals(n1, heb1.getElementName());
    assertEquals(n2, heb2.getElementName());

    // Body elements are looked up by Name rather than by position; next throws if a name is
    // missing.
    SOAPBodyElement be0 
        = (SOAPBodyElement) bodyb.getChildElements(n0).next();

    SOAPBodyElement be1 
        = (SOAPBodyElement) bodyb.getChildElements(n1).next();

    SOAPBodyElement be2 
        = (SOAPBodyElement) bodyb.getChildElements(n2).next();

    assertNotNull(be0);
    assertNotNull(be1);
    assertNotNull(be2);
  }
  
  /**
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();

    System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY);
    mf = MessageFactory.newInstance();
    msg = mf.createMessage();
  }

  /**
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    msg = null;
    super.tearDown();
  }

  /**
   * Test attachments.
   * 
   * @throws Exception
   *           if errors occur.
   */
  public void testOpAttach() throws Exception {
    AttachmentPart attach0 = msg.createAttachmentPart();
    String s = "A bold attempt is half success. 勇敢的尝试是成功的一半。";
    attach0.setContent(s, "text/plain;charset=gbk");

    DataHandler dh = new DataHandler(new URL(
        "http://www.campus.example/pic/title01.jpg"));
    AttachmentPart attach1 = msg.createAttachmentPart(dh);

    msg.addAttachmentPart(attach0);
    msg.addAttachmentPart(attach1);

    // Both parts count once added. getAttachments must then yield the same objects in insertion
    // order.
    assertEquals(2, msg.countAttachments());

    Iterator i = msg.getAttachments();
    assertSame(attach0, i.next());
    assertSame(attach1, i.next());
    assertFalse(i.hasNext());

    // Removing all attachments must leave the count at zero.
    msg.removeAllAttachments();
    assertEquals(0, msg.countAttachments());
  }

  /**
   * Test property.
   * 
   * @throws Exception
   *           if errors occur.
   */
  public void testOpProperty() throws Exception {
    msg.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "GBK");
    msg.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");

    assertEquals(msg.getProperty(SOAPMessage.CHARACTER_SET_ENCODING), "GBK");
    assertEquals(msg.getProperty(SOAPMessage.WRITE_XML_DECLARATION), "true");

    // A property name the implementation does not recognize must raise SOAPException; the empty
    // catch is the passing path.
    try {
      msg.setProperty("非法属性名", "非法属性值");
      fail("There should be a SOAPException.");
    } catch (SOAPException soape) {
    }
  }

  /**
   * Test getSOAPPart and related interface.
   * 
   * @throws SOAPException
   *           if errors occur.
   */
  public void testOpSOAPPart() throws SOAPException {
    assertNotNull(msg.getSOAPBody());
  }

  /**
   * Test write SOAP Message.
   * 
   * @throws Exception
   *           if errors occur.
   */
  public void testWriteToAndParse() throws Exception {
    SOAPMessage msg12 = mf.createMessage();
    // The version is set on the empty message before the helper touches its envelope.
    msg12.setProperty("org.beltavex.soap.soap-version", "1.2");
    // msg from setUp has no version property set, so it is the default-version case.
    myWriteToAndParse(msg);
    myWriteToAndParse(msg12);
  }
}
