package org.beltavex.soap.wsdd;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A transport a service is reached through: its type (for example http) and parameters such as
 * URLPattern.
 */
public class Transport extends WSDDElement {
	private static final String TAG_NAME = "Transport";

	private String type = null;
	private Vector parameters = new Vector(); //<Parameter>

	public Transport() {
	}

	/**
	 * Reads the Type attribute, the Documentation child and the Parameter children; a null element
	 * raises WSDDException.
	 */
	public Transport(Element eTransport) throws WSDDException {
		checkElement(eTransport, TAG_NAME);
		type = getAttr(eTransport, ATTR_TYPE);
		readDocumentation(eTransport);
		readParameters(eTransport, parameters);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Adds a parameter, or replaces the value of the parameter of the same name.
	 */
	public void addParameter(String name, String value) {
		addParameter(parameters, name, value);
	}

	/**
	 * @return Parameter the parameter of that name, null when there is none
	 */
	public Parameter getParameter(String name) {
		// When the XML held duplicate names, the first in document order is returned.
		return findParameter(parameters, name);
	}

	public Element toElement(Document doc) {
		if (null == doc) {
			return null;
		}
		Element element = createElement(doc, TAG_NAME);
		// A null type writes no Type attribute.
		setAttr(element, ATTR_TYPE, type);
		writeDocumentation(doc, element);
		writeParameters(doc, element, parameters);
		return element;
	}
}
