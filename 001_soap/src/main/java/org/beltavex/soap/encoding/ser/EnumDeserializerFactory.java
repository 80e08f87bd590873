/*
 * Hands EnumDeserializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes EnumDeserializers, for enumeration classes.
 */
public class EnumDeserializerFactory extends DeserializerFactoryImpl {

    public EnumDeserializerFactory(Class javaType, QName xmlType) {
        super(EnumDeserializer.class, xmlType, javaType);
    }
}
