/*
 * Hands BeanDeserializer to the superclass for one pair of Java type and XML type; note the super
 * call puts the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes BeanDeserializers, for JavaBeans.
 */
public class BeanDeserializerFactory extends DeserializerFactoryImpl {

    public BeanDeserializerFactory(Class javaType, QName xmlType) {
        super(BeanDeserializer.class, xmlType, javaType);
    }
}
