/*
 * Round-trips collection values through the echo operations of a SOAP service using the dynamic
 * invocation interface, one test per collection kind. setUp takes the Call and the service
 * namespace from a new Config before each test. Each test then sets the operation name, the return
 * type and a single IN parameter "p0" before invoke, whose one-element argument array fills "p0".
 * Each test checks the Java type the reply is mapped to, then compares it with the value it sent.
 */
package test.integration.client.dii;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test05 extends TestCase {
    
    private Call      call      = null;
    private Config    config    = null;
    private String    serviceURI = null;
    
    public Test05() {
    }
    
    /**
     * Runs before every test method, so each test configures the Call handed out by a fresh
     * Config's getCall rather than reusing one an earlier test already set up.
     */
    protected void setUp() throws Exception {
        super.setUp();
        
        config = new Config();
        call = config.getCall();
        serviceURI = config.getServiceURI();
    }
    
    protected void tearDown() throws Exception {
        config = null;
        call = null;
        super.tearDown();
    }
    
    public void testEchoHashtable() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoHashtable"));
        call.setReturnType(config.MAP_QNAME);
        call.addParameter("p0", config.MAP_QNAME, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.table0});
        // The reply must come back as a HashMap whatever type table0 has; the equality check then
        // relies on table0's equals against that HashMap.
        Assert.assertTrue(ret instanceof HashMap);
        HashMap mapRet = (HashMap)ret;
        Assert.assertEquals(Config.table0, mapRet);
    }
    
    public void testEchoList() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoList"));
        call.setReturnType(config.LIST_QNAME);
        call.addParameter("p0", config.LIST_QNAME, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.list0});
        Assert.assertTrue(ret instanceof Object[]);
        // The list arrives as an Object array, so it is wrapped with Arrays.asList so that list0's
        // equals sees a List to compare against.
        Assert.assertEquals(Config.list0, Arrays.asList((Object[])ret));
    }
    
    public void testEchoMap() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoMap"));
        call.setReturnType(config.MAP_QNAME);
        call.addParameter("p0", config.MAP_QNAME, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.map0});
        Assert.assertTrue(ret instanceof Map);
        Map mapRet = (Map)ret;
        Assert.assertEquals(Config.map0, mapRet);
    }
    
    public void testEchoVector() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoVector"));
        call.setReturnType(config.VECTOR_QNAME);
        call.addParameter("p0", config.VECTOR_QNAME, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.vector0});
        // Vector equality is by elements in order, so a reordered reply fails.
        Assert.assertTrue(ret instanceof Vector);
        Vector vecRet = (Vector)ret;
        Assert.assertEquals(Config.vector0, vecRet);
    }
    
}
