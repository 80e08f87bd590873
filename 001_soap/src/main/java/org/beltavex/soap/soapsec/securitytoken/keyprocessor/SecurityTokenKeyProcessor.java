package org.beltavex.soap.soapsec.securitytoken.keyprocessor;

import java.security.Key;

import org.beltavex.soap.soapsec.securitytoken.SecurityToken;

/**
 * Gives the key a security token stands for, for one use.
 */
public interface SecurityTokenKeyProcessor {
	/**
	 * Implementations switch on these values; any other int has no meaning.
	 */
	int SIGN_KEY = 1;
	int VERIFY_KEY = 2;
	int ENCRYPT_KEY = 3;
	int DECRYPT_KEY = 4;

	/**
	 * @param keyType SIGN_KEY, VERIFY_KEY, ENCRYPT_KEY or DECRYPT_KEY
	 */
	Key getKey(SecurityToken token, int keyType) throws Exception;
}
