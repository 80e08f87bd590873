/*
 * Tests SOAPSecurity, which collects security tokens, encryptions and signatures, secures a SOAP
 * envelope string with getSoapSecMessage and decodes one with getSoapMessage. testGetSoapMessage
 * runs the full round trip. It signs with an X509 token from a JKS keystore and encrypts with the
 * public key of a second alias. A separate SOAPSecurity then decodes the message holding only that
 * alias's private key, and the test prints the timestamp, encryption and signature read back. The
 * remaining methods call single accessors on a fresh instance with null arguments; only the get
 * and remove tests assert a result.
 */
package test.soapsec;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.Encryption;
import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.Signature;
import org.beltavex.soap.soapsec.Timestamp;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.X509CertToken;
import org.beltavex.soap.soapsec.securitytoken.keyprocessor.SecurityTokenKeyProcessor;

/**
 * SOAPSecurity 的 Test Case
 */
public class TestSOAPSecurity extends TestCase {
	
	//--------------------------------------------------------------------------
	// instance variables 
	//--------------------------------------------------------------------------
	private SOAPSecurity sOAPSecurity = null;
	//--------------------------------------------------------------------------
	// test constants 
	//--------------------------------------------------------------------------
	private static final String KEY_STORE_FILE_NAME = "c:\\test.store" ;
	/**
	 * Alias of the signing entry: its certificate goes into the token and its private key signs.
	 */
	private static final String KEY_ALIAS = "testuser" ;
	/**
	 * One password opens both the keystore and each private-key entry read in this class.
	 */
	private static final char[] KEY_PASSWORD = "test123".toCharArray() ;
	
	/**
	 * JUnit 3 constructor; the name selects which test method this instance runs.
	 */
	public TestSOAPSecurity(String name) {
		super(name);
	}

	//--------------------------------------------------------------------------
	// test cases  
	//--------------------------------------------------------------------------
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		
		// Fresh instance for the single-accessor tests; the two message tests build their own
		// SOAPSecurity objects.
		sOAPSecurity = new SOAPSecurity() ;
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		sOAPSecurity = null ;
		
		super.tearDown();
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.getDecKey()'
	 */
	public void testGetDecKey() {
		// A new SOAPSecurity has had no setDecKey call, so null is expected.
		Key expectedReturn = null;
		Key actualReturn = null;

		actualReturn = sOAPSecurity.getDecKey();

		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.getSoapMessage(String)'
	 */
	public void testGetSoapMessage() 
	    throws SOAPException, KeyStoreException, CertificateException, 
	           NoSuchAlgorithmException, IOException, 
	           UnrecoverableKeyException, NoSuchAlgorithmException, 
	           KeyStoreException {
		// 1. 初始化安全处理对象
		//----------------------------------------------------------------------
		// 载入密钥库
		KeyStore ks = KeyStore.getInstance("JKS");
		ks.load(new FileInputStream(KEY_STORE_FILE_NAME), 
				KEY_PASSWORD);

		// 设置用户签名只是用证书
		X509Certificate cert = (X509Certificate) ks.getCertificate(KEY_ALIAS);
		// The token carries the certificate, and separately the private key and key name used for
		// signing.
		X509CertToken token = new X509CertToken(cert) ;
		token.setSignKey(ks.getKey(KEY_ALIAS, KEY_PASSWORD)) ;
		token.setSignKeyName(KEY_ALIAS) ;

		// 对消息进行安全处理
		//----------------------------------------------------------------------
		SOAPSecurity soapsec = new SOAPSecurity() ;
		// The token is registered with the SOAPSecurity and also passed to the Signature below, so
		// both refer to the same object.
		soapsec.addSecurityToken(token) ;
		
		Encryption enc = new Encryption() ;
		enc.setEncKey(true);
		// The message key is wrapped with the public key of the other alias;
		// KeyStore.getCertificate returns null for an unknown alias, and getPublicKey would then
		// throw.
		enc.setEncKeyKey(ks.getCertificate("hj").getPublicKey());
		soapsec.addEncryption(enc) ;
		
		System.out.println(enc.getEncKeyKey().getAlgorithm()) ;
		
		// The Signature is built from the same token, so it works with the key and name set on
		// that token.
		Signature sig = new Signature(token) ;
		soapsec.addSignature(sig);
		
		// Unlike the Encryption test, this envelope holds only a Body and declares no wsse or wsu
		// prefixes.
		String soapMessage = "<soapenv:Envelope\r\n" ;
		soapMessage += "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
		               + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
		               + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n" ;
		soapMessage += "<soapenv:Body> </soapenv:Body>\r\n" ;
		soapMessage += "</soapenv:Envelope>" ;
		System.out.println("******************************** 原始报文 *****************************") ;
		System.out.println(soapMessage) ;
		System.out.println("***********************************************************************") ;
		
		System.out.println("*************************** SOAP安全处理后报文 ************************") ;
		// Applies the registered token, encryption and signature to the string and returns the
		// secured envelope as text.
		String soapSecMsg = soapsec.getSoapSecMessage(soapMessage) ;
		System.out.println(soapSecMsg) ;	
		System.out.println("***********************************************************************") ;
		
		// 2. 初始化安全反处理对象
		//----------------------------------------------------------------------
		// 对消息进行安全反处理
		//----------------------------------------------------------------------
		SOAPSecurity soapsec1 = new SOAPSecurity() ;
		
		
		// The decoding side gets no token, signature or encryption settings, only the private key
		// of the alias whose public key wrapped the message key.
		soapsec1.setDecKey(ks.getKey("hj",KEY_PASSWORD));
		System.out.println("************************** SOAP安全反处理后报文 ***********************") ;
		// getSoapMessage is the call that fills soapsec1 from the secured text; the getters below
		// read that state, so they must follow it.
		String soapMsg = soapsec1.getSoapMessage(soapSecMsg) ;
		System.out.println(soapMsg) ;
		System.out.println("***********************************************************************") ;
		
		// getTimestamp() is dereferenced directly, so the test depends on the decoded message
		// carrying a timestamp even though the input envelope had none.
		System.out.println("Timestamp Created = " + soapsec1.getTimestamp().getCreated()) ;
		System.out.println("Timestamp Expires = " + soapsec1.getTimestamp().getExpires()) ;
		System.out.println("Timestamp isExpired = " + soapsec1.getTimestamp().isExpired()) ;
		System.out.println("***********************************************************************") ;
		
		// Index 0 assumes at least one encryption was read back; an empty array throws
		// ArrayIndexOutOfBoundsException, and the same holds for the signatures below.
		Encryption encryption = soapsec1.getEncryptions()[0] ;
		System.out.println("Encryption is encrypting Body = " 
				           + encryption.isEncryptingPart(Constants.PARTINFO_BODY)) ;
		System.out.println("***********************************************************************") ;
		
		Signature signature = soapsec1.getSignatures()[0] ;					
		System.out.println("Signature SecurityToken = " + signature.getSecurityToken()) ;
		System.out.println("Signature Algorithm = " + signature.getSignatureMethod()) ;	
		// Prints whether the recovered signature covers the Body and the Timestamp header.
		System.out.println("Signature include SOAP:Body = " 
						   + signature.isSigningPart(Constants.PARTINFO_BODY)) ;
		System.out.println("Signature include wsu:Timestamp = " 
						   + signature.isSigningPart(Constants.PARTINFO_TIMESTAMP)) ;	
		System.out.println("***********************************************************************") ;	
		
		System.out.println("签字用证书") ;
		// The cast throws ClassCastException if the recovered token is not an X509CertToken.
		System.out.println(((X509CertToken) signature.getSecurityToken()).getX509v3Cert()) ;	
		System.out.println("***********************************************************************") ;	
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.getSoapSecMessage(String)'
	 */
	public void testGetSoapSecMessage() 
	    throws SOAPException, KeyStoreException, CertificateException, 
	           NoSuchAlgorithmException, IOException, 
	           UnrecoverableKeyException, NoSuchAlgorithmException, 
	           KeyStoreException {
		//----------------------------------------------------------------------
		// 载入密钥库
		KeyStore ks = KeyStore.getInstance("JKS");
		ks.load(new FileInputStream(KEY_STORE_FILE_NAME), 
				KEY_PASSWORD);

		// 设置用户签名只是用证书
		X509Certificate cert = (X509Certificate) ks.getCertificate(KEY_ALIAS);
		// Here the token gets a signing key but no key name, unlike the round-trip test.
		X509CertToken token = new X509CertToken(cert) ;
		token.setSignKey(ks.getKey(KEY_ALIAS, KEY_PASSWORD)) ;

		//----------------------------------------------------------------------
		// 对消息进行安全处理 
		SOAPSecurity soapsec = new SOAPSecurity() ;
		soapsec.addSecurityToken(token) ;
		
		// The Signature is registered before the Encryption here, the reverse of the order in
		// testGetSoapMessage.
		Signature sig = new Signature(token) ;
		soapsec.addSignature(sig);
		
		Encryption enc = new Encryption() ;
		enc.setEncKey(true);
		// The key-encryption key comes from getKey, so for a private-key entry it is the private
		// key, not the certificate's public key used in the round-trip test.
		enc.setEncKeyKey(ks.getKey("soaptest", KEY_PASSWORD));
		soapsec.addEncryption(enc) ;
		
		String soapMessage = "<soapenv:Envelope\r\n" ;
		soapMessage += "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
		               + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
		               + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n" ;
		soapMessage += "<soapenv:Body> </soapenv:Body>\r\n" ;
		soapMessage += "</soapenv:Envelope>" ;
		System.out.println("******************************** 原始报文 *****************************") ;
		System.out.println(soapMessage) ;
		System.out.println("***********************************************************************") ;
		
		System.out.println("*************************** SOAP安全处理后报文 ************************") ;
		// Only the securing direction runs; the output is printed and nothing is decoded or
		// asserted.
		String soapSecMsg = soapsec.getSoapSecMessage(soapMessage) ;
		System.out.println(soapSecMsg) ;		
		System.out.println("***********************************************************************") ;
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.removeEncryption(Encryption)'
	 */
	public void testRemoveEncryption() {
		Encryption encryption = null;
		
		Encryption expectedReturn = null;
		Encryption actualReturn;

		// Removing null from an empty SOAPSecurity is expected to return null; the token and
		// signature removal tests below follow the same pattern.
		actualReturn = sOAPSecurity.removeEncryption(encryption);

		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.removeSecurityToken(SecurityToken)'
	 */
	public void testRemoveSecurityToken() {
		SecurityToken securityToken = null;
		
		SecurityToken expectedReturn = null;
		SecurityToken actualReturn;

		actualReturn = sOAPSecurity.removeSecurityToken(securityToken);

		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.removeSignature(Signature)'
	 */
	public void testRemoveSignature() {
		Signature signature = null;
		
		Signature expectedReturn = null;
		Signature actualReturn;

		actualReturn = sOAPSecurity.removeSignature(signature);

		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.SOAPSecurity()'
	 */
	public void testSOAPSecurity() {
		// Passes if construction completes without an exception; the result replaces the instance
		// from setUp.
		sOAPSecurity = new SOAPSecurity();
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.setDecKey(Key)'
	 */
	public void testSetDecKey() {
		Key kDecKey = null;
		
		// Setter tests pass if the call with null throws nothing; no getter checks the stored
		// value afterwards, and the two setter tests below work the same way.
		sOAPSecurity.setDecKey(kDecKey);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.setSecurityTokenKeyProcessor(SecurityTokenKeyProcessor)'
	 */
	public void testSetSecurityTokenKeyProcessor() {
		SecurityTokenKeyProcessor securityTokenProcessor =  null;
		
		sOAPSecurity.setSecurityTokenKeyProcessor(securityTokenProcessor);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.SOAPSecurity.setTimestamp(Timestamp)'
	 */
	public void testSetTimestamp() {
		Timestamp timestamp = null;
		
		sOAPSecurity.setTimestamp(timestamp);
	}

}
