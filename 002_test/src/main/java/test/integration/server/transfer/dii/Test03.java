/*
 * Checks that the remote echoWrapper operation, given one wrapper value of each numeric type plus
 * a Boolean, returns the same double that the local echoWrapper computes. setUp makes a new Config
 * before each test method, and the test sets the operation name, return type and seven ordered IN
 * parameters on its Call before invoking.
 */
package test.integration.server.transfer.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

public class Test03 extends TestCase {

	private Call call 			= null;
	private Config config 		= null;
	private String serviceURI 	= null;

	/**
	 * Mirrors the expected server arithmetic: dd plus the other five values summed as doubles,
	 * then multiplied by 37 if bobo is true, else divided by 37. A null argument would throw
	 * NullPointerException when it is unboxed.
	 */
	private Double echoWrapper(
		Byte 		bb, 
		Short 		ss, 
		Integer 	ii, 
		Long 		ll, 
		Float 		ff,
		Double 		dd, 
		Boolean 	bobo
	){
		double ret;
		ret = dd.doubleValue() +
				bb.byteValue() +
				ss.shortValue() +
				ii.intValue() +
				ll.longValue() +
				ff.floatValue();
		if (bobo.booleanValue())
			ret *= 37;
		else
			ret /= 37;
		
		return new Double (ret);
	}

	protected void setUp() throws Exception {
		super.setUp();
		
		config 		= new Config ("act_server", "act_client");
		call 		= config.getCall();
		serviceURI 	= config.getServiceURI();
	}

	protected void tearDown() throws Exception {
		config = null;
		call = null;
		
		super.tearDown();
	}

	/**
	 * test simple test method with wrapper type parameters 
	 * @throws Exception
	 */
	public void testEchoWrapper() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoWrapper"));
		call.setReturnType(XMLType.XSD_DOUBLE);
	
		call.addParameter("p0", XMLType.XSD_BYTE, ParameterMode.IN);
		call.addParameter("p1", XMLType.XSD_SHORT, ParameterMode.IN);
		call.addParameter("p2", XMLType.XSD_INT, ParameterMode.IN);
		call.addParameter("p3", XMLType.XSD_LONG, ParameterMode.IN);
		call.addParameter("p4", XMLType.XSD_FLOAT, ParameterMode.IN);
		call.addParameter("p5", XMLType.XSD_DOUBLE, ParameterMode.IN);
		call.addParameter("p6", XMLType.XSD_BOOLEAN, ParameterMode.IN);
		

		Object ret = call.invoke(
			new Object [] {
				Config.B1, Config.S1, Config.I1, Config.L1, Config.F1, Config.D1, Config.Bool1
			}
		);
		Double local = echoWrapper(Config.B1, Config.S1, Config.I1, Config.L1, Config.F1, Config.D1,	Config.Bool1);
		
		Assert.assertTrue(ret instanceof Double);
		// Compares within 1e-5 rather than exactly, because the result is a double built from a
		// float and a division.
		Assert.assertEquals(local.doubleValue(), ((Double)ret).doubleValue(), 1e-5);
	}
}
