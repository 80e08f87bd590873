package test.encoding;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.Serializer;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.SerializerFactoryImpl;
import org.beltavex.soap.encoding.ser.SimpleSerializer;
import org.beltavex.soap.util.TMConstants;

/**
 * TestSerializerFactoryImpl
 *  
 * <p> 
 * 类 "SerializerFactoryImpl" 实现接口"SerializerFactory"
 *<br> 
 */
public class TestSerializerFactoryImpl extends TestCase
{
    /**
     * These static Class fields are filled lazily by loadClass and kept across test methods.
     */
    static Class stringClass ;
    static Class simpleSerializerClass;
    /**
     * A missing class is rethrown as NoClassDefFoundError, an Error, so no test method has to
     * declare ClassNotFoundException.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    private SerializerFactoryImpl serializerFactoryImpl = null;

	protected void setUp() throws Exception 
	{
		super.setUp();
		// The serializer class is loaded by name once and cached in the static field for later
		// calls.
		Class serClass = simpleSerializerClass == null ? (simpleSerializerClass = loadClass("org.beltavex.soap.encoding.ser.SimpleSerializer")) : simpleSerializerClass;
        QName xmlType = TMConstants.XSD_STRING;
        Class javaType = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
        serializerFactoryImpl=new SerializerFactoryImpl(serClass, xmlType, javaType);
	}

	protected void tearDown() throws Exception 
	{
		serializerFactoryImpl=null;
		super.tearDown();
	}
    /**
     * Test for Serializer getSerializerAs(String)
     */
	public void testGetSerializerAs() throws JAXRPCException
	{
		// The mechanism string must match the one the factory reports from
		// getSupportedMechanismTypes, or the lookup fails.
		String mechanismType = "ACT SAAJ";
        SimpleSerializer serializer =new SimpleSerializer();
		Serializer actualReturn=serializerFactoryImpl.getSerializerAs(mechanismType);
        System.out.println(serializer.getClass().getName());
		// Only class names are compared, because the factory returns a new instance that is never
		// equal to the local one.
		Assert.assertEquals("return value", serializer.getClass().getName(), actualReturn.getClass().getName());
	}
    /**
     * Test for Iterator getSupportedMechanismTypes()
     */
	public void testGetSupportedMechanismTypes() 
	{
        String expectedReturn = "ACT SAAJ";
        Iterator actualReturn = serializerFactoryImpl.getSupportedMechanismTypes();
        // If the iterator is empty the loop never runs and the test passes; every mechanism
        // returned must equal the expected string.
        while(actualReturn.hasNext()){
        String mechanism = (String)actualReturn.next();
        Assert.assertEquals("return value", expectedReturn, mechanism);}
	}
    /**
     * Test for void SerializerFactoryImpl(Class, QName, Class)
     */
    public void testSerializerFactoryImpl() {
        Class serClass = simpleSerializerClass == null ? (simpleSerializerClass = loadClass("org.beltavex.soap.encoding.ser.SimpleSerializer")) : simpleSerializerClass;
        QName xmlType = TMConstants.XSD_STRING;
        Class javaType = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
        serializerFactoryImpl = new SerializerFactoryImpl(serClass, xmlType, javaType);

    }
}
