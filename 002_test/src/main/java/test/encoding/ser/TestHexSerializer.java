/*
 * Round-trips byte arrays through the serializer and deserializer that the default type mapping
 * supplies for byte[] with XSD hexBinary. A two-byte array and a zero-length array are each
 * serialized to a SOAPElement, deserialized and compared with the input.
 */
package test.encoding.ser;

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
import org.beltavex.soap.encoding.ser.HexSerializer;
import org.beltavex.soap.util.TMConstants;

public class TestHexSerializer extends TestCase {
    
    private HexSerializer hexSerializer = null;
    /**
     * Set up.
     */
    protected void setUp() throws Exception {
        super.setUp();
        this.hexSerializer =new HexSerializer();
    }
    
    /**
     * Tear down.
     */
    protected void tearDown() throws Exception {
        this.hexSerializer = null;
        super.tearDown();
    }

    public void testSerialize() throws TypeMappingException {
        Class JavaType = byte[].class;
        // No registration is done, so this test relies on the default mapping already holding
        // hexBinary factories for byte[].
        QName xmlType = TMConstants.XSD_HEXBIN;
        QName valueName = new QName("testHex");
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
        
        // Two non-zero bytes serve as the first value to encode.
        byte[] bs = {49, 50};
        Object value = (Object) bs;
        SOAPElement rtnSerialize = serializer.serialize(value, valueName,
                JavaType, xmlType,serContext);
        // The check turns both arrays into strings with the platform charset, so equal bytes give
        // equal strings; a null result would throw NullPointerException from the String
        // constructor rather than fail the assertion.
        Object rtnValue =deserializer.deserialize(rtnSerialize,xmlType,
                JavaType,dserContext);
        
        // Check return object with assert
        Assert.assertEquals(new String((byte[])value),
                new String((byte[])rtnValue));
        
        // Zero-length input tests the empty case: the deserializer has to return an array, not
        // null, for the comparison below to pass.
        byte[] bs1 = new byte[0];
        value = (Object) bs1;
        // Both contexts are reused from the first round trip.
        rtnSerialize = serializer.serialize(value, valueName,
                JavaType, xmlType,serContext);
        rtnValue =deserializer.deserialize(rtnSerialize,xmlType,
                JavaType,dserContext);
        
        // Check return object with assert
        Assert.assertEquals(new String((byte[])value),
                new String((byte[])rtnValue));
    }

}
