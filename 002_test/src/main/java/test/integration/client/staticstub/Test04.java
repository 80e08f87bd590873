/*
 * Sends a non-ASCII string with a calendar, big integer, big decimal and QName from Config through
 * echoJDKClass, then compares the returned string with Config.echoJDKClass.
 */
package test.integration.client.staticstub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * Echo other JDK types.
 */
public class Test04 extends TestCase {
    
    private Config config = null;
    private Echo echo = null;

    public Test04() {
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
    
    public void testEchoJDKClass() throws Exception {
        // The local expected value passes Config.date0 as the second argument where the remote
        // call passes Config.calendar0; the remaining arguments are the same.
        String ret = this.echo.echoJDKClass("\u58ee\u5fd7\u9965\u9910\u80e1\u864f\u8089 kill", Config.calendar0, 
            Config.calendar0, Config.bint0, Config.bdec0, Config.qname0);
        String local = Config.echoJDKClass("\u58ee\u5fd7\u9965\u9910\u80e1\u864f\u8089 kill", Config.date0, 
            Config.calendar0, Config.bint0, Config.bdec0, Config.qname0);
        Assert.assertEquals(local, ret);
    }
    
}
