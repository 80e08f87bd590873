/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.syntax.dsig;

import java.util.Vector;

import org.beltavex.xdsec.util.Constant;

/**
 * A ds:Reference of the signed info: the URI, its transforms and digest method.
 */
public class XReference {
	private String uri = null;
	private String digestMethod = Constant.ALG_SHA1_URI;
	private Vector transforms = new Vector();

	public void setURI(String uri) {
		this.uri = uri;
	}

	public String getURI() {
		return uri;
	}

	public void setDigestMethod(String digestMethod) {
		this.digestMethod = digestMethod;
	}

	public String getDigestMethod() {
		return digestMethod;
	}

	public XTransform createTransform() {
		return new XTransform();
	}

	public void addTransform(XTransform transform) {
		transforms.add(transform);
	}

	public XTransform[] getTransforms() {
		return (XTransform[]) transforms.toArray(new XTransform[transforms.size()]);
	}
}
