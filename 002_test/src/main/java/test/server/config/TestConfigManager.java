/*
 * Checks ConfigManager's singleton: it loads configuration, overwrites every setting through its
 * setters, reads each one back through its getters, and then saves. The setters receive nulls and
 * negative numbers, so the round trip covers edge values. It also checks that load followed by
 * save runs without a ConfigException.
 */
package test.server.config;

import java.util.HashMap;

import junit.framework.TestCase;

import org.beltavex.soap.server.config.ConfigException;
import org.beltavex.soap.server.config.ConfigManager;

public class TestConfigManager extends TestCase {
	
	//测试成员变量以及引用方法
	public void TestConfigManagerMembers() throws ConfigException {
		String engineName = null;
		String engineDescription = null;
		String workingPath = null;
		String deployPath = null;
		long updateInterval = -1;//為一個負數
		int MaxProcessors =-19;//為一個負數
		HashMap Handlerfactory = null;
		HashMap ProviderFactory = null;
		HashMap TransportFactory = null;
		HashMap ExceptionHandlerFactory = null;
		
		// The loaded values are overwritten straight away, so the asserts below compare only what
		// the setters stored, not what the file held.
		ConfigManager cm = ConfigManager.getInstance();
		cm.load();//从配置文件读入
		cm.setEngineName (engineName );
		cm.setEngineDescription (engineDescription );
		cm.setWorkingPath (workingPath );
		cm.setDeployerUpdateInterval (updateInterval );
		cm.setMaxProcessors (MaxProcessors );
		cm.setDeployPath (deployPath );
		cm.setHandlerFactory (Handlerfactory );
		cm.setProviderFactory (ProviderFactory );
		cm.setTransportFactory (TransportFactory );
		cm.setExceptionHandlerFactory (ExceptionHandlerFactory );
		
		assertEquals (engineName , cm.getEngineName ());
		assertEquals (engineDescription , cm.getEngineDescription ());
		assertEquals (workingPath , cm.getWorkingPath ());
		assertEquals (updateInterval , cm.getDeployerUpdateInterval ());
		assertEquals (MaxProcessors , cm.getMaxProcessors ());
		assertEquals (deployPath , cm.getDeployPath ());
		assertEquals (Handlerfactory , cm.getHandlerFactory ());
		assertEquals (ProviderFactory , cm.getProviderFactory ());
		assertEquals (TransportFactory , cm.getTransportFactory ());
		assertEquals (ExceptionHandlerFactory , cm.getExceptionHandlerFactory ());
		
		// save runs after the asserts, so it writes back the null and negative values set above.
		cm.save ();
	}
	  
	protected void setUp() throws Exception {
		super.setUp();
		configManager = ConfigManager.getInstance();
	}
	protected void tearDown() throws Exception {
		configManager = null;
		super.tearDown();
	}
	private ConfigManager configManager	= null;
	
	public void testMain()throws org.beltavex.soap.server.config.ConfigException 
	{
		ConfigManager cm = ConfigManager.getInstance();
		
		cm.load ();
		// expectedReturn and actualReturn hold the same reference, so the assert always holds once
		// load and save have returned; the test fails only if either throws.
		ConfigManager expectedReturn = cm;
		cm.save ();
		ConfigManager actualReturn = cm;
		assertEquals (expectedReturn , actualReturn);	
	}
	  
}
