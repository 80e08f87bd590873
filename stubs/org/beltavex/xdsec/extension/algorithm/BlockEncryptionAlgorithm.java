/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.extension.algorithm;

/**
 * A block encryption algorithm named by its XML Encryption URI.
 */
public interface BlockEncryptionAlgorithm {
	void setURI(String uri);

	String getURI();

	/** The JCE transformation, e.g. "DESede/CBC/ISO10126Padding". */
	String getAlgId();

	/** The name of the JCE provider that implements it. */
	String getProvider();

	/** The algorithm class, "BlockEncryption". */
	String getAlgType();
}
