package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.SerializerFactoryImpl;

/**
 * Makes CalendarSerializers, for Calendar and Date values as xsd:dateTime.
 */
public class CalendarSerializerFactory extends SerializerFactoryImpl {

    public CalendarSerializerFactory(Class javaType, QName xmlType) {
        // The superclass takes the XML type before the Java type, the reverse of this constructor.
        super(CalendarSerializer.class, xmlType, javaType);
    }
}
