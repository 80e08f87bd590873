package org.beltavex.soap.wsdd;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A message handler of a service: its type (a name the engine's handler factory knows) and its
 * parameters.
 */
public class Handler extends WSDDElement {
	private static final String TAG_NAME = "Handler";

	private String type = null;
	private Vector parameters = new Vector(); //<Parameter>

	public Handler() {
	}

	/**
	 * Reads the Type attribute, the Documentation child and every Parameter child; a null element
	 * raises WSDDException.
	 */
	public Handler(Element eHandler) throws WSDDException {
		checkElement(eHandler, TAG_NAME);
		type = getAttr(eHandler, ATTR_TYPE);
		readDocumentation(eHandler);
		readParameters(eHandler, parameters);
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
		return findParameter(parameters, name);
	}

	/**
	 * Only the first parameter of that name goes, since findParameter stops at the first match;
	 * XML read in may hold duplicates.
	 */
	public void removeParameter(String name) {
		Parameter p = findParameter(parameters, name);
		if (null != p) {
			parameters.remove(p);
		}
	}

	public Element toElement(Document doc) {
		if (null == doc) {
			return null;
		}
		Element element = createElement(doc, TAG_NAME);
		setAttr(element, ATTR_TYPE, type);
		writeDocumentation(doc, element);
		writeParameters(doc, element, parameters);
		return element;
	}
}
