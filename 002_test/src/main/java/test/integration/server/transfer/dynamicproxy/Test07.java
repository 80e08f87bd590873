/*
 * Round-trips one-dimensional arrays of each element kind the service offers and compares each
 * reply with the Config array it sent. Every test method gets its own Config and proxy from setUp
 * and releases them in tearDown.
 */
package test.integration.server.transfer.dynamicproxy;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

public class Test07 extends TestCase {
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

    public void testEchoHashtableArray1() throws Exception {
        Hashtable[] ret = proxy.echoHashtableArray1(Config.table1A);
        // Arrays.equals is true when both arrays are null, or have the same length and pairwise
        // equal elements by equals, nulls matching nulls; a reply of different length fails.
        assertTrue(Arrays.equals(Config.table1A, ret));
    }

    public void testEchoMapArray1() throws Exception {
        Map[] ret = proxy.echoMapArray1(Config.map1A);
        assertTrue(Arrays.equals(Config.map1A, ret));
    }

    public void testEchoOrderArray1() throws Exception {
        Order[] ret = proxy.echoOrderArray1(Config.order1A);
        assertTrue(Arrays.equals(Config.order1A, ret));
    }

    public void testEchoQNameArray1() throws Exception {
        QName[] ret = proxy.echoQNameArray1(Config.qname1A);
        assertTrue(Arrays.equals(Config.qname1A, ret));
    }

    public void testEchoSimpleArray1() throws Exception {
        int[] ret = proxy.echoSimpleArray1(Config.i1A);
        // The int[] overload of Arrays.equals compares the primitive values directly, with no
        // boxing.
        assertTrue(Arrays.equals(Config.i1A, ret));
    }

    public void testEchoStringArray1() throws Exception {
        String[] ret = proxy.echoStringArray1(Config.str1A);
        assertTrue(Arrays.equals(Config.str1A, ret));
    }

    public void testEchoVectorArray1() throws Exception {
        Vector[] ret = proxy.echoVectorArray1(Config.vector1A);
        assertTrue(Arrays.equals(Config.vector1A, ret));
    }

    public void testEchoWrapperArray1() throws Exception {
        Double[] ret = proxy.echoWrapperArray1(Config.D1A);
        // Double elements are compared with Double.equals, so two NaN values match while 0.0 and
        // -0.0 do not.
        assertTrue(Arrays.equals(Config.D1A, ret));
    }

}
