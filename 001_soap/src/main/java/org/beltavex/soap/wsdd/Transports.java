/*
 * Holds a service's transports as Transport objects in document order. They are built from the
 * Transport children of a DOM element and written back by toElement after an optional
 * Documentation child. Callers may add transports or drop them by type before writing.
 */
package org.beltavex.soap.wsdd;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Transports element: every transport a service is reached through.
 */
public class Transports extends WSDDElement {
	private static final String TAG_NAME = "Transports";
	private static final String TAG_TRANSPORT = "Transport";

	private Vector transports = new Vector(); //<Transport>

	public Transports() {
	}

	public Transports(Element eTransports) throws WSDDException {
		checkElement(eTransports, TAG_NAME);
		readDocumentation(eTransports);
		// Only direct children named Transport are read, and each goes through the Transport
		// constructor; a WSDDException from any one of them ends the whole read.
		Vector children = getChildren(eTransports, TAG_TRANSPORT);
		for (int i = 0; i < children.size(); i++) {
			transports.add(new Transport((Element) children.get(i)));
		}
	}

	public void addTransport(Transport transport) {
		transports.add(transport);
	}

	/**
	 * Returns the list itself, so changes made through it show in the next toElement.
	 */
	public Vector getAllTransport() {
		return transports;
	}

	/**
	 * Removes every transport of the given type.
	 */
	public void removeTransport(String type) {
		for (Iterator i = transports.iterator(); i.hasNext();) {
			Transport t = (Transport) i.next();
			// A null type removes nothing, and null entries stay in the list.
			if (null != t && null != type && type.equals(t.getType())) {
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
		for (int i = 0; i < transports.size(); i++) {
			// Null entries, which addTransport accepts, are skipped rather than written.
			if (null != transports.get(i)) {
				element.appendChild(((Transport) transports.get(i)).toElement(doc));
			}
		}
		return element;
	}
}
