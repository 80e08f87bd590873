/*
 * Formats the date of a calendar as xsd:date. The fields are taken in the calendar's own time
 * zone, then the time, milliseconds and zone are cleared, so only year, month and day are written.
 */
package org.beltavex.soap.encoding.ser;

import java.util.Calendar;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import org.beltavex.soap.encoding.TypeMappingException;

/**
 * Writes the date of a Calendar, in its own time zone, as xsd:date.
 */
public class DateSerializer extends CalendarSerializer {

    protected XMLGregorianCalendar format(Calendar calendar) throws TypeMappingException {
        // Unlike CalendarSerializer's UTC form, the local date is used. For example, 23:30 on the
        // 1st at UTC-2 is 01:30 UTC on the 2nd, but the 1st is written.
        XMLGregorianCalendar date = toXMLCalendar(calendar, calendar.getTimeZone());
        date.setTime(DatatypeConstants.FIELD_UNDEFINED, DatatypeConstants.FIELD_UNDEFINED, DatatypeConstants.FIELD_UNDEFINED);
        date.setMillisecond(DatatypeConstants.FIELD_UNDEFINED);
        date.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
        return date;
    }
}
