package org.beltavex.soap.wsdd;

/**
 * Raised when a deployment descriptor (service.xml) cannot be read or is incomplete.
 */
public class WSDDException extends Exception {

	public WSDDException() {
		super();
	}

	public WSDDException(String message) {
		super(message);
	}

	public WSDDException(Throwable cause) {
		super(cause);
	}

	/**
	 * Keeps the underlying error as the cause, as TypeMapping does when a QName cannot be parsed.
	 */
	public WSDDException(String message, Throwable cause) {
		super(message, cause);
	}
}
