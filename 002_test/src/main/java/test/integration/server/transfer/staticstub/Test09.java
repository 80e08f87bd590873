/*
 * Does the same round trip as the two-dimensional tests, but with three-dimensional arrays of the
 * same element kinds, and compares each result with Config.cmp3DArray. Each test sends a static
 * Config fixture through an Echo stub that setUp makes new, then asserts that the echoed value
 * matches the fixture it sent. The tests share no state apart from the static fixtures, so they
 * can run in any order.
 */
package test.integration.server.transfer.staticstub;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

/**
 * Test 3-dimension array arguments.
 */
public class Test09
    extends TestCase
{
    private Config config = null;
    private Echo   echo   = null;

    protected void setUp()
        throws Exception
    {
        super.setUp();
        config = new Config();
        // The stub is cast to Echo once per test. Every echo call below runs through this single
        // instance until tearDown drops it.
        echo = (Echo)config.getStub();
    }

    protected void tearDown()
        throws Exception
    {
        config = null;
        echo = null;
        super.tearDown();
    }

    public void testEchoHashtableArray3()
        throws Exception
    {
        Map[][][] ret = echo.echoHashtableArray3(Config.map3A);
        assertTrue(Config.cmp3DArray(Config.map3A, ret));
    }

    public void testEchoMapArray3()
        throws Exception
    {
        // The declared result is HashMap[][][] while the argument is the map3A fixture. The
        // assertion holds only if cmp3DArray judges the returned HashMaps equal to the maps that
        // were sent.
        HashMap[][][] ret = echo.echoMapArray3(Config.map3A);
        assertTrue(Config.cmp3DArray(Config.map3A, ret));
    }

    public void testEchoOrderArray3()
        throws Exception
    {
        Order[][][] ret = echo.echoOrderArray3(Config.order3A);
        assertTrue(Config.cmp3DArray(Config.order3A, ret));
    }

    public void testEchoQNameArray3()
        throws Exception
    {
        QName[][][] ret = echo.echoQNameArray3(Config.qname3A);
        assertTrue(Config.cmp3DArray(Config.qname3A, ret));
    }

    public void testEchoSimpleArray3()
        throws Exception
    {
        int[][][] ret = echo.echoSimpleArray3(Config.i3A);
        assertTrue(Config.cmp3DArray(Config.i3A, ret));
    }

    public void testEchoStringArray3()
        throws Exception
    {
        String[][][] ret = echo.echoStringArray3(Config.str3A);
        assertTrue(Config.cmp3DArray(Config.str3A, ret));
    }

    public void testEchoVectorArray3()
        throws Exception
    {
        Vector[][][] ret = echo.echoVectorArray3(Config.vector3A);
        assertTrue(Config.cmp3DArray(Config.vector3A, ret));
    }

    public void testEchoWrapperArray3()
        throws Exception
    {
        double[][][] ret = echo.echoWrapperArray3(Config.d3A);
        assertTrue(Config.cmp3DArray(Config.d3A, ret));
    }
}
