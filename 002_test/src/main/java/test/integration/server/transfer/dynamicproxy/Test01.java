/*
 * Obtains an EchoIF proxy from a Config built with "act_server" and "act_client" and calls
 * echoNull, passing if the remote call returns without throwing.
 */
package test.integration.server.transfer.dynamicproxy;

import junit.framework.TestCase;

import test.integration.server.Config;

public class Test01 extends TestCase
{
    private Config config = null;
    
    private EchoIF proxy = null;
    
    protected void setUp()
        throws Exception
    {
        super.setUp();
        config = new Config("act_server", "act_client");
        proxy = (EchoIF)config.getProxy();
    }
    
    /**
     * Nulling the fields drops references the suite-held test instance would otherwise keep after
     * the run.
     */
    protected void tearDown()
        throws Exception
    {
        config = null;
        proxy = null;
        super.tearDown();
    }
    
    public void testEchoNull()
        throws Exception
    {
        proxy.echoNull();
    }
}
