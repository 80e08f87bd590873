/*
 * Hands QNameSerializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes QNameSerializers, for QName values as xsd:QName.
 */
public class QNameSerializerFactory extends SerializerFactoryImpl {

    public QNameSerializerFactory(Class javaType, QName xmlType) {
        super(QNameSerializer.class, xmlType, javaType);
    }
}
