/*
 * Round-trips java.util.Calendar values through the serializer and deserializer that the default
 * type mapping supplies for XSD dateTime. It asserts that the time instant comes back unchanged.
 * One calendar object is reused for two values: first a date set on top of the current time of
 * day, then a cleared calendar with a full date and time.
 */
package test.encoding.ser;

import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.encoding.ser.CalendarSerializer;
import org.beltavex.soap.util.TMConstants;

public class TestCalendarSerializer extends TestCase {
    private CalendarSerializer calendarSerializer = null;
    /**
     * Set up.
     */
    protected void setUp() throws Exception {
        super.setUp();
        this.calendarSerializer =new CalendarSerializer();
    }
    
    /**
     * Tear down.
     */
    protected void tearDown() throws Exception {
        this.calendarSerializer = null;
        super.tearDown();
    }
    
    public void testSerialize() throws TypeMappingException {
        Class JavaType = Calendar.class;
        // Nothing is registered, so the lookups below rely on the default mapping already holding
        // factories for Calendar with XSD dateTime.
        QName xmlType = TMConstants.XSD_DATETIME;
        QName valueName = new QName("testDateTime");
        TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
        TypeMapping tm = tmr.getDefaultTypeMapping();
        SerializationContextImpl serContext =
            new SerializationContextImpl(null,tmr);
        DeserializationContextImpl dserContext =
            new DeserializationContextImpl(null, tmr);
        SerializerImpl serializer =
            (SerializerImpl)tm.getSerializer(JavaType,xmlType)
            .getSerializerAs("ACT SAAJ");
        DeserializerImpl deserializer =
            (DeserializerImpl)tm.getDeserializer(JavaType,xmlType)
            .getDeserializerAs("ACT SAAJ");
        
        Calendar c1 = Calendar.getInstance();
        // set(year, month, date) leaves hour, minute, second and millisecond as getInstance set
        // them, so this value is year 1, March 3 (months count from 0) at the current time of day,
        // milliseconds included.
        c1.set(1,2,3);
        Object value = (Object) c1;
        System.out.println(c1.getTime().toString());
        SOAPElement rtnSerialize = serializer.serialize(value, valueName,
                JavaType, xmlType,serContext);
        Object rtnValue =deserializer.deserialize(rtnSerialize,xmlType,
                JavaType,dserContext);
        System.out.println(((Calendar)value).getTime().toString());
        // Check return Calendar with assert
        Assert.assertEquals(((Calendar)value).getTime(), 
                ((Calendar)rtnValue).getTime());
        
        // clear resets every calendar field, so the second value is year 1, March 3, 04:05:06 with
        // zero milliseconds.
        c1.clear();
        c1.set(1,2,3,4,5,6);
        value = (Object) c1;
        System.out.println(c1.getTime().toString());
        // The same serialization and deserialization contexts are reused for the second value.
        rtnSerialize = serializer.serialize(value, valueName,
                JavaType, xmlType,serContext);
        rtnValue =deserializer.deserialize(rtnSerialize,xmlType,
                JavaType,dserContext);
        System.out.println(((Calendar)value).getTime().toString());
        // Date.equals compares millisecond instants, so any shift in time zone or loss of
        // precision in the round trip fails here.
        Assert.assertEquals(((Calendar)value).getTime(), 
                ((Calendar)rtnValue).getTime());
    }
}
