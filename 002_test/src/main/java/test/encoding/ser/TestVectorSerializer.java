/*
 * Round-trips a Vector through the serializer and deserializer registered for Vector and the SOAP
 * vector type in two passes over the same Vector object. The first pass holds two strings and is
 * checked with Vector.equals; the second clears it, stores one int array and checks the result
 * element by element. Both passes serialize, print, declare the xsi, xsd and soapenc prefixes on
 * the element, then deserialize with the same contexts.
 */
package test.encoding.ser;

import java.util.Vector;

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
import org.beltavex.soap.encoding.ser.VectorSerializer;
import org.beltavex.soap.util.TMConstants;

import test.encoding.WriteSOAPElement;

public class TestVectorSerializer extends TestCase {
  private VectorSerializer vectorSerializer = null;

  /**
   * Runs before each test method, giving it a new VectorSerializer.
   */
  protected void setUp() throws Exception {
    super.setUp();
    vectorSerializer = new VectorSerializer();
  }

  protected void tearDown() throws Exception {
    vectorSerializer = null;
    super.tearDown();
  }

  public void testSerialize() throws TypeMappingException {
    Class javaType = Vector.class;
    QName xmlType = TMConstants.SOAP_VECTOR;
    QName valueName = new QName("testVector");

    TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
    TypeMapping tm = tmr.getDefaultTypeMapping();
    SerializationContextImpl serContext = new SerializationContextImpl(null, tmr);
    DeserializationContextImpl dserContext = new DeserializationContextImpl(null, tmr);

    // The cast throws ClassCastException if the factory hands back another implementation.
    SerializerImpl serializer = (SerializerImpl) tm.getSerializer(javaType, xmlType).getSerializerAs("ACT SAAJ");

    DeserializerImpl deserializer = (DeserializerImpl) tm.getDeserializer(javaType, xmlType).getDeserializerAs("ACT SAAJ");

    //1.状态初始化
    Vector vector = new Vector();
    vector.addElement("11");
    vector.addElement("12");
    Object value = vector;

    SOAPElement rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    // Printing happens before the namespace declarations below, so the printed element does not
    // show them.
    WriteSOAPElement.printElement(rtnSerialize);
    
 try
 {
   rtnSerialize.addNamespaceDeclaration("xsi","http://www.w3.org/2001/XMLSchema-instance");
   rtnSerialize.addNamespaceDeclaration("xsd","http://www.w3.org/2001/XMLSchema");
   rtnSerialize.addNamespaceDeclaration("soapenc","http://schemas.xmlsoap.org/soap/encoding/");
 }
 catch (Exception e)
 {e.printStackTrace();}

    Object rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    // Vector.equals compares elements pairwise with equals, so "11" and "12" match by content and
    // in the same order.
    Assert.assertEquals(value, rtnValue);
        int[]  arr={1,2,3,4};
        // Clearing changes the same object value pointed to in the first pass; value is set to it
        // again below.
        vector.clear();
        vector.addElement(arr);
        
        value = vector;
        
        rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
        WriteSOAPElement.printElement(rtnSerialize);
            try
            {
              rtnSerialize.addNamespaceDeclaration("xsi","http://www.w3.org/2001/XMLSchema-instance");
              rtnSerialize.addNamespaceDeclaration("xsd","http://www.w3.org/2001/XMLSchema");
              rtnSerialize.addNamespaceDeclaration("soapenc","http://schemas.xmlsoap.org/soap/encoding/");
            }
            catch (Exception e)
            {e.printStackTrace();}
        
        rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
        // Reads the deserialized vector and compares each element with the original array.
        Vector rtnVector = (Vector) rtnValue;
        // Arrays compare by reference under equals, so a whole-Vector assertEquals could not match
        // a freshly built int array; sizes and each int are compared instead, e.g. 1, 2, 3, 4 at
        // indexes 0 to 3.
        Assert.assertEquals(vector.size(), rtnVector.size());
        for (int i=0;i<rtnVector.size();i++){
          int[] rtnArr = (int [])rtnVector.elementAt(i);
          Assert.assertEquals(arr.length, rtnArr.length);
          for (int j=0;j<rtnArr.length;j++){
            Assert.assertEquals(rtnArr[j],arr[j]);
            System.out.println(rtnArr[j]);
          }
        }

  }
}
