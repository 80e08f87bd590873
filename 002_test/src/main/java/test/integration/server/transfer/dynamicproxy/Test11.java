/*
 * Points the proxy at a local port where no service is expected to listen and checks that the call
 * fails with JAXRPCException.
 */
package test.integration.server.transfer.dynamicproxy;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.Stub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

public class Test11 extends TestCase {
    private Config config = null;

    private EchoIF proxy = null;

    protected void setUp() throws Exception {
        super.setUp();
        config = new Config("act_server", "act_client");
        // The proxy is cast to javax.xml.rpc.Stub so its endpoint address can be overridden after
        // Config creates it; the cast throws ClassCastException if it is not a Stub.
        proxy = (EchoIF) config.getProxy();
        ((Stub) proxy)._setProperty(
            javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY,
            "http://localhost:11111");
    }

    protected void tearDown() throws Exception {
        config = null;
        proxy = null;
        super.tearDown();
    }

    /**
     * 向一个未监听的地址发送请求时，应抛出JAXRPCException
     * 
     * @throws Exception
     */
    public void testFailConnect() throws Exception {
        try {
            proxy.echoNull();
            // Assert.fail throws AssertionFailedError, an Error rather than an Exception, so the
            // catch blocks below do not swallow it when no exception arises.
            Assert.fail("should throw Exception,but...");
        } catch (JAXRPCException jaxrpce) {
            // 预期的异常
        } catch (Exception e) {
            Assert.fail("Should be javax.xml.rpc.JAXRPCException, but is "
                    + e.getClass().getName());
        }
    }

}
