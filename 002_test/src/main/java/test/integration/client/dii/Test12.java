/*
 * Invokes echoNull with a null argument array and expects a null reply. The Call has no return
 * type or parameters set. Config.regHandlerForDII is called during setUp before the Call is
 * obtained.
 */
package test.integration.client.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * Test for "null" action.
 *
 */
public class Test12 extends TestCase {
    
    private Call     call      = null;
    private Config   config    = null;
    private String   serviceURI = null;
    
    
    public Test12() {
    }
    
    protected void setUp() throws Exception {
        super.setUp();
        
        config = new Config();
        // This runs before getCall, so its registration is already in place when the Call is
        // obtained and invoked.
        config.regHandlerForDII();
        call = config.getCall();
        serviceURI = config.getServiceURI();
    }
    
    protected void tearDown() throws Exception {
        config = null;
        call = null;
        super.tearDown();
    }
    
    
    public void test() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoNull"));
        
        Object ret = call.invoke((Object[])null);
        Assert.assertNull(ret);
    }
    
}
