package test.client;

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

/**
 * Uses the dynamic Call interface rather than a proxy and talks straight to a fixed endpoint, so
 * no WSDL is read.
 */
public class TestEJB extends TestCase {

	/** The fully qualified name of the JAX-RPC ServiceFactory implementation class */
	public static final String SERVICEFACTORY_IMPL = "org.beltavex.soap.client.ServiceFactory";
    
    /** The property name used to set the system property*/
    public static final String SERVICEFACTORY_PROPERTY = "javax.xml.rpc.ServiceFactory";

    private ServiceFactory factory = null;

	private Service service = null;
	private static String qnameService = "Hello";
    private static String qnamePort = "Hello";
	private String targetNS;
    private static String encodingURI = "http://schemas.xmlsoap.org/soap/encoding/";

    /** The URI of the WSDL describing the service */
    private String wSDLLocation;
    private String serviceEndpointAdd;

    /**
     * The Axis values are never selected by the constructor; only the Act values are used.
     */
    private static String AxisTargetNS = "http://localhost:8080/TestServer/services/echoService";
    private static String ActTargetNS = "http://beltavex.org";

    private static String ActServiceEndpointAdd = "http://localhost:7001/ACTSoap/Hello";
    private static String AxisServiceEndpointAdd = "http://localhost:8082/TestServer/services/echoService";

    private static String ActWSDLLocation = "http://localhost:8080/ACTSoap/echoService?wsdl";
    private static String AxisWSDLLocation = "http://localhost:8080/TestServer/services/echoService?wsdl";

	/**
	 * The constructor sets targetNS, endpoint and WSDL location to the Act values.
	 */
	public TestEJB() {
	    super();
        targetNS = ActTargetNS;
        serviceEndpointAdd = ActServiceEndpointAdd;
        wSDLLocation = ActWSDLLocation;
	}

    protected void setUp() throws Exception {
        // Create a ServiceFactory instance
        System.setProperty(javax.xml.rpc.ServiceFactory.SERVICEFACTORY_PROPERTY,
                           SERVICEFACTORY_IMPL);
        factory = ServiceFactory.newInstance();

        // It should work.
        Assert.assertTrue(factory instanceof org.beltavex.soap.client.ServiceFactory);

        // Set the system property
        System.setProperty("javax.xml.soap.SOAPConnectionFactory",
                           "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
        System.setProperty("javax.xml.soap.MessageFactory",
                           "org.beltavex.soap.message.MessageFactoryImpl");

        // The service is created with an empty namespace and no WSDL, so every operation detail
        // must be set on the Call.
        service = factory.createService(new QName("", qnameService));
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

	/********** a single primitive test case **********/
	public void testGetHello() throws ServiceException, RemoteException {

		// get a call instance.
        Call call = service.createCall(new QName("", qnamePort));
		
		// set various properties required
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
		// This endpoint uses port 7001, unlike the WSDL locations on port 8080.
		call.setTargetEndpointAddress(serviceEndpointAdd);

		// initiate the parameters' types and returned value's type.
		QName typeOfString = XMLType.XSD_STRING;
		// The operation is qualified with targetNS even though the service and port names have an
		// empty namespace.
		final QName operationName = new QName(targetNS, "getHello");
        call.setOperationName(operationName);
		call.addParameter("param0", typeOfString, ParameterMode.IN);
		// The return type maps xsd:string to java.lang.String.
		call.setReturnType(typeOfString,
		        String.class);
		
		// invoke the remote service
		Object[] params = {"WSG-Of-ACT"};
		// params must match the single IN parameter added above, in order and count.
		final Object result = call.invoke(params);
		
		// test the return value.
		Assert.assertEquals("Hello WSG-Of-ACT!", result);
	}

}
