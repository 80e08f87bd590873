/*
 * Hands SimpleDeserializer to the superclass for one pair of Java type and XML type; the super
 * call takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes SimpleDeserializers, for strings, booleans and numbers.
 */
public class SimpleDeserializerFactory extends DeserializerFactoryImpl {

    public SimpleDeserializerFactory(Class javaType, QName xmlType) {
        super(SimpleDeserializer.class, xmlType, javaType);
    }
}
