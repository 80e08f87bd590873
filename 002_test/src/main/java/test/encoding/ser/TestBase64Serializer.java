/*
 * Serializes a two-byte array as xsd:base64Binary with a serializer and deserializer from the
 * default type mapping, and asserts that the round trip returns equal content. It then passes a
 * null value through both calls, and hands the deserializer three elements built by hand: one
 * empty, one with non-base64 text and one with nested child elements. The three hand-built cases
 * share one try block, so the first one that throws skips the rest, and only its stack trace is
 * printed.
 */
package test.encoding.ser;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.encoding.ser.Base64Serializer;
import org.beltavex.soap.util.TMConstants;

import test.encoding.WriteSOAPElement;

public class TestBase64Serializer extends TestCase {

  /**
   * Created fresh in setUp and cleared in tearDown; testSerialize obtains its serializer from the
   * type mapping instead.
   */
  private Base64Serializer base64Serializer = null;

  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
    base64Serializer = new Base64Serializer();
  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    base64Serializer = null;
    super.tearDown();
  }

  public void testSerialize() throws TypeMappingException {
    Class javaType = byte[].class;
    QName xmlType = TMConstants.XSD_BASE64;
    QName valueName = new QName("testBase64");

    //initialize serialize and deserialize
    TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
    TypeMapping tm = (TypeMapping) tmr.getDefaultTypeMapping();
    SerializationContextImpl serContext = new SerializationContextImpl(null, tmr);
    DeserializationContextImpl dserContext =
        new DeserializationContextImpl(null, tmr);

    // The serializer and deserializer are looked up with the same byte[].class, XSD_BASE64 and
    // string key, so they form a matching pair.
    SerializerImpl serializer =
        (SerializerImpl) tm.getSerializer(javaType, xmlType).getSerializerAs("ACT SAAJ");
    DeserializerImpl deserializer =
        (DeserializerImpl) tm.getDeserializer(javaType, xmlType).getDeserializerAs(
            "ACT SAAJ");

    // Character literals fit in a byte, so bs holds the character codes of '1' and '2'.
    byte[] bs = { '1', '2' };
    Object value = bs;
    SOAPElement rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType,
        serContext);
    WriteSOAPElement.printElement(rtnSerialize);

    //deserialize
    Object rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    // Both arrays are turned into Strings with the same default charset, so equal bytes give equal
    // Strings. A mismatch fails the test here.
    Assert.assertEquals(new String((byte[]) value), new String((byte[]) rtnValue));

    //test null input
    byte[] bs1 = null;
    // A null value is serialized and the result is deserialized, with no check on what comes back.
    value = bs1;
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    //deserialize
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    // Empty, illegal and nested element input
    try {
      // One SOAPFactory from TMConstants builds every hand-made element below.
      SOAPFactory sef = TMConstants.SOAPFACTORY_INSTANCE;
      // empty element
      rtnSerialize = sef.createElement("str");
      // Each hand-made element is given the same xsi:type text through NAME_XSITYPE, so the
      // deserializer sees base64Binary on all three.
      rtnSerialize.addAttribute(TMConstants.NAME_XSITYPE, "xsd:base64Binary");
      rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

      // text that is not base64
      rtnSerialize = sef.createElement("str");
      rtnSerialize.addAttribute(TMConstants.NAME_XSITYPE, "xsd:base64Binary");
      rtnSerialize.addTextNode("!@#$%^&*");
      rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

      // child elements instead of text
      SOAPElement se1 = sef.createElement("element");
      SOAPElement se2 = sef.createElement("test");

      // se2 is nested in se1, and se1 in str, so str holds element content two levels deep and no
      // text.
      se1.addChildElement(se2);
      rtnSerialize = sef.createElement("str");
      rtnSerialize.addChildElement(se1);
      rtnSerialize.addAttribute(TMConstants.NAME_XSITYPE, "xsd:base64Binary");
      rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    } catch (Exception e) {
      // An exception from any of the three cases ends up here and is printed, and the test method
      // then returns normally.
      e.printStackTrace();
    }
  }
}
