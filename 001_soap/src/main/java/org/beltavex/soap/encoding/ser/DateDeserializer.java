package org.beltavex.soap.encoding.ser;

/**
 * Reads a Calendar from xsd:date; CalendarDeserializer reads every lexical form of the date and time types.
 */
public class DateDeserializer extends CalendarDeserializer {
}
