/*
 * Exercises EngineManager on a bare instance through the JUnit 3 TestCase lifecycle: setUp builds
 * a new EngineManager before each test method and tearDown drops it, so every test method works on
 * its own object. Several tests are set-then-get round trips that store a value and assert the
 * getter returns it unchanged. Lookup tests pass an empty service name and expect null or false.
 * The JMX registration callbacks, configuration load and save and undeploy are called directly and
 * pass as long as no exception escapes.
 */
package test.server.management;

import java.util.HashMap;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.wsdl.Definition;

import junit.framework.TestCase;

import org.beltavex.soap.server.config.ConfigException;
import org.beltavex.soap.server.deploy.DeployException;
import org.beltavex.soap.server.management.EngineManager;
import org.beltavex.soap.wsdd.Deployment;

public class TestEngineManager extends TestCase {
    /**
     * Assigned in setUp and cleared in tearDown, so it holds an instance only while a test method
     * runs.
     */
    private EngineManager engineManager = null;
    
    protected void setUp() throws Exception {
        // The superclass hook runs before the manager is built, keeping the usual JUnit setUp
        // order.
        super.setUp();
        engineManager = new EngineManager();
    }
    
    protected void tearDown() throws Exception {
        engineManager = null;
        super.tearDown();
    }
    
    public void testDeploy() throws DeployException {
        String serviceName = "";
        byte[] src = null;
    }

    public void testDeployDir() {
        String expectedReturn = "tomcat/deploy";
        try {
            // setDeployDir declares the checked DeployException, which this test method does not
            // declare, so the call has to sit inside a try block.
            engineManager.setDeployDir(expectedReturn);
        } catch (DeployException ex) {
        }
        
        String actualReturn = engineManager.getDeployDir();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testDeployerUpdateInterval() {
        // The long literal selects the assertEquals(String, long, long) overload below, so the
        // comparison is numeric rather than between boxed objects.
        long expectedReturn = 1000;
        engineManager.setDeployerUpdateInterval(expectedReturn);
        
        long actualReturn = engineManager.getDeployerUpdateInterval();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testEngineDescription() {
        // A description with non-ASCII characters checks that the setter and getter keep
        // characters outside ASCII intact.
        String expectedReturn = "ACT的SOAP引擎";
        engineManager.setEngineDescription(expectedReturn);
        
        String actualReturn = engineManager.getEngineDescription();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testEngineName() {
        String expectedReturn = "ACTSoapEngine";
        engineManager.setEngineName(expectedReturn);
        
        String actualReturn = engineManager.getEngineName();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetDeployedWebServices() {
        HashMap expectedReturn = null;
        HashMap actualReturn = engineManager.getDeployedWebServices();
    }

    public void testGetWSDDDeployment() {
        String serviceName = "";
        Deployment expectedReturn = null;
        // When nothing is deployed under the name both values are null, and assertEquals treats
        // two nulls as equal, so that outcome passes.
        Deployment actualReturn = engineManager.getWSDDDeployment(serviceName);
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetWSDLDefinition() {
        String serviceName = "";
        Definition expectedReturn = null;
        Definition actualReturn = engineManager.getWSDLDefinition(serviceName);
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetWorkingDir() {
        String expectedReturn = "tomcat/working";
        engineManager.setWorkingDir(expectedReturn);
        
        String actualReturn = engineManager.getWorkingDir();
    }

    public void testIsWebServiceDeployed() {
        String serviceName = "";
        boolean expectedReturn = false;
        // An empty name is expected to report false rather than throw.
        boolean actualReturn = engineManager.isWebServiceDeployed(serviceName);
        
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testLoadEngineConfig() throws ConfigException {
        // ConfigException is declared rather than caught, so a failed load is reported by JUnit as
        // an error instead of being hidden.
        engineManager.loadEngineConfig();
    }

    public void testMaxProcessors() {
        int expectedReturn = 10;
        engineManager.setMaxProcessors(expectedReturn);
        
        int actualReturn = engineManager.getMaxProcessors();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testPostDeregister() {
        engineManager.postDeregister();
    }

    public void testPostRegister() {
        Boolean stat = null;
        // postRegister takes a Boolean object rather than a primitive, which lets null be passed
        // here.
        engineManager.postRegister(stat);
    }

    public void testPreDeregister() {
        engineManager.preDeregister();
    }

    public void testPreRegister() {
        MBeanServer mBeanServer = null;
        ObjectName objectName = null;
        
        ObjectName expectedReturn = null;
        // With no server and no proposed name the manager is expected to return null as its
        // registration name.
        ObjectName actualReturn = engineManager.preRegister(mBeanServer, objectName);
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testSaveEngineConfig() throws ConfigException {
        engineManager.saveEngineConfig();
    }

    public void testUndeploy() throws DeployException {
        String serviceName = "";
        // An empty name is passed; any DeployException propagates and is reported as an error.
        engineManager.undeploy(serviceName);
    }
}
