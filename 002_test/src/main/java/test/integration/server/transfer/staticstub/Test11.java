/*
 * Redirects the stub to an endpoint that is expected to be unreachable and checks that the failed
 * connection reaches the caller as RemoteException. A normal return fails the test, and so does
 * any other exception type.
 */
package test.integration.server.transfer.staticstub;

import java.rmi.RemoteException;

import javax.xml.rpc.Stub;

import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * Calling an unreachable endpoint fails to connect.
 */
public class Test11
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
        // Setting the address property overrides the endpoint that Config built into the stub, for
        // this instance only.
        stub._setProperty("javax.xml.rpc.service.endpoint.address", "http://www.microsoft.com:8888");
        echo = (Echo)stub;
    }

    protected void tearDown()
        throws Exception
    {
        config = null;
        echo = null;
        super.tearDown();
    }

    public void testFailConnect()
        throws Exception
    {
        try {
            echo.echoNull();
            
            // Reached only if the call succeeds; the test counts on the connection failing.
            fail("There should be a RemoteException.");
        }
        catch(RemoteException e) {
        }
        catch(java.lang.Exception e) {
            fail("There should be a RemoteException.");
        }
    }
}
