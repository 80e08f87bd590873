/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.extension.algorithm;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import org.apache.xml.security.algorithms.JCEMapper;
import org.beltavex.soap.util.i18n.Message;

/**
 * Maps an XML Encryption block cipher URI to its JCE name through Santuario's JCEMapper.
 */
public class BlockEncryptionAlgImpl implements BlockEncryptionAlgorithm {
	static {
		org.apache.xml.security.Init.init();
	}

	private String uri = null;

	public void setURI(String uri) {
		this.uri = uri;
	}

	public String getURI() {
		return uri;
	}

	public String getAlgId() {
		String id = JCEMapper.translateURItoJCEID(uri);
		if (id == null) {
			throw new IllegalArgumentException(Message.getMessage("xdsecUnknownAlgorithm", uri));
		}
		return id;
	}

	public String getProvider() {
		try {
			return Cipher.getInstance(getAlgId()).getProvider().getName();
		} catch (GeneralSecurityException ex) {
			throw new IllegalArgumentException(Message.getMessage("xdsecUnknownAlgorithm", uri), ex);
		}
	}

	public String getAlgType() {
		return JCEMapper.getAlgorithmClassFromURI(uri);
	}
}
