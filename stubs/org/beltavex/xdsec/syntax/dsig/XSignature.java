/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.syntax.dsig;

import java.util.Vector;

import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.transforms.params.XPath2FilterContainer;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.xdsec.syntax.keyinfo.XKeyInfo;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds an unsigned ds:Signature element (signed info with its references, empty digest and
 * signature values, key info); core.dsig.Signature signs it once it is placed in the document.
 */
public class XSignature {
	static {
		org.apache.xml.security.Init.init();
	}

	private Document doc;
	private String canonicalizationMethod = Constant.ALG_CANONICALIZATION_URI;
	private String signatureMethod = Constant.ALG_RSAWITHSHA1_URI;
	private Vector references = new Vector();
	private Vector keyInfos = new Vector();

	public XSignature(Document doc) {
		this.doc = doc;
	}

	public void setCanonicalizationMethod(String uri) {
		this.canonicalizationMethod = uri;
	}

	public void setSignatureMethod(String uri) {
		this.signatureMethod = uri;
	}

	public XReference createReference() {
		return new XReference();
	}

	public void addReference(XReference reference) {
		references.add(reference);
	}

	public XKeyInfo createKeyInfo() {
		return new XKeyInfo();
	}

	public void addKeyInfo(XKeyInfo keyInfo) {
		keyInfos.add(keyInfo);
	}

	public Element toElement() {
		try {
			XMLSignature xs = new XMLSignature(doc, "", signatureMethod, canonicalizationMethod);
			for (int i = 0; i < references.size(); i++) {
				XReference ref = (XReference) references.get(i);
				XTransform[] xts = ref.getTransforms();
				Transforms transforms = null;
				if (xts.length > 0) {
					transforms = new Transforms(doc);
					for (int j = 0; j < xts.length; j++) {
						String[][] filters = xts[j].getXPathFilters();
						if (filters.length > 0) {
							transforms.addTransform(xts[j].getURI(), XPath2FilterContainer.newInstances(doc, filters));
						} else {
							transforms.addTransform(xts[j].getURI());
						}
					}
				}
				xs.addDocument(ref.getURI(), transforms, ref.getDigestMethod());
			}
			Element eSignature = xs.getElement();
			for (int i = 0; i < keyInfos.size(); i++) {
				eSignature.appendChild(((XKeyInfo) keyInfos.get(i)).toElement(doc));
			}
			return eSignature;
		} catch (Exception ex) {
			throw new IllegalStateException(Message.getMessage("xdsecBuildSignature", ex.getMessage()), ex);
		}
	}
}
