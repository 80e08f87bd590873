package org.beltavex.soap.encoding.ser;

import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.DeserializerFactoryImpl;

/**
 * Makes CalendarDeserializers, for Calendar and Date values as xsd:dateTime.
 */
public class CalendarDeserializerFactory extends DeserializerFactoryImpl {

    public CalendarDeserializerFactory(Class javaType, QName xmlType) {
        // The superclass takes the XML type before the Java type, the reverse of this constructor.
        super(CalendarDeserializer.class, xmlType, javaType);
    }
}
