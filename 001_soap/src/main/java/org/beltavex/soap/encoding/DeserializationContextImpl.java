package org.beltavex.soap.encoding;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializationContext;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.util.i18n.Message;

/**
 * The context of one deserialization: the message read (may be null), in which multi-ref values
 * (href="#id") are looked up, and the registry whose default type mapping gives the deserializers
 * of nested values. The values made of multi-ref elements are kept by their ids, so that an href
 * back to an element whose content is being read (a cycle) gives the value made of it.
 */
public class DeserializationContextImpl implements DeserializationContext {
    private SOAPMessage mMessage;
    private TypeMappingRegistry mTypeMappingRegistry;
    private Map mValues = new HashMap();

    public DeserializationContextImpl(SOAPMessage message, TypeMappingRegistry typeMappingRegistry) {
        mMessage = message;
        mTypeMappingRegistry = typeMappingRegistry;
    }

    public TypeMappingRegistry getTypeMappingRegistry() {
        return mTypeMappingRegistry;
    }

    public TypeMapping getTypeMapping() {
        return mTypeMappingRegistry.getDefaultTypeMapping();
    }

    /**
     * @return the Java type the type mapping gives an XML type, or null
     */
    public Class getJavaType(QName xmlType) {
        return ((TypeMappingImpl) getTypeMapping()).getJavaType(xmlType);
    }

    /**
     * @return the XML type the type mapping gives a Java type, or null
     */
    public QName getXmlType(Class javaType) {
        return ((TypeMappingImpl) getTypeMapping()).getXmlType(javaType);
    }

    /**
     * @return the element of the message body whose id the element's href names, or the element
     *         itself if it has no href
     */
    public SOAPElement getReferencedElement(SOAPElement element) throws TypeMappingException {
        String href = element.getAttribute("href");
        if (null == href || !href.startsWith("#") || null == mMessage)
            return element;
        try {
            SOAPElement target = findById(mMessage.getSOAPBody(), href.substring(1));
            if (null == target)
                throw new TypeMappingException(Message.getMessage("noHrefTarget", href));
            return target;
        } catch (SOAPException ex) {
            throw new TypeMappingException(ex);
        }
    }

    /**
     * @return the value made of the element with that element's id, or null
     */
    public Object getValue(SOAPElement element) {
        return mValues.get(element.getAttribute("id"));
    }

    /**
     * Keeps the value made of an element that has an id.
     */
    public void setValue(SOAPElement element, Object value) {
        String id = element.getAttribute("id");
        if (null != id && id.length() > 0)
            mValues.put(id, value);
    }

    private static SOAPElement findById(SOAPElement element, String id) {
        if (id.equals(element.getAttribute("id")))
            return element;
        for (Iterator i = element.getChildElements(); i.hasNext();) {
            Object child = i.next();
            if (child instanceof SOAPElement) {
                SOAPElement found = findById((SOAPElement) child, id);
                if (null != found)
                    return found;
            }
        }
        return null;
    }
}
