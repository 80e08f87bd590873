/*
 * Exercises Encryption in two round trips on the same small SOAP envelope. The first round uses a
 * certificate's public key from a JKS keystore as the key-encryption key and later decrypts with
 * the matching private key. The second round uses a triple-DES key that the test supplies on both
 * sides. Each round parses a string into a DOM, appends the element returned by toElement to the
 * envelope root and calls encrypt(). It then serialises the document, reparses the text into a
 * fresh Document, finds the XML Encryption element by namespace and rebuilds an Encryption from it
 * before decrypting. Results are printed, not asserted; only testRemoveEncPart checks a return
 * value.
 */
package test.soapsec;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.crypto.KeyGenerator;
import javax.xml.namespace.QName;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.Encryption;
import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Encryption 的 Test Case
 */
public class TestEncryption extends TestCase {

	//--------------------------------------------------------------------------
	// instance variables 
	//--------------------------------------------------------------------------
	private Encryption encryption = null;

	/**
	 * Gives each test method its own Encryption; testEncrypt ignores this field and builds its own
	 * instances, so only testRemoveEncPart uses it.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		encryption = new Encryption();
	}

	protected void tearDown() throws Exception {
		encryption = null;
		super.tearDown();
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.Encryption.encrypt()'
	 */
	public void testEncrypt() 
	    throws SOAPException, KeyStoreException, CertificateException, 
	           NoSuchAlgorithmException, IOException, UnrecoverableKeyException, 
	           NoSuchAlgorithmException, KeyStoreException, 
	           NoSuchProviderException, NoSuchAlgorithmException {
		//--------------------------------------------------------------- 
		// 测试方法：随机生成 enckey，使用相应的公钥加密
		//--------------------------------------------------------------- 
		String soapMsg = "<soapenv:Envelope\r\n" ;
		// The prefixes used by the elements and attributes below are all declared on the envelope
		// root, so they are in scope wherever the Encryption element is later appended.
		soapMsg += " xmlns:wsse=\"http://schemas.xmlsoap.org/ws/2002/07/secext\"" 
		             + " xmlns:wsu=\"http://schemas.xmlsoap.org/ws/2002/07/utility\""
		             + " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"" 
		             + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" 
		             + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n" ;
		
		soapMsg += " <wsu:Timestamp  wsu:Id=\"Id-efe1ae2a-1e35-4291-8111-87bbca2c72de\">\r\n" ;
		soapMsg += " <wsu:Created>2003-04-08T08:32:09Z</wsu:Created>\r\n" ;
		soapMsg += " <wsu:Expires>2003-04-08T08:37:09Z</wsu:Expires> " ;
		soapMsg += " </wsu:Timestamp>\r\n" ;
		soapMsg += " <soapenv:Body> </soapenv:Body>\r\n" ;
		soapMsg += " </soapenv:Envelope>" ;
		
		// Parses the text into the DOM that the Encryption element is built against, appended to
		// and encrypted within.
		Document doc = XMLUtils.stringToDocument(soapMsg, true) ;
		
		System.out.println("////////////////////// before enc ///////////////////////") ;
		System.out.println(XMLUtils.nodeToString(doc)) ;
		
		//---------------------------------------------------------------------
		// get key
		//---------------------------------------------------------------------
		KeyStore ks = KeyStore.getInstance("JKS");
		// Loads a JKS keystore from a fixed local path; the store and the private-key entry read
		// later share the same password.
		ks.load(new FileInputStream("c:\\test.store"), "test123".toCharArray());
		
		// The certificate and the later private key are read under one alias, so the public key
		// here and the key passed to decrypt form a pair.
		X509Certificate cert = (X509Certificate) ks.getCertificate("soaptest");
		Key pubKey = cert.getPublicKey();		
		
		Encryption enc = new Encryption() ;
		// With the flag true, the test supplies only a key-encryption key and a key name; no data
		// key is set, yet getEncDataKey() is read after encrypt() below.
		enc.setEncKey(true);
		enc.setEncKeyKey(pubKey);
		enc.setKeyName("soaptest");
		// toElement builds the element against doc, and it is attached to the envelope root before
		// encrypt() is called; encrypt() takes no argument, so it works from the element it built.
		Element elmEnc = enc.toElement(doc) ;
		doc.getDocumentElement().appendChild(elmEnc) ;
		enc.encrypt();
		
		System.out.println("////////////////////// after enc ///////////////////////") ;
		// Serialising and reparsing below means decryption starts from plain text and shares no
		// objects with the encrypting side except the keystore.
		String encrytpedDoc = XMLUtils.nodeToString(doc) ;
		System.out.println(encrytpedDoc) ;
		System.out.println(enc.isEncKey()) ;
		System.out.println(enc.getEncParts().length) ;
		System.out.println(enc.getEncDataKey().getAlgorithm()) ;
		System.out.println(enc.getEncKeyKey().getAlgorithm()) ;
		System.out.println(enc.getKeyName()) ;
		
		// Private key for the same alias and password; decrypt uses it to recover the data key.
		Key priKey = ks.getKey("soaptest", "test123".toCharArray());
		
		Document doc1 = XMLUtils.stringToDocument(encrytpedDoc, true) ;
		// Looks for an EncryptedKey element in the XML Encryption namespace through
		// getChildElementsByNS on the reparsed root; elementAt(0) throws
		// ArrayIndexOutOfBoundsException if the Vector is empty.
		Vector eEncs = XMLUtils.getChildElementsByNS(
				doc1.getDocumentElement(), 
				"http://www.w3.org/2001/04/xmlenc#", 
				"EncryptedKey") ;
		Element eEnc = (Element) eEncs.elementAt(0) ;
		// The Encryption is rebuilt from the parsed element rather than reused, and the decoded
		// data and key-encryption keys printed below are read from it after decrypt.
		Encryption enc1 = new Encryption(eEnc) ;
		enc1.decrypt(priKey);
		System.out.println("////////////////////// after dec ///////////////////////") ;
		System.out.println(XMLUtils.nodeToString(doc1)) ;
		// Reports whether the rebuilt Encryption lists the SOAP Body among its parts; the value is
		// printed, not asserted.
		System.out.println("IsEncrypting Body = " 
				+ enc1.isEncryptingPart(Constants.PARTINFO_BODY)) ;
		System.out.println(enc1.getDecKeyKey()) ;
		System.out.println(enc1.getDecDataKey().getAlgorithm()) ;
		System.out.println(enc1.getDecKeyKey().getAlgorithm()) ;		
		
		
		//---------------------------------------------------------------------
		// 使用相同的加密密钥进行加密
		//---------------------------------------------------------------------
		soapMsg = "<soapenv:Envelope\r\n" ;
		soapMsg += " xmlns:wsse=\"http://schemas.xmlsoap.org/ws/2002/07/secext\"" 
		             + " xmlns:wsu=\"http://schemas.xmlsoap.org/ws/2002/07/utility\""
		             + " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"" 
		             + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" 
		             + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n" ;
		
		soapMsg += " <wsu:Timestamp  wsu:Id=\"Id-efe1ae2a-1e35-4291-8111-87bbca2c72de\">\r\n" ;
		soapMsg += " <wsu:Created>2003-04-08T08:32:09Z</wsu:Created>\r\n" ;
		soapMsg += " <wsu:Expires>2003-04-08T08:37:09Z</wsu:Expires> " ;
		soapMsg += " </wsu:Timestamp>\r\n" ;
		soapMsg += " <soapenv:Body> </soapenv:Body>\r\n" ;
		soapMsg += " </soapenv:Envelope>" ;
		
		doc = XMLUtils.stringToDocument(soapMsg, true) ;
		
		System.out.println("////////////////////// before enc ///////////////////////") ;
		System.out.println(XMLUtils.nodeToString(doc)) ;
		
		//---------------------------------------------------------------------
		// get key
		//---------------------------------------------------------------------
		KeyGenerator keyg = KeyGenerator.getInstance("DESEDE", "BC");
		// Second round: a triple-DES key from the named provider; KeyGenerator.getInstance throws
		// NoSuchProviderException if that provider is not registered.
		Key desKey = keyg.generateKey(); 
		
		enc = new Encryption() ;
		// With the flag false, the test hands the data key to the Encryption directly and sets no
		// key name or key-encryption key.
		enc.setEncKey(false);
		enc.setEncDataKey(desKey);
		elmEnc = enc.toElement(doc) ;
		doc.getDocumentElement().appendChild(elmEnc) ;
		enc.encrypt();
		
		System.out.println("////////////////////// after enc ///////////////////////") ;
		encrytpedDoc = XMLUtils.nodeToString(doc) ;
		System.out.println(encrytpedDoc) ;
		System.out.println(enc.isEncKey()) ;
		
		Document doc2 = XMLUtils.stringToDocument(encrytpedDoc, true) ;
		// Without a wrapped key, the test looks for a ReferenceList instead of an EncryptedKey,
		// and passes the same desKey object to decrypt.
		Vector eEnc1s = XMLUtils.getChildElementsByNS(
				doc2.getDocumentElement(), 
				"http://www.w3.org/2001/04/xmlenc#", 
                "ReferenceList") ;
		Element eEnc1 = (Element) eEnc1s.elementAt(0) ;
		Encryption enc2 = new Encryption(eEnc1) ;
		enc2.decrypt(desKey);
		System.out.println("////////////////////// after dec ///////////////////////") ;
		System.out.println(XMLUtils.nodeToString(doc2)) ;
		System.out.println("IsEncrypting Body = " 
				+ enc2.isEncryptingPart(Constants.PARTINFO_BODY)) ;		
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.Encryption.removeEncPart(QName)'
	 */
	public void testRemoveEncPart() {
		// Removing a null part from a fresh Encryption is expected to return null.
		QName partInfo = null;
		
		QName expectedReturn = null;
		QName actualReturn;

		actualReturn = encryption.removeEncPart(partInfo);

		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

}
