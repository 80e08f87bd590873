/*
 * Sends one value of each primitive type through the stub's echoSimple and checks the returned
 * double against Config.echoSimple computed locally on the same arguments.
 */
package test.integration.client.staticstub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * Echo simple types.
 */
public class Test02 extends TestCase {
    
    private Config config = null;
    private Echo echo = null;

    public Test02() {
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
     * byte, short, int and long are passed at their minimum values and the float and double are
     * negative, so sign and range handling are covered; results may differ by up to 0.00001.
     */
    public void testEchoSimple() throws Exception {
        double ret = this.echo.echoSimple((byte)-128, (short)-32768, Integer.MIN_VALUE,
            Long.MIN_VALUE, -83920.38F, -3.898993399393994E06, false);
        double local = Config.echoSimple((byte)-128, (short)-32768, Integer.MIN_VALUE, 
            Long.MIN_VALUE, -83920.38F, -3.898993399393994E06, false);
        Assert.assertEquals(local, ret, 0.00001D);
    }
    
}
