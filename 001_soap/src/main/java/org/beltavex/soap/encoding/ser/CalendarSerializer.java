package org.beltavex.soap.encoding.ser;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;

/**
 * Writes a Calendar or a Date as xsd:dateTime, in UTC. DateSerializer and TimeSerializer write
 * the date or the time of day alone.
 */
public class CalendarSerializer extends SerializerImpl {
    /**
     * Created once, on first use, through getDatatypeFactory.
     */
    static DatatypeFactory sDatatypeFactory;

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws TypeMappingException, SOAPException {
        setXsiType(element, xmlType);
        Calendar calendar;
        if (value instanceof Date) {
            // A Date carries no zone, so it takes the default one. That default is the zone
            // DateSerializer uses for the day.
            calendar = Calendar.getInstance();
            calendar.setTime((Date) value);
        } else {
            calendar = (Calendar) value;
        }
        element.addTextNode(format(calendar).toXMLFormat());
    }

    /**
     * @return the instant of the calendar in UTC
     */
    protected XMLGregorianCalendar format(Calendar calendar) throws TypeMappingException {
        return toXMLCalendar(calendar, TimeZone.getTimeZone("UTC"));
    }

    /**
     * @return the fields of the calendar's instant in a time zone, on the proleptic Gregorian
     *         calendar of XML Schema
     */
    protected static XMLGregorianCalendar toXMLCalendar(Calendar calendar, TimeZone zone) throws TypeMappingException {
        GregorianCalendar gregorian = new GregorianCalendar(zone);
        // A change date at the earliest instant makes the calendar purely Gregorian. Otherwise,
        // days before October 1582 would be counted on the Julian calendar.
        gregorian.setGregorianChange(new Date(Long.MIN_VALUE));
        gregorian.setTime(calendar.getTime());
        return getDatatypeFactory().newXMLGregorianCalendar(gregorian);
    }

    /**
     * Synchronized, so that concurrent first calls create only one factory.
     */
    static synchronized DatatypeFactory getDatatypeFactory() throws TypeMappingException {
        if (null == sDatatypeFactory) {
            try {
                sDatatypeFactory = DatatypeFactory.newInstance();
            } catch (DatatypeConfigurationException ex) {
                throw new TypeMappingException(ex);
            }
        }
        return sDatatypeFactory;
    }
}
