/*
 * Round-trips two-dimensional arrays of every element kind through the proxy and checks each reply
 * against the Config array it was built from. Comparison is delegated to Config.cmp2DArray, which
 * takes both the sent and the returned array.
 */
package test.integration.server.transfer.dynamicproxy;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

public class Test08 extends TestCase {
    private Config config = null;

    private EchoIF proxy = null;

    /**
     * setUp runs before each test method, so each of the eight tests builds its own Config and
     * proxy and their order does not matter for this state.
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

    public void testEchoHashtableArray2() throws Exception {
        Hashtable[][] ret = proxy.echoHashtableArray2(Config.table2A);
        // Arrays.equals would not do here, because on a two-dimensional array it compares the
        // inner arrays by reference and a transferred reply holds its own inner array objects.
        assertTrue(Config.cmp2DArray(Config.table2A, ret));
    }

    public void testEchoMapArray2() throws Exception {
        Map[][] ret = proxy.echoMapArray2(Config.map2A);
        assertTrue(Config.cmp2DArray(Config.map2A, ret));
    }

    public void testEchoOrderArray2() throws Exception {
        Order[][] ret = proxy.echoOrderArray2(Config.order2A);
        assertTrue(Config.cmp2DArray(Config.order2A, ret));
    }

    public void testEchoQNameArray2() throws Exception {
        QName[][] ret = proxy.echoQNameArray2(Config.qname2A);
        assertTrue(Config.cmp2DArray(Config.qname2A, ret));
    }

    public void testEchoSimpleArray2() throws Exception {
        int[][] ret = proxy.echoSimpleArray2(Config.i2A);
        assertTrue(Config.cmp2DArray(Config.i2A, ret));
    }

    public void testEchoStringArray2() throws Exception {
        String[][] ret = proxy.echoStringArray2(Config.str2A);
        assertTrue(Config.cmp2DArray(Config.str2A, ret));
    }

    public void testEchoVectorArray2() throws Exception {
        Vector[][] ret = proxy.echoVectorArray2(Config.vector2A);
        assertTrue(Config.cmp2DArray(Config.vector2A, ret));
    }

    public void testEchoWrapperArray2() throws Exception {
        Double[][] ret = proxy.echoWrapperArray2(Config.D2A);
        assertTrue(Config.cmp2DArray(Config.D2A, ret));
    }

}
