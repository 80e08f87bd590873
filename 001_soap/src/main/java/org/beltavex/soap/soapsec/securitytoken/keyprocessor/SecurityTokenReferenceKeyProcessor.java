/*
 * Turns a ds:KeyInfo element into a verifying key. It reads the first wsse:SecurityTokenReference
 * child and follows each same-document wsse:Reference to the element with that id. It builds a
 * token object from that element and returns the key of the first token it recognises, through the
 * injected token key processor or, without one, from the token itself. The token found is kept in
 * a field for getSecurityToken, so an instance carries state from its last getKey call.
 */
package org.beltavex.soap.soapsec.securitytoken.keyprocessor;

import java.security.Key;
import java.util.Vector;

import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.soapsec.securitytoken.BinarySecurityToken;
import org.beltavex.soap.soapsec.securitytoken.SecurityContextToken;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;
import org.beltavex.soap.soapsec.securitytoken.X509CertToken;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.xdsec.extension.keyinfo.KeyProcessor;
import org.w3c.dom.Element;

/**
 * Resolves a ds:KeyInfo holding a wsse:SecurityTokenReference: reads the referred token from the
 * document and asks the token key processor for its verifying key.
 */
public class SecurityTokenReferenceKeyProcessor implements KeyProcessor {
	private SecurityTokenKeyProcessor tokenKeyProcessor;
	/**
	 * Overwritten for each reference that resolves to an element, with null when that element is
	 * not a known token; early returns leave the previous call's value.
	 */
	private SecurityToken securityToken = null;

	public SecurityTokenReferenceKeyProcessor(SecurityTokenKeyProcessor tokenKeyProcessor) {
		this.tokenKeyProcessor = tokenKeyProcessor;
	}

	public Key getKey(Element keyInfo) throws Exception {
		if (keyInfo == null) {
			return null;
		}
		Vector refs = XMLUtils.getChildElementsByNS(keyInfo, Constants.NS_URI_WSSE, "SecurityTokenReference");
		if (refs == null || refs.isEmpty()) {
			return null;
		}
		// Only the first SecurityTokenReference is read; any further ones are ignored.
		Vector references = XMLUtils.getChildElementsByNS((Element) refs.firstElement(), Constants.NS_URI_WSSE, "Reference");
		for (int i = 0; references != null && i < references.size(); i++) {
			String uri = ((Element) references.get(i)).getAttribute("URI");
			// Only local fragments such as "#t1" are followed; an absent URI reads as empty and is
			// skipped like an external one.
			if (!uri.startsWith("#")) {
				continue;
			}
			// "#t1" becomes the id "t1", searched in the whole owner document, not just inside
			// keyInfo.
			Element eToken = XMLUtils.getElementById(keyInfo.getOwnerDocument(), uri.substring(1));
			if (eToken == null) {
				continue;
			}
			securityToken = createSecurityToken(eToken);
			if (securityToken != null) {
				// The first reference that yields a known token ends the search; later references
				// are not tried.
				return tokenKeyProcessor != null
					? tokenKeyProcessor.getKey(securityToken, SecurityTokenKeyProcessor.VERIFY_KEY)
					: securityToken.getVerifyKey();
			}
		}
		return null;
	}

	/** The token the last KeyInfo referred to. */
	public SecurityToken getSecurityToken() {
		return securityToken;
	}

	/**
	 * Reads a token element of the security header, or returns null for another element.
	 */
	public static SecurityToken createSecurityToken(Element e) throws SOAPException {
		// A foreign namespace or an unknown local name gives null, which makes getKey move on to
		// the next reference.
		if (!Constants.NS_URI_WSSE.equals(e.getNamespaceURI())) {
			return null;
		}
		String name = e.getLocalName();
		if ("UsernameToken".equals(name)) {
			return new UsernameToken(e);
		} else if ("BinarySecurityToken".equals(name)) {
			// An X.509 v3 binary token gets the X509CertToken subclass; any other value type stays
			// a plain BinarySecurityToken.
			if (BinarySecurityToken.TYPE_VALUE_X509V3.equals(e.getAttribute("ValueType"))) {
				return new X509CertToken(e);
			}
			return new BinarySecurityToken(e);
		} else if ("SecurityContextToken".equals(name)) {
			return new SecurityContextToken(e);
		}
		return null;
	}
}
