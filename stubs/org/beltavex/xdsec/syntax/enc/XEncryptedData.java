/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.syntax.enc;

import org.beltavex.xdsec.syntax.keyinfo.XKeyInfo;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds an xenc:EncryptedData element; core.enc.EncryptedData fills in its cipher value and
 * puts it in place of the data.
 */
public class XEncryptedData {
	private String type = null;
	private String encryptionMethod = null;
	private XKeyInfo keyInfo = null;
	private XCipherData cipherData = null;
	private XEncryptedKey encryptedKey = null;

	public void setType(String type) {
		this.type = type;
	}

	public void setEncryptionMethod(String uri) {
		this.encryptionMethod = uri;
	}

	public void setKeyInfo(XKeyInfo keyInfo) {
		this.keyInfo = keyInfo;
	}

	public void addKeyName(String keyName) {
		if (keyInfo == null) {
			keyInfo = new XKeyInfo();
		}
		keyInfo.addKeyName(keyName);
	}

	/** The encrypted key is written inside the key info. */
	public void addEncryptedKey(XEncryptedKey encryptedKey) {
		this.encryptedKey = encryptedKey;
	}

	public void setCipherData(XCipherData cipherData) {
		this.cipherData = cipherData;
	}

	public void setCipherValue(String value) {
		if (cipherData == null) {
			cipherData = new XCipherData();
		}
		cipherData.setCipherValue(value);
	}

	public Element toElement(Document doc) {
		Element eData = doc.createElementNS(Constant.NS_XMLENC_NAME, "xenc:EncryptedData");
		eData.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xenc", Constant.NS_XMLENC_NAME);
		if (type != null) {
			eData.setAttribute(Constant.ATT_TYPE, type);
		}
		XKeyInfo ki = keyInfo;
		if (encryptedKey != null && ki == null) {
			ki = new XKeyInfo();
		}
		appendContent(doc, eData, encryptionMethod, ki, cipherData);
		if (encryptedKey != null) {
			Element eKeyInfo = (Element) eData.getElementsByTagNameNS(Constant.NS_XMLDSIG_NAME, "KeyInfo").item(0);
			eKeyInfo.appendChild(encryptedKey.toElement(doc));
		}
		return eData;
	}

	/** EncryptionMethod, KeyInfo and CipherData, shared with EncryptedKey. */
	static void appendContent(Document doc, Element parent, String method, XKeyInfo keyInfo, XCipherData cipherData) {
		if (method != null) {
			Element eMethod = doc.createElementNS(Constant.NS_XMLENC_NAME, "xenc:EncryptionMethod");
			eMethod.setAttribute(Constant.ATT_ALGORITHM, method);
			parent.appendChild(eMethod);
		}
		if (keyInfo != null) {
			parent.appendChild(keyInfo.toElement(doc));
		}
		parent.appendChild((cipherData == null ? new XCipherData() : cipherData).toElement(doc));
	}
}
