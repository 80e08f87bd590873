/*
 * Hands Base64Serializer to the superclass for one pair of Java type and XML type.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes Base64Serializers, for byte arrays as xsd:base64Binary.
 */
public class Base64SerializerFactory extends SerializerFactoryImpl {

    public Base64SerializerFactory(Class javaType, QName xmlType) {
        // The superclass takes the XML type before the Java type, the reverse of this constructor.
        super(Base64Serializer.class, xmlType, javaType);
    }
}
