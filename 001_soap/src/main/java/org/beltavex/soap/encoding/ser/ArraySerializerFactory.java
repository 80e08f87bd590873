package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes ArraySerializers, for SOAP-encoded arrays, Java arrays and collections.
 */
public class ArraySerializerFactory extends SerializerFactoryImpl {

    /**
     * The super call takes the XML type first, unlike this constructor.
     */
    public ArraySerializerFactory(Class javaType, QName xmlType) {
        super(ArraySerializer.class, xmlType, javaType);
    }
}
