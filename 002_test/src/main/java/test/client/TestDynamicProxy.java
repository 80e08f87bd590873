package test.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.ser.BeanDeserializerFactory;
import org.beltavex.soap.encoding.ser.BeanSerializerFactory;

/**
 * Each test builds its own Service from the WSDL and a dynamic proxy for echoService, so a server
 * must be listening at wsdlLocation for any test to pass.
 */
public class TestDynamicProxy extends TestCase {

	/** The fully qualified name of the JAX-RPC ServiceFactory implementation class */
	public static final String SERVICEFACTORY_IMPL = "org.beltavex.soap.client.ServiceFactory";
	
	/** The property name used to set the system property*/
	public static final String SERVICEFACTORY_PROPERTY = "javax.xml.rpc.ServiceFactory";

	private ServiceFactory factory = null;

	private static String portName, serviceName, targetNS;
	
	static {
		targetNS = "http://beltavex.org";
		serviceName = "echoServiceService";
		portName = "echoService";
	}

	/** The URI of the WSDL describing the service */
    private static String wsdlLocation = "http://localhost:8080/ACTSOAPServer/echoService?wsdl";

	public TestDynamicProxy(String name) {
	    super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();

		// Create a ServiceFactory instance
		System.setProperty(javax.xml.rpc.ServiceFactory.SERVICEFACTORY_PROPERTY, 
                            SERVICEFACTORY_IMPL);
		// newInstance reads the system property set just above, so the property must be set before
		// this call.
		factory = ServiceFactory.newInstance();

		// It should work.
		Assert.assertTrue(factory instanceof org.beltavex.soap.client.ServiceFactory);

		// Set the system property
		System.setProperty("javax.xml.soap.SOAPConnectionFactory",
				           "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
		// These two properties are set after the factory is created and checked; they are read
		// only when later calls look up a SOAP connection or message factory.
		System.setProperty("javax.xml.soap.MessageFactory", 
							"org.beltavex.soap.message.MessageFactoryImpl");
}

	protected void tearDown() throws Exception {
		factory = null;
	
		super.tearDown();
	}

	/********** a no argument test case **********/
	public void testEcho1() throws ServiceException, RemoteException, MalformedURLException {

		// create a java representation of Service interface of this web service.
		Service service = factory.createService(new URL(wsdlLocation), 
												new QName(targetNS, serviceName));
		
		// create the client side proxy of the server side implementation of the web service.
		echoService clientProxy = (echoService)service.getPort(new QName(targetNS, portName), 
				echoService.class);
		
		// invoke the stub service method remotely.
		clientProxy.echo1();
	}

	/********** a single primitive test case **********/
	public void testEcho2() throws ServiceException, RemoteException, MalformedURLException {

		// create a java representation of Service interface of this web service.
		Service service = factory.createService(new URL(wsdlLocation), 
												new QName(targetNS, serviceName));
		
		// create the client side proxy of the server side implementation of the web service.
		echoService clientProxy = (echoService)service.getPort(new QName(targetNS, portName), 
				echoService.class);
		
		// invoke the stub service method remotely.
		String ret = clientProxy.echo2("WSG-Of-ACT");
		
		// test the return value.
		Assert.assertEquals("Hello WSG-Of-ACT!", ret);
	}

	/********** an int argument test case **********/
	public void testEcho3() throws ServiceException, RemoteException, MalformedURLException {

		// create a java representation of Service interface of this web service.
		Service service = factory.createService(new URL(wsdlLocation), 
												new QName(targetNS, serviceName));
		
		// create the client side proxy of the server side implementation of the web service.
		echoService clientProxy = (echoService)service.getPort(new QName(targetNS, portName), 
				echoService.class);
		
		// invoke the stub service method remotely.
		int retInt = clientProxy.echo3(9);
		
		// test the return value.
		Assert.assertEquals(retInt, 19);
	}

	/********** a javabean object with wrapper test case **********/
	public void testEcho4() throws ServiceException, RemoteException, MalformedURLException {
		
		// create a java representation of Service interface of this web service.
		Service service = factory.createService(new URL(wsdlLocation), 
												new QName(targetNS, serviceName));
		
		// create the client side proxy of the server side implementation of the web service.
		echoService clientProxy = (echoService)service.getPort(new QName(targetNS, portName), 
						echoService.class);

		// describe the XML and Java types of the Value bean
		final QName xmlType = new QName(targetNS, "Value", "ns2");
		final Class javaType = Value.class;

		// 注册新的 TypeMapping 实例
		TypeMappingRegistry tmr = service.getTypeMappingRegistry();
		// The type mapping is taken for the SOAP encoding URI, which the Value bean must use on
		// the wire.
		TypeMapping tm = tmr.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
		// Without this registration the proxy has no serializer for Value, so echo4 fails to
		// marshal the bean.
		tm.register(javaType, xmlType, 
				new BeanSerializerFactory(javaType, xmlType),
				new BeanDeserializerFactory(javaType, xmlType));
		// The mapping is registered back under the same encoding URI so the service uses the
		// updated mapping.
		tmr.register("http://schemas.xmlsoap.org/soap/encoding/", tm);
		
		Value param = new Value();
		param.setBoolProperty(new Boolean(true));
		param.setIntegerProperty(new Integer(9));
		param.setStringProperty("WSG-Of-ACT");
		Value ret = clientProxy.echo4(param);
		
		// 测试返回值。
		Assert.assertEquals(19, ret.getIntegerProperty().intValue());
		// The service is expected to send back the bean with true flipped to false, the integer 9
		// raised to 19 and the string wrapped as "Hello WSG-Of-ACT!".
		Assert.assertEquals(false, ret.getBoolProperty().booleanValue());
		Assert.assertEquals("Hello WSG-Of-ACT!", ret.getStringProperty());
	}
	
	/**
	 * Left empty, so it passes without calling the service.
	 */
	public void testEcho5() throws ServiceException, RemoteException, MalformedURLException {
	}
}
