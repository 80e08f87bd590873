/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.core.dsig;

import java.security.Key;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.xml.security.signature.SignedInfo;
import org.apache.xml.security.signature.XMLSignature;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.xdsec.core.com.Validity;
import org.beltavex.xdsec.extension.keyinfo.KeyProcessor;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Signs and verifies a ds:Signature element in place (Apache Santuario does the digests,
 * canonicalization and signature values). Same-document references "#id" are resolved against
 * the Id / wsu:Id attributes of the document.
 */
public class Signature {
	static {
		org.apache.xml.security.Init.init();
	}

	private static final String NS_XMLNS = "http://www.w3.org/2000/xmlns/";

	private Vector keyProcessors = new Vector();

	/** Key processors are asked, in order, for the verifying key named by the ds:KeyInfo. */
	public void addKeyProcessor(KeyProcessor keyProcessor) {
		keyProcessors.add(keyProcessor);
	}

	/**
	 * Computes the digest values of the references and the signature value of the ds:Signature
	 * element, which must already be in its document.
	 *
	 * @param keyName not written: the key info is built with the signature element
	 */
	public void sign(Element eSignature, Object baseURI, Key key, String keyName) throws Exception {
		prepare(eSignature.getOwnerDocument());
		Element eObject = wrapContent(eSignature);
		try {
			XMLSignature xs = new XMLSignature(eSignature, baseURI == null ? "" : baseURI.toString(), false);
			SignedInfo si = xs.getSignedInfo();
			for (int i = 0; i < si.getLength(); i++) {
				si.item(i).generateDigestValue();
			}
			xs.sign(key);
		} finally {
			unwrapContent(eSignature, eObject);
		}
	}

	/**
	 * Checks the signature value and the digest of every reference with the given key or, if
	 * it is null, with the first key a key processor finds for the ds:KeyInfo. The key
	 * processors are asked in any case.
	 */
	public Validity verify(Element eSignature, String baseURI, Key key) throws Exception {
		prepare(eSignature.getOwnerDocument());
		Element eObject = wrapContent(eSignature);
		try {
			return verify(new XMLSignature(eSignature, baseURI == null ? "" : baseURI, false), eSignature, key);
		} finally {
			unwrapContent(eSignature, eObject);
		}
	}

	private Validity verify(XMLSignature xs, Element eSignature, Key key) throws Exception {
		Element eKeyInfo = null;
		for (Node n = eSignature.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && Constant.NS_XMLDSIG_NAME.equals(n.getNamespaceURI())
					&& "KeyInfo".equals(n.getLocalName())) {
				eKeyInfo = (Element) n;
			}
		}
		Key verifyKey = key;
		for (int i = 0; i < keyProcessors.size(); i++) {
			Key k = ((KeyProcessor) keyProcessors.get(i)).getKey(eKeyInfo);
			if (verifyKey == null) {
				verifyKey = k;
			}
		}
		if (verifyKey == null) {
			throw new Exception(Message.getMessage("xdsecNoVerifyKey"));
		}
		return new Validity(xs.checkSignatureValue(verifyKey));
	}

	/**
	 * Santuario takes only ds:Object elements after the signature value and key info: other
	 * content of an enveloping signature is put into one ds:Object for the time of the operation.
	 */
	private static Element wrapContent(Element eSignature) {
		Element eObject = null;
		for (Node n = eSignature.getFirstChild(); n != null;) {
			Node next = n.getNextSibling();
			if (n.getNodeType() == Node.ELEMENT_NODE && !Constant.NS_XMLDSIG_NAME.equals(n.getNamespaceURI())) {
				if (eObject == null) {
					String prefix = eSignature.getPrefix();
					eObject = eSignature.getOwnerDocument().createElementNS(Constant.NS_XMLDSIG_NAME,
						prefix == null ? "Object" : prefix + ":Object");
					eSignature.insertBefore(eObject, n);
				}
				eObject.appendChild(n);
			}
			n = next;
		}
		return eObject;
	}

	private static void unwrapContent(Element eSignature, Element eObject) {
		if (eObject != null) {
			while (eObject.getFirstChild() != null) {
				eSignature.insertBefore(eObject.getFirstChild(), eObject);
			}
			eSignature.removeChild(eObject);
		}
	}

	/**
	 * Gives namespace declarations and prefixed attributes set by DOM Level 1 calls
	 * (setAttribute("xmlns:wsu", ...), setAttribute("wsu:Id", ...)) their namespaces, as a parser
	 * would, so that canonicalization sees the same document on both sides; then marks the Id
	 * attributes as IDs.
	 */
	static void prepare(Document doc) {
		List elements = new ArrayList();
		collect(doc.getDocumentElement(), elements);
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < elements.size(); i++) {
				Element e = (Element) elements.get(i);
				NamedNodeMap attrs = e.getAttributes();
				List level1 = new ArrayList();
				for (int j = 0; j < attrs.getLength(); j++) {
					Attr a = (Attr) attrs.item(j);
					if (a.getLocalName() == null) {
						level1.add(a);
					}
				}
				for (int j = 0; j < level1.size(); j++) {
					Attr a = (Attr) level1.get(j);
					String name = a.getName();
					boolean isNsDecl = name.equals("xmlns") || name.startsWith("xmlns:");
					String ns;
					if (pass == 0) {
						if (!isNsDecl) {
							continue;
						}
						ns = NS_XMLNS;
					} else {
						int colon = name.indexOf(':');
						ns = colon < 0 ? null : e.lookupNamespaceURI(name.substring(0, colon));
						if (colon >= 0 && ns == null) {
							continue;
						}
					}
					e.removeAttributeNode(a);
					e.setAttributeNS(ns, name, a.getValue());
				}
			}
		}
		for (int i = 0; i < elements.size(); i++) {
			Element e = (Element) elements.get(i);
			NamedNodeMap attrs = e.getAttributes();
			for (int j = 0; j < attrs.getLength(); j++) {
				Attr a = (Attr) attrs.item(j);
				if ("Id".equals(a.getLocalName()) || "ID".equals(a.getLocalName()) || "id".equals(a.getLocalName())) {
					e.setIdAttributeNode(a, true);
				}
			}
		}
	}

	private static void collect(Element e, List out) {
		out.add(e);
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				collect((Element) n, out);
			}
		}
	}
}
