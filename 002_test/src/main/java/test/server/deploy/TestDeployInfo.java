/*
 * Tests DeployInfo as a plain holder: a service name, source and destination URLs, and a WSDD
 * Deployment are set, and each getter must return the value set. A null Deployment checks that
 * null passes through unchanged.
 */
package test.server.deploy;

import java.net.MalformedURLException;
import java.net.URL;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.server.deploy.DeployInfo;
import org.beltavex.soap.wsdd.Deployment;

/**
 * 测试{@link org.beltavex.soap.server.deploy.DeployInfo}类
 */
public class TestDeployInfo extends TestCase {

	private DeployInfo deployInfo = null;

	/**
	 * 
	 * @param name
	 *            String
	 */
	public TestDeployInfo(String name) {
		// JUnit 3 uses the name to choose which test method this instance runs.
		super(name);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		deployInfo = new DeployInfo();
	}

	/**
	 * testing the abilities of DeployInfo class
	 */
	public void testMain() {

		/*****************通用正确测试******************************************/
		//定义URL字符串便于下文引用
		String sourcepath="http://www.263.net";
		String destinationpath="http://www.163.com";
		try {
			String serviceName = "service";
			// A malformed URL string throws here and is caught below, where it is only printed;
			// the test then passes without reaching the asserts.
			URL source = new URL(sourcepath);
			URL destination = new URL(destinationpath);
			// A null Deployment checks that the setter takes null and the getter returns it
			// unchanged.
			Deployment wsddDeployment = null; 
			DeployInfo deployInfo = new DeployInfo(); 
			
			deployInfo. setServiceName(serviceName);
			deployInfo. setSource(source);
			deployInfo. setDestination(destination);
			deployInfo. setWSDDDeployment(wsddDeployment);
			
			//以下测试getServiceName()
			Assert.assertEquals(serviceName , deployInfo. getServiceName());
			//以下测试getSource()
			Assert.assertEquals(source , deployInfo. getSource());
			//以下测试getDestination()
			Assert.assertEquals(destination , deployInfo. getDestination());
			//以下测试getWSDDDeployment()
			Assert.assertEquals(wsddDeployment , deployInfo. getWSDDDeployment());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
