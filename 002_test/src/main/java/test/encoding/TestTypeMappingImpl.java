/*
 * JUnit 3 checks for TypeMappingImpl, each run on a new instance whose built-in contents the tests
 * depend on. A mapping fresh from its constructor is expected to already pair String with the XSD
 * string QName, give SimpleSerializerFactory and SimpleDeserializerFactory for that pair, and
 * answer getJavaType and getXmlType in both directions. The removal tests take out both factories,
 * expect isRegistered to turn false, then register new factories and expect it true again. The
 * encoding tests set an array and read back its first entry.
 */
package test.encoding;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.TypeMappingImpl;
import org.beltavex.soap.encoding.ser.SimpleDeserializerFactory;
import org.beltavex.soap.encoding.ser.SimpleSerializerFactory;
import org.beltavex.soap.util.TMConstants;

/**
 * TestTypeMappingImpl
 *  
 * <p> 
 * 个类实现了TypeMapping接口，该接口支持Java本地人和预定义的XML模式数据类型的映射。映射取决于码化风格。码化风格被指定为其 命名空间统一资源标识。类TypeMappingImpl至少具有一个码化风格的映射。该映射被注册为此类的默认码化风格。见SOAP规格
 *<br> 
 */
public class TestTypeMappingImpl extends TestCase
{
    /**
     * Replaced by setUp before each test runs, so the instance created here is never the one a
     * test uses.
     */
    private org.beltavex.soap.encoding.TypeMappingImpl typeMappingImpl = new TypeMappingImpl();

	protected void setUp() throws Exception 
	{
		super.setUp();
        typeMappingImpl=new TypeMappingImpl();
	}

	protected void tearDown() throws Exception 
	{
		typeMappingImpl=null;
		super.tearDown();
	}
    /**
     * Test for DeserializerFactory getDeserializer(Class, QName)
     */
    public void testGetDeserializer() throws JAXRPCException {
        Class javaType = String.class;
        QName xmlType = TMConstants.XSD_STRING;
        DeserializerFactory expectedReturn = new SimpleDeserializerFactory(javaType, xmlType);
        DeserializerFactory actualReturn = typeMappingImpl.getDeserializer(javaType, xmlType);
        // Factories are compared by class name only, so the test checks which factory type is
        // chosen, not its state or the types it was built with.
        Assert.assertEquals("return value", expectedReturn.getClass().getName(), actualReturn.getClass().getName());
            }
    /**
     * Test for Class getJavaType(QName)
     */
    public void testGetJavaType() {
        QName xmlType = TMConstants.XSD_STRING;
        Class expectedReturn = String.class;
        Class actualReturn = typeMappingImpl.getJavaType(xmlType);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }
    /**
     * Test for SerializerFactory getSerializer(Class, QName)
     */
    public void testGetSerializer() throws JAXRPCException {
        Class javaType = String.class;
        QName xmlType = TMConstants.XSD_STRING;
        SerializerFactory expectedReturn = new SimpleSerializerFactory(javaType, xmlType);
        SerializerFactory actualReturn = typeMappingImpl.getSerializer(javaType, xmlType);
        Assert.assertEquals("return value", expectedReturn.getClass().getName(), actualReturn.getClass().getName());
    }
    /**
     * Test for String[] getSupportedEncodings()
     */
    public void testGetSupportedEncodings() {
        String expectedReturn[] = {"http://schemas.xmlsoap.org/soap/encoding/"};
        typeMappingImpl.setSupportedEncodings(expectedReturn);
        String actualReturn[] = typeMappingImpl.getSupportedEncodings();
        // When the returned array is empty no assertion runs and the test still passes; otherwise
        // only the first element is compared.
        if (actualReturn.length > 0) {
            Assert.assertEquals("return value", expectedReturn[0], actualReturn[0]);
        }
    }
    /**
     * Test for QName getXmlType(Class)
     */
    public void testGetXmlType() {
        Class javaType = String.class;
        QName expectedReturn = TMConstants.XSD_STRING;
        QName actualReturn = typeMappingImpl.getXmlType(javaType);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }
    /**
     * Test for boolean isRegistered(Class, QName)
     */
    public void testIsRegistered() {
        Class javaType = String.class;
        QName xmlType = TMConstants.XSD_STRING;
        boolean expectedReturn = true;
        // Passes only if a new TypeMappingImpl already holds the String and XSD string pair, since
        // setUp registers nothing.
        boolean actualReturn = typeMappingImpl.isRegistered(javaType, xmlType);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }
    /**
     * Test for void register(Class, QName, SerializerFactory, DeserializerFactory)
     */
    public void testRegister() throws JAXRPCException {
        Class javaType = String.class;
        QName xmlType = TMConstants.XSD_STRING;
        SerializerFactory sf = new SimpleSerializerFactory(javaType, xmlType);
        DeserializerFactory dsf = new SimpleDeserializerFactory(javaType, xmlType);
        // No assertion follows; the test passes when registering over the pair, which
        // testIsRegistered expects a new mapping to hold already, throws no JAXRPCException.
        typeMappingImpl.register(javaType, xmlType, sf, dsf);
    }
    /**
     * Test for void removeDeserializer(Class, QName)
     */
    public void testRemoveDeserializer() throws JAXRPCException {
        Class javaType = String.class;
        QName xmlType = TMConstants.XSD_STRING;
        // Removes the deserializer and then the serializer before checking; isRegistered is
        // asserted false only after both removals, so this does not pin down what one removal
        // alone does.
        typeMappingImpl.removeDeserializer(javaType, xmlType);
        typeMappingImpl.removeSerializer(javaType, xmlType);
        Assert.assertFalse(typeMappingImpl.isRegistered(javaType, xmlType));
        SerializerFactory sf = new SimpleSerializerFactory(javaType, xmlType);
        DeserializerFactory dsf = new SimpleDeserializerFactory(javaType, xmlType);
        // Registering fresh factories after removal must make the pair count as registered again,
        // so removing a pair does not stop it being registered later.
        typeMappingImpl.register(javaType, xmlType, sf, dsf);
        Assert.assertTrue(typeMappingImpl.isRegistered(javaType, xmlType));
    }
    /**
     * Test for void removeSerializer(Class, QName)
     */
    public void testRemoveSerializer() throws JAXRPCException {
        Class javaType = String.class;
        QName xmlType = TMConstants.XSD_STRING;
        // Same steps as the deserializer test with the removal order swapped, so either order must
        // leave the pair unregistered.
        typeMappingImpl.removeSerializer(javaType, xmlType);
        typeMappingImpl.removeDeserializer(javaType, xmlType);
        Assert.assertFalse(typeMappingImpl.isRegistered(javaType, xmlType));
        SerializerFactory sf = new SimpleSerializerFactory(javaType, xmlType);
        DeserializerFactory dsf = new SimpleDeserializerFactory(javaType, xmlType);
        typeMappingImpl.register(javaType, xmlType, sf, dsf);
        Assert.assertTrue(typeMappingImpl.isRegistered(javaType, xmlType));
    }
    /**
     * Test for void setSupportedEncodings(String[])
     */
    public void testSetSupportedEncodings() {
        String str[] = {"act"};
        // The first array is replaced by the second call; the test expects the later setting to be
        // what getSupportedEncodings returns.
        typeMappingImpl.setSupportedEncodings(str);
        String expectedReturn[] = {"http://schemas.xmlsoap.org/soap/encoding/"};
        typeMappingImpl.setSupportedEncodings(expectedReturn);
        String actualReturn[] = typeMappingImpl.getSupportedEncodings();
        if (actualReturn.length > 0) {
            Assert.assertEquals("return value", expectedReturn[0], actualReturn[0]);
        }
    }
}
