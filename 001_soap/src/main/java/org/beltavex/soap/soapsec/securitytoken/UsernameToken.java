/*
 * Holds a username token, converts it between DOM and fields, and derives symmetric keys from its
 * password. The Element constructor requires Username and reads an optional Password with its
 * Type, an optional Nonce and an optional Created. toElement writes Username, Password, Nonce and
 * Created in that order; for the digest type it first creates a missing Nonce and Created so that
 * the hashed values are the ones written. getPasswordDigt is a SHA-1 over nonce, created text and
 * password. It feeds both the wire digest and the DES keys the key getters return when no explicit
 * key is set. verifyPassword checks a plain candidate against either form.
 */
package org.beltavex.soap.soapsec.securitytoken;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.util.Date;
import java.util.Vector;

import org.beltavex.soap.util.Base64Utils;
import org.beltavex.soap.util.TimeUtil;
import org.beltavex.soap.util.UUID;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 安全令牌-->用户名令牌类
 *
 */
public class UsernameToken extends SecurityToken {
	public static String TYPE_PW_TEXT = "wsse:PasswordText";
	public static String TYPE_PW_DIGEST = "wsse:PasswordDigest";

	private String Username = null;
	private String Password = null;
	private String Nonce = null;
	/**
	 * Kept as the timestamp string, so digests hash the exact text received rather than a
	 * re-formatted date.
	 */
	private String Created = null;
	/**
	 * Only the four-argument constructor and a Type attribute on a parsed Password change this
	 * from the text type.
	 */
	private String PasswordType = TYPE_PW_TEXT;

	public UsernameToken() {
		this.PasswordType = TYPE_PW_TEXT;
	}

	/**
	 * This and the two-argument constructor set no namespace, prefix or algorithm URIs, unlike the
	 * four-argument one.
	 */
	public UsernameToken(String username) {
		this.Username = username;
		this.PasswordType = TYPE_PW_TEXT;
	}

	public UsernameToken(String username, String password) {
		this.Username = username;
		this.Password = password;
		this.PasswordType = TYPE_PW_TEXT;
	}

	public UsernameToken(String username, String password, String passwordType) {
		this.namespaceURI =
			"http://schemas.xmlsoap.org/ws/2002/07/secext";
		this.prefix = "wsse";
		this.localName = "UsernameToken";
		this.Username = username;
		this.Password = password;
		this.PasswordType = passwordType;
		this.signAlgorithm = Constant.ALG_HMAC_URI;
		this.encryptAlgorithm = Constant.ALG_DES_URI;
	}

	public UsernameToken(Element eToken)
		throws org.beltavex.soap.soapsec.SOAPException {
		super(eToken);
		// 获得用户名
		Vector Usernames =
			XMLUtils.getChildElementsByNS(
				eToken,
				"http://schemas.xmlsoap.org/ws/2002/07/secext",
				"Username");
		Element eUsername =
			Usernames.isEmpty() ? null : (Element) Usernames.firstElement();
		if (eUsername != null) {
			this.Username = XMLUtils.getTextValueOfElement(eUsername);
		} else {
			throw new org.beltavex.soap.soapsec.SOAPException(
				org.beltavex.soap.soapsec.Constants.FAULT_CODE_CLIENT,
				"<UsernameToken>中缺少<Username>");
		}
		// 获得口令类型和口令
		Vector Passwords =
			XMLUtils.getChildElementsByNS(
				eToken,
				"http://schemas.xmlsoap.org/ws/2002/07/secext",
				"Password");
		if (!Passwords.isEmpty()) {
			Element ePassword = (Element) Passwords.firstElement();
			if (ePassword != null) {
				String type = ePassword.getAttribute("Type");
				// 未给出Type属性时保留默认的口令类型
				if (type != null && type.length() > 0) {
					this.PasswordType = type;
				}
				// Any type other than the two constants is rejected, e.g. an unprefixed
				// "PasswordDigest" fails the string comparison.
				if (!TYPE_PW_TEXT.equals(this.PasswordType)
					&& !TYPE_PW_DIGEST.equals(this.PasswordType)) {
					throw new org.beltavex.soap.soapsec.SOAPException(
						"wsse:InvalidSecurityToken",
						"Invalid PasswordType.");
				}
				// For the digest type this stores the Base64 digest as received, not a plain
				// password.
				this.Password = XMLUtils.getTextValueOfElement(ePassword);
			}
		}
		// 获得Nonce
		Vector Nonces =
			XMLUtils.getChildElementsByNS(
				eToken,
				"http://schemas.xmlsoap.org/ws/2002/07/secext",
				"Nonce");
		if (!Nonces.isEmpty()) {
			Element eNonce = (Element) Nonces.firstElement();
			if (eNonce != null) {
				this.Nonce = XMLUtils.getTextValueOfElement(eNonce);
			}
		}
		// 获得Created
		Vector Createds =
			XMLUtils.getChildElementsByNS(
				eToken,
				"http://schemas.xmlsoap.org/ws/2002/07/utility",
				"Created");
		if (!Createds.isEmpty()) {
			Element eCreated = (Element) Createds.firstElement();
			if (eCreated != null) {
				this.Created = XMLUtils.getTextValueOfElement(eCreated);
			}
		}
	}

	public String getUsername() {
		return this.Username;
	}

	public void setUsername(String username) {
		this.Username = username;
	}

	public String getPassword() {
		return this.Password;
	}

	/**
	 * Ignored without error when the type is digest, so a parsed digest cannot be overwritten this
	 * way.
	 */
	public void setPassword(String password) {
		if (this.PasswordType.equals(TYPE_PW_TEXT)) {
			this.Password = password;
		}
	}

	public String getPasswordType() {
		return this.PasswordType;
	}

	public void createNonce() {
		// Produces a new value on each call: the Base64 of the bytes of a freshly generated UUID
		// string.
		this.Nonce =
			Base64Utils.base64Encode(UUID.generate().toString().getBytes());
	}

	public Date getCreated() {
		return TimeUtil.parseTimeStamp(this.Created);
	}

	public void setCreated(Date created) {
		this.Created = TimeUtil.getTimeStamp(created);
	}

	/**
	 * Concatenates nonce, created and password in that order and skips null parts; e.g. nonce "N",
	 * created null and password "p" hash the string "Np". null is returned only on an unsupported
	 * encoding, which UTF-8 never is in Java.
	 */
	public static byte[] getPasswordDigt(
		String password,
		String nonce,
		String created) {
		org.beltavex.xdsec.extension.algorithm.AlgorithmFactory algFactory =
			new org.beltavex.xdsec.extension.algorithm.AlgorithmFactory(null);
		org.beltavex.xdsec.extension.algorithm.DigestAlgorithm algDigest =
			algFactory.createDigestMethod(Constant.ALG_SHA1_URI);
		String origin = "";
		if (nonce != null) {
			origin += nonce;
		}
		if (created != null) {
			origin += created;
		}
		if (password != null) {
			origin += password;
		}
		try {
			return algDigest.digest(origin.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			return null;
		}
	}

	/**
	 * Without an explicit signKey a new key is derived on each call from the whole digest, with
	 * the current Nonce and Created.
	 */
	public Key getSignKey() {
		if (this.signKey == null) {
			return new javax.crypto.spec.SecretKeySpec(
				getPasswordDigt(this.Password, this.Nonce, this.Created),
				"DES");
		} else {
			return this.signKey;
		}
	}

	/**
	 * On a parsed digest token createKey decodes the received Password, which equals the sender's
	 * getPasswordDigt bytes. Receiver and sender therefore share a key without the receiver
	 * knowing the plain password.
	 */
	public Key getVerifyKey() {
		if (this.verifyKey == null) {
			return createKey();
		} else {
			return this.verifyKey;
		}
	}

	public Key getEncryptKey() {
		if (this.encryptKey == null) {
			return new javax.crypto.spec.SecretKeySpec(
				getPasswordDigt(this.Password, this.Nonce, this.Created),
				"DES");
		} else {
			return this.encryptKey;
		}
	}

	/**
	 * Falls back to the same createKey derivation as getVerifyKey when encryptKey is null.
	 */
	public Key getDecryptKey() {
		if (this.encryptKey == null) {
			return createKey();
		} else {
			return this.encryptKey;
		}
	}

	private Key createKey() {
		// Digest type: the stored Password is already a Base64 digest and is decoded. Text type:
		// it is hashed with the Nonce and Created.
		if (TYPE_PW_DIGEST.equals(this.PasswordType)) {
			return new javax.crypto.spec.SecretKeySpec(
				Base64Utils.base64Decode(this.Password),
				"DES");
		} else {
			return new javax.crypto.spec.SecretKeySpec(
				getPasswordDigt(this.Password, this.Nonce, this.Created),
				"DES");
		}
	}

	public Element toElement(Document doc)
		throws org.beltavex.soap.soapsec.SOAPException {

		String tagName = "wsse:UsernameToken";
		Element eUsernameToken =
			doc.createElementNS(
				"http://schemas.xmlsoap.org/ws/2002/07/secext",
				tagName);

		// Set through setAttribute, so wsu:Id is an attribute without a namespace URI.
		if (this.wsuId != null) {
			String wsuIdTagName = "wsu:Id";
			eUsernameToken.setAttribute(wsuIdTagName, this.wsuId);
		}

		if (this.Username != null) {
			tagName = "wsse:Username";
			Element eUsername =
				doc.createElementNS(
					"http://schemas.xmlsoap.org/ws/2002/07/secext",
					tagName);
			eUsername.appendChild(doc.createTextNode(this.Username));
			// Separator text nodes go before and after Username and after Password; Nonce and
			// Created get none.
			eUsernameToken.appendChild(
				doc.createTextNode(org.beltavex.xdsec.util.Constant.X_CTRLF));
			eUsernameToken.appendChild(eUsername);
			eUsernameToken.appendChild(
				doc.createTextNode(org.beltavex.xdsec.util.Constant.X_CTRLF));

			if (this.Password != null) {
				// Validated here as well because the four-argument constructor accepts any type
				// string.
				if (!TYPE_PW_TEXT.equals(this.PasswordType)
					&& !TYPE_PW_DIGEST.equals(this.PasswordType)) {
					throw new org.beltavex.soap.soapsec.SOAPException(
						"wsse:InvalidSecurityToken",
						"Invalid PasswordType.");
				}
				tagName = "wsse:Password";
				Element ePassword =
					doc.createElementNS(
						"http://schemas.xmlsoap.org/ws/2002/07/secext",
						tagName);
				ePassword.setAttribute("Type", this.PasswordType);
				if (TYPE_PW_TEXT.equals(this.PasswordType)) {
					ePassword.appendChild(
						doc.createTextNode(this.Password));
				} else {
					// Nonce and Created are filled in before hashing, so the digest covers the
					// same values the code below writes; for the text type they are written only
					// if already set.
					if (this.Nonce == null) {
						createNonce();
					}
					if (this.Created == null) {
						setCreated(new Date());
					}
					String pwd =
						Base64Utils.base64Encode(
							getPasswordDigt(
								this.Password,
								this.Nonce,
								this.Created));
					ePassword.appendChild(doc.createTextNode(pwd));
				}

				eUsernameToken.appendChild(ePassword);
				eUsernameToken.appendChild(
					doc.createTextNode(org.beltavex.xdsec.util.Constant.X_CTRLF));
			}

			if (this.Nonce != null) {
				tagName = "wsse:Nonce";
				Element eNonce =
					doc.createElementNS(
						"http://schemas.xmlsoap.org/ws/2002/07/secext",
						tagName);
				eNonce.appendChild(doc.createTextNode(this.Nonce));
				eUsernameToken.appendChild(eNonce);
			}

			if (this.Created != null) {
				tagName = "wsu:Created";
				Element eCreated =
					doc.createElementNS(
						"http://schemas.xmlsoap.org/ws/2002/07/utility",
						tagName);
				eCreated.appendChild(doc.createTextNode(this.Created));
				eUsernameToken.appendChild(eCreated);
			}

			this.element = eUsernameToken;
			return eUsernameToken;
		} else {
			throw new org.beltavex.soap.soapsec.SOAPException(
				"wsse:InvalidSecurityToken",
				"Username can not be null.");
		}
	}

	/**
	 * For the digest type the candidate is a plain password, hashed with the stored Nonce and
	 * Created and compared with the stored Base64 digest. A null stored password matches only a
	 * null candidate, and an unknown type always fails.
	 */
	public boolean verifyPassword(String password) {
		if (TYPE_PW_TEXT.equals(this.PasswordType)) {
			if (this.Password == null) {
				return (password == null);
			}
			return this.Password.equals(password);
		} else if (TYPE_PW_DIGEST.equals(this.PasswordType)) {
			if (this.Password == null) {
				return (password == null);
			}
			String pwd =
				Base64Utils.base64Encode(
					getPasswordDigt(password, this.Nonce, this.Created));
			return this.Password.equals(pwd);
		}
		return false;
	}
 
}
