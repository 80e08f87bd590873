/*
 * JUnit 3 checks for TypeMappingRegistryImpl, each on a new registry from setUp, used only through
 * the TypeMappingRegistry interface. The tests expect createTypeMapping, getDefaultTypeMapping and
 * getTypeMapping for the SOAP encoding URI to give mappings whose first supported encoding matches
 * that of a new TypeMappingImpl, and a new registry to list no encoding-style URIs. testMain runs
 * a round trip: it takes "ACT SAAJ" serializers and deserializers from the default mapping, turns
 * a String and an int into SOAPElements and back, and expects equal values.
 */
package test.encoding;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingImpl;
import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.util.TMConstants;

/**
 * TestTypeMappingRegistryImpl
 *  
 * <p> 
 * 实现接口"TypeMappingRegistry"。提供码化风格和方法运行TypeMapping对象的注册
 *<br> 
 */
public class TestTypeMappingRegistryImpl extends TestCase
{
    /**
     * Declared as the interface type, so only TypeMappingRegistry methods are called on it.
     */
    private TypeMappingRegistry typeMappingRegistryImpl = null;

	protected void setUp() throws Exception 
	{
		super.setUp();
        typeMappingRegistryImpl = new TypeMappingRegistryImpl();
	}

	protected void tearDown() throws Exception 
	{
		typeMappingRegistryImpl=null;
		super.tearDown();
	}
    /**
     * Test for void clear()
     */
    public void testClear() 
    {
        // No assertion; the test passes if clear throws nothing on a new registry.
        typeMappingRegistryImpl.clear();
    }
    /**
     * Test for TypeMapping createTypeMapping()
     */
    public void testCreateTypeMapping() 
    {
        TypeMapping expectedReturn = new TypeMappingImpl();
        TypeMapping actualReturn = typeMappingRegistryImpl.createTypeMapping();
        // Mappings are compared by their first supported encoding only; an empty array on either
        // side throws ArrayIndexOutOfBoundsException instead of failing an assertion.
        Assert.assertEquals("return value", expectedReturn.getSupportedEncodings()[0], actualReturn.getSupportedEncodings()[0]);
    }
    /**
     * Test for TypeMapping getDefaultTypeMapping()
     */
    public void testGetDefaultTypeMapping() 
    {
        TypeMapping expectedReturn = new TypeMappingImpl();
        TypeMapping actualReturn = typeMappingRegistryImpl.getDefaultTypeMapping();
        Assert.assertEquals("return value", expectedReturn.getSupportedEncodings()[0], actualReturn.getSupportedEncodings()[0]);
    }
    /**
     * Test for String[] getRegisteredEncodingStyleURIs()
     */
    public void testGetRegisteredEncodingStyleURIs() 
    {
        String expectedReturn[] = new String[0];
        String actualReturn[] = typeMappingRegistryImpl.getRegisteredEncodingStyleURIs();
        // Only lengths are compared: a new registry must list no encoding-style URIs, although
        // testGetTypeMapping expects a lookup by the SOAP encoding URI to return a mapping.
        Assert.assertEquals("return value", expectedReturn.length, actualReturn.length);
    }
    /**
     * Test for TypeMapping getTypeMapping(String)
     */
    public void testGetTypeMapping() 
    {
        String namespaceURI = "http://schemas.xmlsoap.org/soap/encoding/";
        TypeMapping expectedReturn = new TypeMappingImpl();
        TypeMapping actualReturn = typeMappingRegistryImpl.getTypeMapping(namespaceURI);
        Assert.assertEquals("return value", expectedReturn.getSupportedEncodings()[0], actualReturn.getSupportedEncodings()[0]);
    }
    /**
     * Serializes and deserializes a String and an int through the default type mapping
     */
    public void testMain() 
    {
        try {
            TypeMapping tm = typeMappingRegistryImpl.getDefaultTypeMapping();
            // The casts to SerializerImpl and DeserializerImpl are needed because serialize and
            // deserialize are called on those classes, not on the JAX-RPC Serializer and
            // Deserializer interfaces, which have no such methods.
            SerializerImpl s1 = (SerializerImpl)tm.getSerializer(String.class, TMConstants.XSD_STRING).getSerializerAs("ACT SAAJ");
            DeserializerImpl ds1 = (DeserializerImpl)tm.getDeserializer(String.class, TMConstants.XSD_STRING).getDeserializerAs("ACT SAAJ");
            String str1 = "test";
            SOAPElement se1 = s1.serialize(str1, new QName("sTest"), String.class, TMConstants.XSD_STRING, null);
            // The element from serialize is fed straight back, so equality here shows the String
            // survives one serialize and deserialize pass.
            String str2 = (String)ds1.deserialize(se1, TMConstants.XSD_STRING, String.class, null);
            Assert.assertEquals("return value", str1, str2);

            SerializerImpl s2 = (SerializerImpl)tm.getSerializer(Integer.TYPE, TMConstants.XSD_INT).getSerializerAs("ACT SAAJ");
            DeserializerImpl ds2 = (DeserializerImpl)tm.getDeserializer(Integer.TYPE, TMConstants.XSD_INT).getDeserializerAs("ACT SAAJ");
            int i = 3;
            Integer int1 = new Integer("3");
            // The boxed value 3 is serialized under the primitive Integer.TYPE while
            // deserialization asks for Integer.class; the test expects an Integer equal to 3 back,
            // so the cast on the next line must succeed.
            SOAPElement se2 = s2.serialize(int1, new QName("sTest"), Integer.TYPE, TMConstants.XSD_INT, null);
            java.lang.Integer int2 = (java.lang.Integer)ds2.deserialize(se2, TMConstants.XSD_INT, Integer.class, null);
            Assert.assertEquals("return value", int1, int2);
        }
        catch (Exception e) {
            e.printStackTrace();
            Assert.fail(e.toString());
        }
    }
    /**
     * Test for TypeMapping register(String, TypeMapping)
     */
    public void testRegister() 
    {
        String namespaceURI = "http://schemas.xmlsoap.org/soap/encoding/";
        TypeMapping mapping = new TypeMappingImpl();
        TypeMapping expectedReturn = null;
        // A new registry is expected to hold no mapping under this URI yet, so register returns
        // null as the previous mapping.
        TypeMapping actualReturn = typeMappingRegistryImpl.register(namespaceURI, mapping);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }
    /**
     * Test for void registerDefault(TypeMapping)
     */
    public void testRegisterDefault() 
    {
        TypeMapping mapping = new TypeMappingImpl();
        typeMappingRegistryImpl.registerDefault(mapping);
    }
    /**
     * Test for boolean removeTypeMapping(TypeMapping)
     */
    public void testRemoveTypeMapping() 
    {
        TypeMapping mapping = new TypeMappingImpl();
        boolean expectedReturn = false;
        // A mapping never registered with this registry is expected not to be removed, so the
        // result is false.
        boolean actualReturn = typeMappingRegistryImpl.removeTypeMapping(mapping);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }
    /**
     * Test for void TypeMappingRegistryImpl()
     */
    public void testTypeMappingRegistryImpl() 
    {
        typeMappingRegistryImpl = new TypeMappingRegistryImpl();
    }
    /**
     * Test for TypeMapping unregisterTypeMapping(String)
     */
    public void testUnregisterTypeMapping() 
    {
        String namespaceURI = "http://schemas.xmlsoap.org/soap/encoding/";
        TypeMapping expectedReturn = null;
        // Unregistering the SOAP encoding URI on a new registry is expected to return null,
        // meaning no mapping registered under that URI is handed back.
        TypeMapping actualReturn = typeMappingRegistryImpl.unregisterTypeMapping(namespaceURI);
        Assert.assertNull(actualReturn);
    }
}
