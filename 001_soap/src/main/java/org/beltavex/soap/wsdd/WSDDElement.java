package org.beltavex.soap.wsdd;

import java.io.Serializable;
import java.util.Vector;

import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of the deployment descriptor (WSDD) elements. Every element is written in the WSDD
 * namespace by toElement and may carry a Documentation child.
 */
public abstract class WSDDElement implements Serializable {
	/**
	 * Namespace of the WSDD elements and attributes.
	 */
	public static final String WSDD_URI = "http://wsdd.example/soap/wsdd";

	protected static final String TAG_DOCUMENTATION = "Documentation";
	protected static final String TAG_PARAMETER = "Parameter";
	protected static final String ATTR_TYPE = "Type";

	/**
	 * Text of the Documentation child, null when there is none.
	 */
	protected String documentation = null;

	/**
	 * Builds the DOM form of this element in the given document.
	 * @param doc owner document of the new element
	 * @return Element the new element, not yet appended
	 */
	public abstract Element toElement(Document doc);

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public String getDocumentation() {
		return documentation;
	}

	/**
	 * Every element is created in WSDD_URI under the bare tag name; getChildren matches on the
	 * local name alone.
	 */
	protected static Element createElement(Document doc, String tagName) {
		return doc.createElementNS(WSDD_URI, tagName);
	}

	/**
	 * Sets an attribute in the WSDD namespace; a null value writes nothing.
	 */
	protected static void setAttr(Element element, String name, String value) {
		if (null != value) {
			// Attributes go in the WSDD namespace, so a plain getAttribute would not find them;
			// read them back with getAttr.
			element.setAttributeNS(WSDD_URI, name, value);
		}
	}

	/**
	 * Reads an attribute written by setAttr, whether the parser kept its namespace or not.
	 * @return String the value, null when the attribute is absent
	 */
	protected static String getAttr(Element element, String name) {
		// The plain lookup finds unqualified attributes, as in a hand-written file; the second
		// finds those written by setAttr.
		if (element.hasAttribute(name)) {
			return element.getAttribute(name);
		}
		if (element.hasAttributeNS(WSDD_URI, name)) {
			return element.getAttributeNS(WSDD_URI, name);
		}
		return null;
	}

	/**
	 * The direct child elements with the given local name, in document order.
	 */
	protected static Vector getChildren(Element element, String name) {
		Vector result = new Vector();
		for (Node n = element.getFirstChild(); null != n; n = n.getNextSibling()) {
			if (Node.ELEMENT_NODE == n.getNodeType()) {
				// getLocalName is null on nodes built without namespace awareness, so the node
				// name stands in; a prefixed node name then does not match.
				String local = null != n.getLocalName() ? n.getLocalName() : n.getNodeName();
				if (local.equals(name)) {
					result.add(n);
				}
			}
		}
		return result;
	}

	/**
	 * The first direct child element with the given local name, or null.
	 */
	protected static Element getChild(Element element, String name) {
		Vector children = getChildren(element, name);
		return children.isEmpty() ? null : (Element) children.get(0);
	}

	/**
	 * Only a null element is rejected; the tag name goes into the message and is never compared
	 * with the element.
	 */
	protected static void checkElement(Element element, String name) throws WSDDException {
		if (null == element) {
			throw new WSDDException(Message.getMessage("ERR_WSDD_nullElement", name));
		}
	}

	/**
	 * Reads the Documentation child of the element into this object.
	 */
	protected void readDocumentation(Element element) {
		Element eDoc = getChild(element, TAG_DOCUMENTATION);
		if (null != eDoc) {
			// getTextContent joins the text of all descendants; an empty Documentation gives a
			// non-null value, so it is written back as an element.
			documentation = eDoc.getTextContent();
		}
	}

	/**
	 * Appends the Documentation child when documentation is set.
	 */
	protected void writeDocumentation(Document doc, Element element) {
		if (null != documentation) {
			// A fresh Documentation is built only to write the text; the element keeps only the
			// string.
			element.appendChild(new Documentation(documentation).toElement(doc));
		}
	}

	/**
	 * Reads every Parameter child of the element into the list.
	 */
	protected static void readParameters(Element element, Vector parameters) throws WSDDException {
		Vector children = getChildren(element, TAG_PARAMETER);
		for (int i = 0; i < children.size(); i++) {
			parameters.add(new Parameter((Element) children.get(i)));
		}
	}

	protected static void writeParameters(Document doc, Element element, Vector parameters) {
		for (int i = 0; i < parameters.size(); i++) {
			element.appendChild(((Parameter) parameters.get(i)).toElement(doc));
		}
	}

	/**
	 * The parameter of the given name in the list, or null.
	 */
	protected static Parameter findParameter(Vector parameters, String name) {
		for (int i = 0; i < parameters.size(); i++) {
			Parameter p = (Parameter) parameters.get(i);
			// A null name never matches, so addParameter with a null name appends a new parameter
			// on every call.
			if (null != name && name.equals(p.getName())) {
				return p;
			}
		}
		return null;
	}

	protected static void addParameter(Vector parameters, String name, String value) {
		Parameter p = findParameter(parameters, name);
		if (null == p) {
			p = new Parameter();
			p.setName(name);
			parameters.add(p);
		}
		// The value is set on an existing parameter too, so adding a name a second time replaces
		// its value and keeps its position.
		p.setValue(value);
	}
}
