/*
 * Tests EngineManager against the running SOAPEngine singleton rather than a bare instance. setUp
 * first stops the engine if it reports state 1, then re-reads the state and starts it when that
 * read is -2, and only then creates a new EngineManager. Getter tests assert fixed values such as
 * directories, engine name, description and processor count, so they pass only where the engine's
 * configuration yields exactly those values. Most setter tests feed edge inputs such as zero or
 * empty strings and pass when no exception escapes.
 */
package test.server.management;

import java.util.HashMap;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.wsdl.Definition;

import junit.framework.TestCase;

import org.beltavex.soap.server.SOAPEngine;
import org.beltavex.soap.server.config.ConfigException;
import org.beltavex.soap.server.deploy.DeployException;
import org.beltavex.soap.server.management.EngineManager;
import org.beltavex.soap.wsdd.Deployment;

public class TestEngineManager1 extends TestCase {
    private EngineManager engineManager = null;
    
    protected void setUp() throws Exception {
        super.setUp();
        //第一步->先检测引擎的状态,如果已经运行便将其停止.
        int engineState = SOAPEngine.getInstance().getEngineState();
        // Only state 1 triggers stop(); any other value leaves the engine as it is for this step.
        if (engineState == 1) {
        	SOAPEngine.getInstance().stop();
        }
        
        //第二步->重新启动引擎并监听,准备接受测试.
        engineState = SOAPEngine.getInstance().getEngineState();
        // The state is read again because stop() may have changed it; start() runs only when this
        // fresh read is -2. Example: a first read of 1 leads to stop(), and if the second read is
        // then -2 the engine is started again.
        if (engineState == -2) {
        	SOAPEngine.getInstance().start();
        }
        
        // Created only after the stop and start steps have finished, so the manager sees the
        // engine in its restarted state.
        engineManager = new EngineManager();
    }
    
    protected void tearDown() throws Exception {
        engineManager = null;
        super.tearDown();
    }
    
    public void testDeploy() throws DeployException {
    	try{
	        String serviceName = "Sample";
	        // A two-byte source that deploy is expected to reject with an exception.
	        byte[] src = {49,50};
	        engineManager.deploy(serviceName,src);        
	        // fail() throws AssertionFailedError, which is an Error and not an Exception, so the
	        // catch below does not swallow it and the test fails if deploy returns normally.
	        fail("Fail in throw Exception...");
        } catch (Exception ex) {
        	System.out.println("The Exception Name is : " + ex.getClass().getName());
        	System.out.println("And the Message is : " + ex.getCause());
        }
    }

    public void testEngineManager() {
    	// Replaces the instance from setUp; the test passes if the constructor completes without
    	// throwing.
    	engineManager = new EngineManager();
    }

    public void testGetDeployDir() {
        // Each doubled backslash in the Java literal is one character, so the expected path ends
        // with a single trailing backslash and must match exactly, separators included.
        String expectedReturn = "D:\\Mywork\\deploy\\";
        String actualReturn = engineManager.getDeployDir();
        System.out.println(actualReturn);
        System.out.println("The DeployDir is : " + actualReturn);
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetDeployedWebServices() {
        HashMap expectedReturn = null;
        HashMap actualReturn = engineManager.getDeployedWebServices();
        // A null map would end in NullPointerException here rather than an assertion failure; the
        // test expects a non-null, empty map.
        assertEquals("return value", 0, actualReturn.size());
    }

    public void testGetDeployerUpdateInterval() {
    	// The interval is set first, so unlike the other getter tests this one does not depend on
    	// values loaded from configuration.
    	engineManager.setDeployerUpdateInterval(1000);
        long expectedReturn = 1000;
        long actualReturn = engineManager.getDeployerUpdateInterval();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetEngineDescription() {
        String expectedReturn = "ACTSoapEngine Discription";
        String actualReturn = engineManager.getEngineDescription();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetEngineName() {
        String expectedReturn = "ACTSoapEngine";
        String actualReturn = engineManager.getEngineName();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetMaxProcessors() {
        int expectedReturn = 10;
        int actualReturn = engineManager.getMaxProcessors();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetWSDDDeployment() {
        String serviceName = "";
        Deployment expectedReturn = null;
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
        String expectedReturn = "D:\\Mywork\\working\\";
        String actualReturn = engineManager.getWorkingDir();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testIsAutoDeployStart() {
    	System.out.println("fail in start SOAPEngine...");
        boolean expectedReturn = true;
        // No start call is made in this method, so a true result can only come from state
        // established before the test runs.
        boolean actualReturn = engineManager.isAutoDeployStart();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testIsWebServiceDeployed() {
        // A name expected not to be deployed, so false is the expected answer.
        String serviceName = "tppp";
        boolean expectedReturn = false;
        boolean actualReturn = engineManager.isWebServiceDeployed(serviceName);
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testLoadEngineConfig() throws ConfigException {
    	try{
	        // Any Exception from loading is caught and only its class name printed, so this test
	        // fails only on an Error.
	        engineManager.loadEngineConfig();
	        // Reached only when loadEngineConfig returns normally.
	        System.out.println("Start method testLoadEngineConfig...");
        } catch (Exception ex) {
        	//如果捕获到异常,则输出该异常的类名.
        	System.out.print("The Exception Name thrown by methed engineManager.loadEngineConfig() is : " + ex.getClass().getName());
        }
    }

    public void testPostDeregister() {
        engineManager.postDeregister();
    }

    public void testPostRegister() {
        Boolean stat = null;
        engineManager.postRegister(stat);
    }

    public void testPreDeregister() {
        engineManager.preDeregister();
    }

    public void testPreRegister() {
        MBeanServer mBeanServer = null;
        ObjectName objectName = null;
        
        ObjectName expectedReturn = null;
        ObjectName actualReturn = engineManager.preRegister(mBeanServer, objectName);
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testSaveEngineConfig() throws ConfigException {
        engineManager.saveEngineConfig();
    }

    public void testSetDeployDir() throws DeployException {
        String deployPath = "tppp";
        // A relative path; a DeployException propagates and is reported as an error.
        engineManager.setDeployDir(deployPath);
    }

    public void testSetDeployerUpdateInterval() {
    	// Zero and the empty strings in the following tests are edge inputs; each of these tests
    	// passes as long as the setter returns without throwing.
    	long interval = 0;
    	engineManager.setDeployerUpdateInterval(interval);
    }

    public void testSetEngineDescription() {
        String engineDescription = "";
        engineManager.setEngineDescription(engineDescription);
    }

    public void testSetEngineName() {
        String engineName = "";
        engineManager.setEngineName(engineName);
    }

    public void testSetMaxProcessors() {
        int maxProcessors = 0;
        engineManager.setMaxProcessors(maxProcessors);
    }

    public void testSetWorkingDir() {
    	String dir = "";
        engineManager.setWorkingDir(dir);
    }

    public void testStartAutoDeploy() {
        boolean expectedReturn = true;
        // Expects starting auto deployment to report true.
        boolean actualReturn = engineManager.startAutoDeploy();
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testStopAutoDeploy() {
        boolean expectedReturn = true;
        boolean actualReturn = engineManager.stopAutoDeploy();
        // Uses the assertEquals overload without a message, so a failure shows only the two
        // values.
        assertEquals(expectedReturn, actualReturn);
    }

    public void testUndeloy() throws DeployException {
        // Empty service name; any DeployException propagates.
        String serviceName = "";
        engineManager.undeploy(serviceName);
    }
}
