/*
 * Builds the client setup for interoperability tests of a SOAP echo service, where either the ACT
 * implementation or Apache Axis can act as client and as server. A constructor picks the server,
 * which fixes the endpoint URLs. It also picks the client, which writes the JAX-RPC and SAAJ
 * factory system properties, sets the composite-type QNames and records which bean serializer
 * factory classes to load by reflection. The service factory is created last, so it sees those
 * properties. Services for dynamic invocation and for WSDL-based proxies are built lazily, cached
 * and given an Order bean mapping, and handlers can then be added to their chains. Static values,
 * arrays and echo helpers supply test data and expected results, and the comparison helpers check
 * echoed multi-dimensional arrays.
 */
package test.compatibility;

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

/**
 * Each instance holds one server/client choice, but the factory properties it writes are JVM-wide
 * system properties. So the most recently constructed instance decides which implementation
 * createSOAPMessage and createSOAPConnection load, since those look the factory up on every call.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Config {
	// Namespace of the service QName and of the handler-chain port QName, and the actor set on two
	// header elements in createSOAPMessage0.
	private static final String SERVICE_URI = "http://beltavex.org";
	
	// Encoding namespace handed to initXTypeQName when the Axis client is chosen.
	private static final String ENC_URI_X_AXIS = "http://xml.apache.org/xml-soap";
	// Encoding namespace handed to initXTypeQName when the ACT client is chosen.
	private static final String ENC_URI_X_ACT = "http://act.buaa.edu.cn/encoding/";
	
	// Local part of the port QName that, together with SERVICE_URI, selects the handler chain in
	// both regHandler methods.
	private static final String PORT_NAME = "Echo";
	// Local part of the service QName used by both service builders.
	private static final String SERVICE_NAME = "EchoService";
	
	// for DII client
	private static final String END_POINT_RPC_AXIS 
			= "http://localhost:8080/axis/services/Echo";	
	// RPC endpoint for the ACT server; getServiceForDP also appends "?wsdl" to whichever RPC
	// endpoint is selected to fetch the WSDL.
	private static final String END_POINT_RPC_ACT 
			= "http://localhost:8080/ACTSoap/Echo";
	
	// for msg web service
	private static final String END_POINT_MSG_AXIS 
			= "http://localhost:8080/axis/services/EchoMessage";
	// Endpoint for message-style tests against the ACT server, returned by
	// getEndpointForMsgService.
	private static final String END_POINT_MSG_ACT 
			= "http://localhost:8080/ACTSoap/Echo";
	
	// Endpoints used by error tests, chosen by the server configuration and returned by
	// getErrorEndpoint.
	private static final String ERR_END_POINT_AXIS 
			= "http://localhost:8080/axis/services/error";
	private static final String ERR_END_POINT_ACT 
			= "http://localhost:8080/axis/services/error";
	
	// Selectors compared with equals in the two-argument constructor; any other string leaves that
	// side unconfigured and its fields null.
	public static final String ACT_SERVER_IMPL = "act_server";
	public static final String AXIS_SERVER_IMPL = "axis_server";
	public static final String ACT_CLIENT_IMPL = "act_client";
	public static final String AXIS_CLIENT_IMPL = "axis_client";
	
	// JAX-RPC ServiceFactory implementation class names, written under SERVICE_FACTORY_PROPERTY by
	// the client configuration methods.
	private static final String SERVICE_FACTORY_IMPL_ACT 
			= "org.beltavex.soap.client.ServiceFactory";
	private static final String SERVICE_FACTORY_IMPL_AXIS 
			= "org.apache.axis.client.ServiceFactory";
	
	// SAAJ MessageFactory implementation class names, written under MESSAGE_FACTORY_PROPERTY.
	private static final String MESSAGE_FACTORY_IMPL_AXIS 
			= "org.apache.axis.soap.MessageFactoryImpl";
	private static final String MESSAGE_FACTORY_IMPL_ACT 
			= "org.beltavex.soap.message.MessageFactoryImpl";
	
	// SAAJ SOAPConnectionFactory implementation class names, written under
	// SOAP_CON_FACTORY_PROPERTY.
	private static final String SOAP_CON_FACTORY_IMPL_AXIS 
			= "org.apache.axis.soap.SOAPConnectionFactoryImpl";
	private static final String SOAP_CON_FACTORY_IMPL_ACT 
			= "org.beltavex.soap.message.transport.ConnectionFactoryImpl";
	
	// for coverage
	private static final String SOAP_CON_FACTORY_IMPL_ACT_CONVERAGE = 
		"test.integration.coverage.SOAPConnectionFactoryImpl";
	
	// System property key read by ServiceFactory.newInstance to choose the implementation class.
	private static final String SERVICE_FACTORY_PROPERTY 
			= "javax.xml.rpc.ServiceFactory";
	

	// System property key read by MessageFactory.newInstance.
	private static final String MESSAGE_FACTORY_PROPERTY 
			= "javax.xml.soap.MessageFactory";
	
	// System property key read by SOAPConnectionFactory.newInstance.
	private static final String SOAP_CON_FACTORY_PROPERTY 
			= "javax.xml.soap.SOAPConnectionFactory";
	
	// Bean factory class names loaded with Class.forName; each class must have a public
	// constructor taking (Class, QName), or createBeanSerFactory fails.
	private static final String BEAN_SER_FACTORY_AXIS = 
			"org.apache.axis.encoding.ser.BeanSerializerFactory";
	private static final String BEAN_SER_FACTORY_ACT = 
			"org.beltavex.soap.encoding.ser.BeanSerializerFactory";
	private static final String BEAN_DESER_FACTORY_AXIS = 
			"org.apache.axis.encoding.ser.BeanDeserializerFactory";
	private static final String BEAN_DESER_FACTORY_ACT = 
			"org.beltavex.soap.encoding.ser.BeanDeserializerFactory";
	
	// XML types for List, Vector, HashMap and Hashtable values; initXTypeQName sets them during
	// client configuration, and they stay null if no client type matched.
	public QName LIST_QNAME;
	public QName VECTOR_QNAME;
	public QName MAP_QNAME;
	public QName HTBALE_QNAME;
	
	// Services cached after their first build, so the Order mapping is registered only once per
	// instance.
	private Service serviceDII, serviceDP;
	
	// Created at the end of each constructor and shared by both service builders.
	private ServiceFactory serviceFactory = null;
	
	Stub stub;
	
	// setup endpoints for DII client
	private String endpointRPC = null;
	
	// get the setup msg based endpoint
	private String endpointMSG = null;
	
	// endpoint for test error
	private String errEndpoint = null;
	
	// Bean serializer and deserializer class names, copied from the constants by the client
	// configuration; null if no client type matched.
	private String bean_ser_factory = null;
	private String bean_deser_factory = null;
		
	// Resets every instance field, applies the server choice (endpoints), then the client choice
	// (properties, QNames, bean factories), then creates the service factory. For example,
	// ("act_server", "axis_client") gives the ACT endpoints, the Axis factory properties and
	// QNames in the Axis encoding namespace.
	public Config(String serverType, String clientType) 
		throws ServiceException{
		
		serviceDII = null;
		serviceDP = null;
		stub = null;
		
		endpointRPC = null;
		endpointMSG = null;
		errEndpoint = null;
		
		bean_ser_factory = null;
		bean_deser_factory = null;
		
		LIST_QNAME = null;
		VECTOR_QNAME = null;
		MAP_QNAME = null;
		HTBALE_QNAME = null;
		
		// A null serverType or clientType throws NullPointerException here, because equals is
		// called on the argument.
		if(serverType.equals(ACT_SERVER_IMPL)){
			configACTServer();
		}else if(serverType.equals(AXIS_SERVER_IMPL)){
			configAxisServer();
		}
		
		if(clientType.equals(ACT_CLIENT_IMPL)){
			configACTClient();
		}else if(clientType.equals(AXIS_CLIENT_IMPL)){
			configAxisClient();
		}
		
		// Must stay after the client configuration, because newInstance reads the factory property
		// just set; created earlier, it would use whatever implementation the property named
		// before.
		serviceFactory = ServiceFactory.newInstance();		
	}
	
	// Default combination: ACT client against the Axis server. The two configuration calls touch
	// different fields, so their order does not matter, but the factory is created after both.
	public Config() throws Exception {
		
		serviceDII = null;
		serviceDP = null;
		stub = null;
		
		endpointRPC = null;
		endpointMSG = null;
		errEndpoint = null;
		
		bean_ser_factory = null;
		bean_deser_factory = null;
		
		LIST_QNAME = null;
		VECTOR_QNAME = null;
		MAP_QNAME = null;
		HTBALE_QNAME = null;
		
		configACTClient();
		configAxisServer();
		serviceFactory = ServiceFactory.newInstance();
	}
	
	// Boxed twins of i0 to i5 with the same values, including the int extremes, for tests of
	// wrapper parameters.
	public final static Integer I0 = new Integer(Integer.MIN_VALUE);
	
	public final static Integer I1 = new Integer(Integer.MAX_VALUE);
	
	public final static Integer I2 = new Integer(928939);
	
	public final static Integer I3 = new Integer(-82881);
	
	public final static Integer I4 = new Integer(8392);
	
	public final static Integer I5 = new Integer(-2883921);
	
	
	public final static int i0 = Integer.MIN_VALUE;
	
	public final static int i1 = Integer.MAX_VALUE;
	
	public final static int i2 = 928939;
	
	public final static int i3 = -82881;
	
	public final static int i4 = 8392;
	
	public final static int i5 = -2883921;
	
	// Holds i0 to i5 in order, so index 0 is Integer.MIN_VALUE and index 1 is Integer.MAX_VALUE.
	public final static int[] i1A = {i0, i1, i2, i3, i4, i5};

	
	// Boxed twins of l0 to l5, including the long extremes and values beyond int range.
	public final static Long L0 = new Long(Long.MIN_VALUE);
	
	public final static Long L1 = new Long(Long.MAX_VALUE);
	
	public final static Long L2 = new Long(83238902383L);
	
	public final static Long L3 = new Long(-3782883883L);
	
	public final static Long L4 = new Long(388929L);
	
	public final static Long L5 = new Long(-28838324L);
	
	
	public final static long l0 = Long.MIN_VALUE;
	
	public final static long l1 = Long.MAX_VALUE;
	
	public final static long l2 = 83238902383L;
	
	public final static long l3 = -3782883883L;
	
	public final static long l4 = 388929L;
	
	public final static long l5 = -28838324L;

	
	// Boxed twins of f0 to f5, written with the same float literals, so each pair holds the same
	// rounded float.
	public final static Float F0 = new Float(-83920.38F);
	
	public final static Float F1 = new Float(29029384F);
	
	public final static Float F2 = new Float(-288992.8F);
	
	public final static Float F3 = new Float(3948289.5F);
	
	public final static Float F4 = new Float(-238388.38F);
	
	public final static Float F5 = new Float(39382830F);
	
	
	public final static float f0 = -83920.38F;
	
	public final static float f1 = 29029384F;
	
	public final static float f2 = -288992.8F;
	
	public final static float f3 = 3948289.5F;
	
	public final static float f4 = -238388.38F;
	
	// Float has a 24-bit significand, so above 2^25 only multiples of 4 are stored: 39382830 lies
	// midway between 39382828 and 39382832 and rounds to even, 39382832. Compare against this
	// constant, not the decimal text.
	public final static float f5 = 39382830F;
	
	// Same order as f0 to f5; echoed arrays are compared against it element by element.
	public final static float[] f1A = {f0, f1, f2, f3, f4, f5};

	
	// Boxed twins of d0 to d5; d0 and d1 are written with an e0 exponent but hold the same values
	// as D0 and D1.
	public final static Double D0 = new Double(-3898993.399393994D);
	
	public final static Double D1 = new Double(38934882.38389293D);
	
	public final static Double D2 = new Double(-283828.3783772D);
	
	public final static Double D3 = new Double(389829.8882234D);
	
	public final static Double D4 = new Double(-3848828.282883D);
	
	public final static Double D5 = new Double(939823.28494D);
	
	
	public final static double d0 = -3898993.399393994e0;
	
	public final static double d1 = 38934882.38389293e0;	
	
	public final static double d2 = -283828.3783772D;
	
	public final static double d3 = 389829.8882234D;
	
	public final static double d4 = -3848828.282883D;
	
	public final static double d5 = 939823.28494D;

	
	// Boxed twins of bool0 and bool1.
	public final static Boolean Bool0 = new Boolean(false);
	
	public final static Boolean Bool1 = new Boolean(true);
	
	
	public final static boolean bool0 = false;
	
	public final static boolean bool1 = true;

	
	// Taken once at class initialization, so every test in the same JVM sends and expects the same
	// instant.
	public final static Date date0 = new Date();
	
	// Current time in GMT, fixed at class initialization.
	public final static Calendar calendar0 
		= Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	
	// A 37-digit value, far outside long range, so it can only travel as an arbitrary-precision
	// integer.
	public final static BigInteger bint0 
		= new BigInteger("2398478397248923748927348979238749387");
	
	// Built from a string, so every fractional digit is kept exactly, with no binary rounding.
	public final static BigDecimal bdec0 
		= new BigDecimal("2348957348927593475893479.03829843787438957");
	
	// All eight QNames share the local part "Order" and differ only in namespace and prefix, so
	// the tests also check that namespace and prefix survive the echo.
	public final static QName qname0 = new QName("http://a.com", "Order", "A");
	public final static QName qname1 = new QName("http://b.com", "Order", "B");
	public final static QName qname2 = new QName("http://c.com", "Order", "C");
	public final static QName qname3 = new QName("http://d.com", "Order", "D");
	public final static QName qname4 = new QName("http://e.com", "Order", "E");
	public final static QName qname5 = new QName("http://f.com", "Order", "F");
	public final static QName qname6 = new QName("http://g.com", "Order", "G");
	public final static QName qname7 = new QName("http://h.com", "Order", "H");
		
		
	// Each list is filled by the static block that follows it, in text order, before any later
	// array refers to it. The same mutable instance is reused in list1A, list2A and list3A, so
	// changing one list changes all of them.
	public final static List list0 = new ArrayList();
	
	static{
		list0.add("aaa");
		list0.add("bbb");
		list0.add("ccc");
	}
	
	public final static List list1 = new ArrayList();
	
	static{
		list1.add("ddd");
		list1.add("eee");
		list1.add("fff");
	}
	
	public final static List list2 = new ArrayList();
	
	static{
		list2.add("ggg");
		list2.add("hhh");
		list2.add("iii");
	}
	
	public final static List list3 = new ArrayList();
	
	static{
		list3.add("jjj");
		list3.add("kkk");
		list3.add("lll");
	}
	
	public final static List list4 = new ArrayList();
	
	static{
		list4.add("mmm");
		list4.add("nnn");
		list4.add("ooo");
	}
	
	public final static List list5 = new ArrayList();
	
	static{
		list5.add("ppp");
		list5.add("qqq");
		list5.add("rrr");
	}
	
	public final static List list6 = new ArrayList();
	
	static{
		list6.add("sss");
		list6.add("ttt");
		list6.add("uuu");
	}
	
	public final static List list7 = new ArrayList();
	
	static{
		list7.add("vvv");
		list7.add("www");
		list7.add("xxx");
	}
	
	// Each vector holds the same three strings as the list with the same index.
	public final static Vector vector0 = new Vector();
	
	static{
		vector0.add("aaa");
		vector0.add("bbb");
		vector0.add("ccc");
	}
	
	public final static Vector vector1 = new Vector();
	
	static{
		vector1.add("ddd");
		vector1.add("eee");
		vector1.add("fff");
	}
	
	public final static Vector vector2 = new Vector();
	
	static{
		vector2.add("ggg");
		vector2.add("hhh");
		vector2.add("iii");
	}
	
	public final static Vector vector3 = new Vector();
	
	static{
		vector3.add("jjj");
		vector3.add("kkk");
		vector3.add("lll");
	}
	
	public final static Vector vector4 = new Vector();
	
	static{
		vector4.add("mmm");
		vector4.add("nnn");
		vector4.add("ooo");
	}
	
	public final static Vector vector5 = new Vector();
	
	static{
		vector5.add("ppp");
		vector5.add("qqq");
		vector5.add("rrr");
	}
	
	public final static Vector vector6 = new Vector();
	
	static{
		vector6.add("sss");
		vector6.add("ttt");
		vector6.add("uuu");
	}
	
	public final static Vector vector7 = new Vector();
	
	static{
		vector7.add("vvv");
		vector7.add("www");
		vector7.add("xxx");
	}
	
	// Each map holds three string-to-string entries. HashMap iteration order is not defined, so
	// echoed maps should be compared with equals, not by order.
	public final static HashMap map0 = new HashMap();
	
	static{
		map0.put("1", "a");
		map0.put("2", "b");
		map0.put("3", "c");
	}
	
	public final static HashMap map1 = new HashMap();
	
	static{
		map1.put("4", "d");
		map1.put("5", "e");
		map1.put("6", "f");
	}
	
	public final static HashMap map2 = new HashMap();
	
	static{
		map2.put("7", "g");
		map2.put("8", "h");
		map2.put("9", "i");
	}
	
	public final static HashMap map3 = new HashMap();
	
	static{
		map3.put("10", "j");
		map3.put("11", "k");
		map3.put("12", "l");
	}
	
	public final static HashMap map4 = new HashMap();
	
	static{
		map4.put("13", "m");
		map4.put("14", "n");
		map4.put("15", "o");
	}
	
	public final static HashMap map5 = new HashMap();
	
	static{
		map5.put("16", "p");
		map5.put("17", "q");
		map5.put("18", "r");
	}
	
	public final static HashMap map6 = new HashMap();
	
	static{
		map6.put("19", "s");
		map6.put("20", "t");
		map6.put("21", "u");
	}
	
	public final static HashMap map7 = new HashMap();
	
	static{
		map7.put("22", "v");
		map7.put("23", "w");
		map7.put("24", "x");
	}
	
	// Each table holds the same entries as the HashMap with the same index.
	public final static Hashtable table0 = new Hashtable();
	
	static{
		table0.put("1", "a");
		table0.put("2", "b");
		table0.put("3", "c");
	}
	
	public final static Hashtable table1 = new Hashtable();
	
	static{
		table1.put("4", "d");
		table1.put("5", "e");
		table1.put("6", "f");
	}
	
	public final static Hashtable table2 = new Hashtable();
	
	static{
		table2.put("7", "g");
		table2.put("8", "h");
		table2.put("9", "i");
	}
	
	public final static Hashtable table3 = new Hashtable();
	
	static{
		table3.put("10", "j");
		table3.put("11", "k");
		table3.put("12", "l");
	}
	
	public final static Hashtable table4 = new Hashtable();
	
	static{
		table4.put("13", "m");
		table4.put("14", "n");
		table4.put("15", "o");
	}
	
	public final static Hashtable table5 = new Hashtable();
	
	static{
		table5.put("16", "p");
		table5.put("17", "q");
		table5.put("18", "r");
	}
	
	public final static Hashtable table6 = new Hashtable();
	
	static{
		table6.put("19", "s");
		table6.put("20", "t");
		table6.put("21", "u");
	}
	
	public final static Hashtable table7 = new Hashtable();
	
	static{
		table7.put("22", "v");
		table7.put("23", "w");
		table7.put("24", "x");
	}
	
	// Orders are filled through setters; item codes and quantities are parallel two-element
	// arrays. order0 and order7 include non-ASCII text to test character encoding, and order6 and
	// order7 differ only in customer name.
	public final static Order order0 = new Order();
	
	static{
		order0.setCustomerName("汤姆大叔");
		order0.setShippingAddress("Beijing, P.R.China");
		order0.setItemCodes(new String[]{"Monitor", "电脑桌"});
		order0.setQuantities(new int[]{10, 20});
	}
	
	public final static Order order1 = new Order();
	
	static{
		order1.setCustomerName("Tomcat");
		order1.setShippingAddress("Russia");
		order1.setItemCodes(new String[]{"A", "B"});
		order1.setQuantities(new int[]{30, 67});
	}
	
	public final static Order order2 = new Order();
	
	static{
		order2.setCustomerName("Kidding");
		order2.setShippingAddress("America");
		order2.setItemCodes(new String[]{"D", "efd"});
		order2.setQuantities(new int[]{2343, 345});
	}
	
	public final static Order order3 = new Order();
	 
	static{
		order3.setCustomerName("Armstrong");
		order3.setShippingAddress("England");
		order3.setItemCodes(new String[]{"dasd", "ewr3"});
		order3.setQuantities(new int[]{833, 234});
	}
	
	public final static Order order4 = new Order();
	
	static{
		order4.setCustomerName("Alex");
		order4.setShippingAddress("Africa");
		order4.setItemCodes(new String[]{"ewr3", "df56"});
		order4.setQuantities(new int[]{922, 123});
	}
	
	public final static Order order5 = new Order();
	
	static{
		order5.setCustomerName("Mary");
		order5.setShippingAddress("Arctic");
		order5.setItemCodes(new String[]{"930223ed", "jfdkfj3"});
		order5.setQuantities(new int[]{893, 9993});
	}
	
	public final static Order order6 = new Order();
	
	static{
		order6.setCustomerName("djd");
		order6.setShippingAddress("asjksdjflksj");
		order6.setItemCodes(new String[]{"930223ed", "jfdkfj3"});
		order6.setQuantities(new int[]{234, 93993});
	}
	
	public final static Order order7 = new Order();
	
	static{
		order7.setCustomerName("张大民");
		order7.setShippingAddress("asjksdjflksj");
		order7.setItemCodes(new String[]{"930223ed", "jfdkfj3"});
		order7.setQuantities(new int[]{234, 93993});
	}
	
	public static final byte base64[] = {
		-127, -63, -31, -15, -7, -1, 1, 7, 15, 31, 63, 127
	};
	
	
	// Boxed twins of b0 to b5; B0 and B1 are the byte extremes -128 and 127.
	public final static Byte B0 = new Byte((byte)-128);
	
	public final static Byte B1 = new Byte((byte)127);
	
	public final static Byte B2 = new Byte((byte)-35);
	
	public final static Byte B3 = new Byte((byte)87);
	
	public final static Byte B4 = new Byte((byte)-28);
	
	public final static Byte B5 = new Byte((byte)99);
	
	public final static byte b0 = -128;
	
	public final static byte b1 = 127;
	
	public final static byte b2 = -35;
	
	public final static byte b3 = 87;
	
	public final static byte b4 = -28;
	
	public final static byte b5 = 99;

	// Boxed twins of s0 to s5; S0 and S1 are the short extremes -32768 and 32767.
	public final static Short S0 = new Short((short)-32768);
	
	public final static Short S1 = new Short((short)32767);
	
	public final static Short S2 = new Short((short)3822);
	
	public final static Short S3 = new Short((short)-872);
	
	public final static Short S4 = new Short((short)-8321);
	
	public final static Short S5 = new Short((short)8281);
	
	public final static short s0 = -32768;
	
	public final static short s1 = 32767;
	
	public final static short s2 = 3822;
	
	public final static short s3 = -872;
	
	public final static short s4 = -8321;
	
	public final static short s5 = 8281;
	
	// The strings mix ASCII and non-ASCII characters to test character encoding.
	public final static String str0 = "壮志饥餐胡虏肉 kill";
	
	public final static String str1 = "笑谈渴饮匈奴血 laugh";
	
	public final static String str2 = "Consant droppings tear the stone.";
	
	public final static String str3 = "水滴石穿";
	
	public final static String str4 = "Any coin has two sides.";
	
	public final static String str5 = "";
	
	public final static String[] str1A = {str0, str1, str2, str3, str4, str5};
	
	// A 3x2 array; the literal in the second row equals str3, and because string literals are
	// interned it is the same String object.
	public final static String[][] str2A = {{str0, str1}, {str2, "水滴石穿"}, {str4, str5}};
	
	// A 2x2x2 array whose last pair repeats the first pair, str0 and str1.
	public final static String[][][] str3A = {{{str0, str1}, {str2, str3}}, {{str4, str5},
		{str0, str1}}};
	
	public final static Double[] D1A = {D0, D1, D2, D3, D4, D5};
	
	public final static double[] d1A = {d0, d1, d2, d3, d4, d5};
	
	// Eight entries, one per qnameN, in index order.
	public final static QName[] qname1A = {qname0, qname1, qname2, qname3,
			qname4, qname5, qname6, qname7};
	
	public final static List[] list1A = {list0, list1, list2, list3, list4,
		list5, list6, list7};
	
	public final static HashMap[] map1A = {map0, map1, map2, map3, map4, map5,
		map6, map7};
	
	public final static Vector[] vector1A = {vector0, vector1, vector2, vector3, 
		vector4, vector5, vector6, vector7};
	
	public final static Hashtable[] table1A = {table0, table1, table2, table3,
		table4, table5, table6, table7};
	
	// The trailing comma is legal Java and adds no element, so the length is eight.
	public final static Order[] order1A = {order0, order1, order2, order3, order4,
		order5, order6, order7, };
	
	// A 3x2 array whose rows pair i0 with i1, i2 with i3 and i4 with i5.
	public final static int[][] i2A = {{i0, i1}, {i2, i3}, {i4, i5}};
	
	public final static Double[][] D2A = {{D0, D1}, {D2, D3}, {D4, D5}};
	
	public final static double[][] d2A = {{d0, d1}, {d2, d3}, {d4, d5}};
	
	// Array of 4x2 size; each row holds two consecutive items, in index order.
	public final static QName[][] qname2A = {{qname0, qname1}, {qname2, qname3},
			{qname4, qname5}, {qname6, qname7}};
	
	public final static List[][] list2A = {{list0, list1}, {list2, list3},
		{list4, list5}, {list6, list7}};
	
	public final static HashMap[][] map2A = {{map0, map1}, {map2, map3},
		{map4, map5}, {map6, map7}};
	
	public final static Vector[][] vector2A = {{vector0, vector1}, {vector2, vector3},
		{vector4, vector5}, {vector6, vector7}};
	
	public final static Hashtable[][] table2A = {{table0, table1}, {table2, table3},
		{table4, table5}, {table6, table7}};
	
	public final static Order[][] order2A = {{order0, order1}, {order2, order3},
		{order4, order5}, {order6, order7}};
	
	// The 2x2x2 arrays repeat their first pair in the last slot, so index [1][1] equals index
	// [0][0].
	public final static int[][][] i3A = {{{i0, i1}, {i2, i3}}, {{i4, i5}, {i0, i1}}};
	
	public final static Double[][][] D3A = {{{D0, D1}, {D2, D3}}, {{D4, D5}, {D0, D1}}};
	
	public final static double[][][] d3A = {{{d0, d1}, {d2, d3}}, {{d4, d5}, {d0, d1}}};
	
	public final static QName[][][] qname3A = {{{qname0, qname1}, {qname2, qname3}},
			{{qname4, qname5}, {qname6, qname7}}};
	
	public final static List[][][] list3A = {{{list0, list1}, {list2, list3}},
		{{list4, list5}, {list6, list7}}};
	
	public final static HashMap[][][] map3A = {{{map0, map1}, {map2, map3}}, 
		{{map4, map5}, {map6, map7}}};
	
	public final static Vector[][][] vector3A =  
		{{{vector0, vector1}, {vector2, vector3}}, {{vector4, vector5}, {vector6,
			vector7}}};
	
	public final static Hashtable[][][] table3A = 
		{{{table0, table1}, {table2, table3}}, {{table4, table5}, {table6, table7}}};
	
	public final static Order[][][] order3A = {{{order0, order1}, {order2, order3}},
		{{order4, order5}, {order6, order7}}};
	
	
	// Returns a new Call each time, made from the cached DII service, so the Order mapping is
	// already registered. The target is the RPC endpoint chosen by the server configuration.
	public Call getCall() throws Exception{
		Service service = getServiceForDII();
		Call call = service.createCall(new QName("http://beltavex.org", "Echo"));
		call.setTargetEndpointAddress(endpointRPC);
		return call;
	}
		
	// Builds the service from a QName only, with no WSDL, so no network access is needed. The
	// mapping registration below runs only on the first call, because later calls return the
	// cached service.
	public Service getServiceForDII() throws Exception{
		if(null != serviceDII){
			return serviceDII;
		}
		
		serviceDII = serviceFactory.createService(new QName(SERVICE_URI, 
				SERVICE_NAME));
		TypeMapping tm = serviceDII.getTypeMappingRegistry()
						 .getDefaultTypeMapping();
		
		// register bean serialier and deserializer for order
		Class javaType = Order.class;
		QName xmlType = new QName("http://buaa.edu.cn", "Order", "BUAA" );
		// Both factories are made by reflection from the class names set by the client
		// configuration; if no client type matched, those names are null and Class.forName throws.
		tm.register(javaType, xmlType, createBeanSerFactory(javaType, xmlType), 
				createBeanDeserFactory(javaType, xmlType));	
		
		return serviceDII;
	}
	
	// Loads the WSDL from the RPC endpoint with "?wsdl" appended, so the chosen server must be
	// reachable on the first call. If no server type matched, the URL text starts with "null" and
	// the URL constructor throws MalformedURLException.
	public Service getServiceForDP() throws Exception{
		if(null != serviceDP){
			return serviceDP;
		}
		
		serviceDP = serviceFactory.createService(
				new URL(endpointRPC +"?wsdl"), new QName(SERVICE_URI, SERVICE_NAME));
		TypeMapping tm = serviceDP.getTypeMappingRegistry()
						 .getDefaultTypeMapping();
		
		// register bean serialier and deserializer for order
		Class javaType = Order.class;
		QName xmlType = new QName("http://buaa.edu.cn", "Order", "BUAA" );
		tm.register(javaType, xmlType, createBeanSerFactory(javaType, xmlType), 
				createBeanDeserFactory(javaType, xmlType));		
		return serviceDP;
	}
	
	public String getServiceURI(){
		return SERVICE_URI;
	}
	
	public String getEndpointForMsgService(){
		return endpointMSG;
	}
	
	public String getErrorEndpoint(){
		return errEndpoint;
	}
	
	// The factory is looked up on each call, so the implementation follows the current value of
	// the system property.
	public SOAPConnection createSOAPConnection() throws Exception{
		return SOAPConnectionFactory.newInstance().createConnection();
	}
	
	public SOAPMessage createSOAPMessage() throws Exception{
		return MessageFactory.newInstance().createMessage(); 
	}
	
	// Builds a message that exercises headers, a body and two attachments in one call.
	public SOAPMessage createSOAPMessage0() throws Exception{
		SOAPMessage msg = createSOAPMessage();
		// Ask for an XML declaration and the gb2312 character set when the message is written.
		msg.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");
		msg.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "gb2312");
		
		SOAPPart part = msg.getSOAPPart();
		SOAPEnvelope env = part.getEnvelope(); 
		SOAPHeader header = env.addHeader();
		SOAPBody body = env.getBody();
		
		Name n0 = env.createName("transaction", "Faraday", "http://Faraday.com");
		Name n1 = env.createName("reservation", "Copernicus", "http://Copernicus.com");
		Name n2 = env.createName("passenger", "Baconn", "http://Baconn.com");
		
		// Three header elements with distinct qualified names; the next lines also declare each
		// namespace explicitly on its element.
		SOAPHeaderElement e0 = header.addHeaderElement(n0);
		SOAPHeaderElement e1 = header.addHeaderElement(n1);
		SOAPHeaderElement e2 = header.addHeaderElement(n2);
		// add namespace declaration explicitly
		e0.addNamespaceDeclaration(n0.getPrefix(), n0.getURI());
		e1.addNamespaceDeclaration(n1.getPrefix(), n1.getURI());
		e2.addNamespaceDeclaration(n2.getPrefix(), n2.getURI());

		// The flags mix the cases: e0 has both an actor and mustUnderstand, e1 has only
		// mustUnderstand, and e2 has only an actor.
		e0.setActor(SERVICE_URI);
		e0.setMustUnderstand(true);
		e1.setMustUnderstand(true);
		e2.setActor(SERVICE_URI);

		e0.setValue("水滴石穿");
		e1.setValue("Constant dropping tears the stone.");
		e2.setValue("乱码呵呵：sajfllejioeokla#%#%$@%^!sjfkld289023893");

		env.createName("test0");
		env.createName("test1");

		String s0 = "Constant dropping wears the stone.滴水穿石";
		String s1 = "Two heads are better than one. 三个臭皮匠，顶个诸葛亮";
		
		// The body reuses the first two header names, so the same qualified names appear in both
		// header and body.
		body.addBodyElement(n0).addTextNode(s0);
		body.addBodyElement(n1).addTextNode(s1);

		// add the first attachment
		AttachmentPart attach0 = msg.createAttachmentPart();
		String s = "A bold attempt is half success. " +
			"勇敢的尝试是成功的一半。";
		// Plain-text attachment; its content type carries its own charset, separate from the
		// message encoding set above.
		attach0.setContent(s, "text/plain;charset=gbk");

		// add the second attachment
		DataHandler dh = new DataHandler(new URL(
			"http://www.buaa.edu.cn/pic/title01.jpg"));
					
		// The image attachment's data comes from a remote URL through the DataHandler, so reading
		// or sending its content needs network access.
		AttachmentPart attach1 = msg.createAttachmentPart(dh);
		attach1.setMimeHeader("Content-Transfer-Encoding", "base64");
					
		// attach the AttachmentPart objects to the message
		msg.addAttachmentPart(attach0);
		// createAttachmentPart only creates a part; each part joins the message only when
		// addAttachmentPart is called, in this order.
		msg.addAttachmentPart(attach1);
		
		return msg;
		
	}
	
	// Equal only when the outer lengths match and each pair of rows passes Arrays.equals. That
	// compares doubles by bit pattern, so NaN matches NaN but 0.0 does not match -0.0; two null
	// rows match. Example: {{1,2},{3}} against {{1,2},{3,4}} fails at row 1. A null outer array
	// throws NullPointerException.
	public static boolean cmp2DArray(double[][] d0, double[][] d1) {
		if (d0.length != d1.length) {
			return false;
		}

		for (int i = 0; i < d0.length; i++) {
			if (!Arrays.equals(d0[i], d1[i])) {
				return false;
			}
		}

		return true;
	}
	
	// Same row-by-row check for ints: outer lengths first, then Arrays.equals on each row pair.
	public static boolean cmp2DArray(int[][] i0, int[][] i1) {
		if (i0.length != i1.length) {
			return false;
		}

		for (int i = 0; i < i0.length; i++) {
			if (!Arrays.equals(i0[i], i1[i])) {
				return false;
			}
		}

		return true;
	}
	
	// Row elements are compared with equals, so elements that are themselves arrays match only
	// when they are the same array object.
	public static boolean cmp2DArray(Object[][] o0, Object[][] o1) {
		if (o0.length != o1.length) {
			return false;
		}

		for (int i = 0; i < o0.length; i++) {
			if (!Arrays.equals(o0[i], o1[i])) {
				return false;
			}
		}

		return true;
	}
	
	// Checks the first dimension's length, then hands each 2D slice to cmp2DArray and stops at the
	// first mismatch.
	public static boolean cmp3DArray(double[][][] d0, double[][][] d1) {
		if (d0.length != d1.length) {
			return false;
		}
		
		for (int i = 0; i < d0.length; i++) {
			if(!Config.cmp2DArray(d0[i], d1[i])){
				return false;
			}
		}
		return true;
	}
	
	public static boolean cmp3DArray(int[][][] i0, int[][][] i1) {
		if (i0.length != i1.length) {
			return false;
		}
		
		for (int i = 0; i < i0.length; i++) {
			if(!Config.cmp2DArray(i0[i], i1[i])){
				return false;
			}
		}
		return true;
	}
	
	// Each o0[i] is an Object[][], so this calls the Object overload of cmp2DArray.
	public static boolean cmp3DArray(Object[][][] o0, Object[][][] o1) {
		if (o0.length != o1.length) {
			return false;
		}
		
		for (int i = 0; i < o0.length; i++) {
			if(!Config.cmp2DArray(o0[i], o1[i])){
				return false;
			}
		}
		return true;
	}
	
	// Writes all three factory properties for the whole JVM, then sets the composite-type QNames
	// in the ACT encoding namespace and the bean factory names.
	private void configACTClient(){
		System.setProperty(SERVICE_FACTORY_PROPERTY, 
				SERVICE_FACTORY_IMPL_ACT);
		System.setProperty(MESSAGE_FACTORY_PROPERTY, 
				MESSAGE_FACTORY_IMPL_ACT);
		System.setProperty(SOAP_CON_FACTORY_PROPERTY, 
				SOAP_CON_FACTORY_IMPL_ACT);

		initXTypeQName(ENC_URI_X_ACT);
		
		bean_ser_factory = BEAN_SER_FACTORY_ACT;
		bean_deser_factory = BEAN_DESER_FACTORY_ACT;
	}
	
	// Touches only the three endpoints; no system property is changed.
	private void configACTServer(){
		endpointRPC = END_POINT_RPC_ACT;
		endpointMSG = END_POINT_MSG_ACT;
		errEndpoint = ERR_END_POINT_ACT;
	}
	
	// Axis counterpart of configACTClient: it writes the same three properties with the Axis
	// classes and uses the Axis encoding namespace.
	private void configAxisClient(){
		System.setProperty(SERVICE_FACTORY_PROPERTY, 
				SERVICE_FACTORY_IMPL_AXIS);
		System.setProperty(MESSAGE_FACTORY_PROPERTY, 
				MESSAGE_FACTORY_IMPL_AXIS);
		System.setProperty(SOAP_CON_FACTORY_PROPERTY, 
				SOAP_CON_FACTORY_IMPL_AXIS);
		
		initXTypeQName(ENC_URI_X_AXIS);
		
		bean_ser_factory = BEAN_SER_FACTORY_AXIS;
		bean_deser_factory = BEAN_DESER_FACTORY_AXIS;
	}
	
	// Axis counterpart of configACTServer; it sets only the endpoints.
	private void configAxisServer(){
		endpointRPC = END_POINT_RPC_AXIS;
		endpointMSG = END_POINT_MSG_AXIS;
		errEndpoint = ERR_END_POINT_AXIS;
	}
	
	// Loads the configured class and calls its public (Class, QName) constructor. A missing class,
	// a missing constructor or an exception thrown inside the constructor propagates to the caller
	// as an Exception.
	private DeserializerFactory createBeanDeserFactory(Class javaType, QName xmlType) 
			throws Exception{
		
		Class deserClass = Class.forName(bean_deser_factory);
		Constructor constructor = deserClass.getConstructor(
				Class.class,
                QName.class);	
		
		return (DeserializerFactory) constructor.newInstance(javaType, xmlType);
	}
	
	// Serializer counterpart of createBeanDeserFactory, using the same constructor signature and
	// the same failure behaviour.
	private SerializerFactory createBeanSerFactory(Class javaType, QName xmlType)
			throws Exception{

		Class serClass = Class.forName(bean_ser_factory);
		
		Constructor constructor = serClass.getConstructor(
	            		  Class.class,
	                      QName.class);	
		
		return (SerializerFactory) constructor.newInstance(javaType, xmlType);
	}
	
	// Only the namespace depends on the client; the local names and the prefix are fixed.
	private void initXTypeQName(String enc_uri_x){
		// initialise xml type for composite types
		
		LIST_QNAME = new QName(enc_uri_x,"List", "actsoapenc");
		VECTOR_QNAME = new QName(enc_uri_x,"Vector", "actsoapenc");
		MAP_QNAME = new QName(enc_uri_x,"Map", "actsoapenc");
		
		HTBALE_QNAME = new QName(enc_uri_x, "Map", "actsoapenc");
	}
	

	/** add header and attachment handler for DII */
	public void regHandlerForDII()
			throws Exception {
		
		// Building the service here, if needed, also registers the Order mapping before any
		// handler is added.
		Service serDII = getServiceForDII();
		
		// The handler chain is keyed by the port QName formed from SERVICE_URI and PORT_NAME.
		List list = serDII.getHandlerRegistry()
						  .getHandlerChain(new QName(SERVICE_URI, 
								  PORT_NAME));
		
		// Both HandlerInfo objects have no config map and no headers.
		list.add(new HandlerInfo(HeaderHandler.class, null, null));
	
		// Added after HeaderHandler, so it comes after it in the chain.
		list.add(new HandlerInfo(AttachHandler.class, null, null));
	}
	
	public void regHandlerForDP()
		    throws Exception {

		// Builds or reuses the WSDL-based service, which needs the server reachable on first use,
		// then adds the same two handlers to its chain in the same order.
		Service serDP = getServiceForDP();

		List list = serDP.getHandlerRegistry().getHandlerChain(new QName(
				SERVICE_URI, PORT_NAME));

		list.add(new HandlerInfo(HeaderHandler.class, null, null));

		list.add(new HandlerInfo(AttachHandler.class, null, null));
	}
	
	/**
	 * The echo method used for testing return value.
	 * 
	 * @return formed string
	 */
	public static String echoJDKClass(String str, Date date, Calendar calendar,
			BigInteger bint, BigDecimal bdec, QName qname){
		// Appends the arguments in fixed order using their string forms; a null argument adds the
		// text "null". The Date and Calendar text depends on time zone and instant, so expected
		// values should be built with this same method.
		StringBuffer buf = new StringBuffer();
		buf.append(str).append(date).append(calendar).append(bint).append(bdec).
			append(qname);
		
		return buf.toString();
	}
	
	/**
	 * Sums the primitive arguments, then multiplies the sum by 37 if bo is
	 * true and divides it by 37 otherwise.
	 */
	public static double echoSimple(byte b, short s, int i, long l, float f, double d,
			boolean bo){
		
		// Addition runs left to right starting from the double d, so every term is added as a
		// double and int or long values never overflow, though longs beyond 2^53 are rounded.
		// Example: b=1, s=2, i=3, l=4, f=0.5, d=0.5 gives 11, then 407 when bo is true, or about
		// 0.297 when bo is false.
		double ret = d + b + s + i + l + f;
		if(bo){
			ret *= 37;
		}else{
			ret /= 37;
		}
		return ret;
	}
	
	public static Double echoWrapper(Byte bb, Short ss, Integer ii, 
			Long ll, Float ff, Double dd, Boolean bobo){

		// Each wrapper is unboxed to call echoSimple, so any null argument throws
		// NullPointerException.
		double ret = echoSimple(bb, ss, ii, ll, ff, dd, bobo);

		return new Double(ret);
	}
	
}
