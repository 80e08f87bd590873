/*
 * Models a wsse:BinarySecurityToken, either built empty with the wsse name and filled later, or
 * parsed from an element by reading its ValueType and EncodingType attributes and trimmed text;
 * toElement puts those back onto the element the base class creates.
 */
package org.beltavex.soap.soapsec.securitytoken;

import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.util.Base64Utils;
import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * wsse:BinarySecurityToken: a binary token (such as an X.509 certificate) written as text in
 * the encoding its EncodingType names.
 */
public class BinarySecurityToken extends SecurityToken {
	public static final String TYPE_VALUE_X509V3 = "wsse:X509v3";
	public static final String TYPE_ENCODE_BASE64 = "wsse:Base64Binary";

	protected String ValueType = null;
	/**
	 * Base64 is the default, and stays in effect when a parsed element has no EncodingType
	 * attribute.
	 */
	protected String EncodingType = TYPE_ENCODE_BASE64;
	protected String BinarySecurityTokenString = null;

	public BinarySecurityToken() {
		this.namespaceURI = Constants.NS_URI_WSSE;
		this.prefix = "wsse";
		this.localName = "BinarySecurityToken";
	}

	public BinarySecurityToken(Element eToken) {
		super(eToken);
		if (eToken.hasAttribute("ValueType")) {
			this.ValueType = eToken.getAttribute("ValueType");
		}
		if (eToken.hasAttribute("EncodingType")) {
			this.EncodingType = eToken.getAttribute("EncodingType");
		}
		String text = XMLUtils.getTextValueOfElement(eToken);
		// Surrounding whitespace is trimmed; a missing text value stays null and is then not
		// written back.
		this.BinarySecurityTokenString = text == null ? null : text.trim();
	}

	public static String encode(byte[] data, String encodingType) {
		return Base64Utils.base64Encode(data);
	}

	/**
	 * The input is turned into text with toString, and every whitespace character, line breaks
	 * included, is removed before decoding, so line-wrapped token text decodes as one block.
	 */
	public static byte[] decode(Object data, String encodingType) {
		return Base64Utils.base64Decode(data.toString().replaceAll("\\s", ""));
	}

	public String getValueType() {
		return ValueType;
	}

	public String getEncodingType() {
		return EncodingType;
	}

	public String getBinarySecurityTokenString() {
		return BinarySecurityTokenString;
	}

	/**
	 * The base class first creates the element with its name and wsu:Id; ValueType and
	 * EncodingType are written unqualified, the same way the parsing constructor reads them.
	 */
	public Element toElement(Document doc) throws SOAPException {
		Element e = super.toElement(doc);
		if (ValueType != null) {
			e.setAttribute("ValueType", ValueType);
		}
		if (EncodingType != null) {
			e.setAttribute("EncodingType", EncodingType);
		}
		if (BinarySecurityTokenString != null) {
			e.appendChild(doc.createTextNode(BinarySecurityTokenString));
		}
		return e;
	}
}
