/*
 * Serializes a Calendar as xsd:time with the serializer and deserializer the default type mapping
 * registers for that pair, then prints the object read back. No assertion is made, so the test
 * fails only if a call or cast throws.
 */
package test.encoding.ser;

import java.util.Calendar;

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
import org.beltavex.soap.encoding.ser.TimeSerializer;
import org.beltavex.soap.util.TMConstants;

public class TestTimeSerializer extends TestCase {
  private TimeSerializer timeSerializer = null;

  protected void setUp() throws Exception {
    super.setUp();
    timeSerializer = new TimeSerializer();
  }

  protected void tearDown() throws Exception {
    timeSerializer = null;
    super.tearDown();
  }

  public void testSerialize() throws TypeMappingException {
    Class javaType = Calendar.class;
    QName xmlType = TMConstants.XSD_TIME;
    QName valueName = new QName("testTime");

    TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
    TypeMapping tm = tmr.getDefaultTypeMapping();
    SerializationContextImpl serContext = new SerializationContextImpl(null, tmr);
    DeserializationContextImpl dserContext = new DeserializationContextImpl(null, tmr);

    SerializerImpl serializer = (SerializerImpl) tm.getSerializer(javaType, xmlType).getSerializerAs("ACT SAAJ");

    DeserializerImpl deserializer = (DeserializerImpl) tm.getDeserializer(javaType, xmlType).getDeserializerAs("ACT SAAJ");

    Calendar ca = Calendar.getInstance();
    // Arguments are year 0, month 0 (January), day 0 and 02:02:02; with the default lenient
    // calendar day 0 rolls back to the last day of the previous month, and milliseconds keep
    // whatever getInstance set.
    ca.set(0,0,0,2,2,2);
    Object value = ca;
    SOAPElement rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    Object rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    // Prints through the returned object's own toString, whatever type the deserializer produced.
    System.out.println(rtnValue.toString());
  }
}
