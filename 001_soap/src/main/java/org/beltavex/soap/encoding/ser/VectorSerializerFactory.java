/*
 * Hands VectorSerializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes VectorSerializers, for vectors and other collections.
 */
public class VectorSerializerFactory extends SerializerFactoryImpl {

    public VectorSerializerFactory(Class javaType, QName xmlType) {
        super(VectorSerializer.class, xmlType, javaType);
    }
}
