package org.beltavex.soap.encoding.ser;

/**
 * Reads a Calendar from xsd:time; CalendarDeserializer reads every lexical form of the date and time types.
 */
public class TimeDeserializer extends CalendarDeserializer {
}
