/*
 * Signs an XML test file with RSA or DSA keys read from a JKS keystore, then verifies the signed
 * output with the matching public key. Each public test loads a private key by alias and passes it
 * to one of four creation helpers. Each helper parses the input, builds a signature with one
 * reference to "#ref_Signed", places the signature element in the document, signs it and writes
 * the document to the shared output path. The test then loads the certificate's public key and
 * asserts that testVerify, which reads back that same output file, reports a valid signature.
 * Helpers 1 and 3 append the signature inside the root with a filter transform, while 2 and 4 make
 * the signature the root and nest the original root in it; 1 and 2 use RSA under "mykey", 3 and 4
 * use DSA under "dsakey".
 */
package test.xdsec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.xdsec.core.com.Validity;
import org.beltavex.xdsec.core.dsig.Signature;
import org.beltavex.xdsec.extension.keyinfo.KeyProcessor;
import org.beltavex.xdsec.extension.keyinfo.MyKey;
import org.beltavex.xdsec.syntax.dsig.XReference;
import org.beltavex.xdsec.syntax.dsig.XSignature;
import org.beltavex.xdsec.syntax.dsig.XTransform;
import org.beltavex.xdsec.util.Constant;
import org.beltavex.xdsec.util.DOMWriter;
import org.beltavex.xdsec.util.Log;
import org.beltavex.xdsec.util.XMLUtils;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TestSignature1 extends TestCase {

	static DocumentBuilderFactory factory = null;

	static {
		factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness lets prefixed names such as ds: and xkms: resolve to their
		// namespaces, which both signing and the XPath lookup in testVerify depend on.
		factory.setNamespaceAware(true);
	}

	/**
	 * Every helper prepends this to its file argument, e.g. "./testdata/xdsec/sign/" +
	 * "out/SignPlainXML.xml", so it resolves against the working directory.
	 */
	String sTestBasePath = "./testdata/xdsec/sign/";

	String infile = "in/SignPlainXML.xml";

	/**
	 * All four tests write and then read this one path, so each test overwrites the file left by
	 * the previous test.
	 */
	String outfile = "out/SignPlainXML.xml";

	public TestSignature1() {

	}

	/**
	 * Opens and loads the keystore on every call, then returns the key stored under the alias. It
	 * returns null if no entry has that alias, and also returns null after printing the stack
	 * trace if loading or retrieval throws.
	 */
	public static Key getPrivateKeyFromKeyStore(String ksname) {
		java.security.Key key = null;

		String keystore_location = "./testdata/xdsec/sign/keystore.jks";
		char[] password = "123456".toCharArray();

		try {
			KeyStore keystore = KeyStore.getInstance("JKS");

			InputStream in = new FileInputStream(keystore_location);
			keystore.load(in, password);
			in.close();

			key = keystore.getKey(ksname, password);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Returns the public key from the certificate stored under the alias. It returns null when no
	 * certificate exists for that alias or when any exception is caught.
	 */
	public static Key getPublicKeyFromKeyStore(String ksname) {
		java.security.Key key = null;

		String keystore_location = "./testdata/xdsec/sign/keystore.jks";
		char[] password = "123456".toCharArray();

		try {
			KeyStore keystore = KeyStore.getInstance("JKS");

			InputStream in = new FileInputStream(keystore_location);
			keystore.load(in, password);
			in.close();

			Certificate cert = keystore.getCertificate(ksname);
			if (cert == null) return null;
			key = cert.getPublicKey();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	protected void setUp() throws Exception {

		super.setUp();

		// setUp runs before each test method, so this property is set and logging is started
		// before any signing or verification call.
		System.setProperty("xdsec.config", "./XDSec/XDSec_Config.xml");

		Log.start();
	}

	protected void tearDown() throws Exception {

		super.tearDown();

	}

	/**
	 * Create Signature
	 * 
	 * @param infile
	 *            input XML file
	 * @param outfile
	 *            output signed XML file
	 */
	private void testCreateSignature1(String infile, String outfile,
			Key key)
	{
		Log.setMsg("-------------------- get in function testCreateSignature --------------------");

		String sInFileName = new StringBuffer().append(sTestBasePath).append(
				infile).toString();
		String sOutFileName = new StringBuffer().append(sTestBasePath).append(
				outfile).toString();
		Document handledDoc = null;
		try {
			// generate document from infile
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(sInFileName);
			handledDoc = builder.parse(file);

			// signature processing
			XSignature xsig = new XSignature(handledDoc);
			// These two settings fix the algorithms written into the signature: the
			// canonicalization URI and RSA with SHA-1, which requires an RSA private key.
			xsig.setCanonicalizationMethod(Constant.ALG_CANONICALIZATION_URI);
			xsig.setSignatureMethod(Constant.ALG_RSAWITHSHA1_URI);

			XReference xref = xsig.createReference();
			xref.setDigestMethod(Constant.ALG_SHA1_URI);
			// Same-document fragment reference, so the input file must contain an element the
			// library can resolve by the identifier "ref_Signed".
			xref.setURI("#ref_Signed");

			XTransform xtran = xref.createTransform();
			// XPath Filter 2.0 transform. The intersect filter keeps only xkms:LocateResult
			// subtrees, and the subtract filter removes any ds:Signature, so the signature
			// appended below is left out of its own digest.
			xtran.setURI("http://www.w3.org/2002/06/xmldsig-filter2");
			xtran.addXPathFilter("intersect", "//xkms:LocateResult");
			xtran.addXPathFilter("subtract", "//ds:Signature");

			xref.addTransform(xtran);

			xsig.addReference(xref);

			Element elmSig = xsig.toElement();
			// The signature becomes the last child of the root. It is attached before signing, so
			// the reference and its filters are evaluated in the document that holds the
			// signature.
			handledDoc.getDocumentElement().appendChild(elmSig);

			Signature sigp = new Signature();
			// The private key was loaded under "mykey", and the same alias string is passed here
			// along with it.
			sigp.sign(elmSig, null, key, "mykey");
			File oFile = new File(sOutFileName);
			FileWriter fw = new FileWriter(oFile);
			new DOMWriter();
			DOMWriter.serializeAsXML(handledDoc, fw);
			fw.close();
		} catch (Exception ex) {
			Log.setMsg("--------------------- catch exceptions -------------------------------- ");
			Log.setMsg(ex.toString());
			Log
					.setMsg("----------------------------------------------------------------------- ");
			// Assert.fail throws, so a creation error ends the test at once and verification never
			// runs.
			Assert.fail(ex.toString());
			return;
		}
		Log
				.setMsg("-----------------------------------------------------------------------------");
	}
	
	private void testCreateSignature2(String infile, String outfile,
			Key key) {
		Log.setMsg("-------------------- get in function testCreateSignature --------------------");

		String sInFileName = new StringBuffer().append(sTestBasePath).append(
				infile).toString();
		String sOutFileName = new StringBuffer().append(sTestBasePath).append(
				outfile).toString();

		Document handledDoc = null;
	
		try {
			// generate document from infile
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(sInFileName);
			handledDoc = builder.parse(file);

			XSignature xsig = new XSignature(handledDoc);
			xsig.setCanonicalizationMethod(Constant.ALG_CANONICALIZATION_URI);
			xsig.setSignatureMethod(Constant.ALG_RSAWITHSHA1_URI);
			
			XReference xref= xsig.createReference();
			xref.setDigestMethod(Constant.ALG_SHA1_URI);
			xref.setURI("#ref_Signed");
			
			xsig.addReference(xref);
			
			// make the signature the root element and move the original root inside it
			Element elmSig = xsig.toElement();
			// The original root must be captured first, because after replaceChild
			// getDocumentElement returns the signature element instead.
			Element elmBack = handledDoc.getDocumentElement();
			handledDoc.replaceChild( elmSig, handledDoc.getDocumentElement() );
			// The resulting tree is ds:Signature containing the original root. With no transform,
			// the digest covers only the element found through "#ref_Signed".
			handledDoc.getDocumentElement().appendChild(elmBack);
			
			
			Signature sigp = new Signature();
			sigp.sign(elmSig, null, key, "mykey");
			File oFile = new File(sOutFileName);
			FileWriter fw = new FileWriter(oFile);
			new DOMWriter();
			DOMWriter.serializeAsXML(handledDoc, fw);
			fw.close();
		} catch (Exception ex) {
			Log.setMsg("--------------------- catch exceptions -------------------------------- ");
			Log.setMsg(ex.toString());
			Log
					.setMsg("----------------------------------------------------------------------- ");
			// On failure this helper only logs and returns, and the calling test still goes on to
			// testVerify with the file at the output path.
			return;
		}
		Log
				.setMsg("-----------------------------------------------------------------------------");
	}


	private void testCreateSignature3(String infile, String outfile,
			Key key) {
		Log.setMsg("-------------------- get in function testCreateSignature --------------------");


		String sInFileName = new StringBuffer().append(sTestBasePath).append(
				infile).toString();
		String sOutFileName = new StringBuffer().append(sTestBasePath).append(
				outfile).toString();
		Document handledDoc = null;
		try {
			// generate document from infile
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(sInFileName);
			handledDoc = builder.parse(file);

			// signature processing
			XSignature xsig = new XSignature(handledDoc);
			xsig.setCanonicalizationMethod(Constant.ALG_CANONICALIZATION_URI);
			// DSA with SHA-1 here, so the caller must supply a DSA private key, which
			// testSignature3 loads under "dsakey".
			xsig.setSignatureMethod(Constant.ALG_DSAWITHSHA1_URI);

			XReference xref = xsig.createReference();
			xref.setDigestMethod(Constant.ALG_SHA1_URI);
			xref.setURI("#ref_Signed");

			XTransform xtran = xref.createTransform();
			xtran.setURI("http://www.w3.org/2002/06/xmldsig-filter2");
			xtran.addXPathFilter("intersect", "//xkms:LocateResult");
			xtran.addXPathFilter("subtract", "//ds:Signature");

			xref.addTransform(xtran);

			xsig.addReference(xref);

			Element elmSig = xsig.toElement();
			handledDoc.getDocumentElement().appendChild(elmSig);

			Signature sigp = new Signature();
			sigp.sign(elmSig, null, key, "dsakey");
			File oFile = new File(sOutFileName);
			FileWriter fw = new FileWriter(oFile);
			new DOMWriter();
			DOMWriter.serializeAsXML(handledDoc, fw);
			fw.close();
		} catch (Exception ex) {
			Log.setMsg("--------------------- catch exceptions -------------------------------- ");
			Log.setMsg(ex.toString());
			Log
					.setMsg("----------------------------------------------------------------------- ");
			Assert.fail(ex.toString());
			return;
		}
		Log
				.setMsg("-----------------------------------------------------------------------------");
	}
	
	private void testCreateSignature4(String infile, String outfile,
			Key key) {
		Log.setMsg("-------------------- get in function testCreateSignature --------------------");

		String sInFileName = new StringBuffer().append(sTestBasePath).append(
				infile).toString();
		String sOutFileName = new StringBuffer().append(sTestBasePath).append(
				outfile).toString();

		Document handledDoc = null;
	
		try {
			// generate document from infile
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(sInFileName);
			handledDoc = builder.parse(file);
			

			XSignature xsig = new XSignature(handledDoc);
			xsig.setCanonicalizationMethod(Constant.ALG_CANONICALIZATION_URI);
			// Same wrapping layout as helper 2, but the DSA algorithm requires the "dsakey" key
			// pair.
			xsig.setSignatureMethod(Constant.ALG_DSAWITHSHA1_URI);
			
			XReference xref= xsig.createReference();
			xref.setDigestMethod(Constant.ALG_SHA1_URI);
			xref.setURI("#ref_Signed");
			
			xsig.addReference(xref);
			
			// make the signature the root element and move the original root inside it
			Element elmSig = xsig.toElement();
			Element elmBack = handledDoc.getDocumentElement();
			handledDoc.replaceChild( elmSig, handledDoc.getDocumentElement() );
			handledDoc.getDocumentElement().appendChild(elmBack);
			
			
			Signature sigp = new Signature();
			sigp.sign(elmSig, null, key, "dsakey");
			File oFile = new File(sOutFileName);
			FileWriter fw = new FileWriter(oFile);
			new DOMWriter();
			DOMWriter.serializeAsXML(handledDoc, fw);
			fw.close();
		} catch (Exception ex) {
			Log.setMsg("--------------------- catch exceptions -------------------------------- ");
			Log.setMsg(ex.toString());
			Log
					.setMsg("----------------------------------------------------------------------- ");
			return;
		}
		Log
				.setMsg("-----------------------------------------------------------------------------");
	}
	
	/**
	 * Signing must come before verification, because testVerify reads the file that the creation
	 * helper writes to outfile.
	 */
	public void testSignature1() {
		Key priKey = getPrivateKeyFromKeyStore("mykey");
		testCreateSignature1(infile, outfile, priKey);
		Key pubKey = getPublicKeyFromKeyStore("mykey");
		boolean validity = testVerify(outfile, pubKey);
		Assert.assertEquals(validity, true);
	}
	
	public void testSignature2() {
		Key priKey = getPrivateKeyFromKeyStore("mykey");
		testCreateSignature2(infile, outfile, priKey);
		Key pubKey = getPublicKeyFromKeyStore("mykey");
		boolean validity = testVerify(outfile, pubKey);
		Assert.assertEquals(validity, true);
	}
	
	public void testSignature3() {
		Key priKey = getPrivateKeyFromKeyStore("dsakey");
		testCreateSignature3(infile, outfile, priKey);
		Key pubKey = getPublicKeyFromKeyStore("dsakey");
		boolean validity = testVerify(outfile, pubKey);
		Assert.assertEquals(validity, true);
	}
	
	public void testSignature4() {
		Key priKey = getPrivateKeyFromKeyStore("dsakey");
		testCreateSignature4(infile, outfile, priKey);
		Key pubKey = getPublicKeyFromKeyStore("dsakey");
		boolean validity = testVerify(outfile, pubKey);
		Assert.assertEquals(validity, true);
	}


	/**
	 * Parses the signed file, finds the first ds:Signature element and verifies it with the given
	 * key. It returns false if parsing or the XPath query throws, if no signature element is
	 * found, or if verification throws; otherwise it returns the validity the library reports.
	 */
	private boolean testVerify(String filename, Key key) {
		Log.setMsg(">>> get in function testDSAVerify");

		String sSignedFileName = new StringBuffer().append(sTestBasePath)
				.append(filename).toString();

		// The query starts from the document node and uses the descendant axis. It therefore finds
		// the signature both when it is the root (helpers 2 and 4) and when it is a child of the
		// root (helpers 1 and 3).
		String sXPathCommand = "descendant::ds:Signature";
		Document doc = null;
		Node siginput = null;

		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(sSignedFileName);
			doc = builder.parse(file);

			// namespace context for the XPath query, so the root element needs no namespace declaration
			Element nscontext = XMLUtils.createXSecCtx(doc, "ds",
					Constant.NS_XMLDSIG_NAME);
			// selectSingleNode returns the first match in document order, so a file with several
			// signatures verifies only the first one.
			siginput = XPathAPI
					.selectSingleNode(doc, sXPathCommand, nscontext);
		} catch (Exception ex) {
			Log.setMsg("fail to read Signature Element in source file");
			Log
					.setMsg("--------------------- catch exceptions -------------------------------- ");
			Log.setMsg(ex.toString());
			Log
					.setMsg("----------------------------------------------------------------------- ");
			return false;
		}

		// A null result means no signature was found, and the instanceof check confirms the node
		// can be cast to Element for verify.
		if ((siginput != null) && siginput instanceof Element) {
			Log.setMsg("got signature element");
			Signature sigp = new Signature();
			boolean bvad = false;
			try {
				// The same public key is wrapped in a key processor and registered before verify,
				// and it is also passed directly as verify's third argument.
				KeyProcessor keyp = new MyKey(key);
				sigp.addKeyProcessor(keyp);
				Validity vad = sigp.verify((Element) siginput, "", key);
				// The boolean returned to the test comes from the Validity object produced by
				// verify.
				bvad = vad.getValidity();
				
				System.out.println("*** result of valify : " + bvad + "  ***");
			} catch (Exception ex) {
				Log.setMsg("fail to sign the data.");
				Log
						.setMsg("--------------------- catch exceptions -------------------------------- ");
				Log.setMsg(ex.toString());
				Log
						.setMsg("----------------------------------------------------------------------- ");
				return false;
			}
			Log.setMsg("<<< get out of function testDSAVerify successfully");
			return bvad;
		} else {
			Log.setMsg("fail to read Signature Element in source file");
			return false;
		}

	}
}
