package org.beltavex.soap.encoding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.beltavex.soap.util.TMConstants;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.wsdl.java2wsdl.Types;
import org.beltavex.soap.wsdl.java2wsdl.TypesException;

/**
 * The base of the serializers: writes a Java value into a new SOAP-encoded element, with the
 * xsi:type of the value, or xsi:nil="true" for null. Each subclass writes the content of one kind
 * of value; nested values go through the serializers the type mapping of the context gives.
 */
public abstract class SerializerImpl implements Serializer {
    /** xsd:anyType, the item type of arrays of mixed values */
    public static final QName XSD_ANYTYPE = new QName(TMConstants.NS_URI_XSD, "anyType");

    /**
     * serializeChild asks every factory for this same mechanism type, so each serializer here
     * answers with it.
     */
    public String getMechanismType() {
        return SerializerFactoryImpl.MECHANISM_TYPE;
    }

    /**
     * Serializes a value.
     *
     * @param value    the value, null for xsi:nil
     * @param name     the name of the element written
     * @param javaType the declared Java type of the value
     * @param xmlType  the XML type written as xsi:type
     * @param context  the serialization context
     * @return a new element holding the value
     * @throws TypeMappingException if the value, or a value nested in it, cannot be serialized
     */
    public SOAPElement serialize(Object value, QName name, Class javaType, QName xmlType,
                                 SerializationContextImpl context) throws TypeMappingException {
        try {
            SOAPElement element = createElement(name);
            // A null value still gets an element, carrying xsi:nil and, when the type is known,
            // xsi:type.
            if (null == value) {
                setNil(element, xmlType);
            } else {
                writeValue(value, element, javaType, xmlType, context);
            }
            return element;
        } catch (SOAPException ex) {
            // Only a SOAPException is wrapped; a TypeMappingException from a nested value passes
            // through unchanged.
            throw new TypeMappingException(Message.getMessage("cannotSerialize", String.valueOf(name), ex.getMessage()), ex);
        }
    }

    /**
     * Writes the schema of a Java type, and of the types it uses, into the types of a WSDL
     * document. Types knows the schema of each kind of type (none for the built-in types of XML
     * Schema, a complexType for beans, arrays, Map, Vector and List); the XML type it gives the Java
     * type is the one registered in its type mapping.
     */
    public void writeSchema(Class javaType, QName xmlType, Types types) throws TypeMappingException {
        try {
            types.writeType(javaType);
        } catch (TypesException ex) {
            throw new TypeMappingException(ex.getMessage(), ex);
        }
    }

    /**
     * Writes xsi:type and the content of a non-null value into its element.
     */
    protected abstract void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                                       SerializationContextImpl context) throws TypeMappingException, SOAPException;

    /**
     * Serializes a nested value with the serializer of its type and appends it to a parent element.
     *
     * @param javaType the declared type; the value's own class is used when it is not primitive
     * @param xmlType  the XML type, or null for the one the type mapping gives the Java type
     */
    protected static SOAPElement serializeChild(SOAPElement parent, Object value, QName name, Class javaType,
                                                QName xmlType, SerializationContextImpl context)
            throws TypeMappingException, SOAPException {
        // A null value has no class of its own. A primitive declared type is kept because the
        // value arrives boxed: an int holding 5 stays int, not Integer.
        Class type = (null == value || javaType.isPrimitive()) ? javaType : value.getClass();
        if (null == xmlType)
            xmlType = context.getXmlType(type);
        if (null == value) {
            SOAPElement element = createElement(name);
            setNil(element, xmlType);
            return appendChild(parent, element);
        }
        // With no XML type there is no factory to find, and that is reported as a missing mapping.
        SerializerFactory factory = null == xmlType ? null : context.getTypeMapping().getSerializer(type, xmlType);
        if (null == factory)
            throw new TypeMappingException(Message.getMessage("noTypeMapping", type.getName(), String.valueOf(xmlType)));
        // The cast relies on the factory handing back a SerializerImpl for this mechanism type.
        SerializerImpl serializer = (SerializerImpl) factory.getSerializerAs(SerializerFactoryImpl.MECHANISM_TYPE);
        return appendChild(parent, serializer.serialize(value, name, type, xmlType, context));
    }

    /**
     * Appends a child element, dropping the namespace declarations it repeats from its parent.
     */
    private static SOAPElement appendChild(SOAPElement parent, SOAPElement child) throws SOAPException {
        // Later changes go to the element addChildElement returns, which is the one now in the
        // tree.
        child = parent.addChildElement(child);
        // Prefixes are gathered first and removed afterwards, so the iterator is not walked while
        // the declarations it lists change.
        List repeated = new ArrayList();
        for (Iterator i = child.getNamespacePrefixes(); i.hasNext();) {
            String prefix = (String) i.next();
            String uri = parent.getNamespaceURI(prefix);
            // A declaration is dropped only when the parent binds the same prefix to the same URI;
            // a prefix bound to another URI stays.
            if (null != uri && uri.equals(child.getNamespaceURI(prefix)))
                repeated.add(prefix);
        }
        for (int i = 0; i < repeated.size(); i++)
            child.removeNamespaceDeclaration((String) repeated.get(i));
        return child;
    }

    protected static SOAPElement createElement(QName name) throws SOAPException {
        SOAPFactory factory = TMConstants.SOAPFACTORY_INSTANCE;
        String uri = name.getNamespaceURI();
        // No namespace gives an unqualified element; a namespace with no prefix gets "ns1".
        if (null == uri || 0 == uri.length())
            return factory.createElement(name.getLocalPart());
        String prefix = name.getPrefix();
        return factory.createElement(name.getLocalPart(), 0 == prefix.length() ? "ns1" : prefix, uri);
    }

    private static void setNil(SOAPElement element, QName xmlType) throws SOAPException {
        // setXsiType already declares xsi, so only an untyped nil needs its own declaration.
        if (null != xmlType)
            setXsiType(element, xmlType);
        else
            element.addNamespaceDeclaration(TMConstants.NS_PREFIX_XSI, TMConstants.NS_URI_XSI);
        Name nil = TMConstants.SOAPFACTORY_INSTANCE.createName("nil", TMConstants.NS_PREFIX_XSI, TMConstants.NS_URI_XSI);
        element.addAttribute(nil, "true");
    }

    /**
     * Writes xsi:type, declaring the prefixes it needs on the element.
     */
    protected static void setXsiType(SOAPElement element, QName xmlType) throws SOAPException {
        element.addNamespaceDeclaration(TMConstants.NS_PREFIX_XSI, TMConstants.NS_URI_XSI);
        element.addAttribute(TMConstants.NAME_XSITYPE, toPrefixedName(element, xmlType));
    }

    /**
     * @return the qualified name "prefix:local" of a QName, its prefix declared on the element; the
     *         local part alone for a QName with no namespace
     */
    protected static String toPrefixedName(SOAPElement element, QName qname) throws SOAPException {
        String uri = qname.getNamespaceURI();
        if (null == uri || 0 == uri.length())
            return qname.getLocalPart();
        String prefix = qname.getPrefix();
        // XSD and SOAP-ENC types always use the fixed prefixes, whatever prefix the QName carries.
        if (TMConstants.NS_URI_XSD.equals(uri))
            prefix = TMConstants.NS_PREFIX_XSD;
        else if (TMConstants.NS_URI_SOAPENC.equals(uri))
            prefix = TMConstants.NS_PREFIX_SOAPENC;
        else if (null == prefix || 0 == prefix.length())
            prefix = "ns";
        // use the first of prefix, prefix1, prefix2... that is free or already bound to the URI
        String candidate = prefix;
        // Stops at the first candidate already bound to the URI or still free. The element's own
        // prefix is never redeclared, as that would move the element itself: for ns:item in urn:a
        // and a type in urn:b with prefix "ns", "ns1" is declared and "ns1:Type" returned.
        for (int i = 1; ; i++) {
            boolean ownPrefix = candidate.equals(element.getPrefix());
            String bound = ownPrefix ? element.getNamespaceURI() : element.getNamespaceURI(candidate);
            if (uri.equals(bound))
                break;
            if (null == bound && !ownPrefix) {
                element.addNamespaceDeclaration(candidate, uri);
                break;
            }
            candidate = prefix + i;
        }
        return candidate + ":" + qname.getLocalPart();
    }
}
