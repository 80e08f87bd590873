/*
 * Echoes one-dimensional arrays of each supported element type from Config through the stub and
 * checks each reply against the sent array. Most checks use Arrays.equals, which needs equal
 * length and pairwise equal elements in order. The list case uses Arrays.deepEquals because its
 * elements are themselves arrays.
 */
package test.integration.client.staticstub;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * Echo single-dimension arrays.
 */
public class Test07 extends TestCase {
    
    private Config config = null;
    private Echo echo = null;

    public Test07() {
    }

    protected void setUp() throws Exception {
        super.setUp();
        this.config = new Config();
        this.echo = (Echo)this.config.getStub();
    }

    protected void tearDown() throws Exception {
        this.config = null;
        this.echo = null;
        super.tearDown();
    }
    
    /**
     * Arrays.equals calls equals() on each element; for the Vector arrays below,
     * nested arrays are compared by identity, not content.
     */
    public void testEchoHashtableArray1() throws Exception {
        Map[] ret = this.echo.echoHashtableArray1(Config.map1A);
        Assert.assertTrue(Arrays.equals(Config.map1A, ret));
    }
    
    /**
     * D2A is two-dimensional, so inner rows are compared by content with Arrays.deepEquals.
     */
    public void testEchoListArray1() throws Exception {
        Object[][] ret = this.echo.echoListArray1(Config.D2A);
        Assert.assertTrue(Arrays.deepEquals(Config.D2A, ret));
    }
    
    /**
     * Sends the same Config.map1A as the hashtable test, this time through the map operation.
     */
    public void testEchoMapArray1() throws Exception {
        Map[] ret = this.echo.echoMapArray1(Config.map1A);
        Assert.assertTrue(Arrays.equals(Config.map1A, ret));
    }

    /**
     * Elements compare through Order.equals, so each echoed Order needs an equal name, address,
     * item codes and quantities.
     */
    public void testEchoOrderArray1() throws Exception {
        Order[] ret = this.echo.echoOrderArray1(Config.order1A);
        Assert.assertTrue(Arrays.equals(Config.order1A, ret));
    }
    
    public void testEchoQNameArray1() throws Exception {
        QName[] ret = this.echo.echoQNameArray1(Config.qname1A);
        Assert.assertTrue(Arrays.equals(Config.qname1A, ret));
    }

    /**
     * For int[], Arrays.equals compares primitive values directly; for example {1, 2} equals {1,
     * 2} but not {2, 1}.
     */
    public void testEchoSimpleArray1() throws Exception {
        int[] ret = this.echo.echoSimpleArray1(Config.i1A);
        Assert.assertTrue(Arrays.equals(Config.i1A, ret));
    }

    public void testEchoStringArray1() throws Exception {
        String[] ret = this.echo.echoStringArray1(Config.str1A);
        Assert.assertTrue(Arrays.equals(Config.str1A, ret));
    }

    public void testEchoVectorArray1() throws Exception {
        Vector[] ret = this.echo.echoVectorArray1(Config.vector1A);
        Assert.assertTrue(Arrays.equals(Config.vector1A, ret));
    }

    /**
     * The double[] overload of Arrays.equals compares values through Double.doubleToLongBits, so
     * NaN matches NaN but 0.0 does not match -0.0, and no tolerance applies.
     */
    public void testEchoWrapperArray1() throws Exception {
        double[] ret = this.echo.echoWrapperArray1(Config.d1A);
        Assert.assertTrue(Arrays.equals(Config.d1A, ret));
    }

}
