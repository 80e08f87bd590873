package org.beltavex.soap.soapsec.securitytoken;

import java.security.Key;

import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.util.UUID;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A security token of the wsse:Security header, with the keys and algorithms it signs and
 * encrypts with. Subclasses derive keys from the token's content where none was set.
 */
public class SecurityToken {
	protected Element element = null;
	protected String localName = null;
	protected String namespaceURI = null;
	protected String prefix = null;
	protected String wsuId = null;

	/**
	 * Each key is null until set; DefaultSecurityKeyProcessor returns exactly these fields.
	 */
	protected Key signKey = null;
	protected String signKeyName = null;
	protected Key verifyKey = null;
	protected Key encryptKey = null;
	protected Key decryptKey = null;
	// a token without a key pair of its own (a user name, a session) signs with a MAC of its secret
	protected String signAlgorithm = Constant.ALG_HMAC_URI;
	protected String encryptAlgorithm = Constant.ALG_DES_URI;

	/**
	 * The "Id-" prefix makes the value begin with a letter whatever the generated part starts
	 * with, as an XML ID must.
	 */
	public SecurityToken() {
		// signatures refer to the token by its wsu:Id
		this.wsuId = "Id-" + UUID.generate().toString();
	}

	/**
	 * Unlike the no-argument constructor, this generates no Id: a token read without a wsu:Id has
	 * none.
	 */
	public SecurityToken(Element eToken) {
		this.element = eToken;
		this.localName = eToken.getLocalName();
		this.namespaceURI = eToken.getNamespaceURI();
		this.prefix = eToken.getPrefix();
		// Same fallback as SOAPSecurityElement: the namespaced attribute first, then the literal
		// qualified name.
		if (eToken.hasAttributeNS(Constants.NS_URI_WSU, "Id")) {
			this.wsuId = eToken.getAttributeNS(Constants.NS_URI_WSU, "Id");
		} else if (eToken.hasAttribute("wsu:Id")) {
			this.wsuId = eToken.getAttribute("wsu:Id");
		}
	}

	/**
	 * Creates the token element with this token's name and wsu:Id; subclasses add the content.
	 */
	public Element toElement(Document doc) throws SOAPException {
		// Subclasses call this first and then add their attributes and content.
		Element e = doc.createElementNS(namespaceURI, prefix == null ? localName : prefix + ":" + localName);
		if (wsuId != null) {
			e.setAttributeNS(Constants.NS_URI_WSU, "wsu:Id", wsuId);
		}
		this.element = e;
		return e;
	}

	public Element getElement() {
		return element;
	}

	public String getId() {
		return wsuId;
	}

	public String getLocalName() {
		return localName;
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}

	public String getPrefix() {
		return prefix;
	}

	public Key getSignKey() {
		return signKey;
	}

	public void setSignKey(Key signKey) {
		this.signKey = signKey;
	}

	public String getSignKeyName() {
		return signKeyName;
	}

	public void setSignKeyName(String signKeyName) {
		this.signKeyName = signKeyName;
	}

	public Key getVerifyKey() {
		return verifyKey;
	}

	public void setVerifyKey(Key verifyKey) {
		this.verifyKey = verifyKey;
	}

	public Key getEncryptKey() {
		return encryptKey;
	}

	public void setEncryptKey(Key encryptKey) {
		this.encryptKey = encryptKey;
	}

	public Key getDecryptKey() {
		return decryptKey;
	}

	public void setDecryptKey(Key decryptKey) {
		this.decryptKey = decryptKey;
	}

	public String getSignAlgorithm() {
		return signAlgorithm;
	}

	public void setSignAlgorithm(String signAlgorithm) {
		this.signAlgorithm = signAlgorithm;
	}

	public String getEncryptAlgorithm() {
		return encryptAlgorithm;
	}

	public void setEncryptAlgorithm(String encryptAlgorithm) {
		this.encryptAlgorithm = encryptAlgorithm;
	}
}
