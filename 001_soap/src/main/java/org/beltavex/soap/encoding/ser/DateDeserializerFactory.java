/*
 * Hands DateDeserializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes DateDeserializers, for Calendar values as xsd:date.
 */
public class DateDeserializerFactory extends DeserializerFactoryImpl {

    public DateDeserializerFactory(Class javaType, QName xmlType) {
        super(DateDeserializer.class, xmlType, javaType);
    }
}
