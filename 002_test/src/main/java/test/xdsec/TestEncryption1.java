/*
 * Round-trip XML Encryption tests over files in testdata/xdsec/enc. Each test first calls encData,
 * which parses input.xml, picks an element, generates a DES or AES key, wraps it with the RSA
 * public key of keystore alias "mykey", encrypts the element in place and writes encOut.xml. It
 * then calls decEncData, which reparses that file, unwraps the key with the matching private key
 * and decrypts in place into deEncOut.xml. The encKey and encryptor fields set by encData are
 * reused by decEncData, so the two must run in that order on one instance. Most exceptions are
 * printed and swallowed; only a failed data decryption calls fail.
 */
package test.xdsec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.beltavex.xdsec.core.enc.EncryptedData;
import org.beltavex.xdsec.core.enc.EncryptedKey;
import org.beltavex.xdsec.extension.algorithm.BlockEncryptionAlgImpl;
import org.beltavex.xdsec.extension.algorithm.BlockEncryptionAlgorithm;
import org.beltavex.xdsec.syntax.enc.XCipherData;
import org.beltavex.xdsec.syntax.enc.XEncryptedData;
import org.beltavex.xdsec.syntax.enc.XEncryptedKey;
import org.beltavex.xdsec.syntax.enc.XReferenceList;
import org.beltavex.xdsec.util.Constant;
import org.beltavex.xdsec.util.DOMWriter;
import org.beltavex.xdsec.util.JavaUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TestEncryption1 extends TestCase {
		
		/**
		 * Holds the document last parsed; decEncData replaces the one from encData, except when
		 * its parse throws, in which case the old document stays.
		 */
		private Document doc;

		private Element eEncData;

		private Element eEncKey = null;

		private EncryptedKey encKey = null;

		/**
		 * Same ordering rule as encKey: created in encData, reused by decEncData for decryption.
		 */
		private EncryptedData encryptor = null;

		public TestEncryption1(){			
			eEncData = null;
			doc = null;			
		}

		
		private void decEncData(){
			try {
				System.out.println("Read the encrypted file.......");
				DocumentBuilderFactory dbf =DocumentBuilderFactory.newInstance();
				dbf.setNamespaceAware(true);
				DocumentBuilder db = dbf.newDocumentBuilder();
				File file = new File("./testdata/xdsec/enc/encOut.xml");
				doc = db.parse(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			// Only the first EncryptedKey and EncryptedData elements are used; item(0) yields null
			// if none exist.
			eEncKey=(Element)doc.getElementsByTagNameNS(Constant.NS_XMLENC_NAME,"EncryptedKey").item(0);
			eEncData=(Element)doc.getElementsByTagNameNS(Constant.NS_XMLENC_NAME,"EncryptedData").item(0);

			// Private key of the same alias whose certificate supplied the public key that wrapped
			// the symmetric key.
			Key priKey = TestEncryption1.getPrivateKeyFromKeyStore("mykey");
				
			byte[] result = null;
			//decrypt the encryption key		
			try{
				encKey.setEncKey(eEncKey);
				result = encKey.decrypt(priKey, "");
			}catch(Exception e){
				e.printStackTrace();
			}
			
			System.out.println("print decrypt key result:");
			System.out.println(JavaUtils.Base64Encode(result));
			
			// The unwrapped key is wrapped in a spec matching the EncryptionMethod of the data;
			// if the RSA unwrap failed above, result is null and this constructor throws.
			Element eMethod = (Element)eEncData.getElementsByTagNameNS(Constant.NS_XMLENC_NAME,"EncryptionMethod").item(0);
			// Any Algorithm other than the AES-128 URI, including the DES URI or a missing
			// EncryptionMethod, maps to "DESEDE"; testEncryption2 writes the AES-128 URI and so
			// gets "AES".
			String keyAlg = (eMethod != null && Constant.ALG_AES128_URI.equals(eMethod.getAttribute("Algorithm"))) ? "AES" : "DESEDE";
			SecretKeySpec mykey = new SecretKeySpec(result, keyAlg);
			
			//decrypt the encrypted Data
			try{
				encryptor.setEncData(eEncData);
				// Decrypts in place into doc; any failure fails the test.
				encryptor.decrypt(mykey, "", true);
			}catch(Exception e){
				e.printStackTrace();
				fail("data decryption failed: " + e);
			}

			System.out.println("print decrypt data result:");
			System.out.println(DOMWriter.nodeToString(doc));
			
			try {
				FileOutputStream fout = new FileOutputStream(
						"./testdata/xdsec/enc/deEncOut.xml");
				fout.write(DOMWriter.nodeToString(doc).getBytes());
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * encDataname "ID" selects the first element named ID, "signedorder" the document root;
		 * any other value leaves encData null.
		 */
		private void encData(String encAlg, String encDataname){
			Node encData = null;
			
			try {
				System.out.println("Read the file.......");
				DocumentBuilderFactory dbf =DocumentBuilderFactory.newInstance();
				dbf.setNamespaceAware(true);
				DocumentBuilder db = dbf.newDocumentBuilder();
				File file = new File("./testdata/xdsec/enc/input.xml");
				doc = db.parse(file);
				if(encDataname.equals("ID"))
					encData=(Element)doc.getElementsByTagName("ID").item(0);
				else if(encDataname.equals("signedorder"))
					encData = doc.getDocumentElement();	
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Only logs the problem; execution continues with encData as it is.
			if (encData == null || !(encData instanceof Element)) {
				System.out.println("fail to read Encrypted Element in source file");
			}

			BlockEncryptionAlgorithm alg = new BlockEncryptionAlgImpl();
			// An encAlg other than "AES" or "DES" leaves the URI unset.
			if (encAlg.equals("AES")){
				alg.setURI(Constant.ALG_AES128_URI);
			}else if(encAlg.equals("DES")){
				alg.setURI(Constant.ALG_DES_URI);
			}

			String sprovider = alg.getProvider();
			alg.getAlgType();
			String salgname = alg.getAlgId();
			String salgname2 = salgname;
			//get symetric algorithm
			int index = salgname.indexOf("/");
			if (index > 0) {
				salgname2 = salgname.substring(0, index);
			}
			
			Key symKey = null;
			//generate symmetric key
			try {
				KeyGenerator keyg = KeyGenerator.getInstance(salgname2, sprovider);
				symKey = keyg.generateKey();
				System.out.println(JavaUtils.Base64Encode(symKey.getEncoded()));
				symKey.getEncoded();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			XEncryptedKey xencKey = new XEncryptedKey();
			xencKey.setEncryptionMethod(Constant.ALG_RSA15_URI);
			xencKey.addKeyName("mykey");
			xencKey.setCipherData(new XCipherData());
			xencKey.setCipherValue("");
			XReferenceList xRefList = new XReferenceList();
			xRefList.addDataReference("#Body", null);
			xencKey.setReferenceList(xRefList);
			eEncKey = xencKey.toElement(doc);

			Key pubKey = TestEncryption1.getPublicKeyFromKeyStore("mykey");

			encKey = new EncryptedKey();

			byte[] result = null;
			
			//encrypt the symmetric key
			try {
				encKey.setEncKey(eEncKey);
				result = encKey.encrypt(symKey, pubKey);
				xencKey.setCipherValue(JavaUtils.Base64Encode(result));
			} catch (Exception e) {
				e.printStackTrace();
			}

			System.out.println(DOMWriter.nodeToString(eEncKey));
			
			XEncryptedData xencData = new XEncryptedData();
			xencData.setType(Constant.ENC_TYPE_ELEMENT);
			if(encAlg.equals("AES"))
				xencData.setEncryptionMethod(Constant.ALG_AES128_URI);
			else if(encAlg.equals("DES"))
				xencData.setEncryptionMethod(Constant.ALG_DES_URI);
			xencData.addEncryptedKey(xencKey);
			xencData.addKeyName("mykey");
			xencData.setCipherData(new XCipherData());
			xencData.setCipherValue("");
			eEncData = xencData.toElement(doc);

			encryptor = new EncryptedData();
			try{
				encryptor.setEncData(eEncData);
				// Encryption edits doc itself, which is why the next lines print and save doc
				// rather than a separate result.
				encryptor.encrypt((Element)encData, symKey, true, true);
			}catch(Exception e){
				e.printStackTrace();
			}

			System.out.println("print encryp result:");
			System.out.println(DOMWriter.nodeToString(doc));

			try {
				FileOutputStream fout = new FileOutputStream(
						"./testdata/xdsec/enc/encOut.xml");
				// getBytes uses the platform default charset, so the saved bytes depend on the
				// running JVM.
				fout.write(DOMWriter.nodeToString(doc).getBytes());
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Loads the JKS keystore on every call; returns null if the alias has no key or if loading
		 * or key recovery throws.
		 */
		public static Key getPrivateKeyFromKeyStore(String ksname) {
			Key key = null;
			String keystore_location = "./testdata/xdsec/enc/keystore.jks";
			char[] password = "123456".toCharArray();
			try {
				KeyStore keystore = KeyStore.getInstance("JKS");
				InputStream in = new FileInputStream(keystore_location);
				keystore.load(in, password);
				in.close();
				key = keystore.getKey(ksname ,password);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			return key;
		}
		
		/**
		 * Returns the public key of the alias's certificate; null when the alias has no
		 * certificate or any step throws.
		 */
		public static Key getPublicKeyFromKeyStore(String ksname) {
			Key key = null;
			String keystore_location = "./testdata/xdsec/enc/keystore.jks";
			char[] password = "123456".toCharArray();
			try {
				KeyStore keystore = KeyStore.getInstance("JKS");
				InputStream in = new FileInputStream(keystore_location);
				keystore.load(in, password);
				in.close();
				Certificate cert = keystore.getCertificate(ksname);
				if(cert == null)
					return null;
				key = cert.getPublicKey();
			} catch (Exception e) {
			    e.printStackTrace();
			}
			return key;
		}
		
	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}
	
	/**
	 * Each test writes and rereads the same encOut.xml, so tests share files on disk and each one
	 * overwrites the previous run's output.
	 */
	public void testEncryption1(){
		String encAlg = "DES";
		String encData = "signedorder";
		encData(encAlg, encData);
		decEncData();
	}
	
	public void testEncryption2(){
		String encAlg = "AES";
		String encData = "ID";
		encData(encAlg, encData);
		decEncData();
	}
	
	public void testEncryption3(){
		String encAlg = "DES";
		String encData = "signedorder";
		encData(encAlg, encData);
		decEncData();
	}
	
	public void testEncryption4(){
		String encAlg = "DES";
		String encData = "ID";
		encData(encAlg, encData);
		decEncData();
	}	
}
