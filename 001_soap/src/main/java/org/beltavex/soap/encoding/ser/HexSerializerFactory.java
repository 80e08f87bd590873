/*
 * Hands HexSerializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes HexSerializers, for byte arrays as xsd:hexBinary.
 */
public class HexSerializerFactory extends SerializerFactoryImpl {

    public HexSerializerFactory(Class javaType, QName xmlType) {
        super(HexSerializer.class, xmlType, javaType);
    }
}
