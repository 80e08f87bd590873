/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.syntax.dsig;

import java.util.Vector;

/**
 * A ds:Transform of a reference; for XPath Filter 2.0 it carries its filters.
 */
public class XTransform {
	private String uri = null;
	private Vector filters = new Vector(); // String[]{type, xpath}

	public void setURI(String uri) {
		this.uri = uri;
	}

	public String getURI() {
		return uri;
	}

	/**
	 * @param type "intersect", "subtract" or "union"
	 */
	public void addXPathFilter(String type, String xpath) {
		filters.add(new String[] {type, xpath});
	}

	public String[][] getXPathFilters() {
		return (String[][]) filters.toArray(new String[filters.size()][]);
	}
}
