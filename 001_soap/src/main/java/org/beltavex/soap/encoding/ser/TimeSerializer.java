/*
 * Formats the time of day of a calendar as xsd:time. It takes CalendarSerializer's UTC form and
 * clears year, month and day, keeping the time, the milliseconds and the UTC zone.
 */
package org.beltavex.soap.encoding.ser;

import java.util.Calendar;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import org.beltavex.soap.encoding.TypeMappingException;

/**
 * Writes the time of day of a Calendar, in UTC, as xsd:time.
 */
public class TimeSerializer extends CalendarSerializer {

    protected XMLGregorianCalendar format(Calendar calendar) throws TypeMappingException {
        // The time is in UTC, not local time: 01:30 at UTC+2 is written as 23:30 UTC.
        XMLGregorianCalendar time = super.format(calendar);
        time.setYear(DatatypeConstants.FIELD_UNDEFINED);
        time.setMonth(DatatypeConstants.FIELD_UNDEFINED);
        time.setDay(DatatypeConstants.FIELD_UNDEFINED);
        return time;
    }
}
