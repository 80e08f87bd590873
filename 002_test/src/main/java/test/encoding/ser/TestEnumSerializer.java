/*
 * Round-trips an EnumCity instance through enum serializer and deserializer factories that the
 * test registers on the default type mapping under a custom QName. The serialized element gets
 * xsi, xsd and soapenc prefix declarations before it is deserialized. The result is compared with
 * the original through toString.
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
import org.beltavex.soap.encoding.ser.EnumDeserializerFactory;
import org.beltavex.soap.encoding.ser.EnumSerializer;
import org.beltavex.soap.encoding.ser.EnumSerializerFactory;

import test.encoding.EnumCity;

public class TestEnumSerializer extends TestCase {
    
    private EnumSerializer enumSerializer = null;
    /**
     * Set up.
     */
    protected void setUp() throws Exception {
        super.setUp();
        this.enumSerializer = new EnumSerializer();
    }
    
    /**
     * Tear down.
     */
    protected void tearDown() throws Exception {
        this.enumSerializer = null;
        super.tearDown();
    }

    public void testSerialize() throws TypeMappingException {
        Class JavaType = EnumCity.class;
        // Custom QName for EnumCity; it is the key for the registration and for both lookups that
        // follow, so all three must use the same value.
        QName xmlType = new QName("http://sample6.samples", "EnumCity", "tns");
        QName valueName = new QName("testEnum");
        TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
        TypeMapping tm = tmr.getDefaultTypeMapping();
        SerializationContextImpl serContext =
            new SerializationContextImpl(null,tmr);
        DeserializationContextImpl dserContext =
            new DeserializationContextImpl(null, tmr);
        // Registration has to come before getSerializer and getDeserializer, which find the
        // factories by this same type pair.
        tm.register(JavaType,xmlType,
               new EnumSerializerFactory(JavaType,xmlType),
               new EnumDeserializerFactory(JavaType,xmlType));
        SerializerImpl serializer =
            (SerializerImpl)tm.getSerializer(JavaType,xmlType)
            .getSerializerAs("ACT SAAJ");
        DeserializerImpl deserializer =
            (DeserializerImpl)tm.getDeserializer(JavaType,xmlType)
            .getDeserializerAs("ACT SAAJ");
        
        // Built from the integer 1 through EnumCity's constructor; the test only needs that value
        // to come back equal, whichever constant it is.
        EnumCity enumCity = new EnumCity(1);
        Object value = (Object)enumCity;
        SOAPElement rtnSerialize = serializer.serialize(value, valueName,
                JavaType, xmlType,serContext);
        try {
            // Declares the prefixes on the element itself, since it is deserialized on its own
            // without an enclosing envelope; a failure is only printed and deserialization still
            // runs.
            rtnSerialize.addNamespaceDeclaration("xsi",
                    "http://www.w3.org/2001/XMLSchema-instance");
            rtnSerialize.addNamespaceDeclaration("xsd",
                    "http://www.w3.org/2001/XMLSchema");
            rtnSerialize.addNamespaceDeclaration("soapenc",
                    "http://schemas.xmlsoap.org/soap/encoding/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The deserializer gets the same xmlType and JavaType used to serialize; equality is then
        // judged on toString output, so EnumCity's toString decides what counts as a match.
        Object rtnValue =deserializer.deserialize(
                rtnSerialize,xmlType,JavaType,dserContext);

        // Check return object with assert
        Assert.assertEquals(enumCity.toString(),
                ((EnumCity)rtnValue).toString());
    }

}
