/*
 * Round-trips two Calendar values through the serializer and deserializer that the default type
 * mapping provides for the XSD date type. Each result is printed and nothing is asserted. The
 * first value sets only the date on a current calendar; the second also sets hour, minute and
 * second.
 */
package test.encoding.ser;

import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

import junit.framework.TestCase;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.encoding.ser.DateSerializer;
import org.beltavex.soap.util.TMConstants;

public class TestDateSerializer extends TestCase {
    private DateSerializer dateSerializer = null;
    /**
     * Set up.
     */
    protected void setUp() throws Exception {
        super.setUp();
        this.dateSerializer =new DateSerializer();
    }
    
    /**
     * Tear down.
     */
    protected void tearDown() throws Exception {
        this.dateSerializer = null;
        super.tearDown();
    }
    
    public void testSerialize() throws TypeMappingException {
        Class JavaType = Calendar.class;
        // Calendar paired with XSD date; no factories are registered, so both lookups rely on the
        // default mapping.
        QName xmlType = TMConstants.XSD_DATE;
        QName valueName = new QName("testDate");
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
        
        Calendar ca =Calendar.getInstance();
        // Year 1, March 3 (months count from 0); the time-of-day fields keep the current values
        // from getInstance.
        ca.set(1,2,3);
        // The cast and the Object variable only widen the reference; value is the same calendar
        // object as ca.
        java.util.Calendar dn=(java.util.Calendar)ca;
        Object value=dn;
        SOAPElement rtnSerialize = serializer.serialize(value, valueName,
                JavaType, xmlType,serContext);
        Object rtnValue =deserializer.deserialize(rtnSerialize,xmlType,
                JavaType,dserContext);
        System.out.println(rtnValue.toString());
        
        Calendar ca2 =Calendar.getInstance();
        // A fresh calendar with no clear call, so its millisecond field keeps the current value
        // while hour, minute and second become 4, 5 and 6.
        ca2.set(1,2,3,4,5,6);
        dn=(java.util.Calendar)ca2;
        value=dn;
        rtnSerialize = serializer.serialize(value, valueName,
                JavaType, xmlType,serContext);
        rtnValue =deserializer.deserialize(rtnSerialize,xmlType,
                JavaType,dserContext);
        // The result is only printed; whether the time part survives an XSD date round trip is
        // left for the reader of the output to judge.
        System.out.println(rtnValue.toString());
        
    }
}
