package org.beltavex.soap.wsdd;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Handlers element: the handlers of a service, in the order they see a request.
 */
public class Handlers extends WSDDElement {
	private static final String TAG_NAME = "Handlers";
	private static final String TAG_HANDLER = "Handler";

	private Vector handlers = new Vector(); //<Handler>

	public Handlers() {
	}

	/**
	 * Handlers keep the document order of the Handler children; other child elements are ignored.
	 */
	public Handlers(Element eHandlers) throws WSDDException {
		checkElement(eHandlers, TAG_NAME);
		readDocumentation(eHandlers);
		Vector children = getChildren(eHandlers, TAG_HANDLER);
		for (int i = 0; i < children.size(); i++) {
			handlers.add(new Handler((Element) children.get(i)));
		}
	}

	public void addHandler(Handler handler) {
		handlers.add(handler);
	}

	/**
	 * This is the live list, not a copy, so changes made through it alter what toElement writes.
	 */
	public Vector getAllHandler() {
		return handlers;
	}

	/**
	 * Removes every handler of the given type.
	 * @return Boolean true when a handler was removed
	 */
	public Boolean removeHandler(String type) {
		// A null type matches nothing and returns false; every handler of a matching type is
		// removed, not just the first.
		boolean removed = false;
		for (Iterator i = handlers.iterator(); i.hasNext();) {
			Handler h = (Handler) i.next();
			if (null != h && null != type && type.equals(h.getType())) {
				i.remove();
				removed = true;
			}
		}
		return Boolean.valueOf(removed);
	}

	public Element toElement(Document doc) {
		if (null == doc) {
			return null;
		}
		Element element = createElement(doc, TAG_NAME);
		writeDocumentation(doc, element);
		for (int i = 0; i < handlers.size(); i++) {
			// Null entries, which addHandler or the live list can put in, are skipped rather than
			// written.
			if (null != handlers.get(i)) {
				element.appendChild(((Handler) handlers.get(i)).toElement(doc));
			}
		}
		return element;
	}
}
