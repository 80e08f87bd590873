package org.beltavex.soap.encoding.ser;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.util.i18n.Message;

/**
 * Reads a Calendar, or a Date if that is the type wanted, from xsd:dateTime, xsd:date or xsd:time.
 * Fields the text leaves out take the defaults of GregorianCalendar (1970-01-01, midnight).
 */
public class CalendarDeserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) throws TypeMappingException {
        XMLGregorianCalendar value;
        try {
            // Malformed text makes the factory throw IllegalArgumentException, which is reported
            // here as a TypeMappingException.
            value = CalendarSerializer.getDatatypeFactory().newXMLGregorianCalendar(getText(element).trim());
        } catch (IllegalArgumentException ex) {
            throw new TypeMappingException(Message.getMessage("cannotDeserialize", element.getLocalName(), javaType.getName(), ex.getMessage()), ex);
        }
        // the calendar is in the time zone of the text: GMT for "Z", the local one if it has none
        TimeZone zone;
        // getTimezone is in minutes, so +05:30 gives 330, and getTimeZone(0) builds a zone with
        // that offset.
        if (DatatypeConstants.FIELD_UNDEFINED == value.getTimezone())
            zone = TimeZone.getDefault();
        else if (0 == value.getTimezone())
            zone = TimeZone.getTimeZone("GMT");
        else
            zone = value.getTimeZone(0);
        Calendar calendar = Calendar.getInstance(zone);
        // Only the instant is copied. The zone chosen above decides which fields the caller sees.
        calendar.setTimeInMillis(value.toGregorianCalendar().getTimeInMillis());
        // A Date keeps the instant alone, and the zone is lost.
        return Date.class.isAssignableFrom(javaType) ? (Object) calendar.getTime() : calendar;
    }
}
