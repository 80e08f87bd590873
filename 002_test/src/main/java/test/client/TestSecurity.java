/*
 * Tests a SOAP security client handler by making dynamic JAX-RPC calls to an echo operation, with
 * a different security setup in each test. setUp runs before each test. It sets the system
 * properties that choose the service factory and the SOAP message and connection factories, then
 * creates the factory and the service. Each test builds a Hashtable config holding a signing
 * private key, a SOAPSecurity object carrying tokens or encryption settings, and
 * SignRequest/EncryptRequest flags. It attaches that config to a HandlerInfo for SOAPSecHandler,
 * appends the HandlerInfo to the Echo port's handler chain, then invokes echo2 with one string and
 * checks the greeting it gets back.
 */
package test.client;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.encoding.XMLType;
import javax.xml.rpc.handler.HandlerInfo;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.client.handler.HandlerChain;
import org.beltavex.soap.soapsec.Encryption;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;
import org.beltavex.soap.soapsec.securitytoken.X509CertToken;

/**
 * Every test needs a server answering at the endpoint below. It also needs keystore files
 * reachable from the working directory, because each test opens them through relative paths.
 */
public class TestSecurity extends TestCase {

    /**
     * The constructor copies this default into serviceEndpointAdd, and every Call is pointed at
     * that copy.
     */
    private static String ActServiceEndpointAdd = "http://localhost:8080/ACTSoap/Echo";
    /**
     * This namespace becomes the namespace of the echo2 operation QName in every test.
     */
    private static String ActTargetNS = "http://beltavex.org";
    private static String ActWSDLLocation = "http://localhost:8080/ACTSoap/Echo?wsdl";
    /**
     * This class name is stored under SERVICEFACTORY_PROPERTY in setUp, so that
     * ServiceFactory.newInstance builds this implementation.
     */
    public static final String SERVICEFACTORY_IMPL =
            "org.beltavex.soap.client.ServiceFactory";
    public static final String SERVICEFACTORY_PROPERTY =
            "javax.xml.rpc.ServiceFactory";

    /**
     * Every Call sets this URI as its ENCODINGSTYLE_URI_PROPERTY.
     */
    private static String encodingURI = "http://schemas.xmlsoap.org/soap/encoding/";
    private ServiceFactory factory = null;
    /**
     * Echo is the local part of the QName used for each Call and for the handler-chain lookup.
     * EchoService is the local part of the service QName, and both QNames use an empty namespace.
     */
    private static String qnamePort = "Echo";
    private static String qnameService = "EchoService";
    private Service service = null;
    /**
     * These per-instance copies of the static defaults are filled in by the constructor. The tests
     * read serviceEndpointAdd and targetNS.
     */
    private String serviceEndpointAdd;
    private String targetNS;
    private String wSDLLocation;

    public TestSecurity() {
        serviceEndpointAdd = ActServiceEndpointAdd;
        targetNS = ActTargetNS;
        wSDLLocation = ActWSDLLocation;
    }

    /**
     * JUnit calls this before every test, so each test gets a new factory and service. The order
     * matters: the factory property must be set before newInstance reads it.
     */
    protected void setUp() throws Exception {
        super.setUp();

        System.setProperty(SERVICEFACTORY_PROPERTY, SERVICEFACTORY_IMPL);
        factory = ServiceFactory.newInstance();
        // Each test later casts the Service to org.beltavex.soap.client.Service. This assertion fails
        // early if another factory was picked up.
        Assert.assertTrue(factory instanceof org.beltavex.soap.client.ServiceFactory);
        // Use the ACT SOAP connection and message implementations
        System.setProperty("javax.xml.soap.SOAPConnectionFactory",
                "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
        // The message factory property and clientConfigPath are set before createService, so they
        // are already in place when the service and its calls are created.
        System.setProperty("javax.xml.soap.MessageFactory",
                "org.beltavex.soap.message.MessageFactoryImpl");
        System.setProperty("clientConfigPath",
                "D:/SourceCode/ORGACTver2");
        // The QName has an empty namespace. Each test casts this object to the library's own
        // Service class before reading its handler registry.
        service = factory.createService(new QName("", qnameService));
    }

    /**
     * Only the factory is cleared here; the service field is replaced by the next setUp.
     */
    protected void tearDown() throws Exception {
        factory = null;
        super.tearDown();
    }

    /**
     * In this test the request carries only a username token, and both SignRequest and
     * EncryptRequest are false. A private key is still put into the config under PrivateKey.
     */
    public void testAuthentication() throws Exception {
        javax.xml.rpc.handler.HandlerRegistry handlerreg =
                ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        // Class.forName throws ClassNotFoundException if the handler class is not on the
        // classpath, so the test errors out before any call is made.
        hi.setHandlerClass(Class.forName(handlerName));
        // This map is the handler's whole configuration. The tests fill it under the keys
        // PrivateKey, the SOAPSecurity class name, SignRequest, EncryptRequest and, in two tests,
        // SignFirst.
        Hashtable config = new Hashtable();

        SOAPSecurity soapsec=new SOAPSecurity();
        //设置签名密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "<keystore-password>".toCharArray();
        // The same password opens the JKS store and unlocks the key entry under the alias mykey.
        // KeyStore.getKey returns null if that alias does not name a key entry.
        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();
        Key priKey = keystore1.getKey("mykey", password);
        config.put("PrivateKey",priKey);

        UsernameToken ut=new UsernameToken("demo_user","<user-password>");
        soapsec.addSecurityToken(ut);
        // The SOAPSecurity object is stored under the class's fully qualified name,
        // "org.beltavex.soap.soapsec.SOAPSecurity".
        config.put(SOAPSecurity.class.getName(), soapsec);
        // A Hashtable stores objects only, so the flags are put in as Boolean objects.
        config.put("SignRequest", new Boolean(false));
        config.put("EncryptRequest", new Boolean(false));
        // The config is filled completely before it is attached to the HandlerInfo, and the
        // HandlerInfo is added to the chain only after that.
        hi.setHandlerConfig(config);
        // The chain is looked up by QName("Echo"), the same local name used for the Call's port.
        // Appending here puts the handler on calls made through that port.
        HandlerChain chain = (HandlerChain) handlerreg.getHandlerChain(new QName("Echo"));
        chain.add(hi);

        // The port QName ("", "Echo") matches the key the handler chain was registered under
        // above.
        Call call = service.createCall(new QName("", qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS, "echo2"));
        // This declares exactly one IN parameter typed xsd:string. The return type is mapped to
        // String.class, so invoke yields a String that can be compared with the expected text.
        call.addParameter("param0", typeOfString, ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);
        // The array length, one, matches the single parameter declared above.
        Object[] params = {"WSG-Of-ACT"};//这是一个字符参数
        // Invoke the service
        Object result = call.invoke(params);
        // For a string argument s, the test expects the text "Hello " followed by s and "!".
        Assert.assertEquals(
                "Hello WSG-Of-ACT!", result);
    }

    /**
     * Here an X.509 certificate token takes the place of the username token, and SignRequest is
     * true. The signing key goes both into the config under PrivateKey and onto the token itself.
     */
    public void testAuthenticationByX509() throws Exception {
        javax.xml.rpc.handler.HandlerRegistry handlerreg =
                ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();
        //构造签名密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "<keystore-password>".toCharArray();
        KeyStore keystore1 = KeyStore.getInstance("JKS");
        FileInputStream   in   =   new   FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();
        Key priKey = keystore1.getKey("mykey", password);
        //加入请求消息签名密钥
        config.put("PrivateKey",priKey);
        //构造证书
        keystore_location = "./ACTSoap/conf/keystore.jks";
        password = "<keystore-password>".toCharArray();
        // A second KeyStore instance is loaded from the same file with the same password, to read
        // the certificate stored under the same alias.
        KeyStore keystore = KeyStore.getInstance("JKS");
        in = new FileInputStream(keystore_location);
        keystore.load(in, password);
        in.close();

        SOAPSecurity soapsec=new SOAPSecurity();
        // For a key entry, getCertificate returns the first certificate of that entry's chain, so
        // this certificate pairs with priKey. It returns null if the alias is absent.
        X509Certificate cert=(X509Certificate)keystore.getCertificate("mykey");
        X509CertToken x509tk=new X509CertToken(cert);
        x509tk.setSignKey(priKey);
        // The sign key name matches the keystore alias the key and certificate were read from.
        x509tk.setSignKeyName("mykey");
        soapsec.addSecurityToken(x509tk);
        config.put(SOAPSecurity.class.getName(), soapsec);
        // Signing is on and encryption is off, the same flag pair as in testSignature; the two
        // tests differ only in the token type.
        config.put("SignRequest", new Boolean(true));
        config.put("EncryptRequest", new Boolean(false));
        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain) handlerreg.getHandlerChain(new QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new QName("", qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS, "echo2"));
        call.addParameter("param0", typeOfString, ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);
        Object[] params = {"WSG-Of-ACT"};//这是一个字符参数
        // Invoke the service
        Object result = call.invoke(params);
        Assert.assertEquals(
                "Hello WSG-Of-ACT!", result);
    }
    /**
     * Here the request carries a username token plus an Encryption object, with EncryptRequest
     * true and SignRequest false. The encryption key comes from a second keystore.
     */
    public void testEncryption() throws Exception {
        javax.xml.rpc.handler.HandlerRegistry handlerreg =
                ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();
        //构造签名密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "<keystore-password>".toCharArray();
        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();
        Key priKey = keystore1.getKey("mykey", password);
        //加入请求消息签名密钥
        config.put("PrivateKey",priKey);
        //设置加密的安全对象
        SOAPSecurity soapsec=new SOAPSecurity();
        UsernameToken ut=new UsernameToken("demo_user","<user-password>");
        soapsec.addSecurityToken(ut);
        Encryption enc=new Encryption();
        // This keystore is a separate file with its own password, opened independently of the
        // signing keystore.
        keystore_location = "./ACTSoap/conf/ws.keystore";
        password = "<ws-keystore-password>".toCharArray();
        KeyStore keystore = KeyStore.getInstance("JKS");
        in = new FileInputStream(keystore_location);
        keystore.load(in, password);
        in.close();
        // The public key is taken from the certificate stored under the alias aspserver1. If that
        // alias is absent, getCertificate returns null and this line throws NullPointerException.
        Key encKeyKey = keystore.getCertificate("aspserver1").getPublicKey();
        enc.setEncKeyKey(encKeyKey);
        // The encryption settings are attached to the same SOAPSecurity object that already holds
        // the username token, so one config entry carries both.
        soapsec.addEncryption(enc);
        SecurityToken secToken = new SecurityToken();
        secToken.setSignKey(priKey);
        config.put(SOAPSecurity.class.getName(), soapsec);
        config.put("SignRequest", new Boolean(false));
        config.put("EncryptRequest", new Boolean(true));
        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain) handlerreg.getHandlerChain(new QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new QName("", qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS, "echo2"));
        call.addParameter("param0", typeOfString, ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);
        Object[] params = {"WSG-Of-ACT"};//这是一个字符参数
        // Invoke the service
        Object result = call.invoke(params);
        Assert.assertEquals(
                "Hello WSG-Of-ACT!", result);
   }

   /**
    * Both SignRequest and EncryptRequest are true here, with SignFirst true. Unlike
    * testEncryption, no Encryption object is added to soapsec; the security object holds only the
    * username token.
    */
   public void testIntegrated2() throws Exception {
        javax.xml.rpc.handler.HandlerRegistry handlerreg =
                ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();
        //构造签名密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "<keystore-password>".toCharArray();
        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();
        Key priKey = keystore1.getKey("mykey", password);
        //加入请求消息签名密钥
        config.put("PrivateKey",priKey);
        //设置UsernameToken
        SOAPSecurity soapsec=new SOAPSecurity();
        UsernameToken ut=new UsernameToken("demo_user","<user-password>");
        soapsec.addSecurityToken(ut);
        config.put(SOAPSecurity.class.getName(), soapsec);
        config.put("SignRequest", new Boolean(true));
        config.put("EncryptRequest", new Boolean(true));
        // SignFirst is the only config value that differs from testIntegrated3, which sets it to
        // false. Everything else, including the key, the token and both flags, is the same.
        config.put("SignFirst",new Boolean(true));
        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain) handlerreg.getHandlerChain(new QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new QName("", qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS, "echo2"));
        call.addParameter("param0", typeOfString, ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);
        Object[] params = {"WSG-Of-ACT"};//这是一个字符参数
        // Invoke the service
        Object result = call.invoke(params);
        Assert.assertEquals(
                "Hello WSG-Of-ACT!", result);
   }

   /**
    * This test is identical to testIntegrated2 apart from SignFirst, which is false here. That
    * pair of tests runs both settings of the flag with signing and encryption both enabled.
    */
   public void testIntegrated3() throws Exception {
        javax.xml.rpc.handler.HandlerRegistry handlerreg =
                ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();
        //构造签名密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "<keystore-password>".toCharArray();
        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();
        Key priKey = keystore1.getKey("mykey", password);
        //加入请求消息签名密钥
        config.put("PrivateKey",priKey);
        //设置UsernameToken
        SOAPSecurity soapsec=new SOAPSecurity();
        UsernameToken ut=new UsernameToken("demo_user","<user-password>");
        soapsec.addSecurityToken(ut);
        config.put(SOAPSecurity.class.getName(), soapsec);
        config.put("SignRequest", new Boolean(true));
        config.put("EncryptRequest", new Boolean(true));
        config.put("SignFirst",new Boolean(false));
        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain) handlerreg.getHandlerChain(new QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new QName("", qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS, "echo2"));
        call.addParameter("param0", typeOfString, ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);
        Object[] params = {"WSG-Of-ACT"};//这是一个字符参数
        // Invoke the service
        Object result = call.invoke(params);
        Assert.assertEquals(
                "Hello WSG-Of-ACT!", result);
   }
   /**
    * EncryptRequest is true and SignRequest is false, the same flags as testEncryption. Unlike
    * that test, no Encryption object or second keystore is set up, so soapsec holds only the
    * username token.
    */
   public void testIntegration1() throws Exception {
       javax.xml.rpc.handler.HandlerRegistry handlerreg =
               ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

       String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
       HandlerInfo hi = new HandlerInfo();
       hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();
        //构造签名密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "<keystore-password>".toCharArray();
        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();
        Key priKey = keystore1.getKey("mykey", password);
        //加入请求消息签名密钥
        config.put("PrivateKey",priKey);
        //设置UsernameToken
        SOAPSecurity soapsec=new SOAPSecurity();
        UsernameToken ut=new UsernameToken("demo_user","<user-password>");
        soapsec.addSecurityToken(ut);
        config.put(SOAPSecurity.class.getName(), soapsec);

        config.put(SOAPSecurity.class.getName(), soapsec);
        config.put("SignRequest", new Boolean(false));
        config.put("EncryptRequest", new Boolean(true));
        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain) handlerreg.getHandlerChain(new QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new QName("", qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS, "echo2"));
        call.addParameter("param0", typeOfString, ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);
        Object[] params = {"WSG-Of-ACT"};//这是一个字符参数
        // Invoke the service
        Object result = call.invoke(params);
        Assert.assertEquals(
                "Hello WSG-Of-ACT!", result);
   }

   /**
    * Signing is on and encryption is off, with a username token as the only security token. The
    * handler is given the private key under PrivateKey.
    */
   public void testSignature() throws Exception {
       javax.xml.rpc.handler.HandlerRegistry handlerreg =
               ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

       String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
       HandlerInfo hi = new HandlerInfo();
       hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();
        //构造签名密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "<keystore-password>".toCharArray();
        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();
        Key priKey = keystore1.getKey("mykey", password);
        //加入请求消息签名密钥
        config.put("PrivateKey",priKey);
        //设置UsernameToken
        SOAPSecurity soapsec=new SOAPSecurity();
        UsernameToken ut=new UsernameToken("demo_user","<user-password>");
        soapsec.addSecurityToken(ut);
        config.put(SOAPSecurity.class.getName(), soapsec);
        // The flags match testAuthenticationByX509, so the two tests differ only in using a
        // username token instead of a certificate token.
        config.put("SignRequest", new Boolean(true));
        config.put("EncryptRequest", new Boolean(false));
        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain) handlerreg.getHandlerChain(new QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new QName("", qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS, "echo2"));
        call.addParameter("param0", typeOfString, ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);
        Object[] params = {"WSG-Of-ACT"};//这是一个字符参数
        // Invoke the service
        Object result = call.invoke(params);
        Assert.assertEquals(
                "Hello WSG-Of-ACT!", result);
   }

}
