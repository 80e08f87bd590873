/*
 * Holds a service's type mappings in document order. They are read from the TypeMapping children
 * of a TypeMappings element and written back by toElement. Between reading and writing, callers
 * can add mappings, clear them all, or drop those of one name.
 */
package org.beltavex.soap.wsdd;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The TypeMappings element: the Java types of a service and their XML types and (de)serializers.
 */
public class TypeMappings extends WSDDElement {
	private static final String TAG_NAME = "TypeMappings";
	private static final String TAG_TYPEMAPPING = "TypeMapping";

	private Vector typeMappings = new Vector(); //<TypeMapping>

	public TypeMappings() {
	}

	public TypeMappings(Element eTypeMappings) throws WSDDException {
		checkElement(eTypeMappings, TAG_NAME);
		readDocumentation(eTypeMappings);
		// Each direct TypeMapping child is parsed in order; a bad QName in any one of them aborts
		// the whole constructor.
		Vector children = getChildren(eTypeMappings, TAG_TYPEMAPPING);
		for (int i = 0; i < children.size(); i++) {
			typeMappings.add(new TypeMapping((Element) children.get(i)));
		}
	}

	public void addTypeMapping(TypeMapping typeMapping) {
		typeMappings.add(typeMapping);
	}

	/**
	 * The list itself is returned, so edits made through it change what toElement writes.
	 */
	public Vector getAllTypeMappings() {
		return typeMappings;
	}

	public void removeAllTypeMappings() {
		typeMappings.clear();
	}

	/**
	 * Removes every type mapping of the given name.
	 */
	public void removeTypeMapping(String name) {
		for (Iterator i = typeMappings.iterator(); i.hasNext();) {
			TypeMapping tm = (TypeMapping) i.next();
			// Every match is removed, not just the first; a null name removes nothing, and null
			// entries stay.
			if (null != tm && null != name && name.equals(tm.getName())) {
				i.remove();
			}
		}
	}

	public Element toElement(Document doc) {
		if (null == doc) {
			return null;
		}
		Element element = createElement(doc, TAG_NAME);
		writeDocumentation(doc, element);
		for (int i = 0; i < typeMappings.size(); i++) {
			// Null entries are skipped, since addTypeMapping does not reject them.
			if (null != typeMappings.get(i)) {
				element.appendChild(((TypeMapping) typeMappings.get(i)).toElement(doc));
			}
		}
		return element;
	}
}
