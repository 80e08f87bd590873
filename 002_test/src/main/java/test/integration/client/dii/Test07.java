/*
 * Echoes one-dimensional arrays of several element kinds through the service, declaring both the
 * parameter and the return as XMLType.SOAP_ARRAY. That type names no element type, so the
 * instanceof test on the reply's Java array class is the only check on how the array was decoded.
 * setUp takes a Call and the service namespace from a new Config before each test. Each test sets
 * the operation name, the return type and the "p0" parameter before invoke. Results are compared
 * with Arrays.equals, which matches lengths and then each position using the element's equals, or
 * by value for primitive arrays.
 */
package test.integration.client.dii;

import java.util.Arrays;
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

public class Test07 extends TestCase {
    
    private Call     call      = null;
    private Config     config    = null;
    private String     serviceURI = null;
    
    public Test07() {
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
    
    public void testEchoHashtableArray1() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoHashtableArray1"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.table1A});
        // The maps must come back typed as HashMap[], not just as some Map array.
        Assert.assertTrue(ret instanceof HashMap[]);
        //how to compare (Map[]) arrays?
        Assert.assertTrue(Arrays.equals(Config.table1A, (HashMap[])ret));
    }
    
    public void testEchoListArray1() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoListArray1"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.list1A});
        // Each list element is expected back as an Object array, making the reply Object[][]. Only
        // that type is checked here, not the contents.
        Assert.assertTrue(ret instanceof Object[][]);
    }
    
    public void testEchoMapArray1() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoMapArray1"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.map1A});
        Assert.assertTrue(ret instanceof Map[]);
        //how to compare (Map[]) arrays?
        Assert.assertTrue(Arrays.equals(Config.map1A, (Map[])ret));
    }
    
    public void testEchoOrderArray1() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoOrderArray1"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.order1A});
        // Each position is compared with Order's equals, and a length mismatch alone fails the
        // check.
        Assert.assertTrue(ret instanceof Order[]);
        //how to compare (Order[]) arrays?
        Assert.assertTrue(Arrays.equals(Config.order1A, (Order[])ret));
    }
    
    public void testEchoQNameArray1() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoQNameArray1"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.qname1A});
        Assert.assertTrue(ret instanceof QName[]);
        // QName equality covers namespace and local part but not prefix, so a reply with a
        // different prefix still matches.
        Assert.assertTrue(Arrays.equals(Config.qname1A, (QName[])ret));
    }
    
    public void testEchoSimpleArray1() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoSimpleArray1"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.i1A});
        // The array stays primitive both ways, and Arrays.equals on int[] compares values, so a
        // new array holding 1, 2 matches a sent 1, 2.
        Assert.assertTrue(ret instanceof int[]);
        Assert.assertTrue(Arrays.equals(Config.i1A, (int[])ret));
    }
    
    public void testEchoStringArray1() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoStringArray1"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.str1A});
        Assert.assertTrue(ret instanceof String[]);
        Assert.assertTrue(Arrays.equals(Config.str1A, (String[])ret));
    }
    
    public void testEchoVectorArray1() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoVectorArray1"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.vector1A});
        // Each Vector element matches only if it holds the same elements in the same order.
        Assert.assertTrue(ret instanceof Vector[]);
        //how to compare (Vector[]) arrays?
        Assert.assertTrue(Arrays.equals(Config.vector1A, (Vector[])ret));
    }
    
    public void testEchoWrapperArray1() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoWrapperArray1"));
        call.setReturnType(XMLType.SOAP_ARRAY);
        call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.D1A});
        // The reply is expected as a primitive double array, and its values are not compared.
        Assert.assertTrue(ret instanceof double[]);
    }
    
}
