/*
 * Echoes a Hashtable, a Map and a Vector from Config through remote operations of matching names.
 * Each call declares one IN parameter and a return type under a collection QName taken from
 * Config. setUp builds a new Config before every test method, so each test starts from its own
 * Call.
 */
package test.integration.server.transfer.dii;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

public class Test05 extends TestCase {

	private Call call 			= null;
	private Config config 		= null;
	private String serviceURI 	= null;

	/**
	 * constructor
	 */
	public Test05() {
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
	 * test hashtable data
	 * @throws Exception
	 */
	public void testEchoHashtable() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoHashtable"));
		// HTBALE_QNAME serves as both the return type and the parameter type, so the reply is read
		// back as that same collection type.
		call.setReturnType(config.HTBALE_QNAME);
		
		call.addParameter("p0", config.HTBALE_QNAME, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.table0
		});
		
		// Only the type of the reply is checked here: it must arrive as a HashMap, and it is not
		// compared entry by entry with table0.
		Assert.assertTrue(ret instanceof HashMap);
	}
	
	/**
	 * test map data
	 * @throws Exception
	 */
	public void testEchoMap() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoMap"));
		call.setReturnType(config.MAP_QNAME);
		
		call.addParameter("p0", config.MAP_QNAME, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
			Config.map0
		});
		
		Assert.assertTrue(ret instanceof Map);
		
		Map mapRet = (Map)ret;
		
		// Map.equals compares entries, so this holds whatever concrete Map class the reply is
		// built as.
		Assert.assertEquals(Config.map0, mapRet);
	}
	
	/**
	 * test vector data
	 * @throws Exception
	 */
	public void testEchoVector() throws Exception {
		call.setOperationName(new QName(serviceURI, "echoVector"));
		call.setReturnType(config.VECTOR_QNAME);
		
		call.addParameter("p0", config.VECTOR_QNAME, ParameterMode.IN);

		Object ret = call.invoke(new Object [] {
				Config.vector0
		});
		
		Assert.assertTrue(ret instanceof Vector);
		
		Vector vecRet = (Vector)ret;
		
		// Vector.equals compares elements in order, so the element order must survive the round
		// trip.
		Assert.assertEquals(Config.vector0, vecRet);
	}
}
