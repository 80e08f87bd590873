/*
 * Sends one Order through the echoOrder operation and expects an equal Order back. The same XML
 * type QName serves as both the parameter type and the return type. The two-argument setReturnType
 * binds that XML type to the Order class, so the reply is decoded into an Order.
 */
package test.integration.client.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.Order;
import test.integration.client.Config;

/**
 * Calls echoOrder().
 *
 */
public class Test06 extends TestCase {
    
    private Call      call      = null;
    private Config    config    = null;
    private String    serviceURI = null;
    
    public Test06() {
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
    
    public void testEchoOrder() throws Exception {
        Class javaType = Order.class;
        QName xmlType = new QName("http://project.example", "Order", "PRJ");
        
        call.setOperationName(new QName(serviceURI, "echoOrder"));
        call.setReturnType(xmlType, javaType);
        call.addParameter("p0", xmlType, ParameterMode.IN);
        
        Object ret = call.invoke(new Object[] {Config.order0});
        Assert.assertTrue(ret instanceof Order);
        // The check is only as deep as Order's equals method makes it.
        Assert.assertEquals(Config.order0, (Order)ret);
    }
    
}
