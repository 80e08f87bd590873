/*
 * Hands TimeDeserializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes TimeDeserializers, for Calendar values as xsd:time.
 */
public class TimeDeserializerFactory extends DeserializerFactoryImpl {

    public TimeDeserializerFactory(Class javaType, QName xmlType) {
        super(TimeDeserializer.class, xmlType, javaType);
    }
}
