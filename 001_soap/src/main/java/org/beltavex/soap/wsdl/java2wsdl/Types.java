package org.beltavex.soap.wsdl.java2wsdl;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.beltavex.soap.encoding.TypeMappingImpl;
import org.beltavex.soap.encoding.ser.BeanDeserializerFactory;
import org.beltavex.soap.encoding.ser.BeanSerializerFactory;
import org.beltavex.soap.util.TMConstants;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The schema of the types of a WSDL document, in the SOAP encoding. Simple types come from the
 * type mapping (xsd:string, xsd:int...). A JavaBean becomes a complexType with a sequence of its
 * properties, in the namespace made from its package, and is registered in the type mapping with
 * the bean serializer and deserializer factories. An array becomes a restriction of soapenc:Array
 * named ArrayOf_prefix_type (one more "ArrayOf" per further dimension) in the target namespace;
 * the engine serializes arrays without a registration. Map, Vector and List get their complexType
 * in the engine's encoding namespace.
 */
public class Types {
	static final String NS_URI_WSDL = "http://schemas.xmlsoap.org/wsdl/";
	private static final String NS_URI_XMLNS = "http://www.w3.org/2000/xmlns/";
	private static final QName XSD_ANYTYPE = new QName(TMConstants.NS_URI_XSD, "anyType");

	private TypeMappingImpl typeMapping;
	private String targetNamespace = null;
	private Document document = null;
	/** xml type -> its complexType element, in the order they were written */
	private Map schemaElements = new LinkedHashMap();
	/** namespace -> prefix used in the type references of the schema */
	private Map prefixes = new LinkedHashMap();
	private int prefixCount = 0;

	public Types() {
		this(new TypeMappingImpl());
	}

	/**
	 * @param typeMapping the type mapping giving the simple types; the beans written are
	 *            registered in it. It must be a TypeMappingImpl.
	 */
	public Types(javax.xml.rpc.encoding.TypeMapping typeMapping) {
		this.typeMapping = (TypeMappingImpl) typeMapping;
		prefixes.put(TMConstants.NS_URI_XSD, TMConstants.NS_PREFIX_XSD);
		prefixes.put(TMConstants.NS_URI_SOAPENC, TMConstants.NS_PREFIX_SOAPENC);
		prefixes.put(NS_URI_WSDL, "wsdl");
	}

	public void setTargetNamespace(String targetNamespace) {
		this.targetNamespace = targetNamespace;
		// The target namespace gets "tns" only if it has no prefix yet; the XSD namespace given as
		// target keeps "xsd".
		if (null != targetNamespace && !prefixes.containsKey(targetNamespace)) {
			prefixes.put(targetNamespace, "tns");
		}
	}

	public String getTargetNamespace() {
		return targetNamespace;
	}

	/**
	 * The namespace of the types of a class: "http://" and its package names in reverse order.
	 * For example a.b.c.XXX gives http://c.b.a, and XXX (no package) gives http://.
	 * @param className a fully qualified class name
	 * @return String the namespace, null for a null name
	 */
	public String createNamespaceURI(String className) {
		if (null == className) {
			return null;
		}
		StringBuffer sb = new StringBuffer("http://");
		int pos = className.lastIndexOf('.');
		while (pos > 0) {
			int pos1 = className.lastIndexOf('.', pos - 1);
			sb.append(className.substring(pos1 + 1, pos));
			if (pos1 > 0) {
				sb.append('.');
			}
			pos = pos1;
		}
		return sb.toString();
	}

	/**
	 * Gives the XML type of a Java type, writing its complexType (and those of the types it
	 * uses) to the schema when it has none yet.
	 * @param javaType a Java type
	 * @return QName the XML type; xsd:anyType for Object, interfaces and classes that are no beans
	 * @throws TypesException the properties of a bean cannot be read
	 */
	public QName writeType(Class javaType) throws TypesException {
		// byte[] is looked up in the type mapping like a simple type; every other array is written
		// as a soapenc:Array restriction.
		if (javaType.isArray() && byte[].class != javaType) {
			return writeArray(javaType);
		}
		QName xmlType = typeMapping.getXmlType(javaType);
		if (null != xmlType) {
			// Types in the engine's encoding namespace (Map, Vector, List) need their complexType
			// in the schema; other mapped types need none.
			if (TMConstants.NS_URI_ACTENC.equals(xmlType.getNamespaceURI())) {
				writeEncodingType(xmlType);
			}
			return xmlType;
		}
		// These get no complexType and no registration: a type the bean factories cannot build
		// from a public no-argument constructor becomes xsd:anyType.
		if (javaType.isPrimitive() || javaType.isInterface() || Modifier.isAbstract(javaType.getModifiers())
				|| !hasDefaultConstructor(javaType)) {
			return XSD_ANYTYPE;
		}
		return writeBean(javaType);
	}

	/**
	 * @return Map every complexType written, by its XML type (QName to Element)
	 */
	public Map getAllSchemaElements() {
		// The live map, not a copy.
		return schemaElements;
	}

	/**
	 * @return Object the type mapping, a TypeMappingImpl holding the beans written
	 */
	public Object getTypeMapping() {
		return typeMapping;
	}

	/**
	 * @return String the schema elements, one per namespace, as text
	 */
	public String getAllSchemaString() {
		StringBuffer sb = new StringBuffer();
		Element[] schemas = getSchemas();
		for (int i = 0; i < schemas.length; i++) {
			sb.append(XMLUtils.nodeToPrettyString(schemas[i]));
		}
		return sb.toString();
	}

	/**
	 * @return Map the prefixes (namespace to prefix) the type references use
	 */
	Map getPrefixes() {
		return prefixes;
	}

	/**
	 * Puts the complexTypes written into one xsd:schema element per namespace.
	 */
	Element[] getSchemas() {
		// Schemas come out in the order their namespace's first complexType was written.
		Map byNamespace = new LinkedHashMap();
		for (Iterator i = schemaElements.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			String ns = ((QName) entry.getKey()).getNamespaceURI();
			Element schema = (Element) byNamespace.get(ns);
			if (null == schema) {
				schema = createElement("schema");
				// Each schema declares only the prefixes known at this call, so call this after
				// the last writeType. XSD is the default namespace for the unprefixed schema
				// elements.
				schema.setAttributeNS(NS_URI_XMLNS, "xmlns", TMConstants.NS_URI_XSD);
				for (Iterator p = prefixes.entrySet().iterator(); p.hasNext();) {
					Map.Entry prefix = (Map.Entry) p.next();
					schema.setAttributeNS(NS_URI_XMLNS, "xmlns:" + prefix.getValue(), (String) prefix.getKey());
				}
				schema.setAttribute("targetNamespace", ns);
				// Every schema imports soapenc, which the array restrictions refer to.
				Element imp = createElement("import");
				imp.setAttribute("namespace", TMConstants.NS_URI_SOAPENC);
				schema.appendChild(imp);
				byNamespace.put(ns, schema);
			}
			// appendChild moves the node, so a second call moves the complexTypes out of the
			// schemas returned before.
			schema.appendChild((Element) entry.getValue());
		}
		return (Element[]) byNamespace.values().toArray(new Element[byNamespace.size()]);
	}

	private QName writeBean(Class javaType) throws TypesException {
		String name = javaType.getName();
		QName xmlType = new QName(createNamespaceURI(name), name.substring(name.lastIndexOf('.') + 1).replace('$', '_'));
		if (schemaElements.containsKey(xmlType)) {
			return xmlType;
		}
		Element complexType = createElement("complexType");
		complexType.setAttribute("name", xmlType.getLocalPart());
		// entered before the properties, so that a bean refering to itself ends here
		schemaElements.put(xmlType, complexType);
		// If the introspection below fails, the empty complexType and this registration both stay.
		typeMapping.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
				new BeanDeserializerFactory(javaType, xmlType));
		Element sequence = createElement("sequence");
		complexType.appendChild(sequence);
		PropertyDescriptor[] properties;
		try {
			// Stopping at Object keeps getClass from becoming a property.
			properties = Introspector.getBeanInfo(javaType, Object.class).getPropertyDescriptors();
		} catch (Exception ex) {
			throw new TypesException(Message.getMessage("ERR_TYPES_bean", name, ex.toString()), ex);
		}
		for (int i = 0; i < properties.length; i++) {
			// the bean serializer writes the properties with a getter and a setter
			if (null == properties[i].getReadMethod() || null == properties[i].getWriteMethod()) {
				continue;
			}
			Class propertyType = properties[i].getPropertyType();
			Element element = createElement("element");
			element.setAttribute("name", properties[i].getName());
			// Written first so the property's type is in the schema; a property of the bean's own
			// type returns at the containsKey check.
			element.setAttribute("type", toString(writeType(propertyType)));
			// A primitive cannot be null, so only reference-typed properties are nillable.
			if (!propertyType.isPrimitive()) {
				element.setAttribute("nillable", "true");
			}
			sequence.appendChild(element);
		}
		return xmlType;
	}

	private QName writeArray(Class javaType) throws TypesException {
		Class component = javaType;
		int dimensions = 0;
		// String[][] gives component String and 2 dimensions; byte[][] stops at byte[], 1
		// dimension.
		while (component.isArray() && byte[].class != component) {
			component = component.getComponentType();
			dimensions++;
		}
		QName componentType = writeType(component);
		StringBuffer name = new StringBuffer();
		StringBuffer brackets = new StringBuffer();
		// One "ArrayOf" and one "[]" per dimension past the first: String[][] gives
		// ArrayOfArrayOf_xsd_string with xsd:string[][].
		for (int i = 1; i < dimensions; i++) {
			name.append("ArrayOf");
			brackets.append("[]");
		}
		brackets.append("[]");
		// Taking the component's prefix may create a new tnsN prefix that goes into the name.
		name.append("ArrayOf_").append(getPrefix(componentType.getNamespaceURI())).append('_')
				.append(componentType.getLocalPart());
		// Without a target namespace an array lives in its component's namespace: String[] goes
		// into the XSD namespace.
		String ns = null != targetNamespace ? targetNamespace : componentType.getNamespaceURI();
		QName xmlType = new QName(ns, name.toString());
		if (!schemaElements.containsKey(xmlType)) {
			// <complexType name="ArrayOf_xsd_string"><complexContent><restriction base="soapenc:Array">
			// <attribute ref="soapenc:arrayType" wsdl:arrayType="xsd:string[]"/>
			Element complexType = createElement("complexType");
			complexType.setAttribute("name", xmlType.getLocalPart());
			Element content = createElement("complexContent");
			Element restriction = createElement("restriction");
			restriction.setAttribute("base", toString(TMConstants.SOAP_ARRAY));
			Element attribute = createElement("attribute");
			attribute.setAttribute("ref", toString(new QName(TMConstants.NS_URI_SOAPENC, "arrayType")));
			// wsdl:arrayType is in the WSDL namespace, whose prefix the constructor fixes as
			// "wsdl".
			attribute.setAttributeNS(NS_URI_WSDL, getPrefix(NS_URI_WSDL) + ":arrayType", toString(componentType) + brackets);
			restriction.appendChild(attribute);
			content.appendChild(restriction);
			complexType.appendChild(content);
			schemaElements.put(xmlType, complexType);
		}
		return xmlType;
	}

	/**
	 * Writes the complexType of Map (items of key and value) or of Vector and List (items).
	 */
	private void writeEncodingType(QName xmlType) {
		// The prefix is registered even when the type is already written, so the schemas declare
		// it.
		getPrefix(xmlType.getNamespaceURI());
		if (schemaElements.containsKey(xmlType)) {
			return;
		}
		Element complexType = createElement("complexType");
		complexType.setAttribute("name", xmlType.getLocalPart());
		Element sequence = createElement("sequence");
		Element item = createElement("element");
		item.setAttribute("name", "item");
		item.setAttribute("minOccurs", "0");
		item.setAttribute("maxOccurs", "unbounded");
		if (TMConstants.SOAP_MAP.equals(xmlType)) {
			Element entry = createElement("complexType");
			Element entrySequence = createElement("sequence");
			String[] names = {"key", "value"};
			for (int i = 0; i < names.length; i++) {
				Element e = createElement("element");
				e.setAttribute("name", names[i]);
				e.setAttribute("type", toString(XSD_ANYTYPE));
				entrySequence.appendChild(e);
			}
			entry.appendChild(entrySequence);
			item.appendChild(entry);
		} else {
			item.setAttribute("type", toString(XSD_ANYTYPE));
		}
		sequence.appendChild(item);
		complexType.appendChild(sequence);
		schemaElements.put(xmlType, complexType);
	}

	private String toString(QName qName) {
		return getPrefix(qName.getNamespaceURI()) + ":" + qName.getLocalPart();
	}

	/**
	 * The prefix of a namespace, a new one (tns1, tns2...) for a namespace seen the first time.
	 */
	private String getPrefix(String namespace) {
		String prefix = (String) prefixes.get(namespace);
		if (null == prefix) {
			// Only new "tns" prefixes count: the first unknown namespace is tns1, the next tns2,
			// so the order of writeType calls decides the numbers.
			prefix = TMConstants.NS_URI_ACTENC.equals(namespace) ? "actenc" : "tns" + (++prefixCount);
			prefixes.put(namespace, prefix);
		}
		return prefix;
	}

	private Element createElement(String localName) {
		// One document, made on first use, owns every element; a failing parser setup becomes an
		// unchecked IllegalStateException.
		if (null == document) {
			try {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			} catch (Exception ex) {
				throw new IllegalStateException(ex.toString());
			}
		}
		Element element = document.createElementNS(TMConstants.NS_URI_XSD, localName);
		return element;
	}

	private static boolean hasDefaultConstructor(Class javaType) {
		try {
			// getConstructor finds only public constructors; having none is NoSuchMethodException,
			// so false.
			return Modifier.isPublic(javaType.getConstructor(new Class[0]).getModifiers());
		} catch (NoSuchMethodException ex) {
			return false;
		}
	}
}
