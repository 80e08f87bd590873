/*
 * Holds the children of a wsse:Security header in one ordered Vector of mixed types and converts
 * in both directions: the Element constructor classifies each child element as a security token,
 * signature, encryption or raw element, and toElement writes them back in vector order. The typed
 * add and remove methods and the getters all work on that same vector, filtering by class, so the
 * relative order of the different kinds is kept.
 */
package org.beltavex.soap.soapsec;

import java.util.Vector;

import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;
import org.beltavex.soap.soapsec.securitytoken.keyprocessor.SecurityTokenReferenceKeyProcessor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The wsse:Security header: security tokens, signatures and encryptions in the order they were
 * added (and applied), or in the order they appear in a received header. Children it does not
 * know are kept as plain elements.
 */
public class Security {
	/** SecurityToken, Signature, Encryption or Element objects */
	Vector children = new Vector();

	/**
	 * Kept as raw attribute strings; null means the attribute is absent, and toElement then leaves
	 * it out.
	 */
	private String actor = null;
	private String mustUnderstand = null;

	public Security() {
	}

	public Security(Element eSecurity) throws SOAPException {
		if (eSecurity.hasAttributeNS(Constants.NS_URI_SOAP_ENV, "actor")) {
			actor = eSecurity.getAttributeNS(Constants.NS_URI_SOAP_ENV, "actor");
		}
		if (eSecurity.hasAttributeNS(Constants.NS_URI_SOAP_ENV, "mustUnderstand")) {
			mustUnderstand = eSecurity.getAttributeNS(Constants.NS_URI_SOAP_ENV, "mustUnderstand");
		}
		// Text, comment and other non-element nodes are dropped, so whitespace between children
		// does not survive a round trip.
		for (Node n = eSecurity.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element e = (Element) n;
			// Token recognition is tried first, so an element accepted both as a token and by
			// Signature.isSignature is stored as a token.
			SecurityToken token = SecurityTokenReferenceKeyProcessor.createSecurityToken(e);
			if (token != null) {
				children.add(token);
			} else if (Signature.isSignature(e)) {
				children.add(new Signature(e));
			} else if (Encryption.isEncryption(e)) {
				children.add(new Encryption(e));
			} else {
				children.add(e);
			}
		}
	}

	public void add(SecurityToken token) {
		children.add(token);
	}

	public void add(UsernameToken token) {
		children.add(token);
	}

	public void add(Signature signature) {
		children.add(signature);
	}

	public void add(Encryption encryption) {
		children.add(encryption);
	}

	/**
	 * Vector.remove drops the first child equal to the argument; the argument comes back on
	 * success and null when it was not present.
	 */
	public SecurityToken remove(SecurityToken token) {
		return children.remove(token) ? token : null;
	}

	public Signature remove(Signature signature) {
		return children.remove(signature) ? signature : null;
	}

	public Encryption remove(Encryption encryption) {
		return children.remove(encryption) ? encryption : null;
	}

	public Element remove(Element element) {
		return children.remove(element) ? element : null;
	}

	/**
	 * Results keep header order, e.g. children [token A, signature, token B] give [A, B].
	 */
	public SecurityToken[] getSecurityTokens() {
		Vector v = select(SecurityToken.class);
		return (SecurityToken[]) v.toArray(new SecurityToken[v.size()]);
	}

	public Signature[] getSignatures() {
		Vector v = select(Signature.class);
		return (Signature[]) v.toArray(new Signature[v.size()]);
	}

	public Encryption[] getEncryptions() {
		Vector v = select(Encryption.class);
		return (Encryption[]) v.toArray(new Encryption[v.size()]);
	}

	/**
	 * The DOM elements of all children that have one (read from or written to a header).
	 */
	public Element[] getElements() {
		Vector v = new Vector();
		for (int i = 0; i < children.size(); i++) {
			Object o = children.get(i);
			Element e = null;
			// Raw elements are used as they are; a token or SOAPSecurityElement whose element is
			// still null, because it was never read or written, is skipped.
			if (o instanceof Element) {
				e = (Element) o;
			} else if (o instanceof SecurityToken) {
				e = ((SecurityToken) o).getElement();
			} else if (o instanceof SOAPSecurityElement) {
				e = ((SOAPSecurityElement) o).getElement();
			}
			if (e != null) {
				v.add(e);
			}
		}
		return (Element[]) v.toArray(new Element[v.size()]);
	}

	private Vector select(Class type) {
		Vector v = new Vector();
		for (int i = 0; i < children.size(); i++) {
			// isInstance also matches subclasses, so selecting SecurityToken.class includes
			// BinarySecurityToken children.
			if (type.isInstance(children.get(i))) {
				v.add(children.get(i));
			}
		}
		return v;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getMustUnderstand() {
		return mustUnderstand;
	}

	public void setMustUnderstand(String mustUnderstand) {
		this.mustUnderstand = mustUnderstand;
	}

	/**
	 * Writes the header with its children in order; signatures and encryptions only get their
	 * skeleton here (sign() and encrypt() fill them once the header is in the document).
	 */
	public Element toElement(Document doc) throws SOAPException {
		Element eSecurity = doc.createElementNS(Constants.NS_URI_WSSE, "wsse:Security");
		// The actor and mustUnderstand attributes take the document root's prefix; with no root
		// yet or an unprefixed root, "SOAP-ENV" is used.
		String envPrefix = doc.getDocumentElement() == null ? null : doc.getDocumentElement().getPrefix();
		envPrefix = envPrefix == null ? "SOAP-ENV" : envPrefix;
		if (actor != null) {
			eSecurity.setAttributeNS(Constants.NS_URI_SOAP_ENV, envPrefix + ":actor", actor);
		}
		if (mustUnderstand != null) {
			eSecurity.setAttributeNS(Constants.NS_URI_SOAP_ENV, envPrefix + ":mustUnderstand", mustUnderstand);
		}
		for (int i = 0; i < children.size(); i++) {
			Object o = children.get(i);
			Element e;
			if (o instanceof SecurityToken) {
				e = ((SecurityToken) o).toElement(doc);
			} else if (o instanceof Signature) {
				// Signatures and encryptions also receive eSecurity, the header still being built,
				// not only the document.
				e = ((Signature) o).toElement(doc, eSecurity);
			} else if (o instanceof Encryption) {
				e = ((Encryption) o).toElement(doc, eSecurity);
			} else {
				e = (Element) o;
				// DOM refuses to append a node owned by another document, so such an element is
				// deep-copied with importNode and the copy, not the stored element, goes into the
				// header.
				if (e.getOwnerDocument() != doc) {
					e = (Element) doc.importNode(e, true);
				}
			}
			eSecurity.appendChild(e);
		}
		return eSecurity;
	}
}
