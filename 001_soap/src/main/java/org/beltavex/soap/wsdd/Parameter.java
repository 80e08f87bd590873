package org.beltavex.soap.wsdd;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A named parameter: &lt;Parameter Name="..." Value="..."/&gt;. A parameter may instead hold
 * nested XML (for example the RBAC element of RBACConfig or the LoginModules of the
 * authentication handler); that first child element is its parameter element.
 */
public class Parameter extends WSDDElement {
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_VALUE = "Value";

	private String name = null;
	private String value = null;
	private Element parameterElement = null;

	public Parameter() {
	}

	public Parameter(Element eParameter) throws WSDDException {
		checkElement(eParameter, TAG_PARAMETER);
		name = getAttr(eParameter, ATTR_NAME);
		value = getAttr(eParameter, ATTR_VALUE);
		readDocumentation(eParameter);
		// The first child element that is not Documentation becomes the nested XML; any later
		// elements are dropped.
		for (Node n = eParameter.getFirstChild(); null != n; n = n.getNextSibling()) {
			// Both names are checked, because getLocalName is null on nodes built without
			// namespace awareness, and then only the node name holds the tag.
			if (Node.ELEMENT_NODE == n.getNodeType() && !TAG_DOCUMENTATION.equals(n.getLocalName())
					&& !TAG_DOCUMENTATION.equals(n.getNodeName())) {
				parameterElement = (Element) n;
				break;
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return Element the nested XML of this parameter, null when it has none
	 */
	public Element getParameterElement() {
		return parameterElement;
	}

	public void setParameterElement(Element parameterElement) throws WSDDException {
		this.parameterElement = parameterElement;
	}

	public Element toElement(Document doc) {
		if (null == doc) {
			return null;
		}
		Element element = createElement(doc, TAG_PARAMETER);
		setAttr(element, ATTR_NAME, name);
		setAttr(element, ATTR_VALUE, value);
		writeDocumentation(doc, element);
		if (null != parameterElement) {
			// The nested element belongs to another document, so it is imported with its whole
			// subtree before it can be appended.
			element.appendChild(doc.importNode(parameterElement, true));
		}
		return element;
	}
}
