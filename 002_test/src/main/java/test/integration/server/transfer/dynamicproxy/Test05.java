/*
 * Round-trips the Config Hashtable, Map and Vector constants through the proxy, one test method
 * each, with a fresh proxy set up before every method.
 */
package test.integration.server.transfer.dynamicproxy;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import junit.framework.TestCase;

import test.integration.server.Config;

public class Test05 extends TestCase {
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

    public void testEchoHashtable() throws Exception {
        Hashtable ret = proxy.echoHashtable(Config.table0);
        // assertEquals relies on equals: for maps that means the same key-value pairs regardless
        // of order, for Vector the same elements in the same order.
        assertEquals(Config.table0, ret);
    }

    public void testEchoMap() throws Exception {
        Map ret = proxy.echoMap(Config.map0);
        assertEquals(Config.map0, ret);
    }

    public void testEchoVector() throws Exception {
        Vector ret = proxy.echoVector(Config.vector0);
        assertEquals(Config.vector0, ret);
    }

}
