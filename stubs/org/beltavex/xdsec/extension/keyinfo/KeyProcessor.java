/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.extension.keyinfo;

import java.security.Key;

import org.w3c.dom.Element;

/**
 * Finds the key a ds:KeyInfo element stands for.
 */
public interface KeyProcessor {
	/**
	 * @return the key, or null if this processor does not know the KeyInfo
	 */
	Key getKey(Element keyInfo) throws Exception;
}
