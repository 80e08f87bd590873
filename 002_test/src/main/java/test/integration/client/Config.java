/*
 * Shared fixture for SOAP client integration tests: fixed sample values of primitive, wrapper,
 * JDK, collection and Order types, plus helpers that compare nested arrays and compute expected
 * echo results. Creating an instance sets JVM-wide system properties that choose the JAX-RPC and
 * SAAJ implementation classes, picks the endpoint set, and then builds one ServiceFactory. The
 * lazily cached Service objects, the Stub and the dynamic proxy all take their address from the
 * RPC endpoint. The two services also register a bean mapping for Order through factory classes
 * loaded by name. The collection fixtures are shared mutable objects, so a test that changes one
 * changes it for every later user.
 */
package test.integration.client;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.Stub;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import test.integration.client.dynamicproxy.EchoIF;
import test.integration.client.staticstub.Echo_Stub;
import test.integration.client.staticstub.Order;

public class Config {

  // public fields which can be used at anywhere
  public static final byte b0 = Byte.MIN_VALUE;
  public static final byte b1 = Byte.MAX_VALUE;
  /**
   * The casts wrap unsigned hex literals into signed bytes: 0xdd (221) becomes -35 and 0xE4 (228)
   * becomes -28.
   */
  public static final byte b2 = (byte) 0xdd;
  public static final byte b3 = (byte) 87;
  public static final byte b4 = (byte) 0xE4;
  public static final byte b5 = (byte) 99;

  /**
   * In the byte, short, int and long groups, index 0 and 1 hold the type's minimum and maximum, so
   * echo tests reach the range edges; indexes 2 to 5 are ordinary values of both signs.
   */
  public static final short s0 = Short.MIN_VALUE;
  public static final short s1 = Short.MAX_VALUE;
  public static final short s2 = 3822;
  public static final short s3 = -872;
  public static final short s4 = -8321;
  public static final short s5 = 8281;

  public static final int i0 = Integer.MIN_VALUE;
  public static final int i1 = Integer.MAX_VALUE;
  public static final int i2 = 928939;
  public static final int i3 = -82881;
  public static final int i4 = 8392;
  public static final int i5 = -2883921;

  public static final long l0 = Long.MIN_VALUE;
  public static final long l1 = Long.MAX_VALUE;
  /**
   * The L suffix is required because these magnitudes exceed int range; l4 and l5 fit in int and
   * are simply widened.
   */
  public static final long l2 = 83238902383L;
  public static final long l3 = -3782883883L;
  public static final long l4 = 388929;
  public static final long l5 = -28838324;

  /**
   * Each literal is a double narrowed to float, so the stored value is the nearest float, not the
   * decimal as written (float keeps about seven significant digits); build expected results from
   * these fields rather than retyping the literals.
   */
  public static final float f0 = (float) -83920.38;
  public static final float f1 = (float) 29029384;
  public static final float f2 = (float) -288992.8;
  public static final float f3 = (float) 3948289.5;
  public static final float f4 = (float) -238388.38;
  public static final float f5 = (float) 39382830.0;

  public static final double d0 = -3898993.399393994D;
  public static final double d1 = 38934882.38389293;
  public static final double d2 = -283828.3783772;
  public static final double d3 = 389829.8882234;
  public static final double d4 = -3848828.282883;
  public static final double d5 = 939823.28494;

  public static final boolean bool0 = false;
  public static final boolean bool1 = true;

  /**
   * Wrappers box the primitives above index for index, so echoWrapper on B2..Bool1 and echoSimple
   * on b2..bool1 give the same result.
   */
  public static final Byte B0 = new Byte(b0);
  public static final Byte B1 = new Byte(b1);
  public static final Byte B2 = new Byte(b2);
  public static final Byte B3 = new Byte(b3);
  public static final Byte B4 = new Byte(b4);
  public static final Byte B5 = new Byte(b5);

  public static final Short S0 = new Short(s0);
  public static final Short S1 = new Short(s1);
  public static final Short S2 = new Short(s2);
  public static final Short S3 = new Short(s3);
  public static final Short S4 = new Short(s4);
  public static final Short S5 = new Short(s5);

  public static final Integer I0 = new Integer(i0);
  public static final Integer I1 = new Integer(i1);
  public static final Integer I2 = new Integer(i2);
  public static final Integer I3 = new Integer(i3);
  public static final Integer I4 = new Integer(i4);
  public static final Integer I5 = new Integer(i5);

  public static final Long L0 = new Long(l0);
  public static final Long L1 = new Long(l1);
  public static final Long L2 = new Long(l2);
  public static final Long L3 = new Long(l3);
  public static final Long L4 = new Long(l4);
  public static final Long L5 = new Long(l5);

  public static final Float F0 = new Float(f0);
  public static final Float F1 = new Float(f1);
  public static final Float F2 = new Float(f2);
  public static final Float F3 = new Float(f3);
  public static final Float F4 = new Float(f4);
  public static final Float F5 = new Float(f5);

  public static final Double D0 = new Double(d0);
  public static final Double D1 = new Double(d1);
  public static final Double D2 = new Double(d2);
  public static final Double D3 = new Double(d3);
  public static final Double D4 = new Double(d4);
  public static final Double D5 = new Double(d5);

  public static final Boolean Bool0 = new Boolean(bool0);
  public static final Boolean Bool1 = new Boolean(bool1);

  /**
   * Strings mix CJK and ASCII text to exercise character encoding on the wire; str5 is empty and
   * covers the zero-length case.
   */
  public static final String str0 = "壮志饥餐胡虏肉 kill";
  public static final String str1 = "笑谈渴饮匈奴血 laugh";
  public static final String str2 = "Consant droppings tear the stone.";
  public static final String str3 = "水滴石穿";
  public static final String str4 = "Any coin has two sides.";
  public static final String str5 = "";

  /**
   * Both capture the moment the class is initialized, not the moment of use, so every test sees
   * the same instant.
   */
  public static final Calendar calendar0 = Calendar.getInstance();
  public static final Date date0 = new Date();

  /**
   * Built from decimal strings because these values exceed long range and double precision; the
   * string form keeps every digit.
   */
  public static final BigInteger bint0 = new BigInteger(
      "2398478397248923748927348979238749387");
  public static final BigDecimal bdec0 = new BigDecimal(
      "2348957348927593475893479.03829843787438957");

  /**
   * QName equality compares namespace URI and local part only, so the distinct namespaces, not the
   * prefixes, keep these eight values unequal.
   */
  public static final QName qname0 = new QName("http://a.com", "Order", "A");
  public static final QName qname1 = new QName("http://b.com", "Order", "B");
  public static final QName qname2 = new QName("http://c.com", "Order", "C");
  public static final QName qname3 = new QName("http://d.com", "Order", "D");
  public static final QName qname4 = new QName("http://e.com", "Order", "E");
  public static final QName qname5 = new QName("http://f.com", "Order", "F");
  public static final QName qname6 = new QName("http://g.com", "Order", "G");
  public static final QName qname7 = new QName("http://h.com", "Order", "H");

  /**
   * Each collection is filled by the static block right after it; final fixes only the reference,
   * so the contents stay mutable and are shared by every user of Config.
   */
  public static final List list0 = new ArrayList();
  static {
    list0.add("aaa");
    list0.add("bbb");
    list0.add("ccc");
  }

  public static final List list1 = new ArrayList();
  static {
    list1.add("ddd");
    list1.add("eee");
    list1.add("fff");
  }

  public static final List list2 = new ArrayList();
  static {
    list2.add("ggg");
    list2.add("hhh");
    list2.add("iii");
  }

  public static final List list3 = new ArrayList();
  static {
    list3.add("jjj");
    list3.add("kkk");
    list3.add("lll");
  }

  public static final List list4 = new ArrayList();
  static {
    list4.add("mmm");
    list4.add("nnn");
    list4.add("ooo");
  }

  public static final List list5 = new ArrayList();
  static {
    list5.add("ppp");
    list5.add("qqq");
    list5.add("rrr");
  }

  public static final List list6 = new ArrayList();
  static {
    list6.add("sss");
    list6.add("ttt");
    list6.add("uuu");
  }

  public static final List list7 = new ArrayList();
  static {
    list7.add("vvv");
    list7.add("www");
    list7.add("xxx");
  }

  /**
   * Vectors hold the same elements in the same order as the lists of equal index, and List.equals
   * compares elements in order, so list0.equals(vector0) is true.
   */
  public static final Vector vector0 = new Vector();
  static {
    vector0.add("aaa");
    vector0.add("bbb");
    vector0.add("ccc");
  }

  public static final Vector vector1 = new Vector();
  static {
    vector1.add("ddd");
    vector1.add("eee");
    vector1.add("fff");
  }

  public static final Vector vector2 = new Vector();
  static {
    vector2.add("ggg");
    vector2.add("hhh");
    vector2.add("iii");
  }

  public static final Vector vector3 = new Vector();
  static {
    vector3.add("jjj");
    vector3.add("kkk");
    vector3.add("lll");
  }

  public static final Vector vector4 = new Vector();
  static {
    vector4.add("mmm");
    vector4.add("nnn");
    vector4.add("ooo");
  }

  public static final Vector vector5 = new Vector();
  static {
    vector5.add("ppp");
    vector5.add("qqq");
    vector5.add("rrr");
  }

  public static final Vector vector6 = new Vector();
  static {
    vector6.add("sss");
    vector6.add("ttt");
    vector6.add("uuu");
  }

  public static final Vector vector7 = new Vector();
  static {
    vector7.add("vvv");
    vector7.add("www");
    vector7.add("xxx");
  }

  /**
   * map0 to map7 hold the same pairs as table0 to table7, so a HashMap and a Hashtable of equal
   * index are equal by Map.equals; HashMap iteration order is not fixed, so compare by content.
   */
  public static final HashMap map0 = new HashMap();
  static {
    map0.put("1", "a");
    map0.put("2", "b");
    map0.put("3", "c");
  }

  public static final HashMap map1 = new HashMap();
  static {
    map1.put("4", "d");
    map1.put("5", "e");
    map1.put("6", "f");
  }

  public static final HashMap map2 = new HashMap();
  static {
    map2.put("7", "g");
    map2.put("8", "h");
    map2.put("9", "i");
  }

  public static final HashMap map3 = new HashMap();
  static {
    map3.put("10", "j");
    map3.put("11", "k");
    map3.put("12", "l");
  }

  public static final HashMap map4 = new HashMap();
  static {
    map4.put("13", "m");
    map4.put("14", "n");
    map4.put("15", "o");
  }

  public static final HashMap map5 = new HashMap();
  static {
    map5.put("16", "p");
    map5.put("17", "q");
    map5.put("18", "r");
  }

  public static final HashMap map6 = new HashMap();
  static {
    map6.put("19", "s");
    map6.put("20", "t");
    map6.put("21", "u");
  }

  public static final HashMap map7 = new HashMap();
  static {
    map7.put("22", "v");
    map7.put("23", "w");
    map7.put("24", "x");
  }

  public static final Hashtable table0 = new Hashtable();
  static {
    table0.put("1", "a");
    table0.put("2", "b");
    table0.put("3", "c");
  }

  public static final Hashtable table1 = new Hashtable();
  static {
    table1.put("4", "d");
    table1.put("5", "e");
    table1.put("6", "f");
  }

  public static final Hashtable table2 = new Hashtable();
  static {
    table2.put("7", "g");
    table2.put("8", "h");
    table2.put("9", "i");
  }

  public static final Hashtable table3 = new Hashtable();
  static {
    table3.put("10", "j");
    table3.put("11", "k");
    table3.put("12", "l");
  }

  public static final Hashtable table4 = new Hashtable();
  static {
    table4.put("13", "m");
    table4.put("14", "n");
    table4.put("15", "o");
  }

  public static final Hashtable table5 = new Hashtable();
  static {
    table5.put("16", "p");
    table5.put("17", "q");
    table5.put("18", "r");
  }

  public static final Hashtable table6 = new Hashtable();
  static {
    table6.put("19", "s");
    table6.put("20", "t");
    table6.put("21", "u");
  }

  public static final Hashtable table7 = new Hashtable();
  static {
    table7.put("22", "v");
    table7.put("23", "w");
    table7.put("24", "x");
  }

  /**
   * Each order gets two item codes and two quantities in matching positions; order6 and order7
   * share codes and quantities but use separate array objects and different customer names.
   */
  public static final Order order0 = new Order();
  static {
    order0.setCustomerName("汤姆大叔");
    order0.setShippingAddress("Beijing, P.R.China");
    order0.setItemCodes(new String[] { "Monitor", "电脑桌" });
    order0.setQuantities(new int[] { 10, 20 });
  }

  public static final Order order1 = new Order();
  static {
    order1.setCustomerName("Tomcat");
    order1.setShippingAddress("Russia");
    order1.setItemCodes(new String[] { "A", "B" });
    order1.setQuantities(new int[] { 30, 67 });
  }

  public static final Order order2 = new Order();
  static {
    order2.setCustomerName("Kidding");
    order2.setShippingAddress("America");
    order2.setItemCodes(new String[] { "D", "efd" });
    order2.setQuantities(new int[] { 2343, 345 });
  }

  public static final Order order3 = new Order();
  static {
    order3.setCustomerName("Armstrong");
    order3.setShippingAddress("England");
    order3.setItemCodes(new String[] { "dasd", "ewr3" });
    order3.setQuantities(new int[] { 833, 234 });
  }

  public static final Order order4 = new Order();
  static {
    order4.setCustomerName("Alex");
    order4.setShippingAddress("Africa");
    order4.setItemCodes(new String[] { "ewr3", "df56" });
    order4.setQuantities(new int[] { 922, 123 });
  }

  public static final Order order5 = new Order();
  static {
    order5.setCustomerName("Mary");
    order5.setShippingAddress("Arctic");
    order5.setItemCodes(new String[] { "930223ed", "jfdkfj3" });
    order5.setQuantities(new int[] { 893, 9993 });
  }

  public static final Order order6 = new Order();
  static {
    order6.setCustomerName("djd");
    order6.setShippingAddress("asjksdjflksj");
    order6.setItemCodes(new String[] { "930223ed", "jfdkfj3" });
    order6.setQuantities(new int[] { 234, 93993 });
  }

  public static final Order order7 = new Order();
  static {
    order7.setCustomerName("张大民");
    order7.setShippingAddress("asjksdjflksj");
    order7.setItemCodes(new String[] { "930223ed", "jfdkfj3" });
    order7.setQuantities(new int[] { 234, 93993 });
  }

  /**
   * The object arrays hold references to the fixtures above, not copies, so changing order0 or
   * list0 also changes what these arrays contain.
   */
  public static final int[] i1A = { i0, i1, i2, i3, i4, i5 };
  public static final Double[] D1A = { D0, D1, D2, D3, D4, D5 };
  public static final double[] d1A = { d0, d1, d2, d3, d4, d5 };
  public static final String[] str1A = { str0, str1, str2, str3, str4, str5 };
  public static final QName[] qname1A = { qname0, qname1, qname2, qname3,
      qname4, qname5, qname6, qname7 };
  public static final List[] list1A = { list0, list1, list2, list3, list4,
      list5, list6, list7 };
  public static final HashMap[] map1A = { map0, map1, map2, map3, map4, map5,
      map6, map7 };
  public static final Vector[] vector1A = { vector0, vector1, vector2, vector3,
      vector4, vector5, vector6, vector7 };
  public static final Hashtable[] table1A = { table0, table1, table2, table3,
      table4, table5, table6, table7 };
  public static final Order[] order1A = { order0, order1, order2, order3,
      order4, order5, order6, order7 };

  /**
   * Two-dimensional fixtures group consecutive pairs: the numeric and string ones have three rows
   * of two, the QName, collection and Order ones four rows of two.
   */
  public static final int[][] i2A = { { i0, i1 }, { i2, i3 }, { i4, i5 } };
  public static final Double[][] D2A = { { D0, D1 }, { D2, D3 }, { D4, D5 } };
  public static final double[][] d2A = { { d0, d1 }, { d2, d3 }, { d4, d5 } };
  public static final String[][] str2A = { { str0, str1 }, { str2, str3 },
      { str4, str5 } };
  public static final QName[][] qname2A = { { qname0, qname1 },
      { qname2, qname3 }, { qname4, qname5 }, { qname6, qname7 } };
  public static final List[][] list2A = { { list0, list1 }, { list2, list3 },
      { list4, list5 }, { list6, list7 } };
  public static final HashMap[][] map2A = { { map0, map1 }, { map2, map3 },
      { map4, map5 }, { map6, map7 } };
  public static final Vector[][] vector2A = { { vector0, vector1 },
      { vector2, vector3 }, { vector4, vector5 }, { vector6, vector7 } };
  public static final Hashtable[][] table2A = { { table0, table1 },
      { table2, table3 }, { table4, table5 }, { table6, table7 } };
  public static final Order[][] order2A = { { order0, order1 },
      { order2, order3 }, { order4, order5 }, { order6, order7 } };

  /**
   * Three-dimensional fixtures are two blocks of two rows; the numeric and string ones reuse the
   * values at index 0 and 1 in their last row, so i3A[1][1] equals i3A[0][0].
   */
  public static final int[][][] i3A = { { { i0, i1 }, { i2, i3 } },
      { { i4, i5 }, { i0, i1 } } };
  public static final Double[][][] D3A = { { { D0, D1 }, { D2, D3 } },
      { { D4, D5 }, { D0, D1 } } };
  public static final double[][][] d3A = { { { d0, d1 }, { d2, d3 } },
      { { d4, d5 }, { d0, d1 } } };
  public static final String[][][] str3A = { { { str0, str1 }, { str2, str3 } },
      { { str4, str5 }, { str0, str1 } } };
  public static final QName[][][] qname3A = { { { qname0, qname1 },
      { qname2, qname3 } }, { { qname4, qname5 }, { qname6, qname7 } } };
  public static final List[][][] list3A = {
      { { list0, list1 }, { list2, list3 } },
      { { list4, list5 }, { list6, list7 } } };
  public static final HashMap[][][] map3A = { { { map0, map1 }, { map2, map3 } },
      { { map4, map5 }, { map6, map7 } } };
  public static final Vector[][][] vector3A = {
      { { vector0, vector1 }, { vector2, vector3 } },
      { { vector4, vector5 }, { vector6, vector7 } } };
  public static final Hashtable[][][] table3A = {
      { { table0, table1 }, { table2, table3 } },
      { { table4, table5 }, { table6, table7 } } };
  public static final Order[][][] order3A = {
      { { order0, order1 }, { order2, order3 } },
      { { order4, order5 }, { order6, order7 } } };

  /**
   * Encoding namespaces passed to initXTypeQName; which one is used depends on the client stack
   * chosen during construction.
   */
  private static final String ENC_URI_X_AXIS = "http://xml.apache.org/xml-soap";
  private static final String ENC_URI_X_ACT = "http://soapenc.example/encoding/";

  /**
   * Instance fields rather than constants because their namespace depends on the chosen client
   * stack; LIST_QNAME, VECTOR_QNAME and MAP_QNAME are filled by initXTypeQName.
   */
  public QName LIST_QNAME = null;
  public QName VECTOR_QNAME = null;
  public QName MAP_QNAME = null;
  public QName HTBALE_QNAME = null;

  /**
   * SERVICE_URI is the namespace of both the service QName and the port QName used by getCall,
   * getProxy and the handler registration.
   */
  private static final String SERVICE_URI = "http://staticstub.client.integration.test";
  private static final String SERVICE_NAME = "EchoService";
  private static final String PORT_NAME = "Echo";

  // //////////This is for the Axis soap stack////////////
  private static final String END_POINT_MSG_AXIS =
      "http://localhost:8082/axis/services/EchoMessage";
  private static final String END_POINT_RPC_AXIS =
      "http://localhost:8082/axis/services/Echo";
  private static final String ERR_END_POINT_AXIS =
      "http://localhost:8082/axis/services/";

  private static final String SERVICE_FACTORY_IMPL_AXIS =
      "org.apache.axis.client.ServiceFactory";
  /**
   * ServiceFactory.newInstance, MessageFactory.newInstance and SOAPConnectionFactory.newInstance
   * each read the matching system property to choose the implementation class, so these property
   * and IMPL pairs decide which stack answers.
   */
  private static final String SERVICE_FACTORY_PROPERTY =
      "javax.xml.rpc.ServiceFactory";
  private static final String MESSAGE_FACTORY_IMPL_AXIS =
      "org.apache.axis.soap.MessageFactoryImpl";
  private static final String MESSAGE_FACTORY_PROPERTY =
      "javax.xml.soap.MessageFactory";
  private static final String SOAP_CON_FACTORY_IMPL_AXIS =
      "org.apache.axis.soap.SOAPConnectionFactoryImpl";
  private static final String SOAP_CON_FACTORY_PROPERTY =
      "javax.xml.soap.SOAPConnectionFactory";

  /**
   * Bean factory classes are named as strings, not imported, so only the selected stack must be on
   * the classpath; they are loaded reflectively when a service registers the Order mapping.
   */
  private static final String BEAN_SER_FACTORY_AXIS =
      "org.apache.axis.encoding.ser.BeanSerializerFactory";
  private static final String BEAN_DESER_FACTORY_AXIS =
      "org.apache.axis.encoding.ser.BeanDeserializerFactory";

  // //////////This is for the ACT SOAP stack/////////////
  private static final String END_POINT_MSG_ACT =
      "http://localhost:8080/axis/services/Echo";
  /**
   * Unlike the Axis set, the message and RPC endpoints here are the same address.
   */
  private static final String END_POINT_RPC_ACT =
      "http://localhost:8080/axis/services/Echo";
  private static final String ERR_END_POINT_ACT =
      "http://localhost:8080/axis/services/error";

  private static final String SERVICE_FACTORY_IMPL_ACT =
      "org.beltavex.soap.client.ServiceFactory";
  private static final String MESSAGE_FACTORY_IMPL_ACT =
      "org.beltavex.soap.message.MessageFactoryImpl";
  private static final String SOAP_CON_FACTORY_IMPL_ACT =
      "org.beltavex.soap.message.transport.ConnectionFactoryImpl";

  private static final String BEAN_SER_FACTORY_ACT =
      "org.beltavex.soap.encoding.ser.BeanSerializerFactory";
  private static final String BEAN_DESER_FACTORY_ACT =
      "org.beltavex.soap.encoding.ser.BeanDeserializerFactory";

  // ////////The endpoints///////////
  private String endpointRPC = null;
  /**
   * These, with endpointRPC above, stay null until configAxisServer or configACTServer assigns
   * them during construction.
   */
  private String endpointMSG = null;
  private String errEndpoint = null;

  /**
   * Class names of the bean factories for the chosen client stack; they must be set before
   * createBeanSerFactory or createBeanDeserFactory runs, which the constructor ensures.
   */
  private String bean_ser_factory = null;
  private String bean_deser_factory = null;

  // The following things are used throughout the tests
  private ServiceFactory serviceFactory = null;
  /**
   * Created on first request and then reused, so later callers get the same instance with its type
   * mappings and handler chains.
   */
  private Service serviceDII = null;
  private Service serviceDP = null;
  Stub stub = null;

  /**
   * Compares row by row with Arrays.equals, so two rows match only if both are null or have equal
   * length and elements; doubles compare by bit pattern, so NaN equals NaN but 0.0 differs from
   * -0.0. A null outer array throws NullPointerException.
   */
  public static boolean cmp2DArray(double[][] array1, double[][] array2) {
    if (array1.length != array2.length) {
      return false;
    }
    for (int i = 0; i < array1.length; i++) {
      if (!Arrays.equals(array1[i], array2[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same row-by-row check for int arrays; differing outer lengths return false before any row is
   * read.
   */
  public static boolean cmp2DArray(int[][] array1, int[][] array2) {
    if (array1.length != array2.length) {
      return false;
    }
    for (int i = 0; i < array1.length; i++) {
      if (!Arrays.equals(array1[i], array2[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Rows compare element by element with equals, so List, Map and QName elements match by content,
   * Order elements by whatever Order.equals defines, and a null element matches only null.
   */
  public static boolean cmp2DArray(Object[][] array1, Object[][] array2) {
    if (array1.length != array2.length) {
      return false;
    }
    for (int i = 0; i < array1.length; i++) {
      if (!Arrays.equals(array1[i], array2[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks outer length, then hands each slice to cmp2DArray, so the first mismatching slice or
   * row ends the scan with false.
   */
  public static boolean cmp3DArray(double[][][] array1, double[][][] array2) {
    if (array1.length != array2.length) {
      return false;
    }
    for (int i = 0; i < array1.length; i++) {
      if (!cmp2DArray(array1[i], array2[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same slice-by-slice delegation for int arrays.
   */
  public static boolean cmp3DArray(int[][][] array1, int[][][] array2) {
    if (array1.length != array2.length) {
      return false;
    }
    for (int i = 0; i < array1.length; i++) {
      if (!cmp2DArray(array1[i], array2[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same delegation for object arrays, so element equality follows the Object[][] overload.
   */
  public static boolean cmp3DArray(Object[][][] array1, Object[][][] array2) {
    if (array1.length != array2.length) {
      return false;
    }
    for (int i = 0; i < array1.length; i++) {
      if (!cmp2DArray(array1[i], array2[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Builds the expected reply of the JDK-type echo by concatenation; Date.getYear returns the year
   * minus 1900, so only the year of date and calendar enters the text. A null str or qname appends
   * the text null, while a null date or calendar throws.
   */
  public static String echoJDKClass(String str, Date date, Calendar calendar,
      BigInteger bint, BigDecimal bdec, QName qname) {
    StringBuffer buf = new StringBuffer();
    buf.append(str).append(date.getYear()).append(calendar.getTime().getYear())
        .append(bint).append(bdec).append(qname);

    return buf.toString();
  }

  /**
   * Because d is added first, every later term is summed as double, so large int and long inputs
   * cannot overflow; with b=1, s=2, i=3, l=4, f=5, d=6 the sum is 21, giving 777 when bo is true
   * and about 0.5676 when false.
   */
  public static double echoSimple(byte b, short s, int i, long l, float f,
      double d, boolean bo) {
    double ret = d + b + s + i + l + f;
    if (bo) {
      ret *= 37;
    } else {
      ret /= 37;
    }

    return ret;
  }

  /**
   * Unboxes and delegates, so the result equals echoSimple on the matching primitives; a null
   * argument throws NullPointerException while unboxing.
   */
  public static Double echoWrapper(Byte bb, Short ss, Integer ii, Long ll,
      Float ff, Double dd, Boolean bobo) {
    double ret = echoSimple(bb.byteValue(), ss.shortValue(), ii.intValue(),
        ll.longValue(), ff.floatValue(), dd.doubleValue(), bobo.booleanValue());
    return new Double(ret);
  }

  /**
   * Order matters: the client stack's system properties must be set before
   * ServiceFactory.newInstance reads them. This pairs the ACT client settings with the Axis
   * endpoints, and the properties stay set JVM-wide after construction.
   */
  public Config() throws Exception {
    configACTClient();

    configAxisServer();

    // ServiceFactory is reusable
    serviceFactory = ServiceFactory.newInstance();
  }

  /**
   * Points the three factory lookups at the ACT implementation classes, builds the collection
   * QNames in the ACT namespace and records its bean factory class names.
   */
  private void configACTClient() {
    System.setProperty(SERVICE_FACTORY_PROPERTY, SERVICE_FACTORY_IMPL_ACT);
    System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY_IMPL_ACT);
    System.setProperty(SOAP_CON_FACTORY_PROPERTY, SOAP_CON_FACTORY_IMPL_ACT);
    initXTypeQName(ENC_URI_X_ACT);
    bean_ser_factory = BEAN_SER_FACTORY_ACT;
    bean_deser_factory = BEAN_DESER_FACTORY_ACT;
  }

  /**
   * Selects the ACT endpoint set; this changes only where calls go, not which client classes are
   * used.
   */
  private void configACTServer() {
    endpointRPC = END_POINT_RPC_ACT;
    endpointMSG = END_POINT_MSG_ACT;
    errEndpoint = ERR_END_POINT_ACT;
  }

  // Configures the client side to use the Axis SOAP stack.
  private void configAxisClient() {
    // Overwrites any earlier factory properties, so whichever client setup ran last decides the
    // implementation returned by later newInstance calls.
    System.setProperty(SERVICE_FACTORY_PROPERTY, SERVICE_FACTORY_IMPL_AXIS);
    System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY_IMPL_AXIS);
    System.setProperty(SOAP_CON_FACTORY_PROPERTY, SOAP_CON_FACTORY_IMPL_AXIS);
    initXTypeQName(ENC_URI_X_AXIS);
    bean_ser_factory = BEAN_SER_FACTORY_AXIS;
    bean_deser_factory = BEAN_DESER_FACTORY_AXIS;
  }

  /**
   * Selects the Axis endpoint set used by every service, stub and proxy built afterwards.
   */
  private void configAxisServer() {
    endpointRPC = END_POINT_RPC_AXIS;
    endpointMSG = END_POINT_MSG_AXIS;
    errEndpoint = ERR_END_POINT_AXIS;
  }

  /**
   * Loads the class named in bean_deser_factory and calls its public (Class, QName) constructor,
   * so that class must be on the classpath with exactly that signature; ClassNotFoundException,
   * NoSuchMethodException or a constructor failure wrapped in InvocationTargetException propagates
   * to the caller.
   */
  private DeserializerFactory createBeanDeserFactory(Class javaType,
      QName xmlType) throws Exception {
    Class deserClass = Class.forName(bean_deser_factory);
    Constructor constructor =
        deserClass.getConstructor(new Class[] {
            Class.class,
            QName.class });

    return (DeserializerFactory) constructor.newInstance(new Object[] {
        javaType, xmlType });
  }

  /**
   * Serializer counterpart of createBeanDeserFactory, reading bean_ser_factory; both names come
   * from the same stack, so the pair registered for Order matches.
   */
  private SerializerFactory createBeanSerFactory(Class javaType, QName xmlType)
      throws Exception {
    Class serClass = Class.forName(bean_ser_factory);
    Constructor constructor =
        serClass.getConstructor(new Class[] {
            Class.class,
            QName.class });

    return (SerializerFactory) constructor.newInstance(new Object[] { javaType,
        xmlType });
  }

  /**
   * A factory is looked up on each call, so the SOAPConnectionFactory property in force at call
   * time decides the implementation.
   */
  public SOAPConnection createSOAPConnection() throws Exception {
    return SOAPConnectionFactory.newInstance().createConnection();
  }

  /**
   * Same per-call lookup for MessageFactory, so the message class follows the current property.
   */
  public SOAPMessage createSOAPMessage() throws Exception {
    return MessageFactory.newInstance().createMessage();
  }

  /**
   * Builds a sample message with three namespaced header elements, two body elements and two
   * attachments; getHeader may return null for an envelope without a header, so one is added
   * first.
   */
  public SOAPMessage createSOAPMessage0() throws Exception {
    SOAPMessage msg = createSOAPMessage();
    SOAPPart part = msg.getSOAPPart();
    SOAPEnvelope env = part.getEnvelope();

    SOAPHeader header = env.getHeader();
    if (null == header) {
      header = env.addHeader();
    }
    SOAPBody body = env.getBody();

    // The same three Names serve as header elements and, for n0 and n1, also as body elements, so
    // header and body share those qualified names.
    Name n0 = env.createName("transaction", "Faraday", "http://Faraday.com");
    Name n1 = env.createName("reservation", "Copernicus", "http://Copernicus.com");
    Name n2 = env.createName("passenger", "Baconn", "http://Baconn.com");

    SOAPHeaderElement e0 = header.addHeaderElement(n0);
    SOAPHeaderElement e1 = header.addHeaderElement(n1);
    SOAPHeaderElement e2 = header.addHeaderElement(n2);

    // Declares each prefix on its own element, so the namespace binding travels with the element.
    e0.addNamespaceDeclaration(n0.getPrefix(), n0.getURI());
    e1.addNamespaceDeclaration(n1.getPrefix(), n1.getURI());
    e2.addNamespaceDeclaration(n2.getPrefix(), n2.getURI());

    // The headers cover different attribute mixes: e0 has both actor and mustUnderstand, e1 only
    // mustUnderstand, e2 only actor.
    e0.setActor("http://beltavex.org");

    e0.setMustUnderstand(true);
    e1.setMustUnderstand(true);
    e2.setActor("http://beltavex.org");

    e0.addTextNode("水滴石穿");
    e1.addTextNode("Constant dropping tears the stone.");
    e2.addTextNode("乱码呵呵：sajfllejioeokla#%#%$@%^!sjfkld289023893");

    env.createName("test0");
    env.createName("test1");

    String s0 = "Constant dropping wears the stone.滴水穿石";
    String s1 = "Two heads are better than one. 三个臭皮匠，顶个诸葛亮";

    body.addBodyElement(n0).addTextNode(s0);
    body.addBodyElement(n1).addTextNode(s1);

    // createAttachmentPart only creates the part; it joins the message when addAttachmentPart runs
    // below. The content type names the gbk charset used for the text.
    AttachmentPart attach0 = msg.createAttachmentPart();
    String s = "A bold attempt is half success. 勇敢的尝试是成功的一半。";
    attach0.setContent(s, "text/plain;charset=gbk");

    // The DataHandler takes its bytes from the URL, so this attachment's content depends on that
    // address being reachable when the data is read.
    DataHandler dh = new DataHandler(new URL(
        "http://www.univ.example/pic/title01.jpg"));
    AttachmentPart attach1 = msg.createAttachmentPart(dh);
    attach1.setMimeHeader("Content-Transfer-Encoding", "base64");

    msg.addAttachmentPart(attach0);
    msg.addAttachmentPart(attach1);

    return msg;
  }

  /**
   * Each call creates a new Call on the cached DII service, aimed at endpointRPC, while the Order
   * mapping registered on that service still applies.
   */
  public Call getCall() throws Exception {
    Service service = getServiceForDII();
    Call call = service.createCall(new QName(SERVICE_URI, PORT_NAME));
    call.setTargetEndpointAddress(endpointRPC);
    return call;
  }

  public String getEndpointForMsgService() {
    return endpointMSG;
  }

  public String getEndpointForRpcService() {
    return endpointRPC;
  }

  public String getErrorEndpoint() {
    return errEndpoint;
  }

  /**
   * The port QName must match a port in the WSDL the service was built from; the proxy is then
   * cast to Stub to set endpointRPC as its address, and the cast throws ClassCastException if the
   * proxy does not implement Stub.
   */
  public EchoIF getProxy() throws Exception {
    Service service = getServiceForDP();

    EchoIF proxy =
        (EchoIF) service.getPort(
            new QName(SERVICE_URI, PORT_NAME),
            EchoIF.class);

    ((Stub) proxy)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, endpointRPC);

    return proxy;
  }

  /**
   * Builds the service without WSDL on first use, then registers the Order bean mapping in its
   * default type mapping; because the result is cached, registration happens once and later calls
   * skip it.
   */
  public Service getServiceForDII() throws Exception {
    if (null != serviceDII) {
      return serviceDII;
    }
    serviceDII = serviceFactory.createService(new QName(SERVICE_URI,
        SERVICE_NAME));

    TypeMapping tm = serviceDII.getTypeMappingRegistry().getDefaultTypeMapping();
    Class javaType = Order.class;
    // Serializer and deserializer factories are built for this same QName, so Order values are
    // written and read under one XML type name.
    QName xmlType = new QName("http://orders.example", "Order", "ORD");

    tm.register(javaType, xmlType, createBeanSerFactory(javaType, xmlType),
        createBeanDeserFactory(javaType, xmlType));

    return serviceDII;
  }

  /**
   * Builds the service from the WSDL at endpointRPC with ?wsdl appended, so the endpoint must
   * already be set; the Order mapping is registered once, as for the DII service, but on this
   * separate Service.
   */
  public Service getServiceForDP() throws Exception {
    if (null != serviceDP) {
      return serviceDP;
    }

    serviceDP = serviceFactory.createService(new URL(endpointRPC + "?wsdl"),
        new QName(SERVICE_URI, SERVICE_NAME));

    TypeMapping tm = serviceDP.getTypeMappingRegistry().getDefaultTypeMapping();
    Class javaType = Order.class;

    QName xmlType = new QName("http://orders.example", "Order", "ORD");

    tm.register(javaType, xmlType, createBeanSerFactory(javaType, xmlType),
        createBeanDeserFactory(javaType, xmlType));

    return serviceDP;
  }

  public String getServiceURI() {
    return SERVICE_URI;
  }

  // The stub is created with its no-argument constructor
  public Stub getStub() throws Exception {
    // Returns the cached stub, so its endpoint stays whatever endpointRPC held on the first call.
    if (null != stub) {
      return stub;
    }

    stub = new Echo_Stub();
    stub._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, endpointRPC);

    return stub;
  }

  /**
   * Builds the collection type QNames in the given encoding namespace; the prefix is the same for
   * both stacks, and QName equality ignores the prefix anyway.
   */
  private void initXTypeQName(String enc_uri_x) {
    LIST_QNAME = new QName(enc_uri_x, "List", "actsoapenc");
    VECTOR_QNAME = new QName(enc_uri_x, "Vector", "actsoapenc");
    MAP_QNAME = new QName(enc_uri_x, "Map", "actsoapenc");
  }

  /**
   * Appends HeaderHandler then AttachHandler to the Echo port's chain on the DII service; list
   * order sets the order the handlers run, and a second call adds a second pair because nothing
   * checks for duplicates.
   */
  public void regHandlerForDII() throws Exception {
    Service serDII = getServiceForDII();
    List list =
        serDII.getHandlerRegistry().getHandlerChain(
            new QName(SERVICE_URI, PORT_NAME));
    list.add(new HandlerInfo(HeaderHandler.class, null, null));
    list.add(new HandlerInfo(AttachHandler.class, null, null));
  }

  /**
   * Same registration for the proxy service; the two services keep separate registries, so each
   * needs its own call.
   */
  public void regHandlerForDP() throws Exception {
    Service serDP = getServiceForDP();
    List list =
        serDP.getHandlerRegistry().getHandlerChain(
            new QName(SERVICE_URI, PORT_NAME));
    list.add(new HandlerInfo(HeaderHandler.class, null, null));
    list.add(new HandlerInfo(AttachHandler.class, null, null));
  }
}
