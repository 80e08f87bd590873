/*
 * Sends a document-style SOAP message directly with SAAJ, without the JAX-RPC Call layer. The
 * request carries a getAttach body element with a text node, plus a plain-text attachment, and
 * goes to the docattach endpoint. The test then reads the matching body element of the response
 * and prints the content ID of every attachment it returns. setUp only sets system properties, so
 * that MessageFactory and SOAPConnectionFactory resolve to this library's implementations.
 */
package test.client;

import java.util.Iterator;

import javax.activation.DataHandler;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import junit.framework.TestCase;

public class TestDocAttach extends TestCase {

  private static final String endpoint = "http://localhost:7001/ACTSoap/docattach";
  private static final String portName = "attach";
  public static final String SERVICEFACTORY_IMPL = "org.beltavex.soap.client.ServiceFactory";

  private static final String SERVICEFACTORY_PROPERTY =
      "javax.xml.rpc.ServiceFactory";
  private static final String serviceName = "attach";
  private static final String targetNS = "http://beltavex.org";

  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
    System.setProperty(SERVICEFACTORY_PROPERTY, SERVICEFACTORY_IMPL);

    // 设置SOAPFactory和MessageFactory工厂：
    System.setProperty("javax.xml.soap.SOAPConnectionFactory",
        "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
    System.setProperty("javax.xml.soap.MessageFactory",
        "org.beltavex.soap.message.MessageFactoryImpl");

  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    super.tearDown();
  }

  public TestDocAttach() {
    super();
  }

  public void test() throws Exception {
    MessageFactory messageFactory = MessageFactory.newInstance();
    //1, create message
    SOAPMessage reqMsg = messageFactory.createMessage();
    // SAAJ property that makes the serialised message start with an XML declaration.
    reqMsg.setProperty("javax.xml.soap.write-xml-declaration", "true");
    SOAPEnvelope reqEnv = reqMsg.getSOAPPart().getEnvelope();
    SOAPBody body = reqEnv.getBody();
    Name n0 = reqEnv.createName("getAttach");
    String s0 = "Constant dropping wears the stone.";
    body.addBodyElement(n0).addTextNode(s0);
    DataHandler dh1 = new DataHandler(" client attach",
                                      "text/plain");
    reqMsg.createAttachmentPart(dh1);

    // send message, get response message
    SOAPConnection con = SOAPConnectionFactory.newInstance().createConnection();
    // Blocks until the endpoint replies and returns the reply parsed as a SOAPMessage.
    SOAPMessage res = con.call(reqMsg, endpoint);

    // deal with response message
    SOAPEnvelope resEnv = res.getSOAPPart().getEnvelope();
    SOAPBody resBody = resEnv.getBody();

    // Looks up the reply element by the same Name as the request element; next() on an empty
    // iterator throws NoSuchElementException, so the test fails if the reply has no getAttach
    // element.
    SOAPBodyElement e0 = (SOAPBodyElement)resBody.getChildElements(n0).next();

    // A reply without attachments simply skips the loop and prints nothing.
    Iterator iterator = res.getAttachments();
    while (iterator.hasNext()) {
      AttachmentPart ap = (AttachmentPart)iterator.next();
      System.out.println("client receive attach id =" + ap.getContentId());
    }

  }

}
