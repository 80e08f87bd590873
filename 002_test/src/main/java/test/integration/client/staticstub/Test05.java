/*
 * Echoes collection values from Config through the stub, one test per operation, and checks that
 * each reply equals what was sent. The hashtable and map operations both take Config.map0. Maps
 * and vectors are compared with their own equals, which compares entries and elements by content.
 */
package test.integration.client.staticstub;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * Echo composite types.
 */
public class Test05 extends TestCase {
    
    private Config config = null;
    private Echo echo = null;

    public Test05() {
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
    
    public void testEchoHashtable() throws Exception {
        Map ret = this.echo.echoHashtable(Config.map0);
        Assert.assertEquals(Config.map0, ret);
    }
    
    public void testEchoList() throws Exception {
        // The list travels as an Object array; Arrays.equals then compares the two arrays element
        // by element with equals, so lengths and order must match.
        Object[] ret = this.echo.echoList(Config.list0.toArray());
        Assert.assertTrue(Arrays.equals(Config.list0.toArray(), ret));
    }
    
    public void testEchoMap() throws Exception {
        Map ret = this.echo.echoMap(Config.map0);
        Assert.assertEquals(Config.map0, ret);
    }

    public void testEchoVector() throws Exception {
        Vector ret = this.echo.echoVector(Config.vector0);
        Assert.assertEquals(Config.vector0, ret);
    }

}
