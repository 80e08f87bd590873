/*
 * Runs JUnit 3 tests that send one SOAP RPC call to an echo service through a client whose request
 * passes through an added security handler, each test with a different security setup. setUp
 * selects the org.beltavex service factory and SAAJ implementations through system properties and
 * builds a new Service, and each test then registers a handler on that service before creating its
 * Call. Each test loads a private key from a JKS keystore into a Hashtable config. It adds a
 * SOAPSecurity object holding a username token, an Encryption keyed by a certificate's public key,
 * or both, and sets two Boolean flags.
 */
package test.client;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.encoding.XMLType;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.HandlerRegistry;
import javax.xml.rpc.soap.SOAPFaultException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.client.handler.HandlerChain;
import org.beltavex.soap.soapsec.Encryption;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;

/**
 * Each test method repeats the same handler setup and call sequence and varies only the security
 * objects, the certificate alias and the flags.
 */
public class TestEncryption extends TestCase {
	/**
	 * The static endpoint and namespace fields have no initializers and are filled by the static
	 * block, which runs before any instance exists.
	 */
	private static String ActServiceEndpointAdd;
	private static String ActTargetNS ;
	private static String ActWSDLLocation ;
	public static final String SERVICEFACTORY_IMPL =
		"org.beltavex.soap.client.ServiceFactory";
	public static final String SERVICEFACTORY_PROPERTY =
		"javax.xml.rpc.ServiceFactory";

	private ServiceFactory factory = null;
	private static String qnamePort = "Echo";
	private static String qnameService = "EchoService";
	private Service service = null;
	/**
	 * These instance fields copy the static values at construction, after the static block has
	 * already assigned them, so they never see null.
	 */
	private String serviceEndpointAdd = ActServiceEndpointAdd;
	private String targetNS = ActTargetNS;

	private static String encodingURI =
		"http://schemas.xmlsoap.org/soap/encoding/";

	static {
		ActTargetNS = "http://beltavex.org";
		ActServiceEndpointAdd = "http://localhost:8082/ACTSoap/Echo";
		ActWSDLLocation = "http://localhost:8080/ACTSoap/Echo?wsdl";
	}
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		// ServiceFactory.newInstance reads this system property, so it must be set first for the
		// org.beltavex factory to be chosen.
		System.setProperty(SERVICEFACTORY_PROPERTY, SERVICEFACTORY_IMPL);
		factory = ServiceFactory.newInstance();
		// Fails the test at once if another ServiceFactory implementation was picked up.
		Assert.assertTrue(factory instanceof org.beltavex.soap.client.ServiceFactory);
		// These SAAJ factory properties are set before createService, so the service and its calls
		// build connections and messages with the org.beltavex implementations.
		System.setProperty("javax.xml.soap.SOAPConnectionFactory", 
				"org.beltavex.soap.message.transport.ConnectionFactoryImpl");
		System.setProperty("javax.xml.soap.MessageFactory",
				"org.beltavex.soap.message.MessageFactoryImpl");
		// Set before createService so anything reading this property while the service is built
		// sees it.
		System.setProperty("clientConfigPath", "D:/SourceCode/ORGACTver2");
		// A new Service is created before every test, so each test adds its handler to a fresh
		// service's registry.
		service = factory.createService(new QName("", qnameService));
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		// Only the factory is cleared here; the service field is replaced by the next setUp.
		factory = null;
		super.tearDown();
	}
	
	/**
	 * Sends a username token and sets EncryptRequest to true, with no Encryption object in the
	 * SOAPSecurity.
	 */
	public void testEncryption1() throws Exception {
		HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();
		// 获得配置信息
		String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
		// 构造handler,并添加到handlerchain上
		HandlerInfo hi = new HandlerInfo();
		// Class.forName throws ClassNotFoundException if the handler class is not on the
		// classpath, which fails the test.
		hi.setHandlerClass(Class.forName(handlerName));

		Hashtable config = new Hashtable();
		String keystore_location = "./ACTSoap/conf/keystore.jks"; 
		char[] password = "123456".toCharArray();
		KeyStore keystore = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(keystore_location);
		// load throws if the file is missing or the password does not match, and in is then left
		// open.
		keystore.load(in, password);
		in.close();
		// The same password opens both the store and the key entry; getKey returns null for an
		// unknown alias, and Hashtable.put then throws NullPointerException.
		Key priKey = keystore.getKey("mykey", password);
		config.put("PrivateKey", priKey);
		// 添加加密的信息
		SOAPSecurity soapsec = new SOAPSecurity();

		UsernameToken ut = new UsernameToken("alice", "PASSWORD_PLACEHOLDER");
		// The token is held in the SOAPSecurity object, which reaches the handler only through the
		// config entry below.
		soapsec.addSecurityToken(ut);
		// The config key is the fully qualified SOAPSecurity class name rather than a short
		// literal.
		config.put(
				SOAPSecurity.class.getName(),
				soapsec);
		// The two Boolean flags are passed to the handler alongside the key and the SOAPSecurity
		// object.
		config.put("SignRequest", new Boolean(false));
		config.put("EncryptRequest", new Boolean(true));
		// The config is attached to the HandlerInfo before it joins the chain.
		hi.setHandlerConfig(config);

		// The chain is looked up by a QName with an empty namespace and local part "Echo", which
		// equals the port QName used for createCall below.
		HandlerChain chain = (HandlerChain) handlerreg
				.getHandlerChain(new javax.xml.namespace.QName("Echo"));
		// Adding to the chain changes the service's registry in place, so the handler applies to
		// calls created from this service afterwards.
		chain.add(hi);
		Call call = service.createCall(new QName("", qnamePort));
		
		// Marks the call as using SOAP encoding for its parameters and return value.
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",
				encodingURI);
		call.setTargetEndpointAddress(serviceEndpointAdd);
		QName typeOfString = XMLType.XSD_STRING;

		// Operation echo2 in the target namespace takes one IN xsd:string parameter, and its
		// xsd:string result is mapped to java.lang.String.
		call.setOperationName(new QName(targetNS, "echo2"));
		call.addParameter("param0", typeOfString, ParameterMode.IN);
		call.setReturnType(typeOfString,
				String.class);
		Object[] params = { "WSG-Of-ACT" };
		Object result = call.invoke(params);
		// For the argument "WSG-Of-ACT", the expected reply is "Hello " + argument + "!", i.e.
		// "Hello WSG-Of-ACT!".
		Assert.assertEquals("Hello WSG-Of-ACT!", result);
	}
	
	/**
	 * Adds an Encryption keyed by the "aspserver1" certificate with no username token, and sets
	 * EncryptRequest to false.
	 */
	public void testEncryption2() throws Exception {
		HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();
		// 获得配置信息
		String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
		// 构造handler,并添加到handlerchain上
		HandlerInfo hi = new HandlerInfo();
		hi.setHandlerClass(Class.forName(handlerName));

		Hashtable config = new Hashtable();
		String keystore_location = "./ACTSoap/conf/keystore.jks"; 
		char[] password = "123456".toCharArray();
		KeyStore keystore = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(keystore_location);
		keystore.load(in, password);
		in.close();
		Key priKey = keystore.getKey("mykey", password);
		config.put("PrivateKey", priKey);
		// 添加加密的信息
		SOAPSecurity soapsec = new SOAPSecurity();
		// Encryption holds the key used to encrypt; the private key from the first keystore is
		// passed separately under "PrivateKey".
		Encryption enc = new Encryption();
		
		// Assign encryption key for the encryption
		keystore_location = "./ACTSoap/conf/ws.keystore"; 
		// keystore, password and in are reused for a second store; the first store's objects are
		// no longer referenced after this.
		password = "WSkeystore".toCharArray();
		keystore = KeyStore.getInstance("JKS");
		in = new FileInputStream(keystore_location);
		keystore.load(in, password);
		in.close();
		// getCertificate returns null for an unknown alias, so a missing "aspserver1" entry fails
		// here with NullPointerException.
		Key encKeyKey = keystore.getCertificate("aspserver1").getPublicKey();
		enc.setEncKeyKey(encKeyKey);
		// The Encryption must be configured before it is added, since only the SOAPSecurity object
		// reaches the handler config.
		soapsec.addEncryption(enc);
		SecurityToken secToken = new SecurityToken();
		secToken.setSignKey(priKey);
		
		config.put(
				SOAPSecurity.class.getName(),
				soapsec);
		config.put("SignRequest", new Boolean(false));
		// This flag is the only difference from testEncryption3, which sends the same Encryption
		// with EncryptRequest true.
		config.put("EncryptRequest", new Boolean(false));
		hi.setHandlerConfig(config);

		HandlerChain chain = (HandlerChain) handlerreg
				.getHandlerChain(new javax.xml.namespace.QName("Echo"));
		chain.add(hi);
		Call call = service.createCall(new QName("", qnamePort));
		
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",
				encodingURI);
		call.setTargetEndpointAddress(serviceEndpointAdd);
		QName typeOfString = XMLType.XSD_STRING;

		call.setOperationName(new QName(targetNS, "echo2"));
		call.addParameter("param0", typeOfString, ParameterMode.IN);
		call.setReturnType(typeOfString,
				String.class);
		Object[] params = { "WSG-Of-ACT" };
		Object result = call.invoke(params);
		Assert.assertEquals("Hello WSG-Of-ACT!", result);
	}
	
	/**
	 * Same setup as testEncryption2 but with EncryptRequest set to true.
	 */
	public void testEncryption3() throws Exception {
		HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();
		// 获得配置信息
		String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
		// 构造handler,并添加到handlerchain上
		HandlerInfo hi = new HandlerInfo();
		hi.setHandlerClass(Class.forName(handlerName));

		Hashtable config = new Hashtable();
		String keystore_location = "./ACTSoap/conf/keystore.jks"; 
		char[] password = "123456".toCharArray();
		KeyStore keystore = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(keystore_location);
		keystore.load(in, password);
		in.close();
		Key priKey = keystore.getKey("mykey", password);
		config.put("PrivateKey", priKey);
		// 添加加密的信息
		SOAPSecurity soapsec = new SOAPSecurity();
		Encryption enc = new Encryption();
		
		// Assign encryption key for the encryption
		keystore_location = "./ACTSoap/conf/ws.keystore"; 
		password = "WSkeystore".toCharArray();
		keystore = KeyStore.getInstance("JKS");
		in = new FileInputStream(keystore_location);
		keystore.load(in, password);
		in.close();
		Key encKeyKey = keystore.getCertificate("aspserver1").getPublicKey();
		enc.setEncKeyKey(encKeyKey);
		soapsec.addEncryption(enc);
		SecurityToken secToken = new SecurityToken();
		secToken.setSignKey(priKey);
		
		config.put(
				SOAPSecurity.class.getName(),
				soapsec);
		config.put("SignRequest", new Boolean(false));
		// The Encryption is present and EncryptRequest is true.
		config.put("EncryptRequest", new Boolean(true));
		hi.setHandlerConfig(config);

		HandlerChain chain = (HandlerChain) handlerreg
				.getHandlerChain(new javax.xml.namespace.QName("Echo"));
		chain.add(hi);
		Call call = service.createCall(new QName("", qnamePort));
		
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",
				encodingURI);
		call.setTargetEndpointAddress(serviceEndpointAdd);
		QName typeOfString = XMLType.XSD_STRING;

		call.setOperationName(new QName(targetNS, "echo2"));
		call.addParameter("param0", typeOfString, ParameterMode.IN);
		call.setReturnType(typeOfString,
				String.class);
		Object[] params = { "WSG-Of-ACT" };
		Object result = call.invoke(params);
		Assert.assertEquals("Hello WSG-Of-ACT!", result);
	}	

	/**
	 * Combines a username token with an Encryption that names that token's element as the part to
	 * encrypt; EncryptRequest is false.
	 */
	public void testEncryption4() throws Exception {
		HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();
		// 获得配置信息
		String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
		// 构造handler,并添加到handlerchain上
		HandlerInfo hi = new HandlerInfo();
		hi.setHandlerClass(Class.forName(handlerName));

		Hashtable config = new Hashtable();
		String keystore_location = "./ACTSoap/conf/keystore.jks"; 
		char[] password = "123456".toCharArray();
		KeyStore keystore = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(keystore_location);
		keystore.load(in, password);
		in.close();
		Key priKey = keystore.getKey("mykey", password);
		config.put("PrivateKey", priKey);
		// 添加加密的信息
		SOAPSecurity soapsec = new SOAPSecurity();

		UsernameToken ut = new UsernameToken("alice", "PASSWORD_PLACEHOLDER");
		soapsec.addSecurityToken(ut);
		Encryption enc = new Encryption();
		
		// Assign encryption key for the encryption
		keystore_location = "./ACTSoap/conf/ws.keystore"; 
		password = "WSkeystore".toCharArray();
		keystore = KeyStore.getInstance("JKS");
		in = new FileInputStream(keystore_location);
		keystore.load(in, password);
		in.close();
		Key encKeyKey = keystore.getCertificate("aspserver1").getPublicKey();
		enc.setEncKeyKey(encKeyKey);
		
		
		// Assign which part of soap message to encrypt
		QName PARTINFO_USERTOKEN = new QName("http://schemas.xmlsoap.org/ws/2002/07/secext", "UsernameToken");
		// The part to encrypt is named by namespace and local name, and here it is the
		// UsernameToken element matching the token added above.
		enc.addEncPart(PARTINFO_USERTOKEN);
		
		// The Encryption is added only after its key and part are both set.
		soapsec.addEncryption(enc);
		SecurityToken secToken = new SecurityToken();
		secToken.setSignKey(priKey);
		
		config.put(
				SOAPSecurity.class.getName(),
				soapsec);
		config.put("SignRequest", new Boolean(false));
		config.put("EncryptRequest", new Boolean(false));
		hi.setHandlerConfig(config);

		HandlerChain chain = (HandlerChain) handlerreg
				.getHandlerChain(new javax.xml.namespace.QName("Echo"));
		chain.add(hi);
		Call call = service.createCall(new QName("", qnamePort));
		
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",
				encodingURI);
		call.setTargetEndpointAddress(serviceEndpointAdd);
		QName typeOfString = XMLType.XSD_STRING;

		call.setOperationName(new QName(targetNS, "echo2"));
		call.addParameter("param0", typeOfString, ParameterMode.IN);
		call.setReturnType(typeOfString,
				String.class);
		Object[] params = { "WSG-Of-ACT" };
		Object result = call.invoke(params);
		Assert.assertEquals("Hello WSG-Of-ACT!", result);
	}	
	
	/**
	 * Like testEncryption2 but encrypts with the "aspserver2" certificate, and accepts either a
	 * normal echo reply or a specific SOAP fault.
	 */
	public void testEncryption5() throws Exception {
		HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();
		// 获得配置信息
		String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
		// 构造handler,并添加到handlerchain上
		HandlerInfo hi = new HandlerInfo();
		hi.setHandlerClass(Class.forName(handlerName));

		Hashtable config = new Hashtable();
		String keystore_location = "./ACTSoap/conf/keystore.jks"; 
		char[] password = "123456".toCharArray();
		KeyStore keystore = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(keystore_location);
		keystore.load(in, password);
		in.close();
		Key priKey = keystore.getKey("mykey", password);
		config.put("PrivateKey", priKey);
		// 添加加密的信息
		SOAPSecurity soapsec = new SOAPSecurity();
		Encryption enc = new Encryption();
		
		// Assign encryption key for the encryption
		keystore_location = "./ACTSoap/conf/ws.keystore"; 
		password = "WSkeystore".toCharArray();
		keystore = KeyStore.getInstance("JKS");
		in = new FileInputStream(keystore_location);
		keystore.load(in, password);
		in.close();
		// Only the alias differs from the other Encryption tests, so the request is encrypted for
		// a different certificate's key.
		Key encKeyKey = keystore.getCertificate("aspserver2").getPublicKey();
		enc.setEncKeyKey(encKeyKey);
		soapsec.addEncryption(enc);
		SecurityToken secToken = new SecurityToken();
		secToken.setSignKey(priKey);
		
		config.put(
				SOAPSecurity.class.getName(),
				soapsec);
		config.put("SignRequest", new Boolean(false));
		config.put("EncryptRequest", new Boolean(false));
		hi.setHandlerConfig(config);

		HandlerChain chain = (HandlerChain) handlerreg
				.getHandlerChain(new javax.xml.namespace.QName("Echo"));
		chain.add(hi);
		Call call = service.createCall(new QName("", qnamePort));
		
		call.setProperty("javax.xml.rpc.encodingstyle.namespace.uri",
				encodingURI);
		call.setTargetEndpointAddress(serviceEndpointAdd);
		QName typeOfString = XMLType.XSD_STRING;

		call.setOperationName(new QName(targetNS, "echo2"));
		call.addParameter("param0", typeOfString, ParameterMode.IN);
		call.setReturnType(typeOfString,
				String.class);
		Object[] params = { "WSG-Of-ACT" };
		// Either outcome passes: an echo reply equal to the expected string, or an exception that
		// passes both checks in the catch block.
		try {
			Object result = call.invoke(params);
			Assert.assertEquals("Hello WSG-Of-ACT!", result);			
		} catch (Exception e) {
			// Any exception other than a SOAPFaultException fails this assertion.
			Assert.assertTrue(e instanceof SOAPFaultException);
			// The fault string must match this literal exactly, including its characters; any
			// other fault text fails the test.
			Assert.assertEquals(((SOAPFaultException)e).getFaultString(), "解密加密密钥时出错");			
		}

	}	

}
