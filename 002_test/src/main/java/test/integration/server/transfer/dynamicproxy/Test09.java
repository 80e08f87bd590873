/*
 * Follows the two-dimensional pattern one level deeper: each of the eight test methods sends a
 * three-dimensional Config array through the proxy and passes the sent and returned arrays to
 * Config.cmp3DArray, asserting that it returns true.
 */
package test.integration.server.transfer.dynamicproxy;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

public class Test09 extends TestCase {
    private Config config = null;

    private EchoIF proxy = null;

    /**
     * A fresh Config and proxy are made for every test method, so a reply from one test cannot
     * leak into the next through these fields.
     */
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

    public void testEchoHashtableArray3() throws Exception {
        Hashtable[][][] ret = proxy.echoHashtableArray3(Config.table3A);
        // cmp3DArray yields a plain boolean, so a failure only reports that the assertion was
        // false; finding the differing element means inspecting the arrays.
        assertTrue(Config.cmp3DArray(Config.table3A, ret));
    }

    public void testEchoMapArray3() throws Exception {
        Map[][][] ret = proxy.echoMapArray3(Config.map3A);
        assertTrue(Config.cmp3DArray(Config.map3A, ret));
    }

    public void testEchoOrderArray3() throws Exception {
        Order[][][] ret = proxy.echoOrderArray3(Config.order3A);
        assertTrue(Config.cmp3DArray(Config.order3A, ret));
    }

    public void testEchoQNameArray3() throws Exception {
        QName[][][] ret = proxy.echoQNameArray3(Config.qname3A);
        assertTrue(Config.cmp3DArray(Config.qname3A, ret));
    }

    public void testEchoSimpleArray3() throws Exception {
        int[][][] ret = proxy.echoSimpleArray3(Config.i3A);
        assertTrue(Config.cmp3DArray(Config.i3A, ret));
    }

    public void testEchoStringArray3() throws Exception {
        String[][][] ret = proxy.echoStringArray3(Config.str3A);
        assertTrue(Config.cmp3DArray(Config.str3A, ret));
    }

    public void testEchoVectorArray3() throws Exception {
        Vector[][][] ret = proxy.echoVectorArray3(Config.vector3A);
        assertTrue(Config.cmp3DArray(Config.vector3A, ret));
    }

    public void testEchoWrapperArray3() throws Exception {
        Double[][][] ret = proxy.echoWrapperArray3(Config.D3A);
        assertTrue(Config.cmp3DArray(Config.D3A, ret));
    }

}
