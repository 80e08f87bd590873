/*
 * Builds a HashMap holding an int array and a two-dimensional int array, serializes it to a
 * SOAPElement as a SOAP map for the Hashtable Java type, prints the element and reads it back
 * through the matching deserializer from the default type mapping. Registry, type mapping and both
 * contexts are created inside the test method, so each run starts with fresh encoding state.
 */
package test.encoding.ser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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
import org.beltavex.soap.encoding.ser.MapSerializer;
import org.beltavex.soap.util.TMConstants;

import test.encoding.WriteSOAPElement;

public class TestMapSerializer extends TestCase {
  private MapSerializer mapSerializer = null;

  /**
   * JUnit 3 calls this before each test method, so every test starts with a new MapSerializer.
   */
  protected void setUp() throws Exception {
    super.setUp();
    mapSerializer = new MapSerializer();
  }

  protected void tearDown() throws Exception {
    mapSerializer = null;
    super.tearDown();
  }

  public void testSerialize() throws TypeMappingException {
    Class javaType = java.util.Hashtable.class;
    QName xmlType = TMConstants.SOAP_MAP;
    QName valueName = new QName("testMap");

    TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
    TypeMapping tm = tmr.getDefaultTypeMapping();
    SerializationContextImpl serContext = new SerializationContextImpl(null, tmr);
    DeserializationContextImpl dserContext = new DeserializationContextImpl(null, tmr);

    // Looked up by the Java type and XML type pair, then asked for the mechanism type named in the
    // string; the cast throws ClassCastException if another implementation comes back.
    SerializerImpl serializer = (SerializerImpl) tm.getSerializer(javaType, xmlType).getSerializerAs("ACT SAAJ");

    DeserializerImpl deserializer = (DeserializerImpl) tm.getDeserializer(javaType, xmlType).getDeserializerAs("ACT SAAJ");

    //1.状态初始化   
    HashMap hashMap = new HashMap();
    int[] intArr={1,2};
    int[][] intArr2={{0,1},{10,11}};
    // The keys differ, so both entries stay, but HashMap gives no fixed order, so they may be
    // written in either order.
    hashMap.put("key1",intArr);
    hashMap.put("key2",intArr2);
    Object value = hashMap;

    SOAPElement rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try
    {
      // The prefixes are declared on the serialized element itself; a failure here is only
      // printed, so the test still goes on to print and deserialize.
      rtnSerialize.addNamespaceDeclaration("xsi","http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd","http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc","http://schemas.xmlsoap.org/soap/encoding/");
    }
    catch (Exception e)
    {e.printStackTrace();}
    WriteSOAPElement.printElement(rtnSerialize);
    deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    // Walks the original map, not the deserialized one.
    Iterator i = hashMap.entrySet().iterator();

    while(i.hasNext()){
      Map.Entry entry = (Map.Entry)i.next();
      entry.getKey();
      entry.getValue();
    }
  }
}
