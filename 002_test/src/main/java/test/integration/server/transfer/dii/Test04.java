/*
 * Round-trips a string, a date, a calendar, big numbers and a QName through the remote
 * echoJDKClass operation and compares the string reply with echoJDKClass computed locally. The
 * single test makes three calls on the same Call: first with all values set, then with all values
 * null, then with only the date null. Before the second and third calls the parameters are cleared
 * and declared again, because addParameter adds to the list already on the Call.
 */
package test.integration.server.transfer.dii;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * test class that use many JDK (or JAVASE) classes
 * including: String, calendar, date, math, QName 
 *
 */
public class Test04 extends TestCase {

	private Call call 			= null;
	private Config config 		= null;
	private String serviceURI 	= null;
	
	/**
	 * Concatenates the toString forms of the six arguments in order. StringBuffer.append writes a
	 * null reference as the text null, so six nulls give nullnullnullnullnullnull.
	 */
	private String echoJDKClass(
		String str, 
		Date date, 
		Calendar calendar,
		BigInteger bint, 
		BigDecimal bdec,
		QName qname
	){
		StringBuffer buf = new StringBuffer();
		buf.append(str).append(date).append(calendar)
			.append(bint).append(bdec).append(qname);
			
		return buf.toString();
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

	public void testEchoJDKClass() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoJDKClass"));
		call.setReturnType(XMLType.XSD_STRING);
	
		call.addParameter("p0", XMLType.XSD_STRING, ParameterMode.IN);
		// The Date and the Calendar are both declared as xsd:dateTime.
		call.addParameter("p1", XMLType.XSD_DATETIME, ParameterMode.IN);
		call.addParameter("p2", XMLType.XSD_DATETIME, ParameterMode.IN);
		call.addParameter("p3", XMLType.XSD_INTEGER, ParameterMode.IN);
		call.addParameter("p4", XMLType.XSD_DECIMAL, ParameterMode.IN);
		call.addParameter("p5", XMLType.XSD_QNAME, ParameterMode.IN);
		
		// The string mixes Chinese characters and ASCII, so the echo also exercises non-ASCII text
		// in both the request and the reply.
		Object ret = call.invoke(
			new Object [] {
				"壮志饥餐胡虏肉 kill", Config.date0, Config.calendar0, Config.bint0, Config.bdec0, Config.qname0 
			}
		);
		String local = echoJDKClass("壮志饥餐胡虏肉 kill", Config.date0, Config.calendar0, Config.bint0, Config.bdec0, Config.qname0);
		
		Assert.assertTrue(ret instanceof String);
		// Equality holds only if the server builds exactly the same text as the local method,
		// including each value's toString form.
		Assert.assertEquals(ret, local);
		
		// test null values for parameters
		call.removeAllParameters();
		// Without the clearing above, these six declarations would follow the six from the first
		// call, leaving twelve declared parameters against six arguments.
		call.setOperationName(new QName(serviceURI, "echoJDKClass"));
		call.setReturnType(XMLType.XSD_STRING);
	
		call.addParameter("p0", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("p1", XMLType.XSD_DATETIME, ParameterMode.IN);
		call.addParameter("p2", XMLType.XSD_DATETIME, ParameterMode.IN);
		call.addParameter("p3", XMLType.XSD_INTEGER, ParameterMode.IN);
		call.addParameter("p4", XMLType.XSD_DECIMAL, ParameterMode.IN);
		call.addParameter("p5", XMLType.XSD_QNAME, ParameterMode.IN);
		
		// With every argument null, the reply must still be a String and must equal the six null
		// markers built locally.
		ret = call.invoke(
			new Object [] {
				null, null, null, null, null, null
			}
		);
		local = echoJDKClass(null, null, null, null, null, null);
		
		Assert.assertTrue(ret instanceof String);
		Assert.assertEquals(ret, local);
		
		// test partial null values for parameters
		call.removeAllParameters();
		call.setOperationName(new QName(serviceURI, "echoJDKClass"));
		call.setReturnType(XMLType.XSD_STRING);
	
		call.addParameter("p0", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("p1", XMLType.XSD_DATETIME, ParameterMode.IN);
		call.addParameter("p2", XMLType.XSD_DATETIME, ParameterMode.IN);
		call.addParameter("p3", XMLType.XSD_INTEGER, ParameterMode.IN);
		call.addParameter("p4", XMLType.XSD_DECIMAL, ParameterMode.IN);
		call.addParameter("p5", XMLType.XSD_QNAME, ParameterMode.IN);
		
		// Only the Date is null here, which checks that one missing value does not shift or drop
		// the others.
		ret = call.invoke(
			new Object [] {
				"壮志饥餐胡虏肉 kill", null, Config.calendar0, Config.bint0, Config.bdec0, Config.qname0
			}
		);
		local = echoJDKClass("壮志饥餐胡虏肉 kill", null, Config.calendar0, Config.bint0, Config.bdec0, Config.qname0);
		
		Assert.assertTrue(ret instanceof String);
		Assert.assertEquals(ret, local);
	}
}
