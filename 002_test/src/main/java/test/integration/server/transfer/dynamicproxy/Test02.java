/*
 * Calls echoSimple remotely with extreme primitive values and compares the reply with the same
 * formula computed locally, within a tolerance.
 */
package test.integration.server.transfer.dynamicproxy;

import junit.framework.TestCase;

import test.integration.server.Config;

public class Test02 extends TestCase
{
    private Config config = null;
    
    private EchoIF proxy = null;
    
    public double echoSimple(byte b0, short s0, int i0, long l0, float f0,
        double d0, boolean bool0)
    {
        // The cast makes the first operand a double, so every later addition happens in double and
        // Integer.MIN_VALUE plus Long.MIN_VALUE cannot overflow as integers; for example 1, 2, 3,
        // 4, 5 and 6 sum to 21, giving 777 when bool0 is true and about 0.5676 when false.
        double ret = (double)d0 + b0 + s0 + i0 + l0 + f0;
        if (bool0)
        {
            ret *= 37;
        }
        else
        {
            ret /= 37;
        }
        return ret;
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
    
    public void testEchoSimple()
        throws Exception
    {
        double d0 = -3.898993399393994E06;
        double ret = proxy.echoSimple(Byte.MIN_VALUE, Short.MIN_VALUE,
            Integer.MIN_VALUE, Long.MIN_VALUE, -83920.380F, d0, false);
        double local = echoSimple(Byte.MIN_VALUE, Short.MIN_VALUE,
            Integer.MIN_VALUE, Long.MIN_VALUE, -83920.380F, d0, false);
        assertEquals(local, ret, 1e-5);
    }
}
