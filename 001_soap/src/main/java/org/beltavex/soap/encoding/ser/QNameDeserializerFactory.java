/*
 * Hands QNameDeserializer to the superclass for one pair of Java type and XML type; the super call
 * takes the XML type first.
 */
package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes QNameDeserializers, for QName values as xsd:QName.
 */
public class QNameDeserializerFactory extends DeserializerFactoryImpl {

    public QNameDeserializerFactory(Class javaType, QName xmlType) {
        super(QNameDeserializer.class, xmlType, javaType);
    }
}
