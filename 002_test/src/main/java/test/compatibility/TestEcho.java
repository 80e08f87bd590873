/*
 * JUnit tests that invoke operations of a SOAP echo service through the JAX-RPC dynamic Call
 * interface and check the type and value of what comes back. Before each test, setUp builds a
 * Config for act_server and act_client and takes the Call and service namespace URI from it;
 * tearDown drops them afterwards. Each test sets the operation QName, the return type and its IN
 * parameters on that Call. It then invokes with an argument array whose order must match the
 * addParameter calls.
 */
package test.compatibility;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TestEcho extends TestCase {

	private Config config=null;
	/**
	 * Configured per test with an operation, return type and parameters; it is only set between
	 * setUp and tearDown.
	 */
	private Call call = null; 
	private String serviceURI = null;

	public TestEcho(){
		call = null;
		serviceURI = null;
	}
	
	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		config = new Config("act_server", "act_client");
		call = config.getCall();
		// The service URI serves as the namespace of every operation QName in the tests below.
		serviceURI = config.getServiceURI();
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		config = null;
		call = null;
		super.tearDown();
	}

	public void testCountItems() throws Exception {
		call.setOperationName(new QName(serviceURI, "countItems"));
		call.setReturnType(XMLType.XSD_INT);
		// The array goes out as a SOAP array, and the reply must be an Integer equal to the
		// array's length.
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.str1A
		});
		Assert.assertTrue(ret instanceof Integer);
		Assert.assertEquals(Config.str1A.length, ((Integer)ret).intValue());
	}
	
	public void testEchoBase64() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoBase64"));
		call.setReturnType(XMLType.XSD_BASE64);
		call.addParameter("p0", XMLType.XSD_BASE64, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.base64
		});
		Assert.assertTrue(ret instanceof byte[]);
		// Arrays.equals compares the bytes by content; assertEquals on two arrays would compare
		// references.
		Assert.assertTrue(Arrays.equals(Config.base64, (byte[])ret));		
	}

	public void testEchoBoolean() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoBoolean"));
		call.setReturnType(XMLType.XSD_BOOLEAN);
		call.addParameter("p0", XMLType.XSD_BOOLEAN, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.Bool1
		});
		Assert.assertTrue(ret instanceof Boolean);
		Assert.assertEquals(Config.Bool1, (Boolean)ret);
	}

	public void testEchoDate() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoDate"));
		call.setReturnType(XMLType.XSD_DATETIME);
		call.addParameter("p0", XMLType.XSD_DATETIME, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.date0
		});
		// Only the returned type is asserted; both values are printed so the date can be checked
		// by eye.
		Assert.assertTrue(ret instanceof Calendar);
		System.out.println(Config.date0);
		System.out.println((Calendar)ret);
	}

	public void testEchoDecimal() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoDecimal"));
		call.setReturnType(XMLType.XSD_DECIMAL);
		call.addParameter("p0", XMLType.XSD_DECIMAL, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.bdec0
		});
		Assert.assertTrue(ret instanceof BigDecimal);
		// BigDecimal.equals also compares scale, so a reply of 1.50 for a sent 1.5 would fail.
		Assert.assertEquals(Config.bdec0, (BigDecimal)ret);
	}

	public void testEchoFloat() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoFloat"));
		call.setReturnType(XMLType.XSD_FLOAT);
		call.addParameter("p0", XMLType.XSD_FLOAT, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.F0
		});
		Assert.assertTrue(ret instanceof Float);
		// Float.equals compares bit patterns, so the echoed value must round-trip exactly.
		Assert.assertEquals(Config.F0, (Float)ret);
	}

	public void testEchoFloatArray() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoFloatArray"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.f1A
		});
		Assert.assertTrue(ret instanceof float[]);
		Assert.assertTrue(Arrays.equals(Config.f1A, (float[])ret));
	}

	public void testEchoIntArray() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoIntArray"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.i1A
		});
		Assert.assertTrue(ret instanceof int[]);
		Assert.assertTrue(Arrays.equals(Config.i1A, (int[])ret));
	}

	public void testEchoNestedArray() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoNestedArray"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		// Four parameters of mixed types are sent, and the assertion requires the fourth, the int
		// array, to come back unchanged.
		call.addParameter("p0", XMLType.XSD_INT, ParameterMode.IN); 
		call.addParameter("p1", XMLType.XSD_STRING, ParameterMode.IN); 
		call.addParameter("p2", XMLType.XSD_FLOAT, ParameterMode.IN); 
		call.addParameter("p3", XMLType.SOAP_ARRAY, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.I1, "\u58ee\u5fd7\u9965\u9910\u80e1\u864f\u8089 kill", Config.F1, Config.i1A
		});
		Assert.assertTrue(ret instanceof int[]);
		Assert.assertTrue(Arrays.equals(Config.i1A, (int[])ret));
	}

	public void testEchoNestedOrder() throws Exception {
		Class javaType = Order.class;
		// The custom type is declared by pairing this XML type QName with the Order class, used
		// both for the return value and for p3.
		QName xmlType = new QName("http://university.example", "Order", "UNIV");
		call.setOperationName(new QName(serviceURI, "echoNestedOrder"));
		call.setReturnType(xmlType, javaType);
		call.addParameter("p0", XMLType.XSD_INT, ParameterMode.IN); 
		call.addParameter("p1", XMLType.XSD_STRING, ParameterMode.IN); 
		call.addParameter("p2", XMLType.XSD_FLOAT, ParameterMode.IN); 
		call.addParameter("p3", xmlType, ParameterMode.IN); 
		Object ret = call.invoke(new Object[] {
			Config.I1, "\u58ee\u5fd7\u9965\u9910\u80e1\u864f\u8089 kill", Config.F1, Config.order0
		});
		// Only the class of the reply is checked, not its contents.
		Assert.assertTrue(ret instanceof Order);
	}

	public void testIsNil() throws Exception {
		call.setOperationName(new QName(serviceURI, "isNil"));
		call.setReturnType(XMLType.XSD_BOOLEAN);
		call.addParameter("p0", XMLType.XSD_STRING, ParameterMode.IN); 
		// A null argument is sent for the xsd:string parameter, and the reply must be Boolean
		// true.
		Object ret = call.invoke(new Object[] {
			null
		});
		Assert.assertTrue(ret instanceof Boolean);
		Assert.assertTrue(((Boolean)ret).booleanValue());
	}
}
