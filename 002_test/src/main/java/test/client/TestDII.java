/*
 * Exercises the JAX-RPC dynamic invocation interface against an echo service. Most tests build a
 * Call by hand, with operation name, parameter types, return type, encoding style and endpoint,
 * then invoke it and assert the reply. setUp selects the library's ServiceFactory through a system
 * property, checks that the factory really is that class, sets the SAAJ factory properties, and
 * creates a Service under an empty-namespace name. The endpoint, namespace and WSDL location in
 * use are the instance fields initialised from the Act constants. Further tests cover a SOAP
 * fault, a one-way send, reusing a Call after recycle, and a service built from WSDL.
 */
package test.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TestDII extends TestCase {


	public static final String SERVICEFACTORY_IMPL =
	"org.beltavex.soap.client.ServiceFactory";

	private ServiceFactory factory = null;
	public static final String SERVICEFACTORY_PROPERTY =
	"javax.xml.rpc.ServiceFactory";
	
	/**
	 * SOAP 1.1 encoding namespace; each hand-built call sets it as the encoding style so that
	 * arguments and results use SOAP encoding.
	 */
	private static String encodingURI = "http://schemas.xmlsoap.org/soap/encoding/";


  private Service service = null;
  private static String qnamePort = "echoService";
  private static String qnameService = "echoServiceService";
  private static String AxisTargetNS ="http://localhost:8080/TestServer/services/echoService";
  private static String ActTargetNS ="http://beltavex.org";
  private static String ActServiceEndpointAdd = "http://localhost:8080/ACTSoap/echoService";
  private static String AxisServiceEndpointAdd = "http://localhost:8082/TestServer/services/echoService";
  private static String ActWSDLLocation = "http://localhost:8080/ACTSoap/echoService?wsdl";
  private static String AxisWSDLLocation = "http://localhost:8080/TestServer/services/echoService?wsdl";
  private String serviceEndpointAdd = ActServiceEndpointAdd;
  
  private String targetNS = ActTargetNS;
  private String wSDLLocation = ActWSDLLocation;

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		System.setProperty(SERVICEFACTORY_PROPERTY, SERVICEFACTORY_IMPL);

		factory = ServiceFactory.newInstance();
		// Fails at once if the system property set just above did not select the library's
		// factory.
		assertTrue(factory instanceof org.beltavex.soap.client.ServiceFactory);		
		// 设置SOAPFactory和MessageFactory工厂：
        System.setProperty("javax.xml.soap.SOAPConnectionFactory",
            "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
        System.setProperty("javax.xml.soap.MessageFactory",
            "org.beltavex.soap.message.MessageFactoryImpl");
        service = factory.createService(new QName("", qnameService));
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		factory = null;
		super.tearDown();
	}

  public void testEcho1() throws ServiceException,RemoteException {
    Call call = service.createCall(new QName("", qnamePort));
    call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
    call.setTargetEndpointAddress(serviceEndpointAdd);
    call.setOperationName(new QName(targetNS, "echo1"));
    // echo1 declares no parameters or return type, so the call is invoked with null and the reply
    // is expected to be null.
    Object result = call.invoke(null);
    Assert.assertNull(result);
  }

  public void testEcho2() throws ServiceException,RemoteException {
    Call call = service.createCall(new QName("", qnamePort));
    call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
    call.setTargetEndpointAddress(serviceEndpointAdd);
    QName typeOfString = XMLType.XSD_STRING;
    call.setOperationName(new QName(targetNS, "echo2"));
    call.addParameter("param0",typeOfString, ParameterMode.IN);
    call.setReturnType(typeOfString,String.class);
    Object[] params =  {"WSG-Of-ACT" };
    Object result = call.invoke(params);
    // The expected reply wraps the argument: "WSG-Of-ACT" must come back as "Hello " + argument +
    // "!".
    Assert.assertEquals("Hello WSG-Of-ACT!",result);
  }

  public void testEcho3() throws ServiceException,RemoteException {
    Call call = service.createCall(new QName("", qnamePort));
    call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
    call.setTargetEndpointAddress(serviceEndpointAdd);
    call.setOperationName(new QName(targetNS, "echo3"));
    QName typeOfInt = XMLType.XSD_INT;
    call.addParameter("int_1",typeOfInt,ParameterMode.IN);
    call.setReturnType(typeOfInt,int.class);
    Object[] params = { new Integer(9)};
    // The Integer result is unboxed here, so a null reply would throw NullPointerException; the
    // assertion expects the argument plus 10, so 9 gives 19.
    int retInt = (Integer)call.invoke(params);
    Assert.assertEquals(19,retInt);
  }

  public void testEcho5() throws ServiceException,RemoteException {
    Call call = service.createCall(new QName("", qnamePort));
    call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
    call.setTargetEndpointAddress(serviceEndpointAdd);
    call.setOperationName(new QName(targetNS, "echo5"));
    call.addParameter("intArray",XMLType.SOAP_ARRAY,ParameterMode.IN);
      // Integer[] is the return type, so the returned SOAP array is mapped
      // to Integer objects even though an int[] is sent.
      call.setReturnType(XMLType.SOAP_ARRAY,Integer[].class);
    Object[] params = {new int[] {
      1, 3, 6 } };
    Object retArray = call.invoke(params);
    // Each element is expected to come back one larger: 1, 3, 6 become 2, 4, 7.
    int[] expectedArray = { 2, 4, 7 };
    assertTrue(retArray instanceof Integer[]);
    Integer[] ret = (Integer[])retArray;
    Assert.assertEquals(expectedArray[0],ret[0].intValue());
    Assert.assertEquals(expectedArray[1],ret[1].intValue());
    Assert.assertEquals(expectedArray[2],ret[2].intValue());
  }

  public void testFault() throws Exception {
    // Uses its own Service named with the target namespace, and sets no encoding style property,
    // unlike the other hand-built calls.
    Service service = factory.createService(new QName(targetNS, qnameService));
    Call call = service.createCall(new QName(targetNS, qnamePort));
    call.setOperationName(new QName(targetNS, "echoError"));
    call.setReturnType(XMLType.XSD_STRING, String.class);
    call.addParameter("int_1", XMLType.SOAP_INT, ParameterMode.IN);
    call.setTargetEndpointAddress(serviceEndpointAdd);
    try {
      call.invoke(new Integer[] {new Integer(256)});
    } catch (Exception e) {
        // The assertion compares the exact class, so a subclass of SOAPFaultException would not
        // match; it is reached only when invoke throws.
        Assert.assertEquals(e.getClass(),javax.xml.rpc.soap.SOAPFaultException.class);
    }
  }
  
  	public void testOneway() throws ServiceException,RemoteException {
		Call call = service.createCall(new QName("", qnamePort));
		call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
		call.setTargetEndpointAddress(ActServiceEndpointAdd);
		call.setOperationName(new QName(targetNS, "echo1"));
		// A one-way send returns no response, so nothing is asserted. This test uses the Act
		// endpoint constant directly rather than the serviceEndpointAdd field.
		call.invokeOneWay(null);
  	}
  
  public void  testRecycle()throws ServiceException,RemoteException 
  {
	QName typeOfString = XMLType.XSD_STRING;
	Call call = service.createCall(new QName("", qnamePort));
	call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
	call.setTargetEndpointAddress(serviceEndpointAdd);
	call.setOperationName(new QName(targetNS, "echo1"));
	Object result = call.invoke(null);
	Assert.assertNull(result);
	((org.beltavex.soap.client.Call)call).recycle();
	call.setOperationName(new QName(targetNS, "echo2"));
	call.addParameter("string_1", typeOfString, ParameterMode.IN);
	call.setReturnType(typeOfString,String.class);
	Object[] params = { "WSG-Of-ACT" };
	result = call.invoke(params);
	Assert.assertEquals("Hello WSG-Of-ACT!",result);

  }
  public void testUseWSDL() throws ServiceException,RemoteException 
  {
  	try{
    // If the URL is malformed the exception is swallowed, and service stays the one created in
    // setUp.
    service = factory.createService(new URL(ActWSDLLocation), new QName(targetNS, qnameService));
  	}
  	catch(MalformedURLException e) {}
    // No parameter, return type or encoding style is declared on this call, so any type
    // information comes only from the service built from the WSDL.
    Call call = service.createCall(new QName(targetNS, qnamePort));
    call.setOperationName(new QName(targetNS, "echo2"));
    call.setTargetEndpointAddress(ActServiceEndpointAdd);
    Object[] params =  {"WSG-Of-ACT" };
    Object result = call.invoke(params);
    Assert.assertEquals("Hello WSG-Of-ACT!",result);
  }
  
  
}
