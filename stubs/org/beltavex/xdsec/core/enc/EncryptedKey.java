/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.core.enc;

import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;

import org.apache.xml.security.algorithms.JCEMapper;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Encrypts a data key into, and decrypts it from, an xenc:EncryptedKey element built by
 * XEncryptedKey, with the key transport method the element names (RSA 1.5 by default).
 */
public class EncryptedKey {
	static {
		org.apache.xml.security.Init.init();
	}

	private Element eEncKey = null;

	public void setEncKey(Element eEncKey) {
		this.eEncKey = eEncKey;
	}

	/** The URI of the encryption method. */
	public String getEncAlgName() {
		String alg = getAlgorithm(eEncKey);
		return alg == null ? Constant.ALG_RSA15_URI : alg;
	}

	/**
	 * Encrypts the data key with the key-encryption key and writes the cipher value.
	 *
	 * @return the encrypted key bytes
	 */
	public byte[] encrypt(Key dataKey, Key keyEncKey) throws Exception {
		Cipher cipher = Cipher.getInstance(JCEMapper.translateURItoJCEID(getEncAlgName()));
		cipher.init(Cipher.ENCRYPT_MODE, keyEncKey);
		byte[] result = cipher.doFinal(dataKey.getEncoded());
		setCipherValue(eEncKey, Base64.getEncoder().encodeToString(result));
		return result;
	}

	/**
	 * @param baseURI not used: only the cipher value inside the element is read
	 * @return the decrypted data key bytes
	 */
	public byte[] decrypt(Key keyDecKey, String baseURI) throws Exception {
		Element eValue = cipherValue(eEncKey);
		String value = eValue == null ? "" : eValue.getTextContent();
		Cipher cipher = Cipher.getInstance(JCEMapper.translateURItoJCEID(getEncAlgName()));
		cipher.init(Cipher.DECRYPT_MODE, keyDecKey);
		return cipher.doFinal(Base64.getMimeDecoder().decode(value.trim()));
	}

	static String getAlgorithm(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && "EncryptionMethod".equals(n.getLocalName())) {
				return ((Element) n).getAttribute(Constant.ATT_ALGORITHM);
			}
		}
		return null;
	}

	static Element cipherValue(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && "CipherData".equals(n.getLocalName())) {
				for (Node m = n.getFirstChild(); m != null; m = m.getNextSibling()) {
					if (m.getNodeType() == Node.ELEMENT_NODE && "CipherValue".equals(m.getLocalName())) {
						return (Element) m;
					}
				}
			}
		}
		return null;
	}

	static void setCipherValue(Element parent, String value) {
		Element eValue = cipherValue(parent);
		while (eValue.getFirstChild() != null) {
			eValue.removeChild(eValue.getFirstChild());
		}
		eValue.appendChild(eValue.getOwnerDocument().createTextNode(value));
	}
}
