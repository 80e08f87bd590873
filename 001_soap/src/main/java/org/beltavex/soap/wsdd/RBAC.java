package org.beltavex.soap.wsdd;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The access control of a service: its type (a name the engine's RBAC factory knows) and the
 * RBACConfig parameter. The server sets the enclosing deployment before the RBAC runtime reads it.
 */
public class RBAC extends WSDDElement {
	private static final String TAG_NAME = "RBAC";

	/**
	 * There are no setters: the type and the parameters come only from the element read in the
	 * constructor.
	 */
	private String type = null;
	private Vector parameters = new Vector(); //<Parameter>

	/**
	 * The deployment this element belongs to; set by the server, not written.
	 */
	private Deployment deployment = null;

	/**
	 * There is no empty constructor, so an RBAC is only built from XML; a null element raises
	 * WSDDException.
	 */
	public RBAC(Element eRBAC) throws WSDDException {
		checkElement(eRBAC, TAG_NAME);
		type = getAttr(eRBAC, ATTR_TYPE);
		readDocumentation(eRBAC);
		readParameters(eRBAC, parameters);
	}

	/**
	 * Null until the server has called setDeployment.
	 */
	public Deployment getDeployment() {
		return deployment;
	}

	public void setDeployment(Deployment deployment) {
		this.deployment = deployment;
	}

	public String getType() {
		return type;
	}

	/**
	 * @return Parameter the parameter of that name, null when there is none
	 */
	public Parameter getParameter(String name) {
		return findParameter(parameters, name);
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
