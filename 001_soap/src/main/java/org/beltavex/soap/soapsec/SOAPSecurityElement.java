package org.beltavex.soap.soapsec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An element of the SOAP security header (timestamp, signature, encryption): its name and
 * wsu:Id, and the DOM element it was read from or written to.
 */
public class SOAPSecurityElement {
	protected Element element = null;
	protected String localName = null;
	protected String namespaceURI = null;
	protected String prefix = null;
	protected String wsuId = null;

	public SOAPSecurityElement() {
	}

	public SOAPSecurityElement(Element element) {
		this.element = element;
		this.localName = element.getLocalName();
		this.namespaceURI = element.getNamespaceURI();
		this.prefix = element.getPrefix();
		// The namespaced wsu:Id is tried first; the literal "wsu:Id" attribute covers elements
		// parsed without namespace awareness, which carry only the qualified name.
		if (element.hasAttributeNS(Constants.NS_URI_WSU, "Id")) {
			this.wsuId = element.getAttributeNS(Constants.NS_URI_WSU, "Id");
		} else if (element.hasAttribute("wsu:Id")) {
			this.wsuId = element.getAttribute("wsu:Id");
		}
	}

	/**
	 * Creates the (empty) element with this object's name and wsu:Id.
	 */
	public Element toElement(Document doc) throws SOAPException {
		Element e = doc.createElementNS(namespaceURI, prefix == null ? localName : prefix + ":" + localName);
		if (wsuId != null) {
			e.setAttributeNS(Constants.NS_URI_WSU, "wsu:Id", wsuId);
		}
		// The element just created replaces any earlier one, so getElement returns the newest.
		element = e;
		return e;
	}

	public Element getElement() {
		return element;
	}

	public String getLocalName() {
		return localName;
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getId() {
		return wsuId;
	}
}
