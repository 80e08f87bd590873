/*
 * JUnit test that chains XML signing and XML encryption over one input document in both orders,
 * passing each step's result to the next through files. encData encrypts the first xkms
 * LocateResult element with a freshly generated symmetric key and wraps that key with the RSA
 * public key of keystore alias "mykey". decEncData unwraps the key with the matching private key
 * and decrypts the data in place. createSignature1 and createSignature2 sign the document, and
 * verify checks the signature, strips it and saves the result. encData stores encKey and encryptor
 * in fields that decEncData reuses, so within one test encData must run before decEncData.
 */
package test.xdsec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.xdsec.core.com.Validity;
import org.beltavex.xdsec.core.dsig.Signature;
import org.beltavex.xdsec.core.enc.EncryptedData;
import org.beltavex.xdsec.core.enc.EncryptedKey;
import org.beltavex.xdsec.extension.algorithm.BlockEncryptionAlgImpl;
import org.beltavex.xdsec.extension.algorithm.BlockEncryptionAlgorithm;
import org.beltavex.xdsec.extension.keyinfo.KeyProcessor;
import org.beltavex.xdsec.extension.keyinfo.MyKey;
import org.beltavex.xdsec.syntax.dsig.XReference;
import org.beltavex.xdsec.syntax.dsig.XSignature;
import org.beltavex.xdsec.syntax.dsig.XTransform;
import org.beltavex.xdsec.syntax.enc.XCipherData;
import org.beltavex.xdsec.syntax.enc.XEncryptedData;
import org.beltavex.xdsec.syntax.enc.XEncryptedKey;
import org.beltavex.xdsec.syntax.enc.XReferenceList;
import org.beltavex.xdsec.util.Constant;
import org.beltavex.xdsec.util.DOMWriter;
import org.beltavex.xdsec.util.JavaUtils;
import org.beltavex.xdsec.util.Log;
import org.beltavex.xdsec.util.XMLUtils;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TestSignAndEnc extends TestCase {
	/**
	 * Input document; all four output paths below sit in the same directory, and each test step
	 * reads the file the previous step wrote.
	 */
	String sourceFile = "./testdata/xdsec/integrate/SourceFile.xml";

	String signOutFile = "./testdata/xdsec/integrate/SignOutFile.xml";

	String encOutFile = "./testdata/xdsec/integrate/EncOutFile.xml";

	String deEncOutFile = "./testdata/xdsec/integrate/DeEncOutFile.xml";
	String verOutFile = "./testdata/xdsec/integrate/VerifyOutFile.xml";

	/**
	 * Namespace-aware factory shared by the signing and verifying methods, so that namespace
	 * lookups such as the ds-prefixed XPath can match.
	 */
	static DocumentBuilderFactory factory = null;
	/**
	 * Created by encData and reused by decEncData through setEncKey then decrypt; decEncData has
	 * no value to use unless encData ran earlier on the same instance.
	 */
	private EncryptedKey encKey;
	/**
	 * Created by encData and reused by decEncData in the same way as encKey.
	 */
	private EncryptedData encryptor;
	private Element eEncData;
	/**
	 * Last document parsed by encData or decEncData; each call overwrites it.
	 */
	private Document doc;
	private Element eEncKey;


	static {
		factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);

	}

	public TestSignAndEnc() {
		this.eEncKey = null;
		this.encKey = null;
		this.encryptor = null;
		this.eEncData = null;
		this.doc=null;
	}

	/**
	 * Parses infile and adds one signature whose reference targets "#ref_Signed" with an XPath
	 * Filter 2 transform. It appends the signature as the root's last child, signs it with key
	 * under the name "mykey", and writes signOutFile. Any exception is logged and the method
	 * returns without writing the file.
	 */
	private void createSignature1(String infile, Key key) {
		Log
				.setMsg("-------------------- get in function testCreateSignature --------------------");
		Document handledDoc = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(infile);
			handledDoc = builder.parse(file);
			
			XSignature xsig = new XSignature(handledDoc);


			xsig.setCanonicalizationMethod(Constant.ALG_CANONICALIZATION_URI);
			xsig.setSignatureMethod(Constant.ALG_RSAWITHSHA1_URI);

			XReference xref = xsig.createReference();
			xref.setDigestMethod(Constant.ALG_SHA1_URI);
			xref.setURI("#ref_Signed"); 
			XTransform xtran = xref.createTransform();
			// The intersect filter keeps only xkms:LocateResult subtrees, and the subtract filter
			// removes ds:Signature, so the signature appended to the same document is kept out of
			// the digested content.
			xtran.setURI("http://www.w3.org/2002/06/xmldsig-filter2");
			xtran.addXPathFilter("intersect",
					"//xkms:LocateResult");
			xtran.addXPathFilter("subtract", "//ds:Signature");
			xref.addTransform(xtran);
			
			xsig.addReference(xref);
			
			Element elmSig = xsig.toElement();

			// Placed as the root's last child; verify undoes this by removing the root's last
			// child, so nothing may be appended after it.
			handledDoc.getDocumentElement().appendChild(elmSig);
			
			
			Signature sigp = new Signature();
			sigp.sign(elmSig, null, key, "mykey");

			File oFile;
			
			oFile = new File(signOutFile);
			FileWriter fw = new FileWriter(oFile);
			new DOMWriter();
			DOMWriter.serializeAsXML(handledDoc, fw);
			fw.close();

		} catch (Exception ex) {
			Log
					.setMsg("--------------------- catch exceptions -------------------------------- ");
			Log.setMsg(ex.toString());
			Log
					.setMsg("----------------------------------------------------------------------- ");
			return;
		}
		Log
				.setMsg("-----------------------------------------------------------------------------");
	}

	/**
	 * Same signature as createSignature1 but without transforms, and it envelops the document: the
	 * Signature element becomes the new root and the original root becomes its last child. verify
	 * recognises this layout by the ds:Signature root.
	 */
	private void createSignature2(String infile, Key key) {
		Log
				.setMsg("-------------------- get in function testCreateSignature --------------------");
		Document handledDoc = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(infile);
			handledDoc = builder.parse(file);

			XSignature xsig = new XSignature(handledDoc);


			xsig.setCanonicalizationMethod(Constant.ALG_CANONICALIZATION_URI);
			xsig.setSignatureMethod(Constant.ALG_RSAWITHSHA1_URI);

			XReference xref = xsig.createReference();
			xref.setDigestMethod(Constant.ALG_SHA1_URI);
			xref.setURI("#ref_Signed"); 
			
			xsig.addReference(xref);
			
			Element elmSig = xsig.toElement();

			// wrap the original root element inside the new Signature root
			Element elmBack = handledDoc.getDocumentElement();
			// After replaceChild the old root is detached, and getDocumentElement then returns
			// elmSig; elmBack still holds the old root so it can be re-attached.
			handledDoc.replaceChild(elmSig, handledDoc.getDocumentElement());
			handledDoc.getDocumentElement().appendChild(elmBack);
			
			Signature sigp = new Signature();
			sigp.sign(elmSig, null, key, "mykey");

			File oFile = new File(signOutFile);
			FileWriter fw = new FileWriter(oFile);
			new DOMWriter();
			DOMWriter.serializeAsXML(handledDoc, fw);
			fw.close();

		} catch (Exception ex) {
			Log
					.setMsg("--------------------- catch exceptions -------------------------------- ");
			Log.setMsg(ex.toString());
			Log
					.setMsg("----------------------------------------------------------------------- ");
			return;
		}
		Log
				.setMsg("-----------------------------------------------------------------------------");
	}

	/**
	 * Parses fileName and takes the first EncryptedKey and the first EncryptedData in the XML
	 * Encryption namespace. It decrypts the key bytes with the "mykey" private key, wraps them as
	 * a DESEDE key and decrypts the data in place, then prints and writes deEncOutFile. If parsing
	 * fails, doc keeps the value from an earlier call.
	 */
	private void decEncData(String fileName) {
		

		try {
				System.out.println("Read the encrypted file.......");
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			File file = new File(fileName);
			doc = db.parse(file);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// item(0) yields null when no such element exists; only the first match is used.
		eEncKey = (Element) doc.getElementsByTagNameNS(Constant.NS_XMLENC_NAME, "EncryptedKey").item(0);
		  eEncData = (Element) doc.getElementsByTagNameNS(Constant.NS_XMLENC_NAME, "EncryptedData").item(0);
		  Key priKey =  getPrivateKeyFromKeyStore("mykey");
			  byte[] result =null;
			  try{
			   encKey.setEncKey(eEncKey);
			   result = encKey.decrypt(priKey,"");
			   
			  }catch(Exception e)
			   {
			    e.printStackTrace();
			   }
			  System.out.println("print decrypt key result:");
			  System.out.println(JavaUtils.Base64Encode(result));
			  // If key decryption failed, result is still null, and SecretKeySpec rejects a null
			  // key with IllegalArgumentException.
			  SecretKeySpec mykey = new SecretKeySpec(result, "DESEDE");
			   try{
			    encryptor.setEncData(eEncData);
			    // Exceptions from data decryption are caught and dropped without output, so the
			    // document is written out whether or not decryption succeeded.
			    encryptor.decrypt(mykey,"",true);
			    
			   }catch(Exception e)
			   {
			    
			   }
			   System.out.println("print decrypt data result:");
			   System.out.println(DOMWriter.nodeToString(doc));
			   
			   try{
				   FileOutputStream fout = new FileOutputStream(deEncOutFile);
				   fout.write(DOMWriter.nodeToString(doc).getBytes());
			    fout.close();
			    }catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Parses fileName and encrypts the first element named encDataname in the xkms namespace. It
	 * builds an EncryptedKey that wraps a new symmetric key under RSA and an EncryptedData for
	 * that element, then encrypts in place. It leaves doc, eEncKey, eEncData, encKey and encryptor
	 * set for decEncData and writes encOutFile.
	 */
	private void encData(String fileName,String encAlg,String encDataname) {
		
		Node encData=null;

		
		try {
			System.out.println("Read the file.......");
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			File file = new File(fileName);
			doc = db.parse(file);
			encData = (Element) doc
					.getElementsByTagNameNS(
							"http://www.xmltrustcenter.org/xkms/docs/xkms-2001-10-31.xsd",
							encDataname).item(0);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only prints a message; execution continues and the encrypt call receives a null element.
		if (null == encData || !(encData instanceof Element)) {
			System.out.println("fail to read Encrypted Element in source file");
		}

		Key symKey = null;
	    BlockEncryptionAlgorithm alg = new BlockEncryptionAlgImpl();
	    // Any encAlg other than "AES" or "DES" leaves the algorithm URI unset.
	    if (encAlg.equals("AES")) {
			alg.setURI(Constant.ALG_AES128_URI);
		} else if (encAlg.equals("DES")) {
			alg.setURI(Constant.ALG_DES_URI);
		}
	    
	    String sprovider = alg.getProvider();
		alg.getAlgType();
		String salgname = alg.getAlgId();
		String salgname2 = salgname;
		// strip mode/padding from the algorithm id for the key generator
		int index = salgname.indexOf("/");
		if (index > 0) {
			salgname2 = salgname.substring(0, index);
		}
		    
		try {
		    KeyGenerator keyg = KeyGenerator.getInstance(salgname2,sprovider);
			symKey = keyg.generateKey();
			System.out.println(JavaUtils.Base64Encode(symKey.getEncoded()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		XEncryptedKey xencKey = new XEncryptedKey();
		xencKey.setEncryptionMethod(Constant.ALG_RSA15_URI);
		
		xencKey.addKeyName("mykey");
		xencKey.setCipherData(new XCipherData());
		// Empty placeholder; the real value is set once the symmetric key has been wrapped below.
		xencKey.setCipherValue("");
		
		XReferenceList xRefList=new XReferenceList();
		xRefList.addDataReference("#Body", null);
		xencKey.setReferenceList(xRefList);
		eEncKey = xencKey.toElement(doc);

		Key pubKey = getPublicKeyFromKeyStore("mykey");
		encKey=new EncryptedKey();
		  byte[] result =null;
		  try{
			   encKey.setEncKey(eEncKey);
			   // Wraps symKey's encoded bytes with the public key from the "mykey" certificate,
			   // and the Base64 of the result becomes the cipher value.
			   result = encKey.encrypt(symKey,pubKey);
			   xencKey.setCipherValue(JavaUtils.Base64Encode(result));
			   
			  }catch(Exception e)
			   {
			    e.printStackTrace();
			   }
		  System.out.println(DOMWriter.nodeToString(eEncKey));
		 
		XEncryptedData xencData = new XEncryptedData();
		xencData.setType(Constant.ENC_TYPE_ELEMENT);
		if (encAlg.equals("AES")) {
			xencData.setEncryptionMethod(Constant.ALG_AES128_URI);
		} else if (encAlg.equals("DES")) {
			xencData.setEncryptionMethod(Constant.ALG_DES_URI);
		}
		
		// The EncryptedData description carries the key description and also names "mykey".
		xencData.addEncryptedKey(xencKey);
		xencData.addKeyName("mykey");
		xencData.setCipherData(new XCipherData());
		xencData.setCipherValue("");		
		
		eEncData = xencData.toElement(doc);
		
	    encryptor=new EncryptedData();
	    try{
	    	encryptor.setEncData(eEncData);
	    	encryptor.encrypt((Element) encData,symKey,true,true);
	    }catch(Exception e)
	    {
	    	e.printStackTrace();
	     }
	   
	    System.out.println("print encryp result:");
	    System.out.println(DOMWriter.nodeToString(doc));

		try {
			FileOutputStream fout = new FileOutputStream(encOutFile);
			fout.write(DOMWriter.nodeToString(doc).getBytes());
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	 
	   /**
	    * Loads the JKS keystore at a fixed path, using one password for both the store and the key
	    * entry, and returns the key under alias ksname. It returns null if the alias is absent or
	    * anything fails, printing the stack trace in the failure case.
	    */
	   public static Key getPrivateKeyFromKeyStore(String ksname) {
		      Key            key   = null;
		      String keystore_location = "./testdata/xdsec/sign/keystore.jks";
		      char[]         password = "123456".toCharArray();
		      try {
		         KeyStore keystore = KeyStore.getInstance("JKS");
		         InputStream in = new FileInputStream(keystore_location);
		         keystore.load(in, password);
		         in.close();
		         key = keystore.getKey(ksname, password);
		      } catch (Exception e) {
		         e.printStackTrace();
		      }
		      return key;
		   }
	   
   
   /**
    * Returns the public key from the certificate under alias ksname, or null when that alias has
    * no certificate or loading fails.
    */
   public static Key getPublicKeyFromKeyStore(String ksname) {
      Key            key   = null;
      String keystore_location = "./testdata/xdsec/sign/keystore.jks";
      char[]         password = "123456".toCharArray();
      try {
         KeyStore keystore = KeyStore.getInstance("JKS");
         InputStream in = new FileInputStream(keystore_location);
         keystore.load(in, password);
         in.close();
         final Certificate cert = keystore.getCertificate(ksname);
			if (cert == null)
				return null;
			return cert.getPublicKey();
         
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
	 * Sign then encrypt: signs the source, encrypts LocateResult inside the signed file, decrypts
	 * it again and verifies the decrypted file; only the signature validity is asserted.
	 */
	public void testSignAndEnc1(){
		 Key priKey =  getPrivateKeyFromKeyStore("mykey");
		 createSignature1(sourceFile, priKey);
		 
		 String encAlg = "DES"; 
		 String encData="LocateResult";
		 encData(signOutFile,encAlg,encData);
		decEncData(encOutFile);
		Key pubKey = getPublicKeyFromKeyStore("mykey");
		boolean validity = verify(deEncOutFile, pubKey);
		Assert.assertEquals(validity, true);
	}
	
	
	/**
	 * Encrypt then sign: the enveloped signature covers the encrypted document. After verification
	 * strips the signature into verOutFile, that file is decrypted with the encKey and encryptor
	 * left by encData.
	 */
	public void testSignAndEnc2(){

		String encAlg = "DES";
		String encData = "LocateResult";
		encData(sourceFile, encAlg,encData);
		Key priKey = getPrivateKeyFromKeyStore("mykey");
		createSignature1(encOutFile, priKey);
	   
	    	Key pubKey = getPublicKeyFromKeyStore("mykey");
	    	boolean validity = verify(signOutFile, pubKey);
		    Assert.assertEquals(validity, true);
		decEncData(verOutFile);
	}
	
	/**
	 * Same as testSignAndEnc2 but with the enveloping signature from createSignature2.
	 */
	public void testSignAndEnc3(){
		String encAlg = "DES";  
		String encData = "LocateResult";
		encData(sourceFile, encAlg,encData);
		Key priKey =  getPrivateKeyFromKeyStore("mykey");
		createSignature2(encOutFile, priKey);
	    
	    	Key pubKey = getPublicKeyFromKeyStore("mykey");
	    	boolean validity = verify(signOutFile, pubKey);
		    Assert.assertEquals(validity, true);


		    decEncData(verOutFile);
    			    
    			    	
	}
	
	
	/**
	 * Parses filename, finds the first ds:Signature descendant and verifies it with key, supplied
	 * through a MyKey processor. When it is valid, the signature is removed from the document.
	 * verOutFile is written whenever a signature element was found, valid or not. The method
	 * returns false on parse or verify exceptions or when no signature exists.
	 */
	private boolean verify(String filename, Key key) {
		Log.setMsg(">>> get in function testDSAVerify");
		String sXPathCommand = "descendant::ds:Signature";
		Document doc = null;
		Node siginput = null;

		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(filename);
			doc = builder.parse(file);
			Element nscontext = XMLUtils.createXSecCtx(doc, "ds",Constant.NS_XMLDSIG_NAME);
			// selectSingleNode returns the first match in document order, using the context that
			// binds the ds prefix.
			siginput = XPathAPI.selectSingleNode(doc, sXPathCommand, nscontext);

		} catch (Exception ex) {
			Log.setMsg("fail to read Signature Element in source file");
			Log
					.setMsg("--------------------- catch exceptions -------------------------------- ");
			Log.setMsg(ex.toString());
			Log
					.setMsg("----------------------------------------------------------------------- ");
			return false;
		}
		if (null != siginput && siginput instanceof Element) {
			Log.setMsg("got signature element");
			Signature sigp = new Signature();
			boolean bvad = false;
			try {
				
				KeyProcessor keyp = new MyKey(key);							
				sigp.addKeyProcessor(keyp);
				Validity vad = sigp.verify((Element) siginput, "", key);
				bvad = vad.getValidity();
				System.out
						.println("*** result of valify : "
								+ String.valueOf(bvad) + "  ***");
			} catch (Exception ex) {
				Log.setMsg("fail to sign the data.");
				Log
						.setMsg("--------------------- catch exceptions -------------------------------- ");
				Log.setMsg(ex.toString());
				Log
						.setMsg("----------------------------------------------------------------------- ");
				return false;
			}
			Log
					.setMsg("<<< get out of function testDSAVerify successfully");
			if (bvad) {
				// remove the signature: unwrap an enveloping root, or drop the appended last child
				Node node1 = null;
					Element docEle=doc.getDocumentElement();
					// A ds:Signature root means the createSignature2 layout, so its last child,
					// the original root, replaces it. Otherwise the signature appended by
					// createSignature1 is the root's last child and is removed.
					if (docEle.getNamespaceURI().equals(new String("http://www.w3.org/2000/09/xmldsig#"))&&docEle.getLocalName().equals(new String("Signature"))){
						node1 = docEle.getLastChild();
						doc.replaceChild(node1, docEle);
					}
					else{
						node1=docEle.getLastChild();
						docEle.removeChild(node1);
					}
					
				
				
			}

			// Write errors are ignored, and the result is returned regardless.
			try {
				File oFile = new File(verOutFile);
				FileWriter fw = new FileWriter(oFile);
				new DOMWriter();
				DOMWriter.serializeAsXML(doc, fw);
				fw.close();
			} catch (Exception ex) {
			}

			return bvad;
		} else {
			Log
					.setMsg("fail to read Signature Element in source file");
			return false;
		}
	}



	
}
