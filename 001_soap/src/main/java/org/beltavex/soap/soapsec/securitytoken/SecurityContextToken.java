/*
 * Holds a session security token and converts it between a DOM element and fields. The Element
 * constructor requires a utility Identifier. It also reads optional Created and Expires timestamps
 * and an optional xmlenc EncryptedKey found under a secext Key child. toElement writes these back
 * in the same order. A session key given to setSessionKey is encrypted under encKey into a fresh
 * EncryptedKey during toElement. getSessionKey returns that plain key if set, otherwise it
 * decrypts the stored EncryptedKey with the caller's key and wraps the bytes as a DESede key.
 */
package org.beltavex.soap.soapsec.securitytoken;

import java.security.Key;
import java.util.Date;
import java.util.Vector;

import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.util.TimeUtil;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * 安全令牌-->会话安全令牌类
 *
 */
public class SecurityContextToken extends SecurityToken {
	/**
	 * Required for toElement: a null identifier makes it throw instead of building the element.
	 */
	private String identifier = null;
	private Date created = null;
	private Date expires = null;
	/**
	 * Either the EncryptedKey element read from the input or the one built by the latest toElement
	 * call; getSessionKey decrypts it only while sessionKey is null.
	 */
	private Element encryptedKey = null;
	private Key sessionKey = null;
	/**
	 * Algorithm URI written into the EncryptedKey by toElement; only the three-argument
	 * setSessionKey replaces this default.
	 */
	private String encAlgURI = Constant.ALG_RSA15_URI;
	/**
	 * Key under which toElement encrypts sessionKey.
	 */
	private Key encKey = null;

	public SecurityContextToken() {
	}

	/**
	 * Sets the element name, namespace, prefix and the HMAC signing and DES encryption URIs; the
	 * no-argument constructor sets none of these here.
	 */
	public SecurityContextToken(String identifier) {
		this.namespaceURI =
			"http://schemas.xmlsoap.org/ws/2002/07/secext";
		this.prefix = "wsse";
		this.localName = "SecurityContextToken";
		this.signAlgorithm = Constant.ALG_HMAC_URI;
		this.encryptAlgorithm = Constant.ALG_DES_URI;
		this.identifier = identifier;
	}

	public SecurityContextToken(Element eToken)
		throws org.beltavex.soap.soapsec.SOAPException {
		super(eToken);

		// 获取会话安全令牌身份标识
		Vector Identifiers =
			XMLUtils.getChildElementsByNS(
				eToken,
				"http://schemas.xmlsoap.org/ws/2002/07/utility",
				"Identifier");
		// Only the first matching child counts, so duplicate Identifier elements are ignored; none
		// at all is a client fault.
		Element eIdentifier =
			Identifiers.isEmpty() ? null : (Element) Identifiers.firstElement();
		if (eIdentifier != null) {
			this.identifier = XMLUtils.getTextValueOfElement(eIdentifier);
		} else {
			throw new org.beltavex.soap.soapsec.SOAPException(
				org.beltavex.soap.soapsec.Constants.FAULT_CODE_CLIENT,
				"<SecurityContextToken>中缺少<Identifier>");
		}

		// 获取会话安全令牌创建时间
		Vector Createds =
			XMLUtils.getChildElementsByNS(
				eToken,
				"http://schemas.xmlsoap.org/ws/2002/07/utility",
				"Created");
		Element eCreated =
			Createds.isEmpty() ? null : (Element) Createds.firstElement();
		// A missing Created leaves the field null, but a present one whose text parseTimeStamp
		// cannot read is rejected as a client fault; Expires below follows the same rule.
		if (eCreated != null) {
			String sCreated = XMLUtils.getTextValueOfElement(eCreated);
			this.created = TimeUtil.parseTimeStamp(sCreated);
			if (this.created == null) {
				throw new org.beltavex.soap.soapsec.SOAPException(
					org.beltavex.soap.soapsec.Constants.FAULT_CODE_CLIENT,
					"<Created>时间格式错误");
			}
		}

		// 获取会话安全令牌过期时间
		Vector Expires =
			XMLUtils.getChildElementsByNS(
				eToken,
				"http://schemas.xmlsoap.org/ws/2002/07/utility",
				"Expires");
		Element eExpires =
			Expires.isEmpty() ? null : (Element) Expires.firstElement();
		if (eExpires != null) {
			String sExpires = XMLUtils.getTextValueOfElement(eExpires);
			this.expires = TimeUtil.parseTimeStamp(sExpires);
			if (this.expires == null) {
				throw new org.beltavex.soap.soapsec.SOAPException(
					org.beltavex.soap.soapsec.Constants.FAULT_CODE_CLIENT,
					"<Expires>时间格式错误");
			}
		}

		// 获取加密会话密钥
		Vector Keys =
			XMLUtils.getChildElementsByNS(
				eToken,
				"http://schemas.xmlsoap.org/ws/2002/07/secext",
				"Key");
		Element eKey = Keys.isEmpty() ? null : (Element) Keys.firstElement();
		// A Key with no EncryptedKey child leaves encryptedKey null, and getSessionKey then
		// returns null.
		if (eKey != null) {
			Vector encryptedKeys =
				XMLUtils.getChildElementsByNS(
					eKey,
					"http://www.w3.org/2001/04/xmlenc#",
					"EncryptedKey");
			this.encryptedKey =
				encryptedKeys.isEmpty() ? null : (Element) encryptedKeys.firstElement();
		}

	}

	public String getIdentifier() {
		return this.identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * 判断会话安全令牌是否过期
	 *
	 * @return boolean
	 */
	public boolean isExpired() {
		// With no Expires the token never expires; the check is strictly before now, so an expiry
		// equal to the current millisecond is not yet expired.
		if (this.expires != null) {
			return this.expires.before(new Date());
		} else {
			return false;
		}
	}

	/**
	 * 获取会话安全令牌创建时间
	 *
	 * @return java.util.Date
	 */
	public Date getCreated() {
		return this.created;
	}

	/**
	 * 设置会话安全令牌创建时间
	 *
	 * @param createdTime
	 */
	public void setCreated(Date createdTime) {
		this.created = createdTime;
	}

	/**
	 * 获取会话安全令牌过期时间
	 *
	 * @return java.util.Date
	 */
	public Date getExpires() {
		return this.expires;
	}

	/**
	 * 设置会话安全令牌过期时间
	 *
	 * @param expiresTime
	 */
	public void setExpires(Date expiresTime) {
		this.expires = expiresTime;
	}

	/**
	 * 获取会话密钥
	 *
	 * @param decKey 解密密钥
	 * @return java.security.Key
	 */
	public Key getSessionKey(Key decKey) throws SOAPException {
		// The decrypted key is not stored back into sessionKey, so each call on a parsed token
		// decrypts again, and any failure, including a wrong decKey, surfaces as a client fault.
		if (this.sessionKey != null) {
			return this.sessionKey;
		} else if (this.encryptedKey != null) {

			try {
				org.beltavex.xdsec.core.enc.EncryptedKey oEncKey =
					new org.beltavex.xdsec.core.enc.EncryptedKey();
				oEncKey.setEncKey(this.encryptedKey);

				byte[] decdatakey = oEncKey.decrypt(decKey, "");

				// The decrypted bytes are always wrapped as DESede, whatever algorithm the
				// EncryptedKey names.
				javax.crypto.spec.SecretKeySpec mykey =
					new javax.crypto.spec.SecretKeySpec(decdatakey, "DESede");

				return mykey;
			} catch (Exception ex) {
				throw new org.beltavex.soap.soapsec
                    .SOAPException(org.beltavex.soap.soapsec.Constants.FAULT_CODE_CLIENT,
                            "解密会话密钥错误");
			}
		} else {
			return null;
		}
	}

	/**
	 * 设置会话密钥
	 *
	 * @param sessionKey 会话密钥
	 * @param encKey 加密密钥
	 * @param encAlgURI  加密算法
	 */
	public void setSessionKey(Key sessionKey, Key encKey, String encAlgURI)
		throws org.beltavex.soap.soapsec.SOAPException {
		// Unlike the two-argument form, this one also replaces the algorithm URI used by
		// toElement.
		this.sessionKey = sessionKey;
		this.encKey = encKey;
		this.encAlgURI = encAlgURI;
	}

	/**
	 * 设置会话密钥
	 *
	 * @param sessionKey 会话密钥
	 * @param encKey 加密密钥
	 */
	public void setSessionKey(Key sessionKey, Key encKey)
		throws org.beltavex.soap.soapsec.SOAPException {
		this.sessionKey = sessionKey;
		this.encKey = encKey;
	}

	/**
	 * 生成会话安全令牌
	 *
	 * @param doc 生成该令牌所使用的文档
	 * @return org.w3c.dom.Element
	 */
	public Element toElement(Document doc)
		throws org.beltavex.soap.soapsec.SOAPException {
		Element eToken = super.toElement(doc);
		// Without an identifier the method throws wsse:InvalidSecurityToken after the base element
		// is built but before anything is appended.
		if (this.identifier != null) {

			// 生成会话安全令牌身份标识
			Element eIdentifier =
				doc.createElementNS(
					"http://schemas.xmlsoap.org/ws/2002/07/utility",
					"wsu:Identifier");
			eIdentifier.appendChild(doc.createTextNode(this.identifier));
			eToken.appendChild(eIdentifier);

			// 生成会话安全令牌创建时间
			if (this.created != null) {
				Element eCreated =
					doc.createElementNS(
						"http://schemas.xmlsoap.org/ws/2002/07/utility",
						"wsu:Created");
				Text txtCreated =
					doc.createTextNode(TimeUtil.getTimeStamp(this.created));
				eCreated.appendChild(txtCreated);
				eToken.appendChild(eCreated);
			}

			// 生成会话安全令牌过期时间
			if (this.expires != null) {
				Element eExpires =
					doc.createElementNS(
						"http://schemas.xmlsoap.org/ws/2002/07/utility",
						"wsu:Expires");
				Text txtExpires =
					doc.createTextNode(TimeUtil.getTimeStamp(this.expires));
				eExpires.appendChild(txtExpires);
				eToken.appendChild(eExpires);
			}

			// 生成加密的会话密钥
			if (sessionKey != null) {
				// A skeleton EncryptedKey with an empty cipher value is built first because
				// EncryptedKey.encrypt works on that element and fills in the ciphertext; each
				// call builds a new one and overwrites the stored encryptedKey.
				org.beltavex.xdsec.syntax.enc.XEncryptedKey xEncKey =
					new org.beltavex.xdsec.syntax.enc.XEncryptedKey();
				xEncKey.setEncryptionMethod(encAlgURI);
				xEncKey.setCipherData(
					new org.beltavex.xdsec.syntax.enc.XCipherData());
				xEncKey.setCipherValue("");
				this.encryptedKey = xEncKey.toElement(doc);

				try {
					org.beltavex.xdsec.core.enc.EncryptedKey oEncKey =
						new org.beltavex.xdsec.core.enc.EncryptedKey();
					oEncKey.setEncKey(this.encryptedKey);

					oEncKey.encrypt(sessionKey, encKey);
				} catch (Exception ex) {
					throw new org.beltavex.soap.soapsec.SOAPException(
						org.beltavex.soap.soapsec.Constants.FAULT_CODE_CLIENT,
						"对会话密钥进行加密时错误",
						ex);
				}

				Element eKey =
					doc.createElementNS(
						"http://schemas.xmlsoap.org/ws/2002/07/secext",
						"wsse:Key");
				eKey.appendChild(this.encryptedKey);
				eToken.appendChild(eKey);
			}

			// Keeps the built element on the base-class field so the token refers to the element
			// it last produced.
			this.element = eToken;

			return eToken;
		} else {
			throw new org.beltavex.soap.soapsec.SOAPException(
				"wsse:InvalidSecurityToken",
				"SecurityContextToken的Identifier属性不能为空");
		}

	}

}
