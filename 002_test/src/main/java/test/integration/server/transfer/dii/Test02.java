/*
 * Sends one value of each primitive wrapper type to the remote echoSimple operation and checks the
 * double it returns against echoWrapper, a local copy of the expected arithmetic. setUp builds a
 * fresh Config before the test, and the test then types its Call: operation name and return type
 * first, then seven IN parameters whose order must match the argument array.
 */
package test.integration.server.transfer.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

public class Test02 extends TestCase {

	private Call call 			= null;
	private Config config 		= null;
	private String serviceURI 	= null;
	
	/**
	 * Adds all six numbers in double arithmetic, because the sum starts from dd, then scales by
	 * 37: for example 1, 2, 3, 4, 5f and 6.0 sum to 21, giving 777 when bobo is true or about
	 * 0.5676 when it is false.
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
	
	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		
		config = new Config ("act_server", "act_client");
		call = config.getCall();
		serviceURI = config.getServiceURI();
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
	 * test simple method with simple types params
	 * @throws Exception
	 */
	public void testEchoSimple() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoSimple"));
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
		System.out.println((Double)ret);
		
		Assert.assertTrue(ret instanceof Double);
		// The 1e-5 tolerance absorbs rounding differences between the server's result and this
		// local one, such as the float value widened to double.
		Assert.assertEquals(local.doubleValue(), ((Double)ret).doubleValue(), 1e-5);
	}
}
