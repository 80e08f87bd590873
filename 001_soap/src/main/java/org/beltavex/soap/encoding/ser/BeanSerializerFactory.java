/*
 * Hands BeanSerializer to the superclass for one pair of Java type and XML type; the XML type goes
 * first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes BeanSerializers, for JavaBeans.
 */
public class BeanSerializerFactory extends SerializerFactoryImpl {

    public BeanSerializerFactory(Class javaType, QName xmlType) {
        super(BeanSerializer.class, xmlType, javaType);
    }
}
