/*
 * Hands DateSerializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes DateSerializers, for Calendar values as xsd:date.
 */
public class DateSerializerFactory extends SerializerFactoryImpl {

    public DateSerializerFactory(Class javaType, QName xmlType) {
        super(DateSerializer.class, xmlType, javaType);
    }
}
