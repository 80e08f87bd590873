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
 * Builds an xenc:EncryptedKey element; core.enc.EncryptedKey fills in its cipher value.
 */
public class XEncryptedKey {
	private String encryptionMethod = null;
	private XKeyInfo keyInfo = null;
	private XCipherData cipherData = null;
	private XReferenceList referenceList = null;

	public void setEncryptionMethod(String uri) {
		this.encryptionMethod = uri;
	}

	public void addKeyName(String keyName) {
		if (keyInfo == null) {
			keyInfo = new XKeyInfo();
		}
		keyInfo.addKeyName(keyName);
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

	public void setReferenceList(XReferenceList referenceList) {
		this.referenceList = referenceList;
	}

	public Element toElement(Document doc) {
		Element eKey = doc.createElementNS(Constant.NS_XMLENC_NAME, "xenc:EncryptedKey");
		eKey.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xenc", Constant.NS_XMLENC_NAME);
		XEncryptedData.appendContent(doc, eKey, encryptionMethod, keyInfo, cipherData);
		if (referenceList != null) {
			eKey.appendChild(referenceList.toElement(doc));
		}
		return eKey;
	}
}
