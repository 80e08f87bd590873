/*
 * Hands TimeSerializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes TimeSerializers, for Calendar values as xsd:time.
 */
public class TimeSerializerFactory extends SerializerFactoryImpl {

    public TimeSerializerFactory(Class javaType, QName xmlType) {
        super(TimeSerializer.class, xmlType, javaType);
    }
}
