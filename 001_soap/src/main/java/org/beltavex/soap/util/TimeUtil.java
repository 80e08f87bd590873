package org.beltavex.soap.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Time stamps in the xsd:dateTime form of WS-Security (UTC, e.g. 2003-04-08T08:32:09.000Z).
 */
public class TimeUtil {
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private TimeUtil() {
    }

    /**
     * @return the time as an xsd:dateTime in UTC, null for a null date
     */
    public static String getTimeStamp(Date date) {
        if (date == null) {
            return null;
        }
        // A new format on each call, because SimpleDateFormat is not thread safe and this method
        // is static.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        // Must be UTC: the pattern writes a literal 'Z', not the real offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * @return the time of an xsd:dateTime, or null if the text is null or not an xsd:dateTime
     */
    public static Date parseTimeStamp(String timeStamp) {
        if (timeStamp == null) {
            return null;
        }
        try {
            // Accepts any lexical xsd:dateTime, including other offsets, after trimming white
            // space.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(timeStamp.trim())
                .toGregorianCalendar().getTime();
        } catch (IllegalArgumentException e) {
            return null;
        } catch (DatatypeConfigurationException e) {
            return null;
        }
    }
}
