/*
 * Sets up a JAX-RPC and SAAJ test environment for an Echo web service and holds the shared test
 * data. A constructor first picks a server side, which fixes the RPC, message and error endpoints.
 * It then picks a client side, which writes the JVM-wide factory system properties, the encoding
 * QNames and the bean (de)serializer factory class names. Only after both steps does it create the
 * ServiceFactory, so the chosen implementation is the one loaded. The DII service, the
 * dynamic-proxy service and the static stub are built lazily on first request and cached per
 * instance, and both services get the Order bean mapping through factories made by reflection.
 * Static constants, collections, Order beans and 1- to 3-dimensional arrays supply echo inputs,
 * while the echo* and cmp* helpers compute expected results and compare returned arrays.
 */
package test.integration.server;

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
import java.util.TimeZone;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.Stub;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.HandlerRegistry;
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

import test.integration.Order;
import test.integration.server.transfer.dynamicproxy.EchoIF;
import test.integration.server.transfer.staticstub.Echo_Stub;

/**
 * <p>
 * <code>Config</code>集中了对测试用例的配置，外部将通过该类的实例获得测试所需要的资源。
 * </P>
 */
public class Config {
	/** 服务端实现类型. */
	public static final String ACT_SERVER_IMPL = "act_server";

	/** 服务端实现类型. */
	public static final String AXIS_SERVER_IMPL = "axis_server";

	/** 客户端实现类型. */
	public static final String ACT_CLIENT_IMPL = "act_client";

	/** 客户端实现类型. */
	public static final String AXIS_CLIENT_IMPL = "axis_client";

	/** ACT的类型编码URI. */
	private static final String ENC_URI_X_ACT = "http://soapenc.example/encoding/";

	/** Axis的类型编码URI. */
	private static final String ENC_URI_X_AXIS = "http://xml.apache.org/xml-soap";

	/** Bean序列化工厂类名，Axis实现. */
	private static final String BEAN_SER_FACTORY_AXIS = "org.apache.axis.encoding.ser.BeanSerializerFactory";

	/** Bean反序列化工厂类名，Axis实现. */
	private static final String BEAN_DESER_FACTORY_AXIS = "org.apache.axis.encoding.ser.BeanDeserializerFactory";

	/** Bean序列化工厂类名，ACT实现. */
	private static final String BEAN_SER_FACTORY_ACT = "org.beltavex.soap.encoding.ser.BeanSerializerFactory";

	/** Bean反序列化工厂类名，ACT实现. */
	private static final String BEAN_DESER_FACTORY_ACT = "org.beltavex.soap.encoding.ser.BeanDeserializerFactory";

	/** JAXRPC服务工厂类型. */
	private static final String SERVICE_FACTORY_PROPERTY = "javax.xml.rpc.ServiceFactory";

	/** JAVASOAP中传输工厂类型. */
	private static final String SOAP_CON_FACTORY_PROPERTY = "javax.xml.soap.SOAPConnectionFactory";

	/** JAVASOAP中消息工厂类型. */
	private static final String MESSAGE_FACTORY_PROPERTY = "javax.xml.soap.MessageFactory";

	/** JAXRPC服务工厂的ACT实现类名. */
	private static final String SERVICE_FACTORY_IMPL_ACT = "org.beltavex.soap.client.ServiceFactory";

	/** JAXRPC服务工厂的AXIS实现类名. */
	private static final String SERVICE_FACTORY_IMPL_AXIS = "org.apache.axis.client.ServiceFactory";

	/** JAVASOAP中传输工厂的ACT实现类名. */
	private static final String SOAP_CON_FACTORY_IMPL_ACT = "org.beltavex.soap.message.transport.ConnectionFactoryImpl";

	/** JAVASOAP中传输工厂的ACT实现类名,用于覆盖. */
	private static final String SOAP_CON_FACTORY_IMPL_ACT_CONVERAGE = "test.integration.coverage.SOAPConnectionFactoryImpl";

	/** JAVASOAP中传输工厂的AXIS实现类名 . */
	private static final String SOAP_CON_FACTORY_IMPL_AXIS = "org.apache.axis.soap.SOAPConnectionFactoryImpl";

	/** JAVASOAP中消息工厂的ACT实现类名 . */
	private static final String MESSAGE_FACTORY_IMPL_ACT = "org.beltavex.soap.message.MessageFactoryImpl";

	/** JAVASOAP中消息工厂的AXIS实现类名 . */
	private static final String MESSAGE_FACTORY_IMPL_AXIS = "org.apache.axis.soap.MessageFactoryImpl";

	/** 服务命名空间URI. */
	private static final String SERVICE_URI = "http://beltavex.org";

	/** 端口名. */
	private static final String PORT_NAME = "Echo";

	/** 服务名. */
	private static final String SERVICE_NAME = "EchoService";

	/** ACT环境下RPC服务访问配置端点. */
	private static final String END_POINT_RPC_ACT = "http://localhost:8080/ACTSoap/Echo";

	/** AXIS环境下RPC服务访问配置端点. */
	private static final String END_POINT_RPC_AXIS = "http://192.168.2.15:8080/axis/services/Echo";

	/** ACT环境下MSG服务访问配置端点. */
	private static final String END_POINT_MSG_ACT = "http://localhost:8080/ACTSoap/Echo";

	/** AXIS环境下MSG服务访问配置端点. */
	private static final String END_POINT_MSG_AXIS = "http://localhost:8080/axis/services/EchoMessage";

	/** ACT环境下错误服务配置端点. */
	private static final String ERR_END_POINT_ACT = "http://localhost:8080/ACTSoap/error";

	/** AXIS环境下错误服务配置端点. */
	private static final String ERR_END_POINT_AXIS = "http://localhost:8080/axis/services/error";

	/** RPC服务端点. */
	private String endpointRPC = null;

	/** MSG服务端点. */
	private String endpointMSG = null;

	/** 错误服务. */
	private String errEndpoint = null;

	/** 当前环境下Bean序列化工厂类名. */
	private String bean_ser_factory = null;

	/** 当前环境下Bean反序列化工厂类名. */
	private String bean_deser_factory = null;

	/** List类型的XML命名空间URI定义. */
	public QName LIST_QNAME = null;

	/** Vector类型的XML命名空间URI定义. */
	public QName VECTOR_QNAME = null;

	/** Map类型的XML命名空间URI定义. */
	public QName MAP_QNAME = null;

	/** HTbale类型的XML命名空间URI定义. */
	public QName HTBALE_QNAME = null;

	/** 服务工厂. */
	private ServiceFactory serviceFactory = null;

	/** Service对象(DII). */
	private Service serviceDII = null;

	/** Service对象(DP). */
	private Service serviceDP = null;

	/** Stub服务对象. */
	Stub stub = null;

	/** 基本类型最小值. */
	public static final byte b0 = Byte.MIN_VALUE;

	/** 基本类型最大值. */
	public static final byte b1 = Byte.MAX_VALUE;

	/** -2^7<->2^7. */
	public static final byte b2 = -35;

	/** -2^7<->2^7. */
	public static final byte b3 = 87;

	/** -2^7<->2^7. */
	public static final byte b4 = -28;

	/** -2^7<->2^7. */
	public static final byte b5 = 99;

	/** 基本类型最小值. */
	public static final short s0 = Short.MIN_VALUE;

	/** 基本类型最大值. */
	public static final short s1 = Short.MAX_VALUE;

	/** -2^15<->2^15. */
	public static final short s2 = 3822;

	/** -2^15<->2^15. */
	public static final short s3 = -872;

	/** -2^15<->2^15. */
	public static final short s4 = -8321;

	/** -2^15<->2^15. */
	public static final short s5 = 8281;

	/** 基本类型最小值. */
	public static final int i0 = Integer.MIN_VALUE;

	/** 基本类型最大值. */
	public static final int i1 = Integer.MAX_VALUE;

	/** -2^31<->2^31. */
	public static final int i2 = 928939;

	/** -2^31<->2^31. */
	public static final int i3 = -82881;

	/** -2^31<->2^31. */
	public static final int i4 = 8392;

	/** -2^31<->2^31. */
	public static final int i5 = -2883921;

	/** 基本类型最小值. */
	public static final long l0 = Long.MIN_VALUE;

	/** 基本类型最大值. */
	public static final long l1 = Long.MAX_VALUE;

	/** -2^63<->2^63. */
	public static final long l2 = 83238902383L;

	/** -2^63<->2^63. */
	public static final long l3 = -3782883883L;

	/** -2^63<->2^63. */
	public static final long l4 = 388929L;

	/** -2^63<->2^63. */
	public static final long l5 = -28838324L;

	/**
	 * f0 to f5 and d0 to d5 have no doc comments. The same literals are written out again in f1A,
	 * d1A, d2A and d3A instead of being referenced, so changing one of these constants does not
	 * change those arrays.
	 */
	public static final float f0 = -83920.38f;

	public static final float f1 = 29029384f;

	public static final float f2 = -288992.8f;

	public static final float f3 = 3948289.5f;

	public static final float f4 = -238388.38f;

	public static final float f5 = 39382830f;

	public static final double d0 = -3898993.399393994;

	public static final double d1 = 38934882.38389293;

	public static final double d2 = -283828.3783772;

	public static final double d3 = 389829.8882234;

	public static final double d4 = -3848828.282883;

	public static final double d5 = 939823.28494;

	/** 基本类型最小值. */
	public static final boolean bool0 = false;

	/** 基本类型最大值. */
	public static final boolean bool1 = true;

	/** 包装类型最小值. */
	public static final Byte B0 = new Byte(b0);

	/** 包装类型最大值. */
	public static final Byte B1 = new Byte(b1);

	/**
	 * B2 to B5 box b2 to b5 with new, so each is a distinct object and is never identical (==) to
	 * a value obtained by autoboxing; compare echoed values with equals.
	 */
	public static final Byte B2 = new Byte(b2);

	public static final Byte B3 = new Byte(b3);

	public static final Byte B4 = new Byte(b4);

	public static final Byte B5 = new Byte(b5);

	/** 包装类型最小值. */
	public static final Short S0 = new Short(s0);

	/** 包装类型最大值. */
	public static final Short S1 = new Short(s1);

	public static final Short S2 = new Short(s2);

	public static final Short S3 = new Short(s3);

	public static final Short S4 = new Short(s4);

	public static final Short S5 = new Short(s5);

	/** 包装类型最小值. */
	public static final Integer I0 = new Integer(i0);

	/** 包装类型最大值. */
	public static final Integer I1 = new Integer(i1);

	public static final Integer I2 = new Integer(i2);

	public static final Integer I3 = new Integer(i3);

	public static final Integer I4 = new Integer(i4);

	public static final Integer I5 = new Integer(i5);

	/** 包装类型最小值. */
	public static final Long L0 = new Long(l0);

	/** 包装类型最大值. */
	public static final Long L1 = new Long(l1);

	public static final Long L2 = new Long(l2);

	public static final Long L3 = new Long(l3);

	public static final Long L4 = new Long(l4);

	public static final Long L5 = new Long(l5);

	/**
	 * F0 to F5 and D0 to D5 wrap the primitive constants. Static fields initialize in textual
	 * order, which is why these wrappers stand above D1A, D2A and D3A, which hold these same
	 * Double objects.
	 */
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

	/**
	 * Bool0 and Bool1 are new Boolean objects, so they are never == to Boolean.FALSE or
	 * Boolean.TRUE; compare them with equals or booleanValue.
	 */
	public static final Boolean Bool0 = new Boolean(bool0);

	public static final Boolean Bool1 = new Boolean(bool1);

	/**
	 * date0 is taken once when the class loads, so every test in the same JVM sees the same
	 * instant. calendar0 is likewise the load-time instant, expressed in the GMT zone.
	 */
	public static final Date date0 = new Date();

	public static final Calendar calendar0 = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	/**
	 * bint0 has more digits than a long can hold, and bdec0 has more significant digits than a
	 * double keeps, so an echo that passes them through a primitive type will not compare equal.
	 */
	public static final BigInteger bint0 = new BigInteger("2398478397248923748927348979238749387");

	public static final BigDecimal bdec0 = new BigDecimal("2348957348927593475893479.03829843787438957");

	/**
	 * The eight QNames share the local part Order but differ in namespace URI and prefix.
	 * QName.equals compares only URI and local part, so a round trip that changes just the prefix
	 * still compares equal.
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
	 * list0 to list7, vector0 to vector7, map0 to map7 and table0 to table7 are public, mutable
	 * and static. The static block below fills them, and the 1A, 2A and 3A arrays hold these same
	 * instances, so a test that modifies one changes it for every later test and every array that
	 * contains it.
	 */
	public static final List list0 = new ArrayList();

	public static final List list1 = new ArrayList();

	public static final List list2 = new ArrayList();

	public static final List list3 = new ArrayList();

	public static final List list4 = new ArrayList();

	public static final List list5 = new ArrayList();

	public static final List list6 = new ArrayList();

	public static final List list7 = new ArrayList();

	public static final Vector vector0 = new Vector();

	public static final Vector vector1 = new Vector();

	public static final Vector vector2 = new Vector();

	public static final Vector vector3 = new Vector();

	public static final Vector vector4 = new Vector();

	public static final Vector vector5 = new Vector();

	public static final Vector vector6 = new Vector();

	public static final Vector vector7 = new Vector();

	public static final HashMap map0 = new HashMap();

	public static final HashMap map1 = new HashMap();

	public static final HashMap map2 = new HashMap();

	public static final HashMap map3 = new HashMap();

	public static final HashMap map4 = new HashMap();

	public static final HashMap map5 = new HashMap();

	public static final HashMap map6 = new HashMap();

	public static final HashMap map7 = new HashMap();

	public static final Hashtable table0 = new Hashtable();

	public static final Hashtable table1 = new Hashtable();

	public static final Hashtable table2 = new Hashtable();

	public static final Hashtable table3 = new Hashtable();

	public static final Hashtable table4 = new Hashtable();

	public static final Hashtable table5 = new Hashtable();

	public static final Hashtable table6 = new Hashtable();

	public static final Hashtable table7 = new Hashtable();

	/**
	 * str0 to str4 mix Chinese and ASCII text, so a wrong character encoding on the round trip
	 * alters them. str1A, str2A and str3A hold these same references.
	 */
	public static final String str0 = "壮志饥餐胡虏肉 kill";

	public static final String str1 = "笑谈渴饮匈奴血 laugh";

	public static final String str2 = "Consant droppings tear the stone.";

	public static final String str3 = "水滴石穿";

	public static final String str4 = "Any coin has two sides.";

	public static final String str5 = "";

	/**
	 * order0 to order7 are created with the no-argument constructor and get their properties only
	 * in the static block below. That block runs after every field declared above it and before
	 * base64 and the arrays after it.
	 */
	public static final Order order0 = new Order();

	public static final Order order1 = new Order();

	public static final Order order2 = new Order();

	public static final Order order3 = new Order();

	public static final Order order4 = new Order();

	public static final Order order5 = new Order();

	public static final Order order6 = new Order();

	public static final Order order7 = new Order();

	// 填充集合与订单的测试数据
	static {
		// Each list and its matching vector get the same three strings in the same order; for
		// example, list0 and vector0 both hold aaa, bbb, ccc. A List echo and a Vector echo can
		// therefore be checked against the same expected content.
		list0.add("aaa");
		list0.add("bbb");
		list0.add("ccc");
		list1.add("ddd");
		list1.add("eee");
		list1.add("fff");
		list2.add("ggg");
		list2.add("hhh");
		list2.add("iii");
		list3.add("jjj");
		list3.add("kkk");
		list3.add("lll");
		list4.add("mmm");
		list4.add("nnn");
		list4.add("ooo");
		list5.add("ppp");
		list5.add("qqq");
		list5.add("rrr");
		list6.add("sss");
		list6.add("ttt");
		list6.add("uuu");
		list7.add("vvv");
		list7.add("www");
		list7.add("xxx");

		vector0.add("aaa");
		vector0.add("bbb");
		vector0.add("ccc");
		vector1.add("ddd");
		vector1.add("eee");
		vector1.add("fff");
		vector2.add("ggg");
		vector2.add("hhh");
		vector2.add("iii");
		vector3.add("jjj");
		vector3.add("kkk");
		vector3.add("lll");
		vector4.add("mmm");
		vector4.add("nnn");
		vector4.add("ooo");
		vector5.add("ppp");
		vector5.add("qqq");
		vector5.add("rrr");
		vector6.add("sss");
		vector6.add("ttt");
		vector6.add("uuu");
		vector7.add("vvv");
		vector7.add("www");
		vector7.add("xxx");

		// mapN and tableN get identical key/value pairs, so their contents are equal though their
		// types differ. Keys are strings such as "10", not integers.
		map0.put("1", "a");
		map0.put("2", "b");
		map0.put("3", "c");
		map1.put("4", "d");
		map1.put("5", "e");
		map1.put("6", "f");
		map2.put("7", "g");
		map2.put("8", "h");
		map2.put("9", "i");
		map3.put("10", "j");
		map3.put("11", "k");
		map3.put("12", "l");
		map4.put("13", "m");
		map4.put("14", "n");
		map4.put("15", "o");
		map5.put("16", "p");
		map5.put("17", "q");
		map5.put("18", "r");
		map6.put("19", "s");
		map6.put("20", "t");
		map6.put("21", "u");
		map7.put("22", "v");
		map7.put("23", "w");
		map7.put("24", "x");

		table0.put("1", "a");
		table0.put("2", "b");
		table0.put("3", "c");
		table1.put("4", "d");
		table1.put("5", "e");
		table1.put("6", "f");
		table2.put("7", "g");
		table2.put("8", "h");
		table2.put("9", "i");
		table3.put("10", "j");
		table3.put("11", "k");
		table3.put("12", "l");
		table4.put("13", "m");
		table4.put("14", "n");
		table4.put("15", "o");
		table5.put("16", "p");
		table5.put("17", "q");
		table5.put("18", "r");
		table6.put("19", "s");
		table6.put("20", "t");
		table6.put("21", "u");
		table7.put("22", "v");
		table7.put("23", "w");
		table7.put("24", "x");

		// Each order gets itemCodes and quantities arrays of length two. order6 and order7 use
		// separate arrays with equal values and differ only in customer name, and order0 carries
		// non-ASCII text in both its name and an item code.
		order0.setCustomerName("汤姆大叔");
		order0.setShippingAddress("Beijing, P.R.China");
		order0.setItemCodes(new String[] { "Monitor", "电脑桌" });
		order0.setQuantities(new int[] { 10, 20 });
		order1.setCustomerName("Tomcat");
		order1.setShippingAddress("Russia");
		order1.setItemCodes(new String[] { "A", "B" });
		order1.setQuantities(new int[] { 30, 67 });
		order2.setCustomerName("Kidding");
		order2.setShippingAddress("America");
		order2.setItemCodes(new String[] { "D", "efd" });
		order2.setQuantities(new int[] { 2343, 345 });
		order3.setCustomerName("Armstrong");
		order3.setShippingAddress("England");
		order3.setItemCodes(new String[] { "dasd", "ewr3" });
		order3.setQuantities(new int[] { 833, 234 });
		order4.setCustomerName("Alex");
		order4.setShippingAddress("Africa");
		order4.setItemCodes(new String[] { "ewr3", "df56" });
		order4.setQuantities(new int[] { 922, 123 });
		order5.setCustomerName("Mary");
		order5.setShippingAddress("Arctic");
		order5.setItemCodes(new String[] { "930223ed", "jfdkfj3" });
		order5.setQuantities(new int[] { 893, 9993 });
		order6.setCustomerName("djd");
		order6.setShippingAddress("asjksdjflksj");
		order6.setItemCodes(new String[] { "930223ed", "jfdkfj3" });
		order6.setQuantities(new int[] { 234, 93993 });
		order7.setCustomerName("张大民");
		order7.setShippingAddress("asjksdjflksj");
		order7.setItemCodes(new String[] { "930223ed", "jfdkfj3" });
		order7.setQuantities(new int[] { 234, 93993 });
	}

	public static final byte[] base64 = { -127, -63, -31, -15, -7, -1, 1, 7, 15, 31, 63, 127 };

	/**
	 * i1A, f1A and d1A repeat the values of i0 to i5, f0 to f5 and d0 to d5 in the same order.
	 * D1A, str1A and the object arrays below reference the named constants themselves.
	 */
	public static final int i1A[] = { Integer.MIN_VALUE, Integer.MAX_VALUE, 928939, -82881, 8392, -2883921 };

	public static final float f1A[] = { -83920.38f, 29029384f, -288992.8f, 3948289.5f, -238388.38f, 39382830f };

	public static final Double D1A[] = { D0, D1, D2, D3, D4, D5 };

	public static final double d1A[] = { -3898993.399393994, 38934882.38389293, -283828.3783772, 389829.8882234,
			-3848828.282883, 939823.28494 };

	public static final String str1A[] = { str0, str1, str2, str3, str4, str5 };

	public static final QName qname1A[] = { qname0, qname1, qname2, qname3, qname4, qname5, qname6, qname7 };

	public static final List list1A[] = { list0, list1, list2, list3, list4, list5, list6, list7 };

	public static final HashMap map1A[] = { map0, map1, map2, map3, map4, map5, map6, map7 };

	public static final Vector vector1A[] = { vector0, vector1, vector2, vector3, vector4, vector5, vector6, vector7 };

	public static final Hashtable table1A[] = { table0, table1, table2, table3, table4, table5, table6, table7 };

	public static final Order order1A[] = { order0, order1, order2, order3, order4, order5, order6, order7 };

	/**
	 * The two-dimensional arrays split the same data into rows of two. i2A has three rows covering
	 * the six ints, and qname2A through order2A have four rows covering all eight instances.
	 */
	public static final int i2A[][] = { { Integer.MIN_VALUE, Integer.MAX_VALUE }, { 928939, -82881 },
			{ 8392, -2883921 } };

	public static final Double D2A[][] = { { D0, D1 }, { D2, D3 }, { D4, D5 } };

	public static final double d2A[][] = { { -3898993.399393994, 38934882.38389293 },
			{ -283828.3783772, 389829.8882234 }, { -3848828.282883, 939823.28494 } };

	public static final String str2A[][] = { { str0, str1 }, { str2, str3 }, { str4, str5 } };

	public static final QName qname2A[][] = { { qname0, qname1 }, { qname2, qname3 }, { qname4, qname5 },
			{ qname6, qname7 } };

	public static final List list2A[][] = { { list0, list1 }, { list2, list3 }, { list4, list5 }, { list6, list7 } };

	public static final HashMap map2A[][] = { { map0, map1 }, { map2, map3 }, { map4, map5 }, { map6, map7 } };

	public static final Vector vector2A[][] = { { vector0, vector1 }, { vector2, vector3 }, { vector4, vector5 },
			{ vector6, vector7 } };

	public static final Hashtable table2A[][] = { { table0, table1 }, { table2, table3 }, { table4, table5 },
			{ table6, table7 } };

	public static final Order order2A[][] = { { order0, order1 }, { order2, order3 }, { order4, order5 },
			{ order6, order7 } };

	/**
	 * The three-dimensional arrays are 2 by 2 by 2. In i3A, D3A, d3A and str3A the second slice's
	 * last row repeats the first slice's first row, while qname3A through order3A use each of the
	 * eight instances once.
	 */
	public static final int i3A[][][] = { { { Integer.MIN_VALUE, Integer.MAX_VALUE }, { 928939, -82881 } },
			{ { 8392, -2883921 }, { Integer.MIN_VALUE, Integer.MAX_VALUE } } };

	public static final Double D3A[][][] = { { { D0, D1 }, { D2, D3 } }, { { D4, D5 }, { D0, D1 } } };

	public static final double d3A[][][] = {
			{ { -3898993.399393994, 38934882.38389293 }, { -283828.3783772, 389829.8882234 } },
			{ { -3848828.282883, 939823.28494 }, { -3898993.399393994, 38934882.38389293 } } };

	public static final String str3A[][][] = { { { str0, str1 }, { str2, str3 } }, { { str4, str5 }, { str0, str1 } } };

	public static final QName qname3A[][][] = { { { qname0, qname1 }, { qname2, qname3 } },
			{ { qname4, qname5 }, { qname6, qname7 } } };

	public static final List list3A[][][] = { { { list0, list1 }, { list2, list3 } }, { { list4, list5 }, { list6, list7 } } };

	public static final HashMap map3A[][][] = { { { map0, map1 }, { map2, map3 } }, { { map4, map5 }, { map6, map7 } } };

	public static final Vector vector3A[][][] = { { { vector0, vector1 }, { vector2, vector3 } },
			{ { vector4, vector5 }, { vector6, vector7 } } };

	public static final Hashtable table3A[][][] = { { { table0, table1 }, { table2, table3 } },
			{ { table4, table5 }, { table6, table7 } } };

	public static final Order order3A[][][] = { { { order0, order1 }, { order2, order3 } }, { { order4, order5 }, { order6, order7 } } };

	/**
	 * 构造一个配置类实例.
	 * 
	 * @param srvType
	 *            服务提供类型
	 * @param cliType
	 *            服务调用类型
	 * @throws ServiceException
	 *             ServiceException
	 */
	public Config(String srvType, String cliType) throws ServiceException {
		// The server type is checked first and only sets endpoints. A value matching neither
		// constant leaves endpointRPC, endpointMSG and errEndpoint null, and a null srvType throws
		// NullPointerException from equals.
		if (srvType.equals(ACT_SERVER_IMPL)) {
			configACTServer();
		} else if (srvType.equals(AXIS_SERVER_IMPL)) {
			configAxisServer();
		}

		// The client branch writes JVM-wide system properties. A value matching neither constant
		// sets nothing, so whatever factory properties are already in effect stay, and the
		// encoding QNames and bean factory names stay null, which makes the reflective
		// Class.forName in createBeanSerFactory fail later.
		if (cliType.equals(ACT_CLIENT_IMPL)) {
			configACTClient();
		} else if (cliType.equals(AXIS_CLIENT_IMPL)) {
			configAxisClient();
		}

		// ServiceFactory.newInstance reads the javax.xml.rpc.ServiceFactory system property, so it
		// must come after the client configuration above for the chosen implementation to be
		// loaded.
		serviceFactory = ServiceFactory.newInstance();
	}

	/**
	 * 构造函数. 一般默认是ACT客户端调用ACT服务
	 * 
	 * @throws ServiceException
	 *             ServiceException
	 */
	public Config() throws Exception {
		// Same setup as Config(ACT_SERVER_IMPL, ACT_CLIENT_IMPL). Running the client step before
		// the server step makes no difference here because they touch different fields, but both
		// must precede newInstance below.
		configACTClient();
		configACTServer();
		serviceFactory = ServiceFactory.newInstance();
	}

	/**
	 * 比较二维数组.
	 * 
	 * @param data0
	 *            data0
	 * @param data1
	 *            data1
	 * @return boolean 是否相等
	 */
	public static boolean cmp2DArray(double[][] data0, double[][] data1) {
		// Returns false as soon as the outer lengths differ or any row pair differs. Arrays.equals
		// on double rows compares bit patterns, so NaN equals NaN but 0.0 and -0.0 differ; two
		// null rows count as equal, while a null outer array throws NullPointerException.
		if (data0.length != data1.length)
			return false;
		for (int i = 0; i < data0.length; i++) {
			if (!Arrays.equals(data0[i], data1[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 比较二维数组.
	 * 
	 * @param data0
	 *            data0
	 * @param data1
	 *            data1
	 * @return boolean 是否相等
	 */
	public static boolean cmp2DArray(int[][] data0, int[][] data1) {
		// Same row-by-row check for int rows. For example, {{1,2},{3}} and {{1,2},{3,4}} have
		// equal outer length 2 but fail at row 1.
		if (data0.length != data1.length)
			return false;
		for (int i = 0; i < data0.length; i++) {
			if (!Arrays.equals(data0[i], data1[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 比较二维数组。
	 * 
	 * @param data0
	 *            data0
	 * @param data1
	 *            data1
	 * @return boolean 是否相等
	 */
	public static boolean cmp2DArray(Object[][] data0, Object[][] data1) {
		// Elements are compared with equals one level deep only, so rows of Lists or Maps compare
		// by content through their equals. An array nested inside a row would be compared by
		// reference.
		if (data0.length != data1.length)
			return false;
		for (int i = 0; i < data0.length; i++) {
			if (!Arrays.equals(data0[i], data1[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 比较三维数组.
	 * 
	 * @param data0
	 *            data0
	 * @param data1
	 *            data1
	 * @return boolean 是否相等
	 */
	public static boolean cmp3DArray(double[][][] data0, double[][][] data1) {
		// Splits the cube into two-dimensional slices and hands each to the matching cmp2DArray
		// overload, so that overload's rules apply to every row.
		if (data0.length != data1.length)
			return false;
		for (int i = 0; i < data0.length; i++) {
			if (!cmp2DArray(data0[i], data1[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 比较三维数组.
	 * 
	 * @param data0
	 *            data0
	 * @param data1
	 *            data1
	 * @return boolean 是否相等
	 */
	public static boolean cmp3DArray(int[][][] data0, int[][][] data1) {
		// For example, i3A compared with itself passes the outer length check of 2 and both
		// slices, returning true; changing one inner value makes the inner Arrays.equals return
		// false.
		if (data0.length != data1.length)
			return false;
		for (int i = 0; i < data0.length; i++) {
			if (!cmp2DArray(data0[i], data1[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 比较三维数组.
	 * 
	 * @param data0
	 *            data0
	 * @param data1
	 *            data1
	 * @return boolean 是否相等
	 */
	public static boolean cmp3DArray(Object[][][] data0, Object[][][] data1) {
		// This overload reaches cmp2DArray(Object[][], Object[][]), so QName, List, Map, Vector,
		// Hashtable or Order elements are compared with their own equals.
		if (data0.length != data1.length)
			return false;
		for (int i = 0; i < data0.length; i++) {
			if (!cmp2DArray(data0[i], data1[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 配置ACT客户端 .
	 */
	private void configACTClient() {
		// System properties are global to the JVM. Configuring a client here redirects the JAX-RPC
		// and SAAJ factory lookups of every other Config and test in the same JVM until the
		// properties are set again.
		System.setProperty(SERVICE_FACTORY_PROPERTY, SERVICE_FACTORY_IMPL_ACT);
		System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY_IMPL_ACT);
		System.setProperty(SOAP_CON_FACTORY_PROPERTY, SOAP_CON_FACTORY_IMPL_ACT);
		// The encoding QNames and bean factory names are set alongside the factory properties, so
		// the bean factories registered later come from the same implementation as the selected
		// factories.
		this.initXTypeQName(ENC_URI_X_ACT);
		bean_ser_factory = BEAN_SER_FACTORY_ACT;
		bean_deser_factory = BEAN_DESER_FACTORY_ACT;
	}

	/**
	 * 配置ACT服务器 .
	 */
	private void configACTServer() {
		// Only the endpoint strings change and no connection is opened, so an unreachable server
		// shows up only when a Call, proxy, stub or connection is used. For ACT, endpointRPC and
		// endpointMSG are the same string.
		endpointRPC = END_POINT_RPC_ACT;
		endpointMSG = END_POINT_MSG_ACT;
		errEndpoint = ERR_END_POINT_ACT;
	}

	/**
	 * 配置Axis 客户端 .
	 */
	private void configAxisClient() {
		// Mirrors configACTClient with the Axis class names. The encoding URI changes too, so
		// LIST_QNAME and the other type QNames differ between the two clients.
		System.setProperty(SERVICE_FACTORY_PROPERTY, SERVICE_FACTORY_IMPL_AXIS);
		System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY_IMPL_AXIS);
		System.setProperty(SOAP_CON_FACTORY_PROPERTY, SOAP_CON_FACTORY_IMPL_AXIS);
		this.initXTypeQName(ENC_URI_X_AXIS);
		bean_ser_factory = BEAN_SER_FACTORY_AXIS;
		bean_deser_factory = BEAN_DESER_FACTORY_AXIS;
	}

	/**
	 * 配置Axis服务端 .
	 */
	private void configAxisServer() {
		// Unlike the ACT configuration, endpointRPC and endpointMSG are different strings here, so
		// RPC and message tests reach different services.
		endpointRPC = END_POINT_RPC_AXIS;
		endpointMSG = END_POINT_MSG_AXIS;
		errEndpoint = ERR_END_POINT_AXIS;
	}

	/**
	 * bean反序列化工厂.
	 * 
	 * @param javaType
	 *            javaType
	 * @param xmlType
	 *            xmlType
	 * @return DeserializerFactory deserializerFactory
	 * @throws Exception
	 *             Exception
	 */
	private DeserializerFactory createBeanDeserFactory(Class javaType, QName xmlType) throws Exception {
		// The factory class is resolved by name at run time. It must declare a public constructor
		// taking (Class, QName), or getConstructor throws NoSuchMethodException.
		Class deserClass = Class.forName(bean_deser_factory);
		Constructor constructor = deserClass.getConstructor(new Class[] {
				Class.class,
				QName.class });
		// Reflection failures such as ClassNotFoundException or InvocationTargetException escape
		// this method and pass through getServiceForDII and getServiceForDP to their callers.
		return (DeserializerFactory) constructor.newInstance(new Object[] { javaType, xmlType });
	}

	/**
	 * bean序列化工厂.
	 * 
	 * @param javaType
	 *            javaType
	 * @param xmlType
	 *            xmlType
	 * @return SerializerFactory
	 * @throws Exception
	 *             Exception
	 */
	private SerializerFactory createBeanSerFactory(Class javaType, QName xmlType) throws Exception {
		// Same reflective pattern as createBeanDeserFactory but using bean_ser_factory. Both are
		// called with the same Java type and XML QName, so the pair agree on the mapping.
		Class serClass = Class.forName(bean_ser_factory);
		Constructor constructor = serClass.getConstructor(new Class[] {
				Class.class,
				QName.class });
		return (SerializerFactory) constructor.newInstance(new Object[] { javaType, xmlType });
	}

	/**
	 * 创建一个SOAPConnection对象.
	 * 
	 * @return SOAPConnection an instance of <code>SOAPConnection</code>
	 * @throws Exception
	 *             Exception
	 */
	public SOAPConnection createSOAPConnection() throws Exception {
		// SOAPConnectionFactory.newInstance reads the javax.xml.soap.SOAPConnectionFactory
		// property at call time, so the implementation follows the most recent client
		// configuration in the JVM, not necessarily this instance's.
		SOAPConnectionFactory conFac = SOAPConnectionFactory.newInstance();
		SOAPConnection conn = conFac.createConnection();
		return conn;
	}

	/**
	 * 创建一个SOAPMessage对象.
	 * 
	 * @return SOAPMessage an instance of <code>SOAPMessage</code>
	 * @throws Exception
	 *             Exception
	 */
	public SOAPMessage createSOAPMessage() throws Exception {
		// MessageFactory.newInstance likewise honours the javax.xml.soap.MessageFactory property
		// last set by a client configuration.
		MessageFactory msgFac = MessageFactory.newInstance();
		return msgFac.createMessage();
	}

	/**
	 * 创建一个SOAPMessage对象, 设置头属性.
	 * 
	 * @return SOAPMessage an instance of <code>SOAPMessage</code>
	 * @throws Exception
	 *             exception.
	 */
	public SOAPMessage createSOAPMessage0() throws Exception {
		SOAPMessage msg = createSOAPMessage();
		// This standard SAAJ property asks the message to write an XML declaration before the
		// envelope when it is serialized.
		msg.setProperty("javax.xml.soap.write-xml-declaration", "true");
		SOAPPart part = msg.getSOAPPart();
		SOAPEnvelope env = part.getEnvelope();
		SOAPHeader header = env.addHeader();
		SOAPBody body = env.getBody();

		Name n0 = env.createName("transaction", "Faraday", "http://Faraday.com");
		Name n1 = env.createName("reservation", "Copernicus", "http://Copernicus.com");
		Name n2 = env.createName("passenger", "Baconn", "http://Baconn.com");
		// The three header elements cover the attribute combinations: e0 has both actor and
		// mustUnderstand, e1 has only mustUnderstand, and e2 has only an actor, each actor being
		// SERVICE_URI.
		SOAPHeaderElement e0 = header.addHeaderElement(n0);
		SOAPHeaderElement e1 = header.addHeaderElement(n1);
		SOAPHeaderElement e2 = header.addHeaderElement(n2);
		// Each element also declares its own prefix and URI explicitly, on top of the qualified
		// name it already carries.
		e0.addNamespaceDeclaration(n0.getPrefix(), n0.getURI());
		e1.addNamespaceDeclaration(n1.getPrefix(), n1.getURI());
		e2.addNamespaceDeclaration(n2.getPrefix(), n2.getURI());

		e0.setActor(SERVICE_URI);
		e0.setMustUnderstand(true);
		e1.setMustUnderstand(true);
		e2.setActor(SERVICE_URI);
		e0.setValue("水滴石穿");
		e1.setValue("Constant dropping tears the stone.");
		e2.setValue("乱码呵呵：sajfllejioeokla#%#%$@%^!sjfkld289023893");
		Name n3 = env.createName("msgEcho");
		Name n4 = env.createName("test1");
		String s0 = "Constant dropping wears the stone.滴水穿石";
		String s1 = "Two heads are better than one. 三个臭皮匠，顶个诸葛亮";
		// The body repeats the three header namespace declarations. msgEcho and test1 are created
		// with unqualified names, so they carry no namespace of their own.
		body.addNamespaceDeclaration(n0.getPrefix(), n0.getURI());
		body.addNamespaceDeclaration(n1.getPrefix(), n1.getURI());
		body.addNamespaceDeclaration(n2.getPrefix(), n2.getURI());
		body.addBodyElement(n3).addTextNode(s0);
		body.addBodyElement(n4).addTextNode(s1);

		// attach0 holds text labelled with the gbk charset, and the text includes Chinese, so its
		// bytes depend on that charset being honoured.
		AttachmentPart attach0 = msg.createAttachmentPart();
		String s = "A bold attempt is half success. 勇敢的尝试是成功的一半。";
		attach0.setContent(s, "text/plain;charset=gbk");
		// attach1 is backed by a DataHandler on a URL; building the URL and the handler here does
		// not itself read the image.
		DataHandler dh = new DataHandler(new URL("http://www.images.example/pic/title01.jpg"));
		AttachmentPart attach1 = msg.createAttachmentPart(dh);
		// The base64 transfer encoding is only declared as a MIME header here; nothing in this
		// method encodes the content.
		attach1.setMimeHeader("Content-Transfer-Encoding", "base64");
		// Attachments are added in order: the text part first, then the URL-backed part.
		msg.addAttachmentPart(attach0);
		msg.addAttachmentPart(attach1);
		return msg;
	}

	/**
	 * 回声方法.
	 * 
	 * @param str
	 *            str
	 * @param date
	 *            date
	 * @param calendar
	 *            calendar
	 * @param bint
	 *            bint
	 * @param bdec
	 *            bdec
	 * @param qname
	 *            qname
	 * @return String 回声
	 */
	public static String echoJDKClass(String str, Date date, Calendar calendar, BigInteger bint, BigDecimal bdec,
			QName qname) {
		StringBuffer ret = new StringBuffer();
		// StringBuffer.append writes "null" for null arguments, so nulls never throw, and values
		// are joined with no separator. For example, str "ab" and bint 12 with the rest null give
		// "abnullnull12nullnull".
		ret.append(str).append(date).append(calendar).append(bint).append(bdec).append(qname);
		return ret.toString();
	}

	/**
	 * 回声方法.
	 * 
	 * @param b
	 *            b
	 * @param s
	 *            s
	 * @param i
	 *            i
	 * @param l
	 *            l
	 * @param f
	 *            f
	 * @param d
	 *            d
	 * @param bo
	 *            bo
	 * @return double 回声
	 */
	public static double echoSimple(byte b, short s, int i, long l, float f, double d, boolean bo) {
		// d is added first, so every following term is widened to double. With b=1, s=2, i=3, l=4,
		// f=0.5f and d=10, the sum is 20.5.
		double ret = (d + b + s + i + l + f);
		// The flag only selects multiply or divide by 37: a sum of 20.5 gives 758.5 when bo is
		// true and about 0.554 when it is false.
		if (bo)
			ret *= 37;
		else
			ret /= 37;
		return ret;
	}

	/**
	 * 回声方法.
	 * 
	 * @param bb
	 *            bb
	 * @param ss
	 *            ss
	 * @param ii
	 *            ii
	 * @param ll
	 *            ll
	 * @param ff
	 *            ff
	 * @param dd
	 *            dd
	 * @param bobo
	 *            bobo
	 * @return Double 回声
	 */
	public static Double echoWrapper(Byte bb, Short ss, Integer ii, Long ll, Float ff, Double dd, Boolean bobo) {
		// The wrappers are auto-unboxed into echoSimple, so any null argument throws
		// NullPointerException. For example, B2, S2, I2, L2, F2, D2 and Bool1 give the same value
		// as echoSimple(b2, s2, i2, l2, f2, d2, bool1).
		double ret = echoSimple(bb, ss, ii, ll, ff, dd, bobo);
		return new Double(ret);
	}

	/**
	 * 调用DII方式,不带动态配置.
	 * 
	 * @return Call call about dii 使用Dyanmic Invocation Interface方式调用WEB Service
	 * @throws Exception
	 *             exception
	 */
	public Call getCall() throws Exception {
		// Uses the cached DII service, so the Order mapping and any handlers added by
		// regHandlerForDII apply to every Call; a new Call is still created on each invocation.
		Service service = getServiceForDII();
		// The port QName is SERVICE_URI plus Echo; only the port and the target endpoint are set
		// on the Call here.
		Call call = service.createCall(new QName(getServiceURI(), PORT_NAME));
		call.setTargetEndpointAddress(endpointRPC);
		return call;
	}

	/**
	 * MSG provider 的请求地址.
	 * 
	 * @return String an endpoint
	 */
	public String getEndpointForMsgService() {
		// Returns null if the server type given to the constructor matched neither constant; the
		// same holds for the RPC and error getters.
		return endpointMSG;
	}

	/**
	 * RPC provider 的请求地址.
	 * 
	 * @return String an endpoint
	 */
	public String getEndpointForRpcService() {
		return endpointRPC;
	}

	/**
	 * 错误请求地址.
	 * 
	 * @return String an endpoint
	 */
	public String getErrorEndpoint() {
		return errEndpoint;
	}

	/**
	 * 获取服务Echo的代理.
	 * 
	 * @return EchoIF Generated dynamic proxy of <code>Echo</code>
	 * @throws Exception
	 *             exception
	 */
	public EchoIF getProxy() throws Exception {
		// The first call builds the dynamic-proxy service, which needs the WSDL from the RPC
		// endpoint to be reachable.
		Service service = getServiceForDP();
		// This local variable shadows the stub field, so the proxy is not stored there and
		// getStub's cache is unaffected. The cast requires the returned proxy to implement Stub.
		Stub stub = (Stub) service.getPort(
				new QName(getServiceURI(), PORT_NAME),
				EchoIF.class);
		// The endpoint is set to the RPC endpoint chosen by the server type this Config was built
		// with.
		stub._setProperty("javax.xml.rpc.service.endpoint.address", endpointRPC);
		return (EchoIF) stub;
	}

	/**
	 * 获得一个Service对象（DII）. 预先将Order类型加入了Type Mapping Registry
	 * 
	 * @return Service an instance of <code>Service</code>
	 */
	public Service getServiceForDII() throws Exception {
		// Lazy per-instance cache: the first call creates the service and registers Order, and
		// later calls return the same object, so the mapping is registered once per Config.
		if (null != serviceDII) {
			return serviceDII;
		}
		serviceDII = serviceFactory.createService(new QName(getServiceURI(), SERVICE_NAME));
		TypeMappingRegistry tmr = serviceDII.getTypeMappingRegistry();
		TypeMapping tm = tmr.getDefaultTypeMapping();
		Class javaType = Order.class;
		// Order maps to an XML type with local part Order and prefix ORD, in a namespace distinct
		// from qname0 to qname7. getServiceForDP uses the same QName, so both services map Order
		// identically.
		QName xmlType = new QName("http://orders.example", "Order", "ORD");
		// The serializer and deserializer factories are built from the client-selected class
		// names, so this needs a client configuration to have run.
		tm.register(javaType, xmlType, createBeanSerFactory(javaType, xmlType),
				createBeanDeserFactory(javaType, xmlType));
		return serviceDII;
	}

	/**
	 * 获得一个Service对象(Dynamic Proxy). 并为其加入了Order类型
	 * 
	 * @return Service an instance of <code>Service</code>
	 * @throws Exception
	 *             exception
	 */
	public Service getServiceForDP() throws Exception {
		if (null != serviceDP) {
			return serviceDP;
		}
		// Unlike the DII service, this one is built from the WSDL at endpointRPC with ?wsdl
		// appended. If createService throws, serviceDP stays null and the next call tries again.
		serviceDP = serviceFactory.createService(new URL(this.endpointRPC + "?wsdl"), new QName(getServiceURI(),
				SERVICE_NAME));

		TypeMappingRegistry tmr = serviceDP.getTypeMappingRegistry();
		TypeMapping tm = tmr.getDefaultTypeMapping();
		Class javaType = Order.class;
		QName xmlType = new QName("http://orders.example", "Order", "ORD");
		tm.register(javaType, xmlType, createBeanSerFactory(javaType, xmlType),
				createBeanDeserFactory(javaType, xmlType));
		return serviceDP;
	}

	/**
	 * 服务命名空间URI.
	 * 
	 * @return String an namespace URI
	 */
	public String getServiceURI() {
		// Both the service and port QNames use this constant, so those names do not depend on the
		// server or client type.
		return SERVICE_URI;
	}

	/**
	 * 获取服务的Stub, 首次调用时创建并缓存.
	 * 
	 * @return Stub the cached <code>Stub</code>
	 * @throws Exception
	 *             exception
	 */
	public Stub getStub() throws Exception {
		// Cached on the first call, with the endpoint set only then, so a stub from this Config
		// points at the RPC endpoint chosen by its constructor.
		if (null != stub) {
			return stub;
		}

		// Echo_Stub is created directly, without the ServiceFactory or WSDL, and the endpoint
		// property set next overrides its own address.
		stub = new Echo_Stub();
		stub._setProperty("javax.xml.rpc.service.endpoint.address", endpointRPC);
		return stub;
	}

	/**
	 * 初始化XTypeQName.
	 * 
	 * @param enc_uri_x
	 *            enc_uri_x
	 */
	private void initXTypeQName(String enc_uri_x) {
		// All four QNames use the prefix actsoapenc for either client. HTBALE_QNAME is built with
		// local part Map, so it equals MAP_QNAME.
		LIST_QNAME = new QName(enc_uri_x, "List", "actsoapenc");
		VECTOR_QNAME = new QName(enc_uri_x, "Vector", "actsoapenc");
		MAP_QNAME = new QName(enc_uri_x, "Map", "actsoapenc");
		HTBALE_QNAME = new QName(enc_uri_x, "Map", "actsoapenc");
	}

	/**
	 * 注册服务端Handler For DII.
	 * 
	 * @throws Exception
	 *             Exception
	 */
	public void regHandlerForDII() throws Exception {
		// Creates the DII service if needed, then appends to the Echo port's handler chain,
		// HeaderHandler before AttachHandler. Each call appends both again, so calling twice
		// registers duplicates.
		Service serDII = getServiceForDII();
		HandlerRegistry hr = serDII.getHandlerRegistry();
		List list = hr.getHandlerChain(new QName(getServiceURI(), PORT_NAME));
		// HandlerInfo gets a null config map and null headers, so the handlers receive no init
		// parameters.
		list.add(new HandlerInfo(
				HeaderHandler.class, null, null));
		list.add(new HandlerInfo(
				AttachHandler.class, null, null));
	}

	/**
	 * 注册服务端Handler For Dynamic Proxy.
	 * 
	 * @throws Exception
	 *             Exception
	 */
	public void regHandlerForDP() throws Exception {
		// Same as regHandlerForDII, but on the dynamic-proxy service, which fetches the WSDL if
		// not yet created. It does not touch the DII service or the static stub.
		Service serDP = getServiceForDP();
		HandlerRegistry hr = serDP.getHandlerRegistry();
		List list = hr.getHandlerChain(new QName(getServiceURI(), PORT_NAME));
		list.add(new HandlerInfo(
				HeaderHandler.class, null, null));
		list.add(new HandlerInfo(
				AttachHandler.class, null, null));
	}
}
