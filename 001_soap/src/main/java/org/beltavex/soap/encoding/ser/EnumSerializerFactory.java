/*
 * Hands EnumSerializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes EnumSerializers, for enumeration classes.
 */
public class EnumSerializerFactory extends SerializerFactoryImpl {

    public EnumSerializerFactory(Class javaType, QName xmlType) {
        super(EnumSerializer.class, xmlType, javaType);
    }
}
