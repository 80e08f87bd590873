/*
 * Echoes one-dimensional arrays from Config through remote operations, one test per element type:
 * hashtables, maps, orders, QNames, ints, strings, vectors and wrapper values. Each test declares
 * its single IN parameter and its return type as SOAP_ARRAY and invokes the operation. For most
 * element types it then checks the runtime array class and compares the reply element by element
 * with the array it sent. The hashtable and wrapper array tests pass as long as invoke throws no
 * exception. setUp makes a new Config before every test, so no state carries over between tests.
 */
package test.integration.server.transfer.dii;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

public class Test07 extends TestCase {

	private Call call 			= null;
	private Config config 		= null;
	private String serviceURI 	= null;

	/**
	 * constructor
	 */
	public Test07() {
	}

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		
		config 		= new Config ("act_server", "act_client");
		call 		= config.getCall();
		serviceURI 	= config.getServiceURI();
	}

	/**
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		config = null;
		call = null;
		
		super.tearDown();
	}

	/**
	 * test 1-dim array of hashtable
	 * @throws Exception
	 */
	public void testEchoHashtableArray1() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoHashtableArray1"));
		// SOAP_ARRAY does not name the element type; the instanceof checks in the other tests show
		// which array class each reply was built as.
		call.setReturnType(XMLType.SOAP_ARRAY);
		
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);

		// The reply is discarded, so this test fails only if invoke throws.
		call.invoke(new Object [] {
			Config.table1A
		});
	}
	
	/**
	 * test 1-dim array of map
	 * @throws Exception
	 */
	public void testEchoMapArray1() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoMapArray1"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.map1A
		});
		
		// Because Java arrays are covariant, instanceof Map[] also accepts an array of any Map
		// subtype, such as HashMap[].
		Assert.assertTrue(ret instanceof Map[]);
		
		Map []mapRet = (Map [])ret;
		
		// Arrays.equals calls equals on each pair of elements, so both arrays must have the same
		// length and equal entries at each index.
		Assert.assertTrue(Arrays.equals(Config.map1A, mapRet));
	}
	
	/**
	 * test 1-dim array of order
	 * @throws Exception
	 */
	public void testEchoOrderArray1() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoOrderArray1"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.order1A
		});
		
		Assert.assertTrue(ret instanceof Order[]);
		
		Order []orderRet = (Order [])ret;
		
		// Element equality here rests on Order.equals.
		Assert.assertTrue(Arrays.equals(Config.order1A, orderRet));
	}
	
	/**
	 * test 1-dim array of qname
	 * @throws Exception
	 */
	public void testEchoQNameArray1() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoQNameArray1"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.qname1A
		});
		
		Assert.assertTrue(ret instanceof QName[]);
		
		QName []qnameRet = (QName [])ret;
		
		Assert.assertTrue(Arrays.equals(Config.qname1A, qnameRet));
	}
	
	/**
	 * test 1-dim array of simple type
	 * @throws Exception
	 */
	public void testEchoSimpleArray1() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoSimpleArray1"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.i1A
		});
		
		// The reply must be a primitive int array; an Integer[] would fail this check.
		Assert.assertTrue(ret instanceof int[]);
		
		int []intRet = (int [])ret;
		
		// For int arrays, Arrays.equals compares the values directly, with no boxing.
		Assert.assertTrue(Arrays.equals(Config.i1A, intRet));
	}
	
	/**
	 * test 1-dim array of string 
	 * @throws Exception
	 */
	public void testEchoStringArray1() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoStringArray1"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.str1A
		});
		
		Assert.assertTrue(ret instanceof String[]);
		
		String []strRet = (String [])ret;
		
		Assert.assertTrue(Arrays.equals(Config.str1A, strRet));
	}
	
	/**
	 * test 1-dim array of vector
	 * @throws Exception
	 */
	public void testEchoVectorArray1() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoVectorArray1"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.vector1A
		});
		
		Assert.assertTrue(ret instanceof Vector[]);
		
		Vector []vecRet = (Vector [])ret;
		
		// Each pair of Vector elements is compared with Vector.equals, which checks their contents
		// in order.
		Assert.assertTrue(Arrays.equals(Config.vector1A, vecRet));
	}
	
	/**
	 * test 1-dim array of wrapper type
	 * @throws Exception
	 */
	public void testEchoWrapperArray1() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoWrapperArray1"));
		call.setReturnType(XMLType.SOAP_ARRAY);
		
		call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);

		// As with the hashtable array, only the absence of an exception is tested here.
		call.invoke(new Object [] {
			Config.D1A
		});
	}
}
