package org.beltavex.soap.soapsec.securitytoken;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A ds:KeyInfo entry that names the key by a wsse:SecurityTokenReference.
 */
public class SecurityTokenReferenceKeyType {
	private SecurityTokenReference reference;

	public SecurityTokenReferenceKeyType(SecurityTokenReference reference) {
		this.reference = reference;
	}

	/**
	 * Builds a new element from the current references on every call.
	 */
	public Element toElement(Document doc) {
		return reference.toElement(doc);
	}
}
