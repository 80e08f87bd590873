/*
 * Round-trips a series of Java arrays and lists through a SOAP array serializer and deserializer
 * taken from a default type mapping, and prints each intermediate SOAPElement. One registry, one
 * serialization context and one deserialization context are built once and shared by every case.
 * Because of this, the Order bean registration made partway through stays in effect for all later
 * cases. Each case runs in the same order: serialize to an element, declare the xsi, xsd and
 * soapenc prefixes, print, then deserialize under the same xml type. Only the String[] and
 * ArrayList<String> cases print what comes back.
 */
package test.encoding.ser;

import java.util.ArrayList;
import java.util.List;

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
import org.beltavex.soap.encoding.ser.ArraySerializer;
import org.beltavex.soap.encoding.ser.BeanDeserializerFactory;
import org.beltavex.soap.encoding.ser.BeanSerializerFactory;
import org.beltavex.soap.util.TMConstants;

import test.encoding.Order;
import test.encoding.WriteSOAPElement;

/**
 * Some base test case of serialize and deserialize with arrays, including [String[], int[][],
 * String[][][], Object[], Object[][], ArrayList, List,ArrayList of int[]]
 */

public class TestArraySerializer extends TestCase {

  /**
   * Created fresh in setUp and cleared in tearDown; testSerialize obtains its serializer from the
   * type mapping rather than from this field.
   */
  private ArraySerializer arraySerializer = null;

  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
    // JUnit calls setUp before each test method, so each method gets its own ArraySerializer.
    arraySerializer = new ArraySerializer();
  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    // The reference is cleared before super.tearDown so the instance can be collected between test
    // methods.
    arraySerializer = null;
    super.tearDown();
  }

  /**
   *  Test of serialize and deserialize with arrays, including String[], int[], Order[], int[][], String[][][], Object[]
   */

  public void testSerialize() throws TypeMappingException {
    // This Object[].class / SOAP_ARRAY pair is used for the serializer lookup. It also stays the
    // declared Java type on every array serialize call, even when the value is an int[], an
    // Order[] or an ArrayList.
    Class javaType = Object[].class;
    QName xmlType = TMConstants.SOAP_ARRAY;
    // This QName has no namespace URI, and the same name is passed to every serialize call below.
    QName valueName = new QName("testArray");

    //initialize serialize and deserialize
    TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
    // Registering Order on this mapping further down changes the default mapping of tmr, which is
    // the registry both contexts were built from.
    TypeMapping tm = (TypeMapping) tmr.getDefaultTypeMapping();
    // Both contexts get null as their first argument and are created once, then reused for every
    // serialize and deserialize call in the method.
    SerializationContextImpl serContext = new SerializationContextImpl(null, tmr);
    DeserializationContextImpl dserContext =
        new DeserializationContextImpl(null, tmr);

    // The same serializer and deserializer objects are reused for every case until the List case
    // swaps them.
    SerializerImpl serializer =
        (SerializerImpl) tm.getSerializer(javaType, xmlType).getSerializerAs("ACT SAAJ");
    // The deserializer is looked up with the same javaType, xmlType and string key as the
    // serializer, so the two form a matching pair for SOAP_ARRAY.
    DeserializerImpl deserializer =
        (DeserializerImpl) tm.getDeserializer(javaType, xmlType).getDeserializerAs("ACT SAAJ");

    //test array 0:[String[]]
    Object value0 = new String[] { "test1", "" };
    //test array 1:[int[]]
    Object value1 = new int[] { 1, 2 };
    //test array 2:[int[][]]
    Object value2 = new int[][] { { 11, 12 }, { 21, 22 }};
    //test array 3:[String[][][]]
    Object value3 =
        new String[][][] {
          new String[][] {
            new String[] { "a", "b" },
            new String[] { null, "red", "green", "中文", "<asdfa>" }},
          new String[][] {
            new String[] { "a2", "b2" },
            new String[] { "c2", "red2", "green2", "中文2", "<asdfa>2" }}};

    //test array 4:[irregular Object[]]
    Object valueIrregular = new Object[] { new String("first"), new Integer(2)};
    //test array 5:[multi-dim irregular Object[]]
    Object valueObject =
        new Object[] {
          new Object[] { new String("first"), new Integer(1) },
          new Object[] { new Integer(2), new String("second") },
          new String[] { "third" }};
    // This is a true two-dimensional Object array with rows of length 1 and 2, unlike valueObject,
    // which is a one-dimensional Object[] holding arrays.
    Object valueObjects = new Object[][] { { new Integer(1) }, {
        new String("second"), new Integer(2) }};

    // value, rtnSerialize and rtnValue are overwritten by each case, so a case only sees its own
    // output.
    Object value = value0;

    SOAPElement rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    // Any exception while declaring the prefixes is only printed, so the case still goes on to
    // print and deserialize the element.
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The element is printed before deserializing, so it is still shown if deserialize throws.
    WriteSOAPElement.printElement(rtnSerialize);

    //deserialize
    Object rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);
    //test result
    String[] rtnArray0 = ((String[]) rtnValue);
    // The cast just above throws ClassCastException unless a String[] comes back. For value0 =
    // {"test1", ""}, a two-element result prints test1 and then an empty line.
    for (int i = 0; i < rtnArray0.length; i++) {
      System.out.println(rtnArray0[i]);
    }

    //value array 1: int[]
    value = value1;
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    //deserialize
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    //value array 2: Order[]
    Order[] arrOrder = new Order[1];
    // The Order bean carries its own String[] and int[], so this case puts arrays inside an array
    // element.
    Order order = new Order();
    order.setCustomerName("name");
    order.setItemCodes(new String[] { "code" });
    order.setQuantities(new int[] { 1 });
    order.setShippingAddress("address");
    arrOrder[0] = order;

    //register
    Class javaType1 = Order.class;
    // The arguments are the namespace URI, the local part and the prefix of the bean's xml type.
    QName xmlType1 = new QName("http://sample6.samples", "Order", "tns");
    // Both factories are built from the same Order.class and QName. The registration is done
    // before arrOrder is serialized.
    tm.register(javaType1, xmlType1, new BeanSerializerFactory(javaType1, xmlType1), new BeanDeserializerFactory(javaType1, xmlType1));

    // arrOrder has one element, while the declared type passed to serialize is still
    // Object[].class.
    value = arrOrder;
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    // The requested Java type is still Object[].class, not Order[].class.
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    //value array 3: int[][]
    value = value2;
    // value2 is an int[][] with 2 rows of 2 elements: {11,12} and {21,22}.
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    //value array 4: String[][][]
    value = value3;
    // value3 has an outer length of 2, and each entry holds two String[] rows of lengths 2 and 5.
    // The first 5-element row starts with null and includes non-ASCII text and a string containing
    // angle brackets.
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    //value array 5: Object[]
    value = valueIrregular;
    // valueIrregular mixes a String and an Integer in one Object[].
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    //value array 6: Object[]
    value = valueObject;
    // The third element of valueObject is a String[], while the first two are Object[].
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    //value array 7: Object[][]
    value = valueObjects;
    // This case serializes the two-dimensional valueObjects, with rows of lengths 1 and 2.
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, javaType, dserContext);

    //Test ArrayList
    ArrayList<String> arrayList = new ArrayList<String>();

    // The list holds three String elements in insertion order.
    arrayList.add("arrayList1");
    arrayList.add("arrayList2");
    arrayList.add("arrayList3");
    value = arrayList;

    //value array 8: ArrayList
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    // For lists, the requested Java type is ArrayList.class, while the serialize call above still
    // declared Object[].class.
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, ArrayList.class, dserContext);
    // This cast throws ClassCastException unless the deserializer returns an ArrayList. The loop
    // that follows prints each element in list order.
    ArrayList<String> al = (ArrayList<String>)rtnValue;
    for (int i = 0; i < al.size(); i++) {
      System.out.println(al.get(i));
    }

    //value array 9: ArrayList<int[]>
    int[] arr1 = { 1, 2 };

    // The single element of this list is the primitive array {1, 2}, not a String.
    ArrayList<int[]> arrayList2 = new ArrayList<int[]>();
    arrayList2.add(arr1);

    value = arrayList2;
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, ArrayList.class, dserContext);
    // Generic type arguments are erased, so this cast checks only that the result is an ArrayList.
    al = (ArrayList<String>)rtnValue;

    //List 
    List<String> list = new ArrayList<String>();
    // The list holds exactly one String.
    list.add("testList");
    //List value 1: [String]
    javaType = List.class;
    // A List needs its own xml type, serializer and deserializer, so both are looked up again.
    xmlType = TMConstants.QNAME_TYPE_LIST;
    // javaType and xmlType were reassigned just above, so both lookups below use List.class and
    // QNAME_TYPE_LIST.
    value = list;
    serializer =
        (SerializerImpl) tm.getSerializer(javaType, xmlType).getSerializerAs("ACT SAAJ");
    deserializer =
        (DeserializerImpl) tm.getDeserializer(javaType, xmlType).getDeserializerAs("ACT SAAJ");
    // serContext and dserContext are the same instances used by all the array cases above.
    rtnSerialize = serializer.serialize(value, valueName, javaType, xmlType, serContext);
    try {
      rtnSerialize.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rtnSerialize.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
      rtnSerialize.addNamespaceDeclaration("soapenc", "http://schemas.xmlsoap.org/soap/encoding/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    WriteSOAPElement.printElement(rtnSerialize);
    // This uses the QNAME_TYPE_LIST deserializer, matching the type the element was written under.
    rtnValue = deserializer.deserialize(rtnSerialize, xmlType, List.class, dserContext);
    
  }

}
