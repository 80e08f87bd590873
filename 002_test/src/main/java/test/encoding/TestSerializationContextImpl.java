/*
 * JUnit 3 checks for SerializationContextImpl, each run against a new context that setUp builds
 * from a null SOAP message and a new TypeMappingRegistryImpl. One test expects the primitive int
 * type to map to the XSD int QName. The other only builds the context again and passes if
 * construction throws nothing.
 */
package test.encoding;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.util.TMConstants;

/**
 * TestSerializationContextImpl
 *  
 * <p> 
 * 实现接口{@link javax.xml.rpc.encoding.SerializationContext}的级别为指定序列化期间的上下文
 *<br> 
 */
public class TestSerializationContextImpl extends TestCase
{
    private SerializationContextImpl serializationContextImpl =null;
	public TestSerializationContextImpl(String name) 
	{
		super(name);
	}

	protected void setUp() throws Exception 
	{
		super.setUp();
        // Rebuilt before every test method so no test sees state left by another; the message
        // argument is null throughout.
        serializationContextImpl=new SerializationContextImpl(null, new TypeMappingRegistryImpl());
	}

	protected void tearDown() throws Exception 
	{
		serializationContextImpl=null;
		super.tearDown();
	}
    /**
     * Test for QName getXmlType(Class)
     */
    public void testGetQNameForClass() {
        Class cls = int.class;
        QName expectedReturn = TMConstants.XSD_INT;
        // Uses int.class, the primitive, rather than Integer.class, so this checks the mapping for
        // primitives and not for the wrapper.
        QName actualReturn = serializationContextImpl.getXmlType(cls);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }
    /**
     * Test for void SerializationContextImpl(SOAPMessage, TypeMappingRegistry)
     */
    public void testSerializationContextImpl() {
        SOAPMessage soapMessage = null;
        TypeMappingRegistry typeMappingRegistry = new TypeMappingRegistryImpl();
        serializationContextImpl = new SerializationContextImpl(soapMessage, typeMappingRegistry);
    }
}
