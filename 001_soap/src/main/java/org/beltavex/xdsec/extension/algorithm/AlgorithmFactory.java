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
