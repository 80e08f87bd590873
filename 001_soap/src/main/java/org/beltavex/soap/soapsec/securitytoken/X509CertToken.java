/*
 * Wraps an X.509 certificate as a binary security token. The element constructor decodes the
 * inherited token text using the inherited encoding type and parses it into a certificate.
 * toElement does the reverse, encoding the held certificate into that text before the superclass
 * builds the element. The verify and encrypt keys fall back to the certificate's public key
 * whenever the inherited key field is null.
 */
package org.beltavex.soap.soapsec.securitytoken;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.beltavex.soap.soapsec.Constants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 安全令牌-->X509证书令牌类
 *
 */
public class X509CertToken extends BinarySecurityToken {
	private X509Certificate X509v3Cert = null;

	public X509CertToken() {
		this.ValueType = TYPE_VALUE_X509V3;
		this.EncodingType = TYPE_ENCODE_BASE64;
		this.signAlgorithm = Constants.ALG_RSAWITHSHA256_URI;
		this.encryptAlgorithm = Constants.ALG_RSAOAEP_URI;
	}

	public X509CertToken(X509Certificate cert) {
		// Chaining to this() applies the default types and algorithms before the given certificate
		// is stored.
		this();
		this.X509v3Cert = cert;
	}

	public X509CertToken(Element eToken)
		throws org.beltavex.soap.soapsec.SOAPException {
		super(eToken);
		// If the element carried no token text, the certificate stays null until setX509v3Cert is
		// called.
		if (this.BinarySecurityTokenString != null) {

			try {
				byte[] certBytes =
						BinarySecurityToken.decode(
								this.BinarySecurityTokenString,
							 	this.EncodingType);

				CertificateFactory certFact =
						CertificateFactory.
								getInstance(org.beltavex.xdsec.util.Constant.JCA_CERT_ID);
				this.X509v3Cert =
					(X509Certificate) certFact.generateCertificate(
						new ByteArrayInputStream(certBytes));

			} catch (CertificateException ex) {
				// A parse failure becomes a client-fault SOAPException that keeps the original
				// exception as its cause.
				throw new org.beltavex.soap.soapsec.SOAPException(
					org.beltavex.soap.soapsec.Constants.FAULT_CODE_CLIENT,
					"证书构造失败",
					ex);
			}
		}
	}

	public X509Certificate getX509v3Cert() {
		return this.X509v3Cert;
	}

	public void setX509v3Cert(X509Certificate cert) {
		this.X509v3Cert = cert;
	}

	public Key getVerifyKey() {
		if (this.verifyKey == null) {
			return X509v3Cert.getPublicKey();
		} else {
			return this.verifyKey;
		}
	}

	public Key getEncryptKey() {
		if (this.encryptKey == null) {
			return X509v3Cert.getPublicKey();
		} else {
			return this.encryptKey;
		}
	}

	public Element toElement(Document doc)
		throws org.beltavex.soap.soapsec.SOAPException {
		// The value type is forced back to X.509 v3, even if the element this token was read from
		// declared another one.
		this.ValueType = TYPE_VALUE_X509V3;
		if (this.X509v3Cert != null) {

			try {
				byte[] certBytes = X509v3Cert.getEncoded();
				this.BinarySecurityTokenString =
					BinarySecurityToken.encode(certBytes, this.EncodingType);

			} catch (CertificateException ex) {
				throw new org.beltavex.soap.soapsec.SOAPException(
					org.beltavex.soap.soapsec.Constants.FAULT_CODE_CLIENT,
					"证书编码失败",
					ex);
			}
		}
		// With no certificate held, the inherited token text is passed to the superclass
		// unchanged.
		return super.toElement(doc);

	}

}
