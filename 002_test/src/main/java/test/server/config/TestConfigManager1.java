/*
 * Unit tests for ConfigManager, each starting from a cleared singleton. Getter tests pin the
 * cleared defaults: strings are null, numbers are zero, and factory maps are empty. testLoad
 * points a system property at numbered config files, then clears, gets and loads the singleton for
 * each. Good files must yield a matching MaxProcessors value, and broken files must raise
 * ConfigException. Setter tests check which inputs may throw, and that any exception is a
 * ConfigException.
 */
package test.server.config;

import java.util.HashMap;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.server.config.ConfigException;
import org.beltavex.soap.server.config.ConfigManager;

/**
 * ConfigManager Tester.
 */
public class TestConfigManager1 extends TestCase {
	/**
	 * Every test shares the singleton from getInstance(); setUp clears it first, so values set or
	 * loaded in one test do not carry over to the tests that run after it.
	 */
	private ConfigManager configManager = null;

	/*
	 *  (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		ConfigManager.getInstance().clear();
		configManager = ConfigManager.getInstance();
	}

	/*
	 *  (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		configManager = null;
		super.tearDown();
	}
	/**
	 * Method: getDeployPath()
	 */
	public void testGetDeployPath() {
		// With setUp's clear() before it, an unset deploy path reads as null.
		String expectedReturn =null;

		String actualReturn = configManager.getDeployPath();

		Assert.assertEquals ("return value", expectedReturn, actualReturn);
	}

	/**
	 * Method: getDeployerUpdateInterval()
	 */
	public void testGetDeployerUpdateInterval() {
		// After clear() the interval is 0, the long default.
		long expectedReturn =0;

		long actualReturn = configManager.getDeployerUpdateInterval();

		Assert.assertEquals ("return value", expectedReturn, actualReturn);
	}
	 
	/**
	 * Method: getEngineDescription()
	 */
	public void testGetEngineDescription() {
		String expectedReturn =null;

		String actualReturn = configManager.getEngineDescription();

		Assert.assertEquals ("return value", expectedReturn, actualReturn);
	}

	/**
	 * Method: getEngineName()
	 */
	public void testGetEngineName() {
		String expectedReturn =null;

		String actualReturn = configManager.getEngineName();

		Assert.assertEquals ("return value", expectedReturn, actualReturn);
	}

	/**
	 * Method: getExceptionHandlerFactory()
	 */
	public void testGetExceptionHandlerFactory() {
		// HashMap.equals compares entries, so any empty map passes here while a null return fails.
		HashMap expectedReturn = new HashMap();
		HashMap actualReturn = configManager.getExceptionHandlerFactory();

		Assert.assertEquals ("return value", expectedReturn, actualReturn);
	}

	/**
	 * Method: getHandlerFactory()
	 */
	public void testGetHandlerFactory() {

		HashMap expectedReturn =new HashMap();
		HashMap actualReturn = configManager.getHandlerFactory();

		Assert.assertEquals ("return value", expectedReturn, actualReturn);
	}

	/**
	 * Method: getInstance()
	 */
	public void testGetInstance() {
		// The test compares the class name, not the instance, so only an object of exactly this
		// class passes; a subclass would fail.
		String expectedReturn ="org.beltavex.soap.server.config.ConfigManager";
		ConfigManager actualReturn = configManager.getInstance();
		Assert.assertEquals("return value", expectedReturn, actualReturn.getClass().getName());
	}

	/**
	 * Method: getMaxProcessors()
	 */
	public void testGetMaxProcessors() {
		// A cleared singleton reports 0 processors; file loads in testLoad must change this.
		int expectedReturn = 0;
		int actualReturn = configManager.getMaxProcessors();
		Assert.assertEquals("return value", expectedReturn, actualReturn);

	}
	/** 
	 * Method: getProviderFactory() 
	 */
	public void testGetProviderFactory() {
		HashMap expectedReturn =new HashMap();
		HashMap actualReturn = configManager.getProviderFactory();
		Assert.assertEquals ("return value", expectedReturn, actualReturn);
	}

	/**
	 * Method: getTransportFactory()
	 */
	public void testGetTransportFactory() {
		HashMap expectedReturn =new HashMap();
		HashMap actualReturn = configManager.getTransportFactory();
		Assert.assertEquals ("return value", expectedReturn, actualReturn);
	}

	/**
	 * Method: getWorkingPath()
	 */
	public void testGetWorkingPath() {
		String expectedReturn =null;
		String actualReturn = configManager.getWorkingPath();
		Assert.assertEquals ("return value", expectedReturn, actualReturn);
	}

	/** 
	 * Method: load()
	 *测试其加载配置文件功能
	 * */
	public void testLoad() throws ConfigException {

		//打印默认配置文件路径
		System.out.println("conf/SoapEngine.config");

		//测试文件中i从1到9共九个，而MaxProcessors所设的数值正是等于i的值
		for(int i=1;i<10;i++)
		{
			//配置变量名为org.act.soap.server.engine.configfile
			//此完成配置文件名的指称
			String configPath = "testdata/server/config/"+i+".config";
			// load reads the file named by this property, so the property must be set before
			// clear(), getInstance() and load(). It stays set after the test returns, so later
			// loads in the same JVM read the last path set here.
			System.setProperty("org.beltavex.soap.server.engine.configfile"  ,  configPath);
			System.out.println(System.getProperty("org.beltavex.soap.server.engine.configfile"));
			//更新单件
			ConfigManager.getInstance().clear(); 
			//再赋值
			configManager = ConfigManager.getInstance();

			configManager.load();
			System.out.println("i is : "+i+" and MaxProcessors is : "+configManager.getMaxProcessors());
			// For example, i = 3 loads 3.config, and MaxProcessors must read back as 3.
			if(configManager.getMaxProcessors() != i)
			{ 
				Assert.fail("Error in ConfigManager.load()");
			}
		}
		// load gets an empty path here. If it throws, the exception must be a ConfigException; if
		// it returns normally, nothing fails.
		try
		{
			ConfigManager.getInstance().clear();
			System.setProperty("org.beltavex.soap.server.engine.configfile"  ,  "");
			System.out.println("file path is : "+System.getProperty("org.beltavex.soap.server.engine.configfile"));
			//更新单件
			//再赋值
			configManager = ConfigManager.getInstance();

			configManager.load();
		}
		catch(Exception ex)
		{
			System.out.println("Error :"+ex.getMessage());
			Assert.assertEquals("return value : ", ex.getClass ().getName(), "org.beltavex.soap.server.config.ConfigException");
		}
		//下面执行的是对有错的配置文件测试，i从1到4
		for(int i=1;i<5;i++)
		{
			// This gives error1.config through error4.config, and each one must make load throw.
			String configPath = "testdata/server/config/error"+i+".config";
			try
			{
				System.setProperty("org.beltavex.soap.server.engine.configfile"  ,  configPath);
				System.out.println("error file path is : "+System.getProperty("org.beltavex.soap.server.engine.configfile"));
				
				//更新单件
				ConfigManager.getInstance().clear();
				//再赋值
				configManager = ConfigManager.getInstance();
				//考验配置文件
				configManager.load();
				// Assert.fail throws an Error, not an Exception, so the catch below does not
				// swallow it; a broken file that loads cleanly fails the test.
				Assert.fail("Should throw ConfigException");				
			}
			catch(Exception ex)
			{
				// The class names are compared, so a subclass of ConfigException would fail this
				// check.
				Assert.assertEquals("return value : ", ex.getClass ().getName(), "org.beltavex.soap.server.config.ConfigException");
			}
		}
	} 

	/** 
	 * Method: setDeployPath(String deployPath) 
	 */
	public void testSetDeployPath() throws ConfigException {
		
		String deployPath  ="testdata";

		// This test passes as long as the call does not throw; it makes no check of the stored
		// value.
		configManager.setDeployPath(deployPath);
	} 
	 

	/** 
	 * Method: setDeployerUpdateInterval(long deployerUpdateInterval) 
	 */
	public void testSetDeployerUpdateInterval() throws ConfigException {
		long deployerUpdateInterval=1000;
		configManager.setDeployerUpdateInterval(deployerUpdateInterval);

	} 

	/** 
	 * Method: setEngineDescription(String engineDescription) 
	 */
	public void testSetEngineDescription() {
		String engineDescription  ="";

		configManager.setEngineDescription(engineDescription);
	} 

	/** 
	 * Method: setEngineName(String engineName) 
	 */
	public void testSetEngineName() throws ConfigException {
		String engineName  ="";

		try
		{
			// An empty name may throw, but only as a ConfigException; if it is accepted, the test
			// goes on.
			configManager.setEngineName(engineName);
		}
		catch(Exception ex)
		{
			Assert.assertEquals("return value : ", ex.getClass ().getName(), "org.beltavex.soap.server.config.ConfigException");
		}
		
		engineName ="tp";
		try
		{
			// A non-empty name such as "tp" must be accepted; any exception fails the test through
			// the catch.
			configManager.setEngineName(engineName);
		}
		catch(Exception ex)
		{
			Assert.fail("Should not throw Exception");
				
		}
	} 

	/** 
	 * Method: setExceptionHandlerFactory(HashMap exceptionHandlerFactory) 
	 */
	public void testSetExceptionHandlerFactory() {
		try
		{
			HashMap exceptionHandlerFactory =null;
			// A null map must be accepted, since any exception leads to Assert.fail.
			configManager.setExceptionHandlerFactory(exceptionHandlerFactory);
		}
		catch(Exception ex)
		{
			Assert.fail("Error: setExceptionHandlerFactory should not throw any Exception.");
		}
	}

	/** 
	 * Method: setHandlerFactory(HashMap handlerFactory) 
	 */
	public void testSetHandlerFactory() {
		HashMap handlerFactory = null;
		configManager.setHandlerFactory(handlerFactory);

	} 

	/** 
	 * Method: setMaxProcessors(int maxProcessors) 
	 */
	public void testSetMaxProcessors() throws ConfigException {
		int maxProcessors=1;
		configManager.setMaxProcessors(maxProcessors);

	} 

	/** 
	 * Method: setProviderFactory(HashMap providerFactory) 
	 */
	public void testSetProviderFactory() {
		HashMap providerFactory =null;

		configManager.setProviderFactory(providerFactory);

	} 

	/** 
	 * Method: setTransportFactory(HashMap transportFactory) 
	 */
	public void testSetTransportFactory() {
		HashMap transportFactory = null;

		configManager.setTransportFactory(transportFactory);

	} 

	/** 
	 * Method: setWorkingPath(String workingPath) 
	 */
	public void testSetWorkingPath() throws ConfigException {
		String workingPath  ="";
		try
		{
			// As with the engine name, an empty path may throw only a ConfigException.
			configManager.setWorkingPath(workingPath);
		}
		catch(Exception ex)
		{
			Assert.assertEquals("return value : ", ex.getClass ().getName(), "org.beltavex.soap.server.config.ConfigException");
		}
	}
}
