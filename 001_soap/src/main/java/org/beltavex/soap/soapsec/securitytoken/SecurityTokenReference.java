/*
 * Collects security tokens and writes them as one wsse:SecurityTokenReference element holding a
 * wsse:Reference child per token, in the order added. Each URI is "#" plus the token's id, so a
 * token with id "t1" gives "#t1".
 */
package org.beltavex.soap.soapsec.securitytoken;

import java.util.Vector;

import org.beltavex.soap.soapsec.Constants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * wsse:SecurityTokenReference: refers to security tokens of the header by their wsu:Id.
 */
public class SecurityTokenReference {
	private Vector tokens = new Vector();

	public void addReference(SecurityToken token) {
		// Null tokens are dropped here, so toElement can cast and call getId on every entry.
		if (token != null) {
			tokens.add(token);
		}
	}

	public Element toElement(Document doc) {
		Element eRef = doc.createElementNS(Constants.NS_URI_WSSE, "wsse:SecurityTokenReference");
		for (int i = 0; i < tokens.size(); i++) {
			Element e = doc.createElementNS(Constants.NS_URI_WSSE, "wsse:Reference");
			e.setAttribute("URI", "#" + ((SecurityToken) tokens.get(i)).getId());
			eRef.appendChild(e);
		}
		return eRef;
	}
}
