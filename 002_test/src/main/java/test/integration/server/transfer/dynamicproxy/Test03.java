/*
 * Checks echoWrapper by sending the wrapper constants from Config and comparing the remote Double
 * with a local copy of the same sum-then-scale-by-37 formula, within 1e-5.
 */
package test.integration.server.transfer.dynamicproxy;

import junit.framework.TestCase;

import test.integration.server.Config;

public class Test03 extends TestCase
{
    private Config config = null;
    
    private EchoIF proxy = null;
    
    private Double echoWrapper(Byte bb, Short ss, Integer ii, Long ll, Float ff,
        Double dd, Boolean bobo)
    {
        // Each wrapper is unboxed; dd comes first so the sum is done in double, and a null
        // argument here would throw NullPointerException before any arithmetic.
        double ret = dd + bb + ss + ii + ll + ff;
        // The Boolean is unboxed as well; true multiplies the sum by 37, false divides it by 37.
        if (bobo)
        {
            ret *= 37;
        }
        else
        {
            ret /= 37;
        }
        return new Double(ret);
    }
    
    protected void setUp()
        throws Exception
    {
        super.setUp();
        config = new Config("act_server", "act_client");
        proxy = (EchoIF)config.getProxy();
    }
    
    protected void tearDown()
        throws Exception
    {
        config = null;
        proxy = null;
        super.tearDown();
    }
    
    public void testEchoWrapper()
        throws Exception
    {
        Double ret = proxy.echoWrapper(Config.B1,
            Config.S1,
            Config.I1,
            Config.L1,
            Config.F1,
            Config.D1,
            Config.Bool1);
        Double local = echoWrapper(Config.B1,
            Config.S1,
            Config.I1,
            Config.L1,
            Config.F1,
            Config.D1,
            Config.Bool1);
        assertEquals(local.doubleValue(), ret.doubleValue(), 1e-5);
    }
}
