/*
 * Redirects the Call from Config to another endpoint address on port 8888 and invokes
 * heheheErrorMethod there. The test passes only if invoke throws JAXRPCException; a normal return
 * or any other exception fails it.
 */
package test.integration.client.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.JAXRPCException;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test11 extends TestCase {

    private Call     call      = null;
    private Config   config    = null;
    private String   serviceURI = null;


    public Test11() {
    }

    protected void setUp() throws Exception {
        super.setUp();

        config = new Config();
        call = config.getCall();
        // This must come after getCall, and it replaces whatever endpoint Config had set on the
        // Call.
        call.setTargetEndpointAddress("http://www.microsoft.com:8888");
        serviceURI = config.getServiceURI();
    }

    protected void tearDown() throws Exception {
        config = null;
        call = null;
        super.tearDown();
    }


    public void testFailConnect() throws Exception {
        call.setOperationName(new QName(serviceURI, "heheheErrorMethod"));

        try {
            call.invoke((Object[])null);
            Assert.fail("There should be a JAXRPCException.");
        }
        catch (JAXRPCException e) {
        }
        catch (Exception e) {
            // The Assert.fail inside the try throws an Error, which this Exception handler does
            // not catch.
            Assert.fail("There should be a JAXRPCException.");
        }
    }

}
