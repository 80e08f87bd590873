package org.beltavex.soap.encoding;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.util.TMConstants;
import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The base of the deserializers: reads a Java value back from a SOAP-encoded element. An element
 * with xsi:nil="true" gives null; one with href="#id" is read from the element of the message with
 * that id. Each subclass reads one kind of value; nested values go through the deserializers the
 * type mapping of the context gives for their xsi:type.
 */
public abstract class DeserializerImpl implements Deserializer {

    public String getMechanismType() {
        return SerializerFactoryImpl.MECHANISM_TYPE;
    }

    /**
     * Deserializes an element.
     *
     * @param element  the element holding the value
     * @param xmlType  the XML type expected
     * @param javaType the Java type wanted
     * @param context  the deserialization context
     * @return the value, null for xsi:nil
     * @throws TypeMappingException if the element does not hold a value of the type
     */
    public Object deserialize(SOAPElement element, QName xmlType, Class javaType,
                              DeserializationContextImpl context) throws TypeMappingException {
        if (null != context)
            element = context.getReferencedElement(element);
        if (isNil(element))
            return null;
        return readValue(element, xmlType, javaType, context);
    }

    /**
     * Reads the value of a non-nil element.
     */
    protected abstract Object readValue(SOAPElement element, QName xmlType, Class javaType,
                                        DeserializationContextImpl context) throws TypeMappingException;

    /**
     * Deserializes a nested element with the deserializer of its xsi:type.
     *
     * @param javaType the declared Java type
     * @param xmlType  the XML type used when the element has no xsi:type, or null for the one the
     *                 type mapping gives the Java type
     */
    protected static Object deserializeChild(SOAPElement element, Class javaType, QName xmlType,
                                             DeserializationContextImpl context) throws TypeMappingException {
        element = context.getReferencedElement(element);
        // an element already made (an href back to one being read) gives the same value
        Object made = context.getValue(element);
        if (null != made)
            return made;
        if (isNil(element))
            return null;
        QName type = getXsiType(element);
        if (null == type)
            type = null == xmlType ? context.getXmlType(javaType) : xmlType;
        // Object takes the Java type mapped to the xsi:type; an array keeps Object, so that
        // soapenc:arrayType can choose the array class
        Class mappedType = context.getJavaType(type);
        if (Object.class == javaType && null != mappedType && !mappedType.isArray())
            javaType = mappedType;
        DeserializerFactory factory = null == type ? null : context.getTypeMapping().getDeserializer(javaType, type);
        if (null == factory)
            throw new TypeMappingException(Message.getMessage("noTypeMapping", javaType.getName(), String.valueOf(type)));
        DeserializerImpl deserializer = (DeserializerImpl) factory.getDeserializerAs(SerializerFactoryImpl.MECHANISM_TYPE);
        return deserializer.deserialize(element, type, javaType, context);
    }

    /**
     * Keeps the value of a multi-ref element as soon as it is made, before its content is read.
     */
    protected static void setValue(SOAPElement element, Object value, DeserializationContextImpl context) {
        if (null != context)
            context.setValue(element, value);
    }

    protected static boolean isNil(SOAPElement element) {
        String nil = element.getAttributeNS(TMConstants.NS_URI_XSI, "nil");
        return "true".equals(nil) || "1".equals(nil);
    }

    /**
     * @return the xsi:type of an element, or null if it has none
     */
    protected static QName getXsiType(SOAPElement element) {
        String type = element.getAttributeValue(TMConstants.NAME_XSITYPE);
        return null == type ? null : toQName(element, type);
    }

    /**
     * @return the QName of a qualified name "prefix:local", its prefix resolved on the element; a
     *         name with no prefix has no namespace
     */
    protected static QName toQName(SOAPElement element, String qualifiedName) {
        int colon = qualifiedName.indexOf(':');
        if (colon < 0)
            return new QName(qualifiedName);
        String prefix = qualifiedName.substring(0, colon);
        return new QName(element.getNamespaceURI(prefix), qualifiedName.substring(colon + 1), prefix);
    }

    /**
     * @return the text the element holds, its text and CDATA children joined
     */
    protected static String getText(SOAPElement element) {
        StringBuffer text = new StringBuffer();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (Node.TEXT_NODE == child.getNodeType() || Node.CDATA_SECTION_NODE == child.getNodeType())
                text.append(child.getNodeValue());
        }
        return text.toString();
    }

    /**
     * @return the child elements of an element, in document order
     */
    protected static List getChildElements(SOAPElement element) {
        List children = new ArrayList();
        for (Iterator i = element.getChildElements(); i.hasNext();) {
            Object child = i.next();
            if (child instanceof SOAPElement)
                children.add(child);
        }
        return children;
    }

    /**
     * @return a new instance of javaType, or of defaultClass if javaType is an interface or an
     *         abstract class
     */
    protected static Object newInstance(Class javaType, Class defaultClass) throws TypeMappingException {
        Class type = (javaType.isInterface() || Modifier.isAbstract(javaType.getModifiers())) ? defaultClass : javaType;
        try {
            return type.newInstance();
        } catch (Exception ex) {
            throw new TypeMappingException(Message.getMessage("cannotInstantiate", type.getName(), ex.toString()), ex);
        }
    }
}
