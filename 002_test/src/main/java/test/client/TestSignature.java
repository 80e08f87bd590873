/*
 * Runs JUnit 3 tests that call a SOAP "echo2" operation through the dynamic JAX-RPC Call API, with
 * a security handler in the client's handler chain. Before each test, setUp points the JAX-RPC and
 * SAAJ factory system properties at the library's implementations and creates a fresh Service.
 * Each test builds a Hashtable config holding a private key, a SOAPSecurity object with a
 * UsernameToken, and optionally a Signature plus SignRequest/EncryptRequest flags. It registers
 * the handler on the chain for port "Echo", then builds and invokes the Call. Every test expects
 * the greeting "Hello WSG-Of-ACT!"; the last one also accepts a specific SOAP fault.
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
import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.Signature;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;

/**
 * The five tests repeat the same build-config, register-handler, invoke sequence and differ only
 * in signature key, algorithm, signed parts and request flags.
 */
public class TestSignature extends TestCase {
    private ServiceFactory factory = null;
    private Service service = null;
    private static String ActServiceEndpointAdd;
    /**
     * Gets the endpoint URL because class initialization, including the static block below,
     * finishes before any instance field initializer runs; at that point ActServiceEndpointAdd is
     * already assigned.
     */
    private String serviceEndpointAdd = ActServiceEndpointAdd;
    /**
     * Used both as the Call's port name and, as new QName("Echo") with an empty namespace, as the
     * key for the handler chain, so both refer to the same port.
     */
    private static String qnamePort = "Echo";
    private static String ActTargetNS = "http://beltavex.org";
    private String targetNS = ActTargetNS;
    private static String qnameService = "EchoService";
    private static String encodingURI = "http://schemas.xmlsoap.org/soap/encoding/";

    public static final String SERVICEFACTORY_IMPL = "org.beltavex.soap.client.ServiceFactory";
    public static final String SERVICEFACTORY_PROPERTY = "javax.xml.rpc.ServiceFactory";

    public TestSignature() {
    }


    private static String ActWSDLLocation;
    static {
        ActServiceEndpointAdd = "http://localhost:8080/ACTSoap/Echo";
        ActWSDLLocation = "http://localhost:8080/ACTSoap/Echo?wsdl";
    }

    protected void setUp() throws Exception {
        super.setUp();
        // Must be set before ServiceFactory.newInstance(), because that call reads this property
        // to choose the implementation class.
        System.setProperty(ServiceFactory.SERVICEFACTORY_PROPERTY,SERVICEFACTORY_IMPL);
        factory = javax.xml.rpc.ServiceFactory.newInstance();
        // Fails early if the property did not take effect and another JAX-RPC implementation was
        // picked up, because the tests below cast to org.beltavex.soap.client types.
        Assert.assertTrue(factory instanceof org.beltavex.soap.client.ServiceFactory);
        // The SAAJ connection and message factories are also chosen through system properties, so
        // they are set here before any test builds or sends a message.
        System.setProperty("javax.xml.soap.SOAPConnectionFactory",
                           "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
        System.setProperty("javax.xml.soap.MessageFactory",
                           "org.beltavex.soap.message.MessageFactoryImpl");
        System.setProperty("clientConfigPath",
                           "D:/SourceCode/ORGACTver2");
        // JUnit runs setUp before each test method, so each test registers its handler on the
        // Service object created for that run.
        service = factory.createService(new QName("",qnameService));
    }

    protected void tearDown() throws Exception {
        factory = null;
        super.tearDown();
    }


    public void testSignature1() throws Exception{
        HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        // Loads the handler by name; if the class is missing, ClassNotFoundException makes the
        // test error out before any call is sent.
        hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();

        //取用户名密码加密密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "123456".toCharArray();

        KeyStore keystore1 = KeyStore.getInstance("JKS");
        // The keystore path is relative, so it resolves against the JVM's working directory and
        // the test only finds the file when run from the matching directory.
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();

        // KeyStore.getKey returns null for an unknown alias, and Hashtable.put rejects null
        // values, so a missing "mykey" entry fails here with NullPointerException.
        Key priKey = keystore1.getKey("mykey", password);
        config.put("PrivateKey", priKey); //将密钥存入handler config
        SOAPSecurity soapsec = new SOAPSecurity();
        UsernameToken ut = new UsernameToken("testuser", "123456");
        soapsec.addSecurityToken(ut);
        // The SOAPSecurity object is stored under its class's fully qualified name instead of a
        // short literal key like the other entries.
        config.put(
                SOAPSecurity.class.getName(), soapsec);

        // No Signature object is added to soapsec in this test, so the only signing setting the
        // handler gets is this flag together with the "PrivateKey" entry.
        config.put("SignRequest",new Boolean(true));
        config.put("EncryptRequest",new Boolean(false));

        hi.setHandlerConfig(config);
        // The registry returns a java.util.List; casting to the library's HandlerChain lets the
        // HandlerInfo be appended to the chain for this port.
        HandlerChain chain = (HandlerChain)handlerreg.getHandlerChain(new javax.xml.namespace.QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new javax.xml.namespace.QName("",qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY,encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        // The operation QName uses the target namespace, while the port QName has an empty
        // namespace.
        call.setOperationName(new QName(targetNS,"echo2"));
        call.addParameter("param0",typeOfString,ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);

        Object[] params= {"WSG-Of-ACT"};
        // The arguments are matched by position to the parameters declared with addParameter, so
        // this one string becomes "param0".
        Object result = call.invoke(params);
        Assert.assertEquals("Hello WSG-Of-ACT!",result);
    }

    public void testSignature2() throws Exception{
        HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();

        //取用户名密码加密密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "123456".toCharArray();

        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();

        Key priKey = keystore1.getKey("mykey", password);
        config.put("PrivateKey", priKey); //将密钥存入handler config

        SOAPSecurity soapsec = new SOAPSecurity();
        UsernameToken ut = new UsernameToken("testuser", "123456");
        soapsec.addSecurityToken(ut);

        //准备签名使用的配置参数
        Signature sign = new Signature();
        // One SecurityToken carries both the key used to sign outgoing messages and the key used
        // to verify signatures, so the same object is set on the Signature and later given its
        // verify key.
        SecurityToken secToken = new SecurityToken();
        secToken.setSignKey(priKey);
        secToken.setSignKeyName("mykey");
        sign.setSecurityToken(secToken);
        sign.setSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1");


        //准备验签使用的参数
        keystore_location = "./ACTSoap/conf/ws.keystore";
        password = "WSkeystore".toCharArray();

        KeyStore keystore = KeyStore.getInstance("JKS");
        in = new FileInputStream(keystore_location);
        keystore.load(in, password);
        in.close();
        // The verify key is the public key of the certificate stored under "aspserver1".
        // getCertificate returns null for an unknown alias, which would throw NullPointerException
        // here.
        Key verifyKey = keystore.getCertificate("aspserver1").getPublicKey();
        secToken.setVerifyKey(verifyKey);

        soapsec.addSignature(sign);

        config.put(
                SOAPSecurity.class.getName(), soapsec);

        // Unlike testSignature1, the request flag is false while a configured Signature object is
        // present in soapsec.
        config.put("SignRequest",new Boolean(false));
        config.put("EncryptRequest",new Boolean(false));

        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain)handlerreg.getHandlerChain(new javax.xml.namespace.QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new javax.xml.namespace.QName("",qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY,encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS,"echo2"));
        call.addParameter("param0",typeOfString,ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);

        Object[] params= {"WSG-Of-ACT"};
        Object result = call.invoke(params);
        Assert.assertEquals("Hello WSG-Of-ACT!",result);
}

    public void testSignature3() throws Exception{
        HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();

        //取用户名密码加密密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "123456".toCharArray();

        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();

        Key priKey = keystore1.getKey("mykey", password);
        config.put("PrivateKey", priKey); //将密钥存入handler config

        SOAPSecurity soapsec = new SOAPSecurity();
        UsernameToken ut = new UsernameToken("testuser", "123456");
        soapsec.addSecurityToken(ut);

        //准备签名使用的配置参数
        priKey = keystore1.getKey("dsakey", password);
        Signature sign = new Signature();
        SecurityToken secToken = new SecurityToken();
        secToken.setSignKey(priKey);
        secToken.setSignKeyName("dsakey");
        sign.setSecurityToken(secToken);
        // The DSA-SHA1 method matches the DSA key loaded from "dsakey".
        sign.setSignatureMethod("http://www.w3.org/2000/09/xmldsig#dsa-sha1");


        //准备验签使用的参数
        keystore_location = "./ACTSoap/conf/ws.keystore";
        password = "WSkeystore".toCharArray();

        KeyStore keystore = KeyStore.getInstance("JKS");
        in = new FileInputStream(keystore_location);
        keystore.load(in, password);
        in.close();
        Key verifyKey = keystore.getCertificate("aspserver1").getPublicKey();
        secToken.setVerifyKey(verifyKey);


        soapsec.addSignature(sign);

        config.put(
                SOAPSecurity.class.getName(), soapsec);

        // Here both the request flag and a Signature object are supplied, combining the setups of
        // testSignature1 and testSignature2.
        config.put("SignRequest",new Boolean(true));
        config.put("EncryptRequest",new Boolean(false));

        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain)handlerreg.getHandlerChain(new javax.xml.namespace.QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new javax.xml.namespace.QName("",qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY,encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS,"echo2"));
        call.addParameter("param0",typeOfString,ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);

        Object[] params= {"WSG-Of-ACT"};
        Object result = call.invoke(params);
        Assert.assertEquals("Hello WSG-Of-ACT!",result);
}

    public void testSignature4() throws Exception{
        HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();

        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();

        //取用户名密码加密密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "123456".toCharArray();

        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();

        Key priKey = keystore1.getKey("mykey", password);
        config.put("PrivateKey", priKey); //将密钥存入handler config
        SOAPSecurity soapsec = new SOAPSecurity();
        UsernameToken ut = new UsernameToken("testuser", "123456");
        soapsec.addSecurityToken(ut);
        //准备签名使用的配置参数
        Signature sign = new Signature();
        SecurityToken secToken = new SecurityToken();
        secToken.setSignKey(priKey);
        secToken.setSignKeyName("mykey");
        sign.setSecurityToken(secToken);
        sign.setSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1");
        // Names the UsernameToken element in the 2002/07 secext namespace so it can be listed as a
        // part to sign.
        QName PARTINFO_USERTOKEN =  new QName("http://schemas.xmlsoap.org/ws/2002/07/secext", "UsernameToken");
        // Swaps the signed parts: the timestamp part is removed and the UsernameToken part is
        // added.
        sign.removeSignPart(Constants.PARTINFO_TIMESTAMP);
        sign.addSignPart(PARTINFO_USERTOKEN);


        //准备验签使用的参数
        keystore_location = "./ACTSoap/conf/ws.keystore";
        password = "WSkeystore".toCharArray();

        KeyStore keystore = KeyStore.getInstance("JKS");
        in = new FileInputStream(keystore_location);
        keystore.load(in, password);
        in.close();
        Key verifyKey = keystore.getCertificate("aspserver1").getPublicKey();
        secToken.setVerifyKey(verifyKey);

        soapsec.addSignature(sign);

        config.put(
                SOAPSecurity.class.getName(), soapsec);

        config.put("SignRequest",new Boolean(false));
        config.put("EncryptRequest",new Boolean(false));

        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain)handlerreg.getHandlerChain(new javax.xml.namespace.QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new javax.xml.namespace.QName("",qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY,encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS,"echo2"));
        call.addParameter("param0",typeOfString,ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);

        Object[] params= {"WSG-Of-ACT"};
        Object result = call.invoke(params);
        Assert.assertEquals("Hello WSG-Of-ACT!",result);
}

    public void testSignature5() throws Exception{
        HandlerRegistry handlerreg = ((org.beltavex.soap.client.Service) service).getHandlerRegistry();
        String handlerName = "org.beltavex.soap.client.handler.SOAPSecHandler";
        HandlerInfo hi = new HandlerInfo();
        hi.setHandlerClass(Class.forName(handlerName));
        Hashtable config = new Hashtable();

        //取用户名密码加密密钥
        String keystore_location = "./ACTSoap/conf/keystore.jks";
        char[] password = "123456".toCharArray();

        KeyStore keystore1 = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore_location);
        keystore1.load(in, password);
        in.close();

        Key priKey = keystore1.getKey("mykey", password);
        config.put("PrivateKey", priKey); //将密钥存入handler config

        SOAPSecurity soapsec = new SOAPSecurity();
        UsernameToken ut = new UsernameToken("testuser", "123456");
        soapsec.addSecurityToken(ut);

        //准备签名使用的配置参数
        Signature sign = new Signature();
        SecurityToken secToken = new SecurityToken();
        secToken.setSignKey(priKey);
        // The key name "rsakey" differs from the alias "mykey" the key was actually loaded from.
        secToken.setSignKeyName("rsakey");
        sign.setSecurityToken(secToken);
        sign.setSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1");

        //准备验签使用的参数
        keystore_location = "./ACTSoap/conf/ws.keystore";
        password = "WSkeystore".toCharArray();

        KeyStore keystore = KeyStore.getInstance("JKS");
        in = new FileInputStream(keystore_location);
        keystore.load(in, password);
        in.close();
        Key verifyKey = keystore.getCertificate("aspserver1").getPublicKey();
        secToken.setVerifyKey(verifyKey);

        soapsec.addSignature(sign);

        config.put(
                SOAPSecurity.class.getName(), soapsec);

        config.put("SignRequest",new Boolean(false));
        config.put("EncryptRequest",new Boolean(false));

        hi.setHandlerConfig(config);
        HandlerChain chain = (HandlerChain)handlerreg.getHandlerChain(new javax.xml.namespace.QName("Echo"));
        chain.add(hi);

        Call call = service.createCall(new javax.xml.namespace.QName("",qnamePort));
        call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY,encodingURI);
        call.setTargetEndpointAddress(serviceEndpointAdd);
        QName typeOfString = XMLType.XSD_STRING;
        call.setOperationName(new QName(targetNS,"echo2"));
        call.addParameter("param0",typeOfString,ParameterMode.IN);
        call.setReturnType(typeOfString,
                String.class);

        Object[] params= {"WSG-Of-ACT"};
        // Passes on either a normal greeting or a SOAPFaultException with the expected fault
        // string. A failed assertion is an Error, not an Exception, so it passes through this
        // catch and still fails the test.
        try{
            Object result = call.invoke(params);
            Assert.assertEquals("Hello WSG-Of-ACT!",result);
        }catch(Exception e){
            Assert.assertTrue(e instanceof SOAPFaultException);
            // The expected value comes second here and the actual fault string first, so a failure
            // message shows them in swapped roles.
            Assert.assertEquals(((SOAPFaultException)e).getFaultString(),"验证错误");
        }
    }

}
