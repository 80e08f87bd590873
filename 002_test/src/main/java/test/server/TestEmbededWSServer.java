/*
 * A JUnit 3 test for the embedded server: setUp builds a new EmbededWSServer before each test and
 * tearDown drops it, so the version check and the init call each run on a fresh instance.
 */
package test.server;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.server.EmbededWSServer;

/**
 * Tests the org.beltavex.soap.server.EmbededWSServer class.
 */
public class TestEmbededWSServer extends TestCase {

    private EmbededWSServer embededWSServer = null;

    protected void setUp() throws Exception {
        super.setUp();
        embededWSServer = new EmbededWSServer();
    }

    protected void tearDown() throws Exception {
        embededWSServer = null;
        super.tearDown();
    }

    /**
     * Positive test for getVersion method.
     */
    public void testGetVersion() throws Exception {
        // The version string is compared exactly, so any change to the text getVersion returns
        // fails this test.
        String expectedReturn = "2.0";
        String actualReturn = embededWSServer.getVersion();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }
    
    /**
     * Test for init method.
     */
    public void testInit() throws Exception {
        // Passes as long as init throws nothing; no state is asserted afterwards.
        embededWSServer.init();
    }
        
}
