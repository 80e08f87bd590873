/*
 * Drives the DeployManager singleton end to end. Static settings for check interval, deploy
 * directory and working directory are set before init(). The test then lists the deployed WSARs
 * and removes any existing "echo" service. It deploys the echo archive from a File, undeploys it,
 * and deploys it again from a URL plus an input stream. Any exception fails the test; the rest is
 * checked only by printed output.
 */
package test.server.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import junit.framework.TestCase;

import org.beltavex.soap.server.deploy.DeployException;
import org.beltavex.soap.server.deploy.DeployInfo;
import org.beltavex.soap.server.deploy.DeployManager;

/**
 * DeployManager Tester.
 */
public class TestDeployManager extends TestCase {
	private DeployManager deployManager = null;

	private long Interval = 300;

	/**
	 * Constructor for TestDeployManager.
	 * 
	 */
	public TestDeployManager() {
		super();
	}

	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		deployManager = null;
		super.tearDown();
	}

	/**
	 * Test all method in DeployManager.
	 *  
	 */
	public void testMain(){
		try
		{
			DeployManager deployManager = DeployManager.getInstance();
			//设定检查周期  
			deployManager.getDeployDir();
			// The interval and both directories are static and are set before init(), so init()
			// sees these values rather than earlier ones.
			DeployManager.setCheckInterval(Interval);
			//设定配置根目录
			DeployManager.setDeployDir("deploy");
			//设定工作目录
			DeployManager.setWorkingDir("working");
			//初始化部署器
			deployManager.init();
			//获取DeployManager默认参数如checkinterval等等
			System.out.println(DeployManager.getCheckInterval());
			System.out.println(DeployManager.getDeployDir());
			System.out.println(DeployManager.getWorkingDir());
			//获取已布署WSARS
			HashMap temp=deployManager.getDeployedWSARs(); 
			Set set=temp.keySet(); 
			Iterator it=set.iterator(); 
			while(it.hasNext()) 
			{ 
				System.out.println(it.next()); 
			}
			
			//删除已存在布署
			String serviceName="echo";
			// The service is undeployed first so that each deploy call starts with no "echo"
			// service in place.
			if(deployManager.isServiceDeployed(serviceName))
				deployManager.undeploy(serviceName);
			//重新部署WSAR文件
			File wsarFile=new File("testdata/server/echo.wsar");
			deployManager.deploy(wsarFile);
			if(deployManager.isServiceDeployed(serviceName))
				deployManager.undeploy(serviceName);
			// This is a second deploy path, taking a source URL and the archive bytes as a stream
			// instead of a File.
			deployManager.deploy(wsarFile.toURL(),
					new FileInputStream(wsarFile));
			// Service details are printed only if the deploy registered "echo"; there is no
			// assert, so a failed registration does not fail the test.
			if(deployManager.isServiceDeployed(serviceName)){
				DeployInfo deployInfo = deployManager.getDeployInfo(serviceName); 
				System.out.println("开始打印服务"+ serviceName +" 的信息"); 
				System.out.println("serviceName=" + deployInfo.getServiceName()); 
				System.out.println("source=" + deployInfo.getSource()); 
				System.out.println("destination=" + deployInfo.getDestination()); 
				System.out.println("succeed");
			} 
			//运行一个检查周期
			Thread.sleep(Interval);
		}
		catch(DeployException ex)
		{
			ex.printStackTrace();
			// fail turns the caught exception into a test failure, with its text as the message.
			fail(ex.toString());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			fail(ex.toString());
		}
	}
}
