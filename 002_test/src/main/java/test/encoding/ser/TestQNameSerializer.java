/*
 * Round-trips three QName values through the serializer and deserializer that the default type
 * mapping registers for QName and xsd:QName: local part only, namespace plus local part, and
 * namespace, local part and prefix. Each case prints the serialized element and the returned name,
 * then asserts equality with the input. One serialization context and one deserialization context
 * are shared across the three cases.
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
import org.beltavex.soap.encoding.ser.QNameSerializer;
import org.beltavex.soap.util.TMConstants;

import test.encoding.WriteSOAPElement;

public class TestQNameSerializer extends TestCase {
  private QNameSerializer qNameSerializer = null;

  /**
   * Runs before each test method, giving it a new QNameSerializer.
   */
  protected void setUp() throws Exception {
    super.setUp();
    qNameSerializer = new QNameSerializer();
  }

  protected void tearDown() throws Exception {
    qNameSerializer = null;
    super.tearDown();
  }

  public void testSerialize() throws TypeMappingException {
    Class javaType = QName.class;
    QName xmlType = TMConstants.XSD_QNAME;
    QName valueName = new QName("testQName");

    TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
    TypeMapping tm = tmr.getDefaultTypeMapping();
    SerializationContextImpl serContext = new SerializationContextImpl(null, tmr);
    DeserializationContextImpl dserContext = new DeserializationContextImpl(null, tmr);

    // Throws ClassCastException if the factory hands back an object that is not a SerializerImpl.
    SerializerImpl serializer = (SerializerImpl) tm.getSerializer(javaType, xmlType).getSerializerAs("ACT SAAJ");

    DeserializerImpl deserializer = (DeserializerImpl) tm.getDeserializer(javaType, xmlType).getDeserializerAs("ACT SAAJ");

    //////////////////////////////////////////////
    //情形1:全空
    QName qn = new QName("testLocal");
    // A QName built from only a local part has the empty string as namespace URI and no prefix, so
    // its toString prints just "testLocal".
    Object value = qn;
    SOAPElement rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    WriteSOAPElement.printElement(rtnSerialize);
    Object rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    // QName.toString gives "{namespace}local" when a namespace is set, so the second case prints
    // "{namespace}local".
    System.out.println( ( (QName) rtnValue).toString());
    Assert.assertEquals(value, rtnValue);
    //////////////////////////////////////////////
    //情形2:无名字副值
    qn = new QName("namespace","local");
    value = qn;
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    WriteSOAPElement.printElement(rtnSerialize);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    System.out.println( ( (QName) rtnValue).toString());
    Assert.assertEquals(value, rtnValue);
    //////////////////////////////////////////////
    //情形3:全
    qn = new QName("namespace","local","prefix");
    value = qn;
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    WriteSOAPElement.printElement(rtnSerialize);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    System.out.println( ( (QName) rtnValue).toString());
    // QName.equals compares only namespace URI and local part, so this passes even if the prefix
    // "prefix" is not restored by the deserializer.
    Assert.assertEquals(value, rtnValue);

  }
}
