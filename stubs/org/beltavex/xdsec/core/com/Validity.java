/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.core.com;

/**
 * The result of a signature verification.
 */
public class Validity {
	private boolean validity;

	public Validity(boolean validity) {
		this.validity = validity;
	}

	public boolean getValidity() {
		return validity;
	}
}
