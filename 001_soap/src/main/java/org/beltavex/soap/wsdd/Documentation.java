/*
 * Holds free text for a Documentation element and writes it as that element with at most one text
 * node; the documentation field is inherited from WSDDElement.
 */
package org.beltavex.soap.wsdd;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Documentation element: free text describing its parent element.
 */
public class Documentation extends WSDDElement {

	public Documentation() {
	}

	public Documentation(String documentation) {
		this.documentation = documentation;
	}

	public Element toElement(Document doc) {
		if (null == doc) {
			return null;
		}
		Element element = createElement(doc, TAG_DOCUMENTATION);
		// Null text still yields an empty Documentation element.
		if (null != documentation) {
			element.appendChild(doc.createTextNode(documentation));
		}
		return element;
	}
}
