/*
 * Hands HexDeserializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes HexDeserializers, for byte arrays as xsd:hexBinary.
 */
public class HexDeserializerFactory extends DeserializerFactoryImpl {

    public HexDeserializerFactory(Class javaType, QName xmlType) {
        super(HexDeserializer.class, xmlType, javaType);
    }
}
