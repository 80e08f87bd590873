/*
 * Calls the remote echoNull operation with no arguments and expects a null result. setUp makes a
 * new Config for each test and takes the Call and service namespace from it.
 */
package test.integration.client.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test01 extends TestCase {
    private Call call = null;

    private Config config = null;

    private String serviceURI = null;

    public Test01() {
        this.call = null;
        this.serviceURI = null;
    }

    protected void setUp() throws Exception {
        super.setUp();
        this.config = new Config();
        this.call = this.config.getCall();
        this.serviceURI = this.config.getServiceURI();
    }

    protected void tearDown() throws Exception {
        this.config = null;
        this.call = null;
        super.tearDown();
    }

    public void testEchoNull() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoNull"));
        // A null argument array sends no parameters; no return type is set for this operation.
        Object ret = call.invoke(null);
        Assert.assertNull(ret);
    }
}
