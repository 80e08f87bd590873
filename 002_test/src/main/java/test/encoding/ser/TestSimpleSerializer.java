/*
 * Checks that one serializer and deserializer pair, taken from the default type mapping for String
 * and xsd:string, round-trips several simple values: a non-ASCII string, int 0, a float, boolean
 * false and a char. For each group the test swaps the Java type and XML type passed to serialize
 * and deserialize but keeps the same serializer, deserializer and contexts, then compares the
 * returned object with the input through equals.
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
import org.beltavex.soap.encoding.ser.SimpleSerializer;
import org.beltavex.soap.util.TMConstants;

public class TestSimpleSerializer extends TestCase {
  private SimpleSerializer simpleSerializer = null;

  /**
   * Runs before each test method with a fresh SimpleSerializer.
   */
  protected void setUp() throws Exception {
    super.setUp();
    simpleSerializer = new SimpleSerializer();
  }

  protected void tearDown() throws Exception {
    simpleSerializer = null;
    super.tearDown();
  }

  public void testSerialize() throws TypeMappingException {

    Class javaType = String.class;
    QName xmlType = TMConstants.XSD_STRING;
    QName valueName = new QName("testSimple");

    TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
    TypeMapping tm = tmr.getDefaultTypeMapping();
    SerializationContextImpl serContext = new SerializationContextImpl(null, tmr);
    DeserializationContextImpl dserContext = new DeserializationContextImpl(null, tmr);

    // Fetched once for the String and xsd:string pair; the later groups reuse this instance and
    // only change the type arguments.
    SerializerImpl serializer = (SerializerImpl) tm.getSerializer(javaType, xmlType).getSerializerAs("ACT SAAJ");

    DeserializerImpl deserializer = (DeserializerImpl) tm.getDeserializer(javaType, xmlType).getDeserializerAs("ACT SAAJ");

    //////////////////////////////////////////
    //第一组:String
    //情形1:内容为中文
    String str1 = "无私新姿款";
    // The string holds non-ASCII characters, so the assertion checks that they survive the trip
    // through the element unchanged.
    Object value = str1;
    SOAPElement rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    Object rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    Assert.assertEquals(value, rtnValue);
    //////////////////////////////////////////
    //第二组：int
    javaType = int.class;
    xmlType = TMConstants.XSD_INT;
    /////////////////////////////////////////
    //情形1:0
    int i = 0;
    // The Java type is the primitive int, yet the value is boxed as Integer, and Integer.equals
    // needs the deserializer to return an Integer holding 0.
    value = new Integer(i);
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    Assert.assertEquals(value, rtnValue);

    /////////////////////////////////////////
    //第三组：float
    javaType = Float.class;
    xmlType = TMConstants.XSD_FLOAT;
    /////////////////////////////////////////
    //情形1:3.33
    Float f = new Float(3.33);
    // new Float(3.33) narrows the double to the nearest float; Float.equals compares bit patterns,
    // so the value read back must parse to that exact float.
    value = f;
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    Assert.assertEquals(value, rtnValue);
    /////////////////////////////////////////
    //第四组：boolean
    javaType = boolean.class;
    xmlType = TMConstants.XSD_BOOLEAN;
    /////////////////////////////////////////
    //情形1:false
    boolean b = false;
    value = new Boolean(b);
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    Assert.assertEquals(value, rtnValue);

    //////////////////////////////////////////
    //第五组：char
    javaType = Character.class;
    xmlType = TMConstants.XSD_STRING;
    /////////////////////////////////////////
    //情形1:`a`
    char c = 'a';
    // A char is written under xsd:string, so the deserializer must return a Character holding 'a'
    // for Character.equals to hold.
    value = new Character(c);
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    Assert.assertEquals(value, rtnValue);

    //////////////////////////////////////////
    //第六组：Calendar
    javaType = java.util.Calendar.class;
    xmlType = TMConstants.XSD_TIME;
  }
}
