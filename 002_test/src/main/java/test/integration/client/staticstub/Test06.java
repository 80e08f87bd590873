/*
 * Sends Config.order0 through echoOrder and checks the reply with assertEquals, which calls
 * Order.equals. The customer name and shipping address must be equal strings, and the item code
 * and quantity arrays must be equal by content.
 */
package test.integration.client.staticstub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * Echo bean/object types.
 */
public class Test06 extends TestCase {
    
    private Config config = null;
    private Echo echo = null;

    public Test06() {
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
    
    public void testEchoOrder() throws Exception {
        Order ret = this.echo.echoOrder(Config.order0);
        Assert.assertEquals(Config.order0, ret);
    }

}
