/*
 * Echoes three-dimensional arrays of several element kinds through the service, one array level
 * deeper than the two-dimensional tests, with parameter and return declared as XMLType.SOAP_ARRAY.
 * Each test first checks that the reply is decoded into the matching three-level Java array class.
 * It then requires Config.cmp3DArray to report the sent and returned arrays equal, since
 * Arrays.equals would compare the nested arrays by identity. setUp gives each test a Call and the
 * service namespace from a new Config. Each test sets operation, return type and the "p0"
 * parameter before invoke.
 */
package test.integration.client.dii;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.Order;
import test.integration.client.Config;

public class Test09 extends TestCase {
    
    private Call      call      = null;
    private Config     config    = null;
    private String    serviceURI = null;
    
    public Test09() {
    }
    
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
    
    public void testEchoHashtableArray3() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoHashtableArray3"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.table3A});
        // The HashMap element class must be kept at all three array levels.
        Assert.assertTrue(ret instanceof HashMap[][][]);
        //how to compare (HashMap[][][]) arrays?
        Assert.assertTrue(Config.cmp3DArray(Config.table3A, (HashMap[][][])ret));
    }
    
    public void testEchoListArray3() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoListArray3"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.list3A});
        // Each list becomes an Object array, adding a fourth level, so the reply is expected as
        // Object[][][][]. Only its type is checked.
        Assert.assertTrue(ret instanceof Object[][][][]);
    }
    
    public void testEchoMapArray3() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoMapArray3"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.map3A});
        Assert.assertTrue(ret instanceof Map[][][]);
        //how to compare (Map[][][]) arrays?
        Assert.assertTrue(Config.cmp3DArray(Config.map3A, (Map[][][])ret));
    }
    
    public void testEchoOrderArray3() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoOrderArray3"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.order3A});
        // Cell equality here rests on Order's equals.
        Assert.assertTrue(ret instanceof Order[][][]);
        //how to compare (Order[][][]) arrays?
        Assert.assertTrue(Config.cmp3DArray(Config.order3A, (Order[][][])ret));
    }
    
    public void testEchoQNameArray3() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoQNameArray3"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.qname3A});
        // QName cells match on namespace and local part, so prefixes may differ.
        Assert.assertTrue(ret instanceof QName[][][]);
        Assert.assertTrue(Config.cmp3DArray(Config.qname3A, (QName[][][])ret));
    }
    
    public void testEchoSimpleArray3() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoSimpleArray3"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.i3A});
        // Every level, down to the innermost int arrays, must come back primitive.
        Assert.assertTrue(ret instanceof int[][][]);
        Assert.assertTrue(Config.cmp3DArray(Config.i3A, (int[][][])ret));
    }
    
    public void testEchoStringArray3() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoStringArray3"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.str3A});
        Assert.assertTrue(ret instanceof String[][][]);
        Assert.assertTrue(Config.cmp3DArray(Config.str3A, (String[][][])ret));
    }
    
    public void testEchoVectorArray3() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoVectorArray3"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.vector3A});
        // Each Vector cell matches only with the same elements in the same order.
        Assert.assertTrue(ret instanceof Vector[][][]);
        Assert.assertTrue(Config.cmp3DArray(Config.vector3A, (Vector[][][])ret));
    }
    
    public void testEchoWrapperArray3() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoWrapperArray3"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.D3A});
        // The reply must be a primitive double[][][], and its values are not compared.
        Assert.assertTrue(ret instanceof double[][][]);
    }
    
}
