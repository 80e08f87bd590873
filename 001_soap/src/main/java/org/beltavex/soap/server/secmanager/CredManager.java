package org.beltavex.soap.server.secmanager;

import java.io.File;
import java.io.FileInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Enumeration;

import javax.crypto.spec.SecretKeySpec;

import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * The engine's credentials: the trusted certificates of its trust store (the CredManager settings
 * of the engine config), against which client certificates are validated.
 */
public class CredManager {
	private static Log log = LogFactory.getLog(CredManager.class.getName());

	private KeyStore trustStore = null;

	/**
	 * Loads the trust store; a store that is missing or cannot be read trusts nothing.
	 */
	public CredManager(String trustStorePath, String trustStorePassword) {
		// With no trust store file, trustStore stays null and validateCert always returns false.
		if (trustStorePath == null || !new File(trustStorePath).isFile()) {
			log.debug("No trust store at " + trustStorePath);
			return;
		}
		try {
			KeyStore ks = KeyStore.getInstance("JKS");
			FileInputStream in = new FileInputStream(trustStorePath);
			try {
				// With a null password the store is loaded without its integrity check.
				ks.load(in, trustStorePassword == null ? null : trustStorePassword.toCharArray());
			} finally {
				in.close();
			}
			// Assigned only after a successful load, so a failed load also leaves nothing trusted.
			trustStore = ks;
		} catch (Exception ex) {
			log.warn(Message.getMessage("credTrustStore", trustStorePath), ex);
		}
	}

	/**
	 * A secret key of the given algorithm from its encoded bytes.
	 */
	public static Key getKey(byte[] keyBytes, String algorithm) {
		// Null or empty keyBytes make SecretKeySpec throw IllegalArgumentException.
		return new SecretKeySpec(keyBytes, algorithm);
	}

	/**
	 * True if the certificate is within its validity period and is one of the trusted
	 * certificates or is issued by one (PKIX path validation, revocation not checked).
	 */
	public boolean validateCert(X509Certificate cert) {
		if (cert == null || trustStore == null) {
			return false;
		}
		try {
			// The validity period is checked first, even for a certificate that is trusted
			// directly.
			cert.checkValidity();
			for (Enumeration e = trustStore.aliases(); e.hasMoreElements();) {
				Certificate trusted = trustStore.getCertificate((String) e.nextElement());
				// An exact match with a trusted entry is accepted without path validation.
				if (cert.equals(trusted)) {
					return true;
				}
			}
			// The path holds only this certificate, so it validates only if a trusted certificate
			// issued it directly; intermediates are not searched.
			CertPath path = CertificateFactory.getInstance("X.509").generateCertPath(Collections.singletonList(cert));
			// A store with no trusted certificate entries throws here, which ends in false.
			PKIXParameters params = new PKIXParameters(trustStore);
			params.setRevocationEnabled(false);
			CertPathValidator.getInstance("PKIX").validate(path, params);
			return true;
		} catch (Exception ex) {
			log.debug("Certificate not trusted: " + cert.getSubjectDN(), ex);
			return false;
		}
	}
}
