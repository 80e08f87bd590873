/*
 * Hands Base64Deserializer to the superclass for one pair of Java type and XML type.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes Base64Deserializers, for byte arrays as xsd:base64Binary.
 */
public class Base64DeserializerFactory extends DeserializerFactoryImpl {

    public Base64DeserializerFactory(Class javaType, QName xmlType) {
        // The superclass takes the XML type before the Java type, the reverse of this constructor.
        super(Base64Deserializer.class, xmlType, javaType);
    }
}
