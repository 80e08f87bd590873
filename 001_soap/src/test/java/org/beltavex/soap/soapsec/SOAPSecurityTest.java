/*
 * Tests in this class use one key store with client and server key pairs, made on the first setUp
 * and kept in a static field. A sender SOAPSecurity is given tokens, signatures, encryptions and a
 * timestamp, then turns the plain MESSAGE into a secured string. A second SOAPSecurity reverses
 * it, taking the decryption key from setDecKey and exposing the signatures and tokens it found.
 * Each rejection case expects a SOAPException carrying the client fault code.
 */
package org.beltavex.soap.soapsec;

import java.io.File;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;

import junit.framework.TestCase;

import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import org.beltavex.soap.soapsec.securitytoken.UsernameToken;
import org.beltavex.soap.soapsec.securitytoken.X509CertToken;

/**
 * Signing, encryption and timestamps through SOAPSecurity, from a plain SOAP message to the
 * secured one and back.
 */
public class SOAPSecurityTest extends TestCase {
	/**
	 * The body holds "secret text" so tests can tell by plain string search whether it was
	 * encrypted, kept or tampered with.
	 */
	private static final String MESSAGE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
		+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
		+ "<soapenv:Body><ns1:echo xmlns:ns1=\"http://beltavex.org\"><param0>secret text</param0></ns1:echo></soapenv:Body>"
		+ "</soapenv:Envelope>";

	private static KeyStore ks;

	protected void setUp() throws Exception {
		// JUnit 3 calls setUp before every test; the null check makes the key store once per class
		// load.
		if (ks == null) {
			File dir = Files.createTempDirectory("soapsec").toFile();
			ks = TestKeys.load(TestKeys.createKeyStore(dir, "keys.jks", new String[] {"client", "server"}));
		}
	}

	private X509CertToken clientToken() throws Exception {
		// The client token carries both the certificate, which is sent, and the private key that
		// signs.
		X509CertToken token = new X509CertToken((X509Certificate) ks.getCertificate("client"));
		token.setSignKey(ks.getKey("client", TestKeys.PASSWORD.toCharArray()));
		return token;
	}

	private Key serverPrivateKey() throws Exception {
		return ks.getKey("server", TestKeys.PASSWORD.toCharArray());
	}

	/** Signs (certificate), encrypts for the server and timestamps, in the given order. */
	private String secure(boolean signFirst) throws Exception {
		SOAPSecurity soapsec = new SOAPSecurity();
		X509CertToken token = clientToken();
		soapsec.addSecurityToken(token);
		soapsec.setTimestamp(new Timestamp(60000));
		Encryption enc = new Encryption();
		// The data key is wrapped with the server's public key, so only the server's private key
		// can recover the body.
		enc.setEncKeyKey(ks.getCertificate("server").getPublicKey());
		if (signFirst) {
			soapsec.addSignature(new Signature(token));
			soapsec.addEncryption(enc);
		} else {
			soapsec.addEncryption(enc);
			soapsec.addSignature(new Signature(token));
		}
		return soapsec.getSoapSecMessage(MESSAGE);
	}

	public void testSignEncryptAndBack() throws Exception {
		// Pass 0 signs before encrypting and pass 1 encrypts before signing; both orders must
		// decrypt and verify back to the same body.
		for (int i = 0; i < 2; i++) {
			String secured = secure(i == 0);
			assertTrue(secured.indexOf("EncryptedData") > 0);
			assertTrue(secured.indexOf("secret text") < 0);
			// RSA with SHA-256 and SHA-256 digests sign, RSA-OAEP carries the data key
			assertTrue(secured, secured.indexOf("xmldsig-more#rsa-sha256") > 0 && secured.indexOf("xmlenc#sha256") > 0);
			assertTrue(secured, secured.indexOf("xmlenc#rsa-oaep-mgf1p") > 0 && secured.indexOf("sha1") < 0);

			SOAPSecurity receiver = new SOAPSecurity();
			receiver.setDecKey(serverPrivateKey());
			String plain = receiver.getSoapMessage(secured);
			assertTrue(plain, plain.indexOf("<param0>secret text</param0>") > 0);
			// The receiver's first signature must cover both Body and Timestamp, and its token
			// must hold the client's certificate.
			Signature sig = receiver.getSignatures()[0];
			assertTrue(sig.isSigningPart(Constants.PARTINFO_BODY));
			assertTrue(sig.isSigningPart(Constants.PARTINFO_TIMESTAMP));
			assertEquals(ks.getCertificate("client"), ((X509CertToken) sig.getSecurityToken()).getX509v3Cert());
		}
	}

	/** The Id given to a signed part is the wsu:Id attribute, declared where the document does not bind wsu. */
	public void testSignedPartGetsWsuId() throws Exception {
		Document doc = XMLUtils.stringToDocument(MESSAGE, true);
		Signature sig = new Signature(clientToken());
		// MESSAGE has no Timestamp element, so the part is dropped and only Body is referenced.
		sig.removeSignPart(Constants.PARTINFO_TIMESTAMP);
		// The signature element is put into the document before sign(), so references are resolved
		// against the live tree.
		Element eSignature = sig.toElement(doc);
		doc.getDocumentElement().appendChild(eSignature);
		sig.sign();
		// Serializing and reparsing checks that the Id and its namespace declaration survive as
		// text, not just in the DOM.
		Document back = XMLUtils.stringToDocument(XMLUtils.nodeToString(doc), true);
		assertNotNull(back);
		Element eBody = (Element) back.getElementsByTagNameNS(Constants.NS_URI_SOAP_ENV, "Body").item(0);
		String id = eBody.getAttributeNS(Constants.NS_URI_WSU, "Id");
		// The Reference URI must point at the Body's wsu:Id as "#" plus that value.
		assertTrue(XMLUtils.nodeToString(back), id.length() > 0 && XMLUtils.nodeToString(back).indexOf("URI=\"#" + id + "\"") > 0);
	}

	public void testUsernameTokenHmacSignature() throws Exception {
		SOAPSecurity soapsec = new SOAPSecurity();
		UsernameToken ut = new UsernameToken("alice", "pw", UsernameToken.TYPE_PW_TEXT);
		soapsec.addSecurityToken(ut);
		soapsec.addSignature(new Signature(ut));
		String secured = soapsec.getSoapSecMessage(MESSAGE);

		SOAPSecurity receiver = new SOAPSecurity();
		// The receiver is given no key; the message must still parse and expose the username token
		// it carried.
		receiver.getSoapMessage(secured);
		assertEquals("alice", ((UsernameToken) receiver.getSecurityTokens()[0]).getUsername());
	}

	public void testTamperedBodyIsRefused() throws Exception {
		SOAPSecurity soapsec = new SOAPSecurity();
		X509CertToken token = clientToken();
		soapsec.addSecurityToken(token);
		soapsec.addSignature(new Signature(token));
		String secured = soapsec.getSoapSecMessage(MESSAGE);
		assertTrue(secured.indexOf("secret text") > 0);
		try {
			// Changing the signed text breaks the Body digest, so verification must fail.
			new SOAPSecurity().getSoapMessage(secured.replaceAll("secret text", "other text"));
			fail("tampered body accepted");
		} catch (SOAPException ex) {
			assertEquals(Constants.FAULT_CODE_CLIENT, ex.getFaultCode());
		}
	}

	public void testWrongDecryptionKeyIsRefused() throws Exception {
		String secured = secure(true);
		SOAPSecurity receiver = new SOAPSecurity();
		// The client's private key cannot unwrap a data key wrapped for the server, so decryption
		// must fail with a client fault.
		receiver.setDecKey(ks.getKey("client", TestKeys.PASSWORD.toCharArray()));
		try {
			receiver.getSoapMessage(secured);
			fail("decrypted with the wrong key");
		} catch (SOAPException ex) {
			assertEquals(Constants.FAULT_CODE_CLIENT, ex.getFaultCode());
		}
	}

	public void testExpiredTimestampIsRefused() throws Exception {
		SOAPSecurity soapsec = new SOAPSecurity();
		Timestamp ts = new Timestamp();
		// Created two minutes ago and expired one minute ago, so any receiver clock check sees it
		// as stale.
		ts.setCreated(new Date(System.currentTimeMillis() - 120000));
		ts.setExpires(new Date(System.currentTimeMillis() - 60000));
		soapsec.setTimestamp(ts);
		String secured = soapsec.getSoapSecMessage(MESSAGE);
		try {
			new SOAPSecurity().getSoapMessage(secured);
			fail("expired timestamp accepted");
		} catch (SOAPException ex) {
			assertEquals(Constants.FAULT_CODE_CLIENT, ex.getFaultCode());
		}
	}
}
