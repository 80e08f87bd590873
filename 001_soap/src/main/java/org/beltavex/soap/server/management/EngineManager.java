/*
 * Exposes engine administration as a JMX MBean by delegating every call to singletons.
 * ConfigManager holds the engine name, description, processor count, deploy path and update
 * interval, and saves or loads them. DeployManager runs the auto-deploy thread, holds the working
 * directory and deploys, undeploys and lists service archives. SOAPEngine starts, stops and
 * reports the engine and supplies WSDL definitions. The class keeps no state of its own beyond one
 * constant, and several setters swallow the manager's exception, so callers must read the value
 * back to confirm a change.
 */
package org.beltavex.soap.server.management;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.PortType;

import org.beltavex.soap.server.SOAPEngine;
import org.beltavex.soap.server.SOAPEngineException;
import org.beltavex.soap.server.config.ConfigException;
import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.deploy.DeployException;
import org.beltavex.soap.server.deploy.DeployManager;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.wsdd.Deployment;

/**
 * 服务引擎的JMX管理接口
 * 
 * 功能：
 * 
 * 1.自动部署的开关
 * 
 * 2.设置工作目录，热部署目录
 * 
 * 3.部署一个服务
 * 
 * 4.服务引擎控制
 * 
 *  
 */
public class EngineManager
	extends NotificationBroadcasterSupport
	implements EngineManagerMBean, MBeanRegistration {

	/** Web服务存档文件标识 */
	private static final String WSAR_FILE_POSTFIX = ".wsar";

	/* (non-Javadoc)
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#saveEngineConfig()
	 */
	public void saveEngineConfig() throws ConfigException {
		ConfigManager.getInstance().save();
	}

	/* (non-Javadoc)
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#loadEngineConfig()
	 */
	public void loadEngineConfig() throws ConfigException {
		ConfigManager.getInstance().load();
	}

	/* (non-Javadoc)
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#setEngineName(java.lang.String)
	 */
	public void setEngineName(String engineName) {
		// A null name is ignored, and a ConfigException is swallowed, so the caller cannot tell
		// whether the name was accepted without calling getEngineName.
		if (null != engineName) {
			try {
				ConfigManager.getInstance().setEngineName(engineName);
			} catch (ConfigException ex) {
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#getEngineName()
	 */
	public String getEngineName() {
		return ConfigManager.getInstance().getEngineName();
	}

	public void setEngineDescription(String engineDescription) {
		// Unlike setEngineName there is no null check; the value goes to ConfigManager as given.
		ConfigManager.getInstance().setEngineDescription(engineDescription);
	}

	public String getEngineDescription() {
		return ConfigManager.getInstance().getEngineDescription();
	}

	public void setMaxProcessors(int maxProcessors) {
		try {
			// A rejected value is dropped silently in the same way as in setEngineName.
			ConfigManager.getInstance().setMaxProcessors(maxProcessors);
		} catch (ConfigException ex) {
		}
	}

	public int getMaxProcessors() {
		return ConfigManager.getInstance().getMaxProcessors();
	}

	/**
	 * 返回自动部署线程的状态
	 * 
	 * @return 返回自动部署线程是否启动
	 */
	public boolean isAutoDeployStart() {
		return DeployManager.getInstance().isAutoDeployStart();
	}

	/**
	 * 启动自动部署线程
	 * 
	 * @return 返回自动部署线程是否启动成功
	 */
	public boolean startAutoDeploy() {
		DeployManager.getInstance().startAutoDeploy();

		// The result is read back from DeployManager after the start call instead of assumed, so
		// it reflects the state DeployManager reports.
		return DeployManager.getInstance().isAutoDeployStart();
	}

	/**
	 * 停止自动部署线程
	 * 
	 * @return 返回自动部署线程是否停止成功
	 */
	public boolean stopAutoDeploy() {
		DeployManager.getInstance().stopAutoDeploy();

		// Negated, so true means DeployManager no longer reports auto deploy as started.
		return !DeployManager.getInstance().isAutoDeployStart();
	}

	public void setDeployDir(String deployPath) throws DeployException {
		try {
			// The ConfigException is wrapped so this method only exposes DeployException to JMX
			// clients.
			ConfigManager.getInstance().setDeployPath(deployPath);
		} catch (ConfigException ex) {
			throw new DeployException(ex);
		}
	}

	/**
	 * 返回热部署目录
	 * 
	 * @return 返回应用部署目录
	 */
	public String getDeployDir() {
		return ConfigManager.getInstance().getDeployPath();
	}

	/**
	 * 设置工作目录
	 * 
	 * @param dir
	 */
	public void setWorkingDir(String dir) {
		try {
			// A DeployException for an unusable directory is ignored; getWorkingDir shows whether
			// the change took effect.
			DeployManager.getInstance().setWorkingDir(dir);
		} catch (DeployException ex) {
		}
	}

	/**
	 * 返回当前工作目录
	 * 
	 * @return 当前工作目录
	 */
	public String getWorkingDir() {
		return DeployManager.getInstance().getWorkingDir();
	}

	/**
	 * 设置热部署线程的心跳间隔时间
	 * 
	 * @param interval
	 */
	public void setDeployerUpdateInterval(long interval) {
		try {
			// Failures are swallowed here too, leaving the previous interval in place as far as
			// this method can tell.
			ConfigManager.getInstance().setDeployerUpdateInterval(interval);
		} catch (ConfigException ex) {
		}
	}

	/**
	 * 返回热部署的心跳间隔时间
	 * 
	 * @return 热部署的心跳间隔时间
	 */
	public long getDeployerUpdateInterval() {
		return ConfigManager.getInstance().getDeployerUpdateInterval();
	}

	/**
	 * 返回指定的服务是否已经部署
	 * 
	 * @param serviceName
	 * @return
	 */
	public boolean isWebServiceDeployed(String serviceName) {
		return DeployManager.getInstance().isServiceDeployed(serviceName);
	}

	/**
	 * 部署一个服务.
	 * 
	 * @param serviceName
	 *            服务名
	 * @param src
	 *            服务存档数据
	 * @exception DeployException
	 *                部署时引发的异常
	 */
	public void deploy(String serviceName, byte[] src)
		throws DeployException {
		try {
			// The service name plus ".wsar" becomes a file URL. For example, "calc" gives a URL
			// ending in calc.wsar, resolved against the process's current directory. It only names
			// the archive, and the bytes come from src.
			URL source =
				new File(serviceName + WSAR_FILE_POSTFIX).toURL();
			ByteArrayInputStream inputData = new ByteArrayInputStream(src);

			DeployManager.getInstance().deploy(source, inputData);
		} catch (DeployException ex) {
			// An existing DeployException is rethrown unchanged so it is not wrapped twice; this
			// catch must stay ahead of the general Exception catch.
			throw ex;
		} catch (MalformedURLException ex1) {
			// A URL failure is reported with a localized message keyed by the service name.
			throw new DeployException(
				Message.getMessage("ERR_SD_badServiceName01", serviceName),
				ex1);
		} catch (Exception ex2) {
			throw new DeployException(ex2);
		}
	}

	/**
	 * 停用一个Web服务
	 * 
	 * @param serviceName
	 *            服务名
	 * @exception DeployException
	 *                停用对象时引发的异常
	 */
	public void undeploy(String serviceName) throws DeployException {
		DeployManager.getInstance().undeploy(serviceName);
	}

	/**
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#getDeployedWebServices()
	 */
	public HashMap getDeployedWebServices() {
		HashMap webServicesMap =
			DeployManager.getInstance().getDeployedWSARs();
		// HashMap.clone makes a shallow copy, so adding or removing entries in the returned map
		// does not touch the map DeployManager returned, while the value objects are shared.
		return (HashMap) webServicesMap.clone();
	}

	/**
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#getWSDDDeployment(java.lang.String)
	 */
	public Deployment getWSDDDeployment(String serviceName) {

		try {
			// Any exception becomes null, so null covers both an unknown service and a failed
			// lookup.
			return DeployManager.getInstance().getWSDDDeployment(serviceName);
		} catch (Exception ex1) {
			return null;
		}
	}

	/**
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#getWSDLDefinition(java.lang.String)
	 */
	public Definition getWSDLDefinition(String serviceName) {

		try {
			// Any failure along this chain, including a null at some step, is turned into a null
			// result.
			return SOAPEngine
				.getInstance()
				.getServiceManager()
				.getWebServiceObject(serviceName)
				.getWSDLDefinition();
		} catch (Exception ex) {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#preRegister(javax.management.MBeanServer, javax.management.ObjectName)
	 */
	public ObjectName preRegister(
		MBeanServer mBeanServer,
		ObjectName objectName) {
		// Returns the given name unchanged, so the MBean is registered under exactly the
		// ObjectName the caller chose.
		return objectName;
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#postRegister(java.lang.Boolean)
	 */
	public void postRegister(Boolean stat) {
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#preDeregister()
	 */
	public void preDeregister() {
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#postDeregister()
	 */
	public void postDeregister() {
	}

	/* (non-Javadoc)
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#startEngine()
	 */
	public void startEngine() throws SOAPEngineException {
		SOAPEngine.getInstance().start();
	}

	/* (non-Javadoc)
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#stopEngine()
	 */
	public void stopEngine() throws SOAPEngineException {
		SOAPEngine.getInstance().stop();
	}

	/* (non-Javadoc)
	 * @see org.beltavex.soap.server.management.EngineManagerMBean#getEngineState()
	 */
	public int getEngineState() {
		return SOAPEngine.getInstance().getEngineState();
	}

	/**
	 * Returns operations for a given service.
	 * @param serviceName
	 * @return
	 */
	public List getOperations(String serviceName) {
		// Only the first port type yielded by the definition's map is read. With several port
		// types, which one that is depends on the map's iteration order. The list holds operation
		// names as strings.
		Definition def = getWSDLDefinition(serviceName);
		List ops = new ArrayList();
		PortType porttype =
			(PortType) def.getPortTypes().values().iterator().next();
		Iterator operations = porttype.getOperations().iterator();
		while (operations.hasNext()) {
			ops.add(((Operation) operations.next()).getName());
		}
		return ops;
	}
}
