/*
 * Calls the remote void echo operation once through the stub from Config.getStub(); the test
 * passes if the call returns without throwing. setUp casts the stub to Echo, so a stub of another
 * type fails there.
 */
package test.integration.client.staticstub;

import junit.framework.TestCase;

import test.integration.client.Config;

/**
 * Calls the void Echo.echoNull service.
 */
public class Test01 extends TestCase {
    
    private Config config = null;
    private Echo echo = null;

    public Test01() {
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
    
    public void testEchoNull() throws Exception {
        this.echo.echoNull();
    }
    
}
