/*
 * Tests ServiceManager lookup against a deployed service. testGetWebServiceObject sets the config
 * file and paths, starts the engine, then undeploys and redeploys the Echo archive before asking
 * the ServiceManager from setUp for it.
 */
package test.server;

import java.io.File;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.server.InvalidWSOException;
import org.beltavex.soap.server.SOAPEngine;
import org.beltavex.soap.server.SOAPEngineException;
import org.beltavex.soap.server.ServiceManager;
import org.beltavex.soap.server.WebServiceObject;
import org.beltavex.soap.server.config.ConfigException;
import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.deploy.DeployException;
import org.beltavex.soap.server.deploy.DeployManager;

/**
 * Tests the org.beltavex.soap.server.ServiceManager class.
 */
public class TestServiceManager extends TestCase {

    private ServiceManager serviceManager = null;

    protected void setUp() throws Exception {
        super.setUp();
        serviceManager = new ServiceManager();
    }

    protected void tearDown() throws Exception {
        serviceManager = null;
        super.tearDown();
    }

    /**
     * Test for getWebServiceObject method.
     */
     public void testGetWebServiceObject() throws InvalidWSOException, DeployException, ConfigException, SOAPEngineException {
     	// point the engine at the test config file
    	System.setProperty("org.beltavex.soap.server.engine.configfile", "ACTSoap/conf/SOAPEngine.config");

        // The config file property and the ConfigManager paths are set before the engine starts
        // and before DeployManager.init runs.
        DeployManager dm = DeployManager.getInstance();
        ConfigManager cm = ConfigManager.getInstance();
        cm.setDeployPath("ACTSoap/deploy");
        cm.setWorkingPath("working");
        System.out.println("The DeployPath is : "+cm.getDeployPath());
        SOAPEngine.getInstance().start();
        dm.init();
        // Echo is undeployed and then deployed again from ACTSoap/deploy/Echo.wsar, so the lookup
        // below targets the archive just deployed.
        dm.undeploy("Echo");
        dm.deploy(new File("ACTSoap/deploy/Echo.wsar"));
        String serviceName = "Echo";
         WebServiceObject actualReturn =
         serviceManager.getWebServiceObject(serviceName);
         // instanceof is false for null, so this asserts that the lookup found a service without
         // checking its contents.
         Assert.assertTrue("return value",actualReturn instanceof WebServiceObject );
     }

    /**
     * Test for removeService.
     * WebServiceObject removeWebServiceObject(String serviceName)
     */
     public void testRemoveService() {
         // Removes an empty, never-deployed name; the test passes as long as
         // removeWebServiceObject does not throw.
         String serviceName = "";
         serviceManager.removeWebServiceObject(serviceName);
     }
}
