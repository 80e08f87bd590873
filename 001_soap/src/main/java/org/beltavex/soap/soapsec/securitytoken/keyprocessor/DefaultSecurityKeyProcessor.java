/*
 * Answers a key request from the token's own getter for the requested use; a null token, or a key
 * type other than the four codes, gives null instead of an exception.
 */
package org.beltavex.soap.soapsec.securitytoken.keyprocessor;

import java.security.Key;

import org.beltavex.soap.soapsec.securitytoken.SecurityToken;

/**
 * Takes the keys from the token itself.
 */
public class DefaultSecurityKeyProcessor implements SecurityTokenKeyProcessor {

	public Key getKey(SecurityToken token, int keyType) {
		if (token == null) {
			return null;
		}
		switch (keyType) {
		case SIGN_KEY:
			return token.getSignKey();
		case VERIFY_KEY:
			return token.getVerifyKey();
		case ENCRYPT_KEY:
			return token.getEncryptKey();
		case DECRYPT_KEY:
			return token.getDecryptKey();
		default:
			return null;
		}
	}
}
