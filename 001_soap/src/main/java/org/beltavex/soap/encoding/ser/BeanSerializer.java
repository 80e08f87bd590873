/*
 * Serializes a JavaBean as a struct. Each property with both a getter and a setter becomes a child
 * element named after the property. Each child is passed to serializeChild with the property's
 * declared type. The introspection is done by getProperties, which is static and package-visible.
 */
package org.beltavex.soap.encoding.ser;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.util.i18n.Message;

/**
 * Writes a JavaBean as a struct: one element, named after the property, for each property with
 * a getter and a setter.
 */
public class BeanSerializer extends SerializerImpl {

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws TypeMappingException, SOAPException {
        setXsiType(element, xmlType);
        // When the value is not an instance of the declared type, its runtime class is
        // introspected instead.
        Class beanClass = javaType.isInstance(value) ? javaType : value.getClass();
        PropertyDescriptor[] properties = getProperties(beanClass);
        for (int i = 0; i < properties.length; i++) {
            Object property;
            try {
                // Any failure of the getter, including an InvocationTargetException that wraps
                // what the getter threw, becomes a TypeMappingException naming the property.
                property = properties[i].getReadMethod().invoke(value, new Object[0]);
            } catch (Exception ex) {
                throw new TypeMappingException(Message.getMessage("cannotSerialize", properties[i].getName(), ex.toString()), ex);
            }
            // The child's XML type is left null, so serializeChild works from the property type
            // alone.
            serializeChild(element, property, new QName(properties[i].getName()), properties[i].getPropertyType(), null, context);
        }
    }

    /**
     * @return the properties of a bean class that have both a getter and a setter
     */
    static PropertyDescriptor[] getProperties(Class beanClass) throws TypeMappingException {
        try {
            // Stopping the introspection at Object.class leaves out getClass, so no "class"
            // property ever appears.
            PropertyDescriptor[] all = Introspector.getBeanInfo(beanClass, Object.class).getPropertyDescriptors();
            java.util.List properties = new java.util.ArrayList();
            for (int i = 0; i < all.length; i++) {
                // Read-only and write-only properties are dropped. The remaining properties keep
                // the introspector's descriptor order, and that order sets the order of the child
                // elements.
                if (null != all[i].getReadMethod() && null != all[i].getWriteMethod())
                    properties.add(all[i]);
            }
            return (PropertyDescriptor[]) properties.toArray(new PropertyDescriptor[properties.size()]);
        } catch (IntrospectionException ex) {
            throw new TypeMappingException(ex);
        }
    }
}
