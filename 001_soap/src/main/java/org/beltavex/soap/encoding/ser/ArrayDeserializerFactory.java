package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes ArrayDeserializers, for SOAP-encoded arrays, Java arrays and collections.
 */
public class ArrayDeserializerFactory extends DeserializerFactoryImpl {

    /**
     * The super call takes the XML type before the Java type, the reverse of this constructor.
     */
    public ArrayDeserializerFactory(Class javaType, QName xmlType) {
        super(ArrayDeserializer.class, xmlType, javaType);
    }
}
