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
