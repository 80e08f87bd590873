/*
 * Points the stub at Config's error endpoint and checks that a call which receives a SOAP fault
 * surfaces as RemoteException. Any other exception type fails the test, and so does a normal
 * return.
 */
package test.integration.server.transfer.staticstub;

import java.rmi.RemoteException;

import javax.xml.rpc.Stub;

import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * Server return SOAP fault.
 */
public class Test10
    extends TestCase
{
    private Config config = null;

    private Echo echo = null;

    protected void setUp()
        throws Exception
    {
        super.setUp();
        config = new Config();
        Stub stub = config.getStub();
        // The endpoint is overridden before the cast, so every call made through echo goes to the
        // error endpoint.
        stub._setProperty("javax.xml.rpc.service.endpoint.address", config.getErrorEndpoint());
        echo = (Echo)stub;
    }

    protected void tearDown()
        throws Exception
    {
        config = null;
        echo = null;
        super.tearDown();
    }

    public void testSOAPFault()
        throws Exception
    {
        try {
            echo.echoNull();
            
            // Reached only if echoNull returns normally, which this test treats as a failure.
            fail("There should be a RemoteException.");
        }
        catch(RemoteException e) {
        }
        catch(java.lang.Exception e) {
            fail("There should be a RemoteException.");
        }
    }
}
