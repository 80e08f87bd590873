/*
 * Hands VectorDeserializer to the superclass for one pair of Java type and XML type; the super
 * call takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes VectorDeserializers, for vectors and other collections.
 */
public class VectorDeserializerFactory extends DeserializerFactoryImpl {

    public VectorDeserializerFactory(Class javaType, QName xmlType) {
        super(VectorDeserializer.class, xmlType, javaType);
    }
}
