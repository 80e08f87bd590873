package org.beltavex.soap.soapsec;

/**
 * A SOAP message security error, carrying the SOAP fault code it is reported under.
 */
public class SOAPException extends Exception {
	/**
	 * Constants offers FAULT_CODE_CLIENT and FAULT_CODE_SERVER for this; any string, null
	 * included, is stored as given.
	 */
	private String faultCode;

	public SOAPException(String faultCode, String message) {
		super(message);
		this.faultCode = faultCode;
	}

	public SOAPException(String faultCode, String message, Exception cause) {
		super(message, cause);
		this.faultCode = faultCode;
	}

	public String getFaultCode() {
		return faultCode;
	}
}
