/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.extension.keyinfo;

import java.security.Key;

import org.w3c.dom.Element;

/**
 * A key processor that always gives the one key it was made with.
 */
public class MyKey implements KeyProcessor {
	private Key key;

	public MyKey(Key key) {
		this.key = key;
	}

	public Key getKey(Element keyInfo) {
		return key;
	}
}
