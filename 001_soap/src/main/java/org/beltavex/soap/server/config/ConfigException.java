package org.beltavex.soap.server.config;

/**
 * Raised when the engine configuration cannot be read, written or holds a wrong value.
 */
public class ConfigException extends Exception {

	public ConfigException(String message) {
		super(message);
	}

	/**
	 * ConfigManager passes the parser, transformer or number-format error as cause.
	 */
	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
