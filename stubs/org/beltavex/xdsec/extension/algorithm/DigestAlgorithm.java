/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.extension.algorithm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.xml.security.algorithms.JCEMapper;
import org.beltavex.soap.util.i18n.Message;

/**
 * A message digest named by its XML Signature URI.
 */
public class DigestAlgorithm {
	static {
		org.apache.xml.security.Init.init();
	}

	private String uri;

	public DigestAlgorithm(String uri) {
		this.uri = uri;
	}

	public String getURI() {
		return uri;
	}

	public byte[] digest(byte[] data) {
		String id = JCEMapper.translateURItoJCEID(uri);
		try {
			if (id == null) {
				throw new NoSuchAlgorithmException(uri);
			}
			return MessageDigest.getInstance(id).digest(data);
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalArgumentException(Message.getMessage("xdsecUnknownAlgorithm", uri));
		}
	}
}
