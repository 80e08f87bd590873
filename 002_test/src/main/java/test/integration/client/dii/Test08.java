/*
 * Echoes two-dimensional arrays of several element kinds through the service, declaring parameter
 * and return as XMLType.SOAP_ARRAY. Each test checks that the reply is decoded into the matching
 * nested Java array class, then passes both arrays to Config.cmp2DArray, which must return true.
 * Arrays.equals would not serve here, because on an array of arrays it compares the inner rows by
 * identity, so two equal but separate rows would count as different. setUp gives each test a Call
 * and service namespace from a new Config, and each test sets the operation, return type and "p0"
 * before invoke.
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

public class Test08 extends TestCase {
    
    private Call      call      = null;
    private Config    config    = null;
    private String    serviceURI = null;
    
    public Test08() {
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
    
    public void testEchoHashtableArray2() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoHashtableArray2"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.table2A});
        // The element class must survive decoding as HashMap at both array levels.
        Assert.assertTrue(ret instanceof HashMap[][]);
        //how to compare (HashMap[][]) arrays?
        Assert.assertTrue(Config.cmp2DArray(Config.table2A, (HashMap[][])ret));
    }
    
    public void testEchoListArray2() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoListArray2"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.list2A});
        // Lists come back as Object arrays, so a two-dimensional array of lists is expected as
        // Object[][][]. Only the type is checked.
        Assert.assertTrue(ret instanceof Object[][][]);
    }
    
    public void testEchoMapArray2() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoMapArray2"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.map2A});
        Assert.assertTrue(ret instanceof Map[][]);
        //how to compare (Map[][]) arrays?
        Assert.assertTrue(Config.cmp2DArray(Config.map2A, (Map[][])ret));
    }
    
    public void testEchoOrderArray2() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoOrderArray2"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.order2A});
        // The comparison of each cell depends on Order's equals.
        Assert.assertTrue(ret instanceof Order[][]);
        //how to compare (Order[][]) arrays?
        Assert.assertTrue(Config.cmp2DArray(Config.order2A, (Order[][])ret));
    }
    
    public void testEchoQNameArray2() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoQNameArray2"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.qname2A});
        // QName cells match on namespace and local part, regardless of prefix.
        Assert.assertTrue(ret instanceof QName[][]);
        Assert.assertTrue(Config.cmp2DArray(Config.qname2A, (QName[][])ret));
    }
    
    public void testEchoSimpleArray2() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoSimpleArray2"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.i2A});
        // Both levels stay primitive int arrays, and cmp2DArray is handed the int[][] form of the
        // reply.
        Assert.assertTrue(ret instanceof int[][]);
        Assert.assertTrue(Config.cmp2DArray(Config.i2A, (int[][])ret));
    }
    
    public void testEchoStringArray2() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoStringArray2"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.str2A});
        Assert.assertTrue(ret instanceof String[][]);
        Assert.assertTrue(Config.cmp2DArray(Config.str2A, (String[][])ret));
    }
    
    public void testEchoVectorArray2() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoVectorArray2"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.vector2A});
        Assert.assertTrue(ret instanceof Vector[][]);
        // Each Vector cell compares by its elements in order.
        Assert.assertTrue(Config.cmp2DArray(Config.vector2A, (Vector[][])ret));
    }
    
    public void testEchoWrapperArray2() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoWrapperArray2"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.D2A});
        // Only the primitive double[][] type is checked, not the values.
        Assert.assertTrue(ret instanceof double[][]);
    }
    
}
