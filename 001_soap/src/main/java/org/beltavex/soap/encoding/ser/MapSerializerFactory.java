/*
 * Hands MapSerializer to the superclass for one pair of Java type and XML type; the XML type goes
 * first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes MapSerializers, for maps.
 */
public class MapSerializerFactory extends SerializerFactoryImpl {

    public MapSerializerFactory(Class javaType, QName xmlType) {
        super(MapSerializer.class, xmlType, javaType);
    }
}
