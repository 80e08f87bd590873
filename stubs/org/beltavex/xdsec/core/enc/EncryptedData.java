/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.core.enc;

import java.security.Key;

import org.apache.xml.security.encryption.XMLCipher;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Encrypts data into, and decrypts it from, an xenc:EncryptedData element built by
 * XEncryptedData (Apache Santuario's XMLCipher does the serialization and the cipher).
 */
public class EncryptedData {
	static {
		org.apache.xml.security.Init.init();
	}

	private Element eEncData = null;

	public void setEncData(Element eEncData) {
		this.eEncData = eEncData;
	}

	/** The URI of the encryption method. */
	public String getEncAlgName() {
		return EncryptedKey.getAlgorithm(eEncData);
	}

	/**
	 * Encrypts the element (or only its content) with the method the EncryptedData names and
	 * writes the cipher value and the Type into it.
	 *
	 * @param replace put the EncryptedData in place of the element (or of its content)
	 */
	public void encrypt(Element part, Key key, boolean contentOnly, boolean replace) throws Exception {
		Document doc = part.getOwnerDocument();
		XMLCipher cipher = XMLCipher.getInstance(getEncAlgName());
		cipher.init(XMLCipher.ENCRYPT_MODE, key);
		org.apache.xml.security.encryption.EncryptedData ed = cipher.encryptData(doc, part, contentOnly);
		// without line breaks: a CR written into the document would not survive parsing
		EncryptedKey.setCipherValue(eEncData, ed.getCipherData().getCipherValue().getValue().replaceAll("\\s", ""));
		eEncData.setAttribute(Constant.ATT_TYPE, contentOnly ? Constant.ENC_TYPE_CONTENT : Constant.ENC_TYPE_ELEMENT);
		if (replace) {
			if (contentOnly) {
				while (part.getFirstChild() != null) {
					part.removeChild(part.getFirstChild());
				}
				part.appendChild(eEncData);
			} else {
				part.getParentNode().replaceChild(eEncData, part);
			}
		}
	}

	/**
	 * Decrypts the EncryptedData; with replace the decrypted nodes take its place.
	 *
	 * @param baseURI not used: only the cipher value inside the element is read
	 */
	public void decrypt(Key key, String baseURI, boolean replace) throws Exception {
		XMLCipher cipher = XMLCipher.getInstance();
		cipher.init(XMLCipher.DECRYPT_MODE, key);
		if (replace) {
			cipher.doFinal(eEncData.getOwnerDocument(), eEncData);
		} else {
			cipher.decryptToByteArray(eEncData);
		}
	}
}
