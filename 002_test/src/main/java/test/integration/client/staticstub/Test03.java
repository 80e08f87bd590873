/*
 * Sends the same extreme values as the echoSimple test through the stub's echoWrapper. It expects
 * the same double that Config.echoSimple computes locally, within 0.00001.
 */
package test.integration.client.staticstub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * Echo wrapper types.
 */
public class Test03 extends TestCase {
    
    private Config config = null;
    private Echo echo = null;

    public Test03() {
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
     * The arguments are the minimum byte, short, int and long values, a negative float and double,
     * and false. The remote path must carry each extreme intact for the results to match.
     */
    public void testEchoWrapper() throws Exception {
        double ret = this.echo.echoWrapper((byte)-128, (short)-32768, Integer.MIN_VALUE,
            Long.MIN_VALUE, -83920.38F, -3.898993399393994E06, false);
        double local = Config.echoSimple((byte)-128, (short)-32768, Integer.MIN_VALUE,
            Long.MIN_VALUE, -83920.38F, -3.898993399393994E06, false);
        Assert.assertEquals(local, ret, 0.00001D);
    }
    
}
