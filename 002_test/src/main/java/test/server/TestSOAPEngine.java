package test.server;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.server.SOAPEngine;
import org.beltavex.soap.server.SOAPEngineException;
import org.beltavex.soap.server.ServiceManager;
import org.beltavex.soap.server.deploy.DeployException;
import org.beltavex.soap.server.deploy.DeployInfo;
import org.beltavex.soap.server.handler.HandlerFactory;
import org.beltavex.soap.server.transport.TransportContext;
import org.beltavex.soap.server.transport.TransportException;

/**
 * Tests the org.beltavex.soap.server.SOAPEngine class.
 */
public class TestSOAPEngine extends TestCase {

    private SOAPEngine sOAPEngine = null;

    protected void setUp() throws Exception {
        super.setUp();
        // getInstance returns a shared engine, so its state carries over between test methods.
        sOAPEngine = SOAPEngine.getInstance();
    }

    protected void tearDown() throws Exception {
        sOAPEngine = null;
        super.tearDown();
    }

    /**
     * Test for getEngineState method.
     * This is a rather weak positive test because the exact state
     * is dependant upon the test case ordering.
     */
    public void testGetEngineState() {
        // The expected state is -2. Whether the engine is in that state depends on which tests ran
        // before.
        int expectedReturn = -2;
        int actualReturn = sOAPEngine.getEngineState();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    /**
     * Test for getHandlerFactory method.
     */
    public void testGetHandlerFactory() {
        HandlerFactory expectedReturn = null;
        HandlerFactory actualReturn = sOAPEngine.getHandlerFactory();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    /**
     * Test for getInstance method.
     */
    public void testGetInstance() {
        String className = "org.beltavex.soap.server.SOAPEngine";

        SOAPEngine sOAPEngine = this.sOAPEngine;
        sOAPEngine = SOAPEngine.getInstance();
        // Only the class name is compared. The test does not check that repeated calls return the
        // same instance.
        Assert.assertEquals("return value", className, sOAPEngine.getClass()
                .getName());
    }

    /**
     * Test for getServiceManager method.
     * This test is inferior because we do not know
     * whether invoke has been called in the past and what the exact state of the
     * service manager is.
     */
    public void testGetServiceManager() {
        ServiceManager expectedReturn = null;
        ServiceManager actualReturn = sOAPEngine.getServiceManager();
        // This expects no service manager to be set up, which depends on invoke not having been
        // called earlier.
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    /**
     * Test for invoke method.
     * We test for Negative because argument passed in is not valid.
     * @throws TransportException
     * @throws SOAPEngineException
     */
    public void testInvoke() throws TransportException, SOAPEngineException {
        Exception ex1 = null;
        try {
            TransportContext transportContext = null;
            TransportContext expectedReturn = null; // no return object
            // A null transport context must be rejected with a SOAPEngineException and not with a
            // general runtime exception.
            sOAPEngine.invoke(transportContext);
        } catch (Exception ex) {
            ex1 = ex;
        }
        // If invoke does not throw, ex1 stays null and this line throws a NullPointerException, so
        // the test fails.
        Assert.assertEquals("Exception Message", "org.beltavex.soap.server.SOAPEngineException",ex1.getClass().getName());
    }

    /**
     * Test for onDeploy method.
     */
    public void testOnDeploy() throws DeployException {
        DeployInfo deployInfo = null;
        try {
            deployInfo = new DeployInfo();
            sOAPEngine.onDeploy(deployInfo);
        } catch (Exception ex) {
            // an empty DeployInfo is expected to be rejected
            Assert.assertEquals("org.beltavex.soap.server.deploy.DeployException", ex.getClass().getName());
            
        }        
    }

    /**
     * Test for onUndeploy method.
     */
    public void testOnUndeploy() throws DeployException {
        DeployInfo deployInfo = null;
        // Undeploying with null info is expected to complete without throwing.
        sOAPEngine.onUndeploy(deployInfo);
    }

    /**
     * Test for start method.
     */
    public void testStart() throws SOAPEngineException {
        // start and stop act on the shared singleton, so they change the state seen by the other
        // tests.
        sOAPEngine.start();
    }

    /**
     * Test for stop method.
     */
    public void testStop() throws SOAPEngineException {
        sOAPEngine.stop();
    }
    
    
}
