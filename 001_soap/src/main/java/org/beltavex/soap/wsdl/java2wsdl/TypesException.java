package org.beltavex.soap.wsdl.java2wsdl;

/**
 * Raised when a Java type cannot be written to the schema of a WSDL document.
 */
public class TypesException extends Exception {

	public TypesException(String message) {
		super(message);
	}

	/**
	 * Keeps the failure of the introspection as the cause.
	 */
	public TypesException(String message, Throwable cause) {
		super(message, cause);
	}
}
