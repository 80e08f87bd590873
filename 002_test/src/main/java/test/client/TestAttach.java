/*
 * Sends two attachments, an image read from a local file and a short plain-text string, as one
 * SOAP array argument to the getHelloAttach operation through the JAX-RPC dynamic Call API. It
 * then writes each element of the argument array to a numbered output file. setUp points the
 * JAX-RPC and SAAJ factory properties at this library's implementations before any factory is
 * created, then builds the Service and Call and sets the endpoint. tearDown drops all three
 * references.
 */
package test.client;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.encoding.XMLType;
import javax.xml.soap.MessageFactory;

import junit.framework.TestCase;

import org.beltavex.soap.client.Call;

public class TestAttach extends TestCase {

  private Call call = null;
  private static final String endpoint = "http://localhost:7001/ACTSoap/attach";
  private static final String portName = "attach";
  public static final String SERVICEFACTORY_IMPL = "org.beltavex.soap.client.ServiceFactory";
  private static final String SERVICEFACTORY_PROPERTY = "javax.xml.rpc.ServiceFactory";

  private Service service = null;
  private static final String serviceName = "attach";
  private ServiceFactory sf = null;
  private static final String targetNS = "http://beltavex.org";

  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
    // Must run before ServiceFactory.newInstance, which picks its implementation class from this
    // system property.
    System.setProperty(SERVICEFACTORY_PROPERTY, SERVICEFACTORY_IMPL );

    // 设置SOAPFactory和MessageFactory工厂：
    System.setProperty("javax.xml.soap.SOAPConnectionFactory",
        "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
    System.setProperty("javax.xml.soap.MessageFactory",
        "org.beltavex.soap.message.MessageFactoryImpl");
    //以下是按JAX-RPC规范编写的调用程序：
    sf = ServiceFactory.newInstance();
  
    service = sf.createService(new QName(targetNS, serviceName));

    // The cast requires createCall to return the library's own Call class rather than another
    // javax.xml.rpc.Call implementation.
    call = (Call)service.createCall(new QName(targetNS, portName));

    call.setTargetEndpointAddress(endpoint);

  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    sf = null;
    service = null;
    call = null;
    super.tearDown();
  }

  public TestAttach() {
    super();
  }

  public void testAttach() throws Exception {
    call.setOperationName(new QName(targetNS, "getHelloAttach"));

    MessageFactory messageFactory = MessageFactory.newInstance();
    messageFactory.createMessage();
    
    //attach
    File file = new File("d:/work/girl.jpg");
    URL url = file.toURL();
    DataHandler dh0 = new DataHandler(url);
    DataHandler dh1 = new DataHandler(" Welcome everybody here.",
                                      "text/plain");
    
    //array
    List dhs = new Vector();
    dhs.add(dh0);
    dhs.add(dh1);
    Object[] params = new Object[1];
    // The whole DataHandler array is the single argument, which matches the one SOAP_ARRAY
    // parameter declared on the next line.
    params[0] = (DataHandler[])dhs.toArray(new DataHandler[dhs.size()]);
    call.addParameter("arg1", XMLType.SOAP_ARRAY, ParameterMode.IN);
    call.setReturnType(XMLType.XSD_STRING);
    //sync send
    call.invoke(params); 
    
    // Reads params[0] after the call instead of the value invoke returns; element i is written to
    // a file named with suffix i, so two handlers give suffixes 0 and 1.
    DataHandler[] resDhs = (DataHandler[])params[0];
    for (int i = 0; i < resDhs.length; ++i) {
      DataHandler resDh = resDhs[i];
      resDh.writeTo(new FileOutputStream("d:/work/client_res_" + i));
    }
  }

}
