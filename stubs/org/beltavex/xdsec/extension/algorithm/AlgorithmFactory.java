/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.extension.algorithm;

/**
 * Creates algorithm objects from their URIs.
 */
public class AlgorithmFactory {

	/**
	 * @param config not used: the algorithms come from the installed JCE providers
	 */
	public AlgorithmFactory(Object config) {
	}

	public DigestAlgorithm createDigestMethod(String uri) {
		return new DigestAlgorithm(uri);
	}
}
