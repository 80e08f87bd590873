/*
 * Builds a bean from a struct element. It creates the instance, registers it in the context under
 * the element's id, then matches each child element by local name against the bean properties that
 * BeanSerializer.getProperties supplies. An interface or abstract javaType falls back to itself,
 * so creating it ends in a TypeMappingException.
 */
package org.beltavex.soap.encoding.ser;

import java.beans.PropertyDescriptor;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.util.i18n.Message;

/**
 * Reads a JavaBean from a struct: each child element sets the property of its name; elements
 * naming no property are skipped.
 */
public class BeanDeserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) throws TypeMappingException {
        Object bean = newInstance(javaType, javaType);
        // The bean is registered before its children are read, so a child whose href points back
        // at this struct gets this same bean instead of recursing.
        setValue(element, bean, context);
        PropertyDescriptor[] properties = BeanSerializer.getProperties(javaType);
        List children = getChildElements(element);
        for (int i = 0; i < children.size(); i++) {
            SOAPElement child = (SOAPElement) children.get(i);
            for (int j = 0; j < properties.length; j++) {
                if (!properties[j].getName().equals(child.getLocalName()))
                    continue;
                Class type = properties[j].getPropertyType();
                // A null xmlType lets the child's xsi:type decide, or else the XML type mapped to
                // the property type.
                Object value = deserializeChild(child, type, null, context);
                // A nil child of a primitive property is skipped and the field keeps its default,
                // because invoking a primitive setter with null would fail.
                if (null != value || !type.isPrimitive()) {
                    try {
                        properties[j].getWriteMethod().invoke(bean, new Object[]{value});
                    } catch (Exception ex) {
                        throw new TypeMappingException(Message.getMessage("cannotDeserialize", child.getLocalName(), type.getName(), ex.toString()), ex);
                    }
                }
                // Only the first property with a matching name is set; a repeated child element
                // calls the setter again, so the last one wins.
                break;
            }
        }
        return bean;
    }
}
