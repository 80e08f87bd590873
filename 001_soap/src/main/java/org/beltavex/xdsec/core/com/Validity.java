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
