/*
 * JUnit 3 checks for SerializerFactoryImpl, each using a factory that setUp binds to
 * SimpleSerializer, the XSD string QName and String. The tests expect the mechanism name "ACT
 * SAAJ" to yield a serializer of SimpleSerializer's class, and expect that name to be the only one
 * the factory reports as supported. The constructor test builds the same factory again and passes
 * if nothing is thrown.
 */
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
    private SerializerFactoryImpl serializerFactoryImpl = null;

	protected void setUp() throws Exception 
	{
		super.setUp();
		Class serClass = SimpleSerializer.class;
        QName xmlType = TMConstants.XSD_STRING;
        Class javaType = String.class;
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
		String mechanismType = "ACT SAAJ";
        SimpleSerializer serializer =new SimpleSerializer();
		// Declared to throw JAXRPCException, so an unsupported mechanism name ends the test with
		// an error rather than a failed assertion.
		Serializer actualReturn=serializerFactoryImpl.getSerializerAs(mechanismType);
        System.out.println(serializer.getClass().getName());
		// The returned serializer is a separate object, so only its runtime class name is
		// compared; the local SimpleSerializer exists just to supply that name.
		Assert.assertEquals("return value", serializer.getClass().getName(), actualReturn.getClass().getName());
	}
    /**
     * Test for Iterator getSupportedMechanismTypes()
     */
	public void testGetSupportedMechanismTypes() 
	{
        String expectedReturn = "ACT SAAJ";
        Iterator actualReturn = serializerFactoryImpl.getSupportedMechanismTypes();
        // Every reported mechanism must equal "ACT SAAJ"; an empty iterator lets the test pass
        // with no assertion run.
        while(actualReturn.hasNext()){
        String mechanism = (String)actualReturn.next();
        Assert.assertEquals("return value", expectedReturn, mechanism);}
	}
    /**
     * Test for void SerializerFactoryImpl(Class, QName, Class)
     */
    public void testSerializerFactoryImpl() {
        Class serClass = SimpleSerializer.class;
        QName xmlType = TMConstants.XSD_STRING;
        Class javaType = String.class;
        serializerFactoryImpl = new SerializerFactoryImpl(serClass, xmlType, javaType);

    }
}
