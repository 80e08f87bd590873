/*
 * Calls regHandlerForDP on the Config before obtaining the proxy, then makes an echoNull call,
 * which passes if it returns without an exception.
 */
package test.integration.server.transfer.dynamicproxy;

import junit.framework.TestCase;

import test.integration.server.Config;

public class Test12 extends TestCase {
    private Config config = null;

    private EchoIF proxy = null;

    protected void setUp() throws Exception {
        super.setUp();
        config = new Config("act_server", "act_client");
        // Kept before getProxy so the registration has already happened by the time the proxy is
        // created.
        config.regHandlerForDP();
        proxy = (EchoIF) config.getProxy();
    }

    protected void tearDown() throws Exception {
        config = null;
        proxy = null;
        super.tearDown();
    }

    /**
     * 注册自定义Handler后调用服务
     * 
     * @throws Exception
     */
    public void test() throws Exception {
        proxy.echoNull();
    }
}
