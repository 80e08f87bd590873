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
