/*
 * Sends two-dimensional arrays of maps, orders, qualified names, ints, strings, vectors and
 * doubles through the Echo stub and checks that each array comes back intact. setUp builds a new
 * Config before every test and casts its stub to Echo, so no stub state carries over from one test
 * to the next. Each test makes one remote call with a Config fixture and checks the result with
 * Config.cmp2DArray. A false comparison fails only that test, and an exception thrown by the call
 * errors only that test.
 */
package test.integration.server.transfer.staticstub;

import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

/**
 * Test 2-dimension array arguments.
 */
public class Test08
    extends TestCase
{
    private Config config = null;
    private Echo   echo   = null;

    protected void setUp()
        throws Exception
    {
        super.setUp();
        config = new Config();
        // The cast requires Config.getStub to return an object that implements Echo; otherwise
        // setUp throws ClassCastException and every test in the class reports an error.
        echo = (Echo)config.getStub();
    }

    protected void tearDown()
        throws Exception
    {
        config = null;
        // Clearing both references after each test leaves nothing from this run for the next setUp
        // to reuse.
        echo = null;
        super.tearDown();
    }

    public void testEchoHashtableArray2()
        throws Exception
    {
        Map[][] ret = echo.echoHashtableArray2(Config.map2A);
        assertTrue(Config.cmp2DArray(Config.table2A, ret));
    }

    public void testEchoMapArray2()
        throws Exception
    {
        Map[][] ret = echo.echoMapArray2(Config.map2A);
        assertTrue(Config.cmp2DArray(Config.map2A, ret));
    }

    public void testEchoOrderArray2()
        throws Exception
    {
        Order[][] ret = echo.echoOrderArray2(Config.order2A);
        assertTrue(Config.cmp2DArray(Config.order2A, ret));
    }

    public void testEchoQNameArray2()
        throws Exception
    {
        QName[][] ret = echo.echoQNameArray2(Config.qname2A);
        assertTrue(Config.cmp2DArray(Config.qname2A, ret));
    }

    public void testEchoSimpleArray2()
        throws Exception
    {
        int[][] ret = echo.echoSimpleArray2(Config.i2A);
        assertTrue(Config.cmp2DArray(Config.i2A, ret));
    }

    public void testEchoStringArray2()
        throws Exception
    {
        String[][] ret = echo.echoStringArray2(Config.str2A);
        assertTrue(Config.cmp2DArray(Config.str2A, ret));
    }

    public void testEchoVectorArray2()
        throws Exception
    {
        Vector[][] ret = echo.echoVectorArray2(Config.vector2A);
        assertTrue(Config.cmp2DArray(Config.vector2A, ret));
    }

    public void testEchoWrapperArray2()
        throws Exception
    {
        double[][] ret = echo.echoWrapperArray2(Config.d2A);
        assertTrue(Config.cmp2DArray(Config.d2A, ret));
    }
}
