/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.syntax.enc;

import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * xenc:CipherData with its base64 xenc:CipherValue.
 */
public class XCipherData {
	private String cipherValue = "";

	public void setCipherValue(String cipherValue) {
		this.cipherValue = cipherValue;
	}

	public String getCipherValue() {
		return cipherValue;
	}

	public Element toElement(Document doc) {
		Element eCipherData = doc.createElementNS(Constant.NS_XMLENC_NAME, "xenc:CipherData");
		Element eValue = doc.createElementNS(Constant.NS_XMLENC_NAME, "xenc:CipherValue");
		eValue.appendChild(doc.createTextNode(cipherValue == null ? "" : cipherValue));
		eCipherData.appendChild(eValue);
		return eCipherData;
	}
}
