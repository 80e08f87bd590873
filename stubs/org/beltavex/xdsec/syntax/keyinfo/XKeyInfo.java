/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.syntax.keyinfo;

import java.util.Vector;

import org.beltavex.soap.soapsec.securitytoken.SecurityTokenReferenceKeyType;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ds:KeyInfo: key names and other key entries, written in the order added.
 */
public class XKeyInfo {
	private Vector entries = new Vector(); // String key names or SecurityTokenReferenceKeyType

	public void addKeyName(String keyName) {
		entries.add(keyName);
	}

	public void addAnyKey(SecurityTokenReferenceKeyType key) {
		entries.add(key);
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public Element toElement(Document doc) {
		Element eKeyInfo = doc.createElementNS(Constant.NS_XMLDSIG_NAME, "ds:KeyInfo");
		eKeyInfo.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:ds", Constant.NS_XMLDSIG_NAME);
		for (int i = 0; i < entries.size(); i++) {
			Object o = entries.get(i);
			if (o instanceof String) {
				Element eName = doc.createElementNS(Constant.NS_XMLDSIG_NAME, "ds:KeyName");
				eName.appendChild(doc.createTextNode((String) o));
				eKeyInfo.appendChild(eName);
			} else {
				eKeyInfo.appendChild(((SecurityTokenReferenceKeyType) o).toElement(doc));
			}
		}
		return eKeyInfo;
	}
}
