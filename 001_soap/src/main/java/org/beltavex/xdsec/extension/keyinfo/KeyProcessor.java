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
