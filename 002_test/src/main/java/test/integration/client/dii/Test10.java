/*
 * Invokes the operation heheheErrorMethod with no argument array and no declared return type or
 * parameters. The test passes only if invoke throws SOAPFaultException.
 */
package test.integration.client.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.soap.SOAPFaultException;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test10 extends TestCase {

    private Call     call      = null;
    private Config   config    = null;
    private String   serviceURI = null;


    public Test10() {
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


    public void testSOAPFault() throws Exception {
        call.setOperationName(new QName(serviceURI, "heheheErrorMethod"));


        try {
            call.invoke((Object[])null);
            // Reaching this line means invoke returned normally. Assert.fail throws an Error
            // rather than an Exception, so the catch blocks below do not swallow it.
            Assert.fail("There should be a SOAPFaultException.");
        }
        catch (SOAPFaultException e) {
        }
        catch (Exception e) {
            // Any other exception type, including other JAX-RPC failures, also fails the test.
            Assert.fail("There should be a SOAPFaultException.");
        }
    }

}
