/*
 * Sends Config.order0 through echoOrder and requires the returned Order to be equal to it.
 */
package test.integration.server.transfer.dynamicproxy;

import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

public class Test06 extends TestCase {
    private Config config = null;

    private EchoIF proxy = null;

    protected void setUp() throws Exception {
        super.setUp();
        config = new Config("act_server", "act_client");
        proxy = (EchoIF) config.getProxy();
    }

    protected void tearDown() throws Exception {
        config = null;
        proxy = null;
        super.tearDown();
    }

    public void testEchoOrder() throws Exception {
        Order ret = proxy.echoOrder(Config.order0);
        // The check goes through Order's equals, so what counts as a match is decided by that
        // class, not here.
        assertEquals(Config.order0, ret);
    }

}
