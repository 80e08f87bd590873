/*
 * Hands SimpleSerializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes SimpleSerializers, for strings, booleans and numbers.
 */
public class SimpleSerializerFactory extends SerializerFactoryImpl {

    public SimpleSerializerFactory(Class javaType, QName xmlType) {
        super(SimpleSerializer.class, xmlType, javaType);
    }
}
