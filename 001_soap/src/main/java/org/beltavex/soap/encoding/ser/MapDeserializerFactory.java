/*
 * Hands MapDeserializer to the superclass for one pair of Java type and XML type; the XML type
 * goes first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes MapDeserializers, for maps.
 */
public class MapDeserializerFactory extends DeserializerFactoryImpl {

    public MapDeserializerFactory(Class javaType, QName xmlType) {
        super(MapDeserializer.class, xmlType, javaType);
    }
}
