package org.beltavex.soap.server.deploy;

/**
 * Raised when a WSAR archive cannot be deployed or undeployed.
 */
public class DeployException extends Exception {

	public DeployException(String message) {
		super(message);
	}

	/**
	 * With only a cause given, the message is the cause's toString.
	 */
	public DeployException(Exception cause) {
		super(cause);
	}

	public DeployException(String message, Exception cause) {
		super(message, cause);
	}
}
