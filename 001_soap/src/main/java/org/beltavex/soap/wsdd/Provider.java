package org.beltavex.soap.wsdd;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The provider that calls the service implementation: its type (for example java) and parameters
 * such as ClassName.
 */
public class Provider extends WSDDElement {
	private static final String TAG_NAME = "Provider";

	private String type = null;
	private Vector parameters = new Vector(); //<Parameter>

	public Provider() {
	}

	/**
	 * Reads the Type attribute, the Documentation child and the Parameter children; a null element
	 * raises WSDDException.
	 */
	public Provider(Element eProvider) throws WSDDException {
		checkElement(eProvider, TAG_NAME);
		type = getAttr(eProvider, ATTR_TYPE);
		readDocumentation(eProvider);
		readParameters(eProvider, parameters);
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
