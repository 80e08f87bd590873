/*
 * Maps one Java type to an XML type, along with the serializer and deserializer factory class
 * names, read from and written to the attributes of a TypeMapping element. Each field is optional.
 * An absent attribute reads as null, and a null field writes no attribute, so a read followed by a
 * write keeps the same set of attributes. The XML type is parsed into a QName on reading and
 * written with QName.toString, which gives back the same {namespace}localPart text.
 */
package org.beltavex.soap.wsdd;

import javax.xml.namespace.QName;

import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The TypeMapping element: a Java type, its XML type and the serializer and deserializer factory
 * classes. The XML type is written in the form {namespace}localPart.
 */
public class TypeMapping extends WSDDElement {
	private static final String TAG_NAME = "TypeMapping";
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_QNAME = "QName";
	private static final String ATTR_LANGUAGE_SPECIFIC_TYPE = "LanguageSpecificType";
	private static final String ATTR_SERIALIZER = "Serializer";
	private static final String ATTR_DESERIALIZER = "Deserializer";
	private static final String ATTR_ENCODING_STYLE = "EncodingStyle";

	private String name = null;
	private QName qName = null;
	private String languageSpecificType = null;
	private String serializer = null;
	private String deserializer = null;
	private String encodingStyle = null;

	public TypeMapping() {
	}

	public TypeMapping(Element eTypeMapping) throws WSDDException {
		checkElement(eTypeMapping, TAG_NAME);
		readDocumentation(eTypeMapping);
		name = getAttr(eTypeMapping, ATTR_NAME);
		String sQName = getAttr(eTypeMapping, ATTR_QNAME);
		// Without a QName attribute, qName stays null and toElement writes no QName attribute.
		if (null != sQName) {
			try {
				// For example, {urn:x}Point gives namespace urn:x and local part Point; text
				// without braces becomes a local part with no namespace.
				qName = QName.valueOf(sQName);
			} catch (IllegalArgumentException ex) {
				// Malformed text ends the read with a WSDDException that names the text and keeps
				// the parser error as its cause.
				throw new WSDDException(Message.getMessage("ERR_WSDD_badQName", sQName), ex);
			}
		}
		languageSpecificType = getAttr(eTypeMapping, ATTR_LANGUAGE_SPECIFIC_TYPE);
		serializer = getAttr(eTypeMapping, ATTR_SERIALIZER);
		deserializer = getAttr(eTypeMapping, ATTR_DESERIALIZER);
		encodingStyle = getAttr(eTypeMapping, ATTR_ENCODING_STYLE);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public QName getQName() {
		return qName;
	}

	public void setQName(QName qName) {
		this.qName = qName;
	}

	public String getLanguageSpecificType() {
		return languageSpecificType;
	}

	public void setLanguageSpecificType(String languageSpecificType) {
		this.languageSpecificType = languageSpecificType;
	}

	public String getSerializer() {
		return serializer;
	}

	public void setSerializer(String serializer) {
		this.serializer = serializer;
	}

	public String getDeserializer() {
		return deserializer;
	}

	public void setDeserializer(String deserializer) {
		this.deserializer = deserializer;
	}

	public String getEncodingStyle() {
		return encodingStyle;
	}

	public void setEncodingStyle(String encodingStyle) {
		this.encodingStyle = encodingStyle;
	}

	public Element toElement(Document doc) {
		if (null == doc) {
			return null;
		}
		Element element = createElement(doc, TAG_NAME);
		setAttr(element, ATTR_NAME, name);
		// The null check has to come before toString, because setAttr can only skip a null string,
		// not a null QName.
		if (null != qName) {
			setAttr(element, ATTR_QNAME, qName.toString());
		}
		setAttr(element, ATTR_LANGUAGE_SPECIFIC_TYPE, languageSpecificType);
		setAttr(element, ATTR_SERIALIZER, serializer);
		setAttr(element, ATTR_DESERIALIZER, deserializer);
		setAttr(element, ATTR_ENCODING_STYLE, encodingStyle);
		// The Documentation child is appended after the attributes are set; it is written only
		// when setDocumentation gave it text or it was read from the source element.
		writeDocumentation(doc, element);
		return element;
	}
}
