/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.syntax.enc;

import java.util.Vector;

import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * xenc:ReferenceList: the xenc:DataReference URIs of the data a key encrypts.
 */
public class XReferenceList {
	private Vector uris = new Vector();

	/**
	 * @param transforms not written (no caller gives any)
	 */
	public void addDataReference(String uri, Object transforms) {
		uris.add(uri);
	}

	public Element toElement(Document doc) {
		Element eList = doc.createElementNS(Constant.NS_XMLENC_NAME, "xenc:" + Constant.ENC_REFERENCELIST_TAG);
		for (int i = 0; i < uris.size(); i++) {
			Element eRef = doc.createElementNS(Constant.NS_XMLENC_NAME, "xenc:" + Constant.ENC_DATAREFERENCE_TAG);
			eRef.setAttribute(Constant.ATT_URI, (String) uris.get(i));
			eList.appendChild(eRef);
		}
		return eList;
	}
}
