package org.beltavex.soap.server.handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.xml.soap.SOAPMessage;
import javax.xml.transform.dom.DOMSource;

import org.beltavex.soap.message.SOAPPartImpl;
import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.exception.SOAPFaultException;
import org.beltavex.soap.soapsec.Encryption;
import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.Signature;
import org.beltavex.soap.soapsec.Timestamp;
import org.beltavex.soap.soapsec.securitytoken.X509CertToken;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.w3c.dom.Document;

/**
 * The server side of SOAP message security. A request's security header is checked through
 * SOAPSecurity before the provider runs (expired timestamp, bad signature or undecryptable data
 * end in a Client fault), the request goes on decrypted, and the SOAPSecurity is left in the
 * message context under its class name for the authentication handler.
 * <p>
 * Parameters: KeyStore, KeyStorePassword, KeyAlias, KeyPassword (default: the store password)
 * name the service's key, which decrypts requests and signs responses; SignResponse=true signs
 * the response with it (body and timestamp, certificate token); EncryptResponse=true encrypts
 * the response body for the certificate that signed the request; TimeToLive is the lifetime in
 * milliseconds of the response timestamp (default 300000).
 */
public class SOAPSecHandler extends BasicHandler {
	private static Log log = LogFactory.getLog(SOAPSecHandler.class.getName());

	public static final String SOAPSECURITY_PROPERTY = SOAPSecurity.class.getName();

	private Key privateKey = null;
	private X509Certificate certificate = null;

	public void init(org.beltavex.soap.wsdd.Handler wsddHandler) {
		super.init(wsddHandler);
		String store = getParameter("KeyStore");
		// Without KeyStore the handler has no key: responses are never signed, and requests are
		// checked with a null decryption key.
		if (store == null) {
			return;
		}
		try {
			String storePassword = getParameter("KeyStorePassword");
			String keyPassword = getParameter("KeyPassword");
			char[] spw = storePassword == null ? null : storePassword.toCharArray();
			KeyStore ks = KeyStore.getInstance("JKS");
			FileInputStream in = new FileInputStream(store);
			try {
				ks.load(in, spw);
			} finally {
				in.close();
			}
			String alias = getParameter("KeyAlias");
			// KeyPassword falls back to the store password.
			privateKey = ks.getKey(alias, keyPassword == null ? spw : keyPassword.toCharArray());
			certificate = (X509Certificate) ks.getCertificate(alias);
			// A key store that lacks either the key or the certificate for the alias fails init,
			// just like an unreadable store.
			if (privateKey == null || certificate == null) {
				throw new KeyStoreException(alias);
			}
		} catch (Exception ex) {
			log.error(Message.getMessage("soapsecKeyStore", store), ex);
			// A configured but unusable key store stops init, rather than letting the handler run
			// without a key.
			throw new IllegalStateException(Message.getMessage("soapsecKeyStore", store), ex);
		}
	}

	/**
	 * Verifies and decrypts the request.
	 */
	public void process(MessageContext msgContext) throws Exception {
		if (msgContext == null || msgContext.getRequestMessage() == null) {
			return;
		}
		SOAPMessage request = msgContext.getRequestMessage();
		// A new SOAPSecurity is created for each request, so no state carries over between
		// requests.
		SOAPSecurity soapsec = new SOAPSecurity();
		soapsec.setDecKey(privateKey);
		try {
			Document doc = toDocument(request);
			soapsec.getSoapMessage(doc);
			// The request is rewritten only if something was decrypted; otherwise the original
			// message object is left untouched.
			if (soapsec.getEncryptions().length > 0) {
				// the request goes on decrypted
				fromDocument(request, doc);
			}
		} catch (SOAPException ex) {
			// The security failure's own fault code goes into the fault instead of the default
			// Server.
			throw new SOAPFaultException(ex.getMessage(), ex, ex.getFaultCode());
		}
		// Set only after the check has passed; postProcess reads it to find the certificate to
		// encrypt for.
		msgContext.setProperty(SOAPSECURITY_PROPERTY, soapsec);
	}

	/**
	 * Signs and encrypts the response as the parameters say.
	 */
	public void postProcess(MessageContext msgContext) throws Exception {
		if (msgContext == null || msgContext.getResponseMessage() == null) {
			return;
		}
		// SignResponse is ignored when init loaded no key or certificate.
		boolean sign = "true".equalsIgnoreCase(getParameter("SignResponse")) && privateKey != null && certificate != null;
		X509Certificate clientCert = null;
		if ("true".equalsIgnoreCase(getParameter("EncryptResponse"))) {
			SOAPSecurity reqsec = (SOAPSecurity) msgContext.getProperty(SOAPSECURITY_PROPERTY);
			Signature[] sigs = reqsec == null ? new Signature[0] : reqsec.getSignatures();
			// The first signature backed by an X.509 certificate token supplies the certificate;
			// without one the response is not encrypted.
			for (int i = 0; i < sigs.length && clientCert == null; i++) {
				if (sigs[i].getSecurityToken() instanceof X509CertToken) {
					clientCert = ((X509CertToken) sigs[i].getSecurityToken()).getX509v3Cert();
				}
			}
		}
		// With neither signing nor encryption to do, the response is left as it is and gets no
		// timestamp.
		if (!sign && clientCert == null) {
			return;
		}
		SOAPSecurity soapsec = new SOAPSecurity();
		String ttl = getParameter("TimeToLive");
		// TimeToLive is in milliseconds; the default of 300000 is 5 minutes, and a non-numeric
		// value throws NumberFormatException.
		soapsec.setTimestamp(new Timestamp(ttl == null ? 300000L : Long.parseLong(ttl)));
		if (sign) {
			X509CertToken token = new X509CertToken(certificate);
			token.setSignKey(privateKey);
			soapsec.addSecurityToken(token);
			soapsec.addSignature(new Signature(token));
		}
		if (clientCert != null) {
			Encryption enc = new Encryption();
			enc.setEncKeyKey(clientCert.getPublicKey());
			soapsec.addEncryption(enc);
		}
		SOAPMessage response = msgContext.getResponseMessage();
		Document doc = toDocument(response);
		soapsec.getSoapSecMessage(doc);
		fromDocument(response, doc);
	}

	/** The SOAP part of the message as a DOM document of its own. */
	static Document toDocument(SOAPMessage message) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The SOAP part is written as UTF-8 when it is this engine's own implementation.
		if (message.getSOAPPart() instanceof SOAPPartImpl) {
			((SOAPPartImpl) message.getSOAPPart()).write(out, "UTF-8", true, false);
		} else {
			message.writeTo(out);
		}
		// The result is parsed into a separate document, so security processing works on a DOM
		// that is detached from the message.
		return XMLUtils.getDOMBuilder().parse(new ByteArrayInputStream(out.toByteArray()));
	}

	/** Puts the document back as the message's SOAP part. */
	static void fromDocument(SOAPMessage message, Document doc) throws Exception {
		// saveChanges follows setContent so that the message reflects the replaced content.
		message.getSOAPPart().setContent(new DOMSource(doc));
		message.saveChanges();
	}
}
