/*
 * Keeps an in-memory registry of deployed web services, each unpacked from a ".wsar" archive into
 * the working directory and described by its META-INF/service.xml. deploy(URL, InputStream) checks
 * the archive name, unpacks it, parses service.xml into a Deployment, requires its service name to
 * equal the archive's base name, notifies listeners and then records a DeployInfo keyed by service
 * name. init() first rebuilds the registry from ".wsar" directories already in the working
 * directory, then starts an AutoDeployer that is handed this manager. Deploy directory, working
 * directory and check interval are static settings stored through ConfigManager.
 */
package org.beltavex.soap.server.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.beltavex.soap.server.config.ConfigException;
import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.util.FileUtil;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Element;

/**
 * 部署管理器类。
 *
 */
public class DeployManager implements DeployEventManager {
	/**
	 * 唯一实例
	 */
	private static DeployManager mDeployManager = null;

	private static Log log;

	static {
		log = LogFactory.getLog(DeployManager.class.getName());
	}

	/**
	 * 过滤器，选择Web Service 部署文件
	 */
	private final FilenameFilter filter = new FilenameFilter() {
		// Accepts only directories whose name is longer than five characters and ends in ".wsar",
		// ignoring case. For example, "calc.wsar" (9 characters) passes, while a directory named
		// just ".wsar" (5 characters) fails, so at least one character is left for the service
		// name.
		public boolean accept(final File dir, final String filename) {
			//只接受文件夹
			if (!new File(dir, filename).isDirectory()) {
				return false;
			} else {
				//过滤*.wsar 格式的目录，不区分大小写
				if (null != filename) {
					int len = filename.length();
					if (5 < len) {
						String ext = filename.substring(len - 5, len);
						return ext.equalsIgnoreCase(".wsar");
					}
				}
				return false;
			}
		}
	};

	/**
	 * 当前部署的服务的Map ， 初始为空
	 */
	private HashMap deployedServices = new HashMap(); //<String,DeployInfo>

	/**
	 * 自动部署器类设定
	 */
	private AutoDeployer autoDeployer = null;

	/**
	 * 自动部署事件监听器
	 */
	private List listenerList = null;

	/**
	 * 获取部署管理器唯一实例
	 * @return DeployManager 唯一实例
	 */
	public static DeployManager getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (null == mDeployManager) {
			mDeployManager = new DeployManager();
		}
		return mDeployManager;
	}

	/**
	 * 设置自动部署更新间隔
	 * @param interval 设定值
	 * @throws DeployException 部署异常
	 */
	public static void setCheckInterval(long interval) throws DeployException {
		// The interval is not held here. It is written through ConfigManager, and a
		// ConfigException is rewrapped as a DeployException.
		try {
			//设定值写入配置文件
			ConfigManager.getInstance().setDeployerUpdateInterval(interval);
		} catch (ConfigException ex) {
			throw new DeployException(ex);
		}
	}

	/**
	 * 获取自动部署更新间隔
	 * @return long 设定值
	 */
	public static long getCheckInterval() {
		return ConfigManager.getInstance().getDeployerUpdateInterval();
	}

	/**
	 * 设置部署目录路径，该路径为存放*.wsar 文件的目录
	 * @param dir 设定值
	 * @throws DeployException 传入空值或者设定值不正确
	 */
	public static void setDeployDir(String dir) throws DeployException {
		// The path is made absolute and given a trailing separator. For example, "deploy" becomes
		// "<current dir>/deploy/", so later code can append file names directly.
		String deployPath = null; //修正后的路径名（以分隔符结尾）
		URL url = null; //修正后路径的URL，用于检查路径的正确性
		//类型检查
		if (null == dir) {
			throw new DeployException(Message.getMessage("ERR_SD_NullArgument"));
		}

		try {
			deployPath = new File(dir).getAbsolutePath();
			if (!deployPath.endsWith(File.separator)) {
				deployPath += File.separator;
			}
			// Converting to a URL serves as the validity check. A MalformedURLException is
			// reported as an invalid directory before anything is stored.
			url = new File(deployPath).toURL();
			//设定自动部署路径
			ConfigManager.getInstance().setDeployPath(deployPath);
		} catch (MalformedURLException ex) {
			throw new DeployException(Message.getMessage("ERR_SD_invalidDir", dir), ex);
		} catch (ConfigException cex) {
			throw new DeployException(Message.getMessage("ERR_SD_invalidDir", dir), cex);
		}
	}

	/**
	 * 获取部署目录路径
	 * @return String 部署目录路径
	 */
	public static String getDeployDir() {
		return ConfigManager.getInstance().getDeployPath();
	}

	/**
	 * 获取工作目录路径
	 * @return String 工作目录路径
	 */
	public static String getWorkingDir() {
		return ConfigManager.getInstance().getWorkingPath();
	}

	/**
	 * 设置工作目录路径
	 * @param workingDir 设定值
	 * @throws DeployException 传入空值或者设定值不正确
	 */
	public static void setWorkingDir(String workingDir) throws DeployException {
		String workingPath = null; //修正后的路径名（以分隔符结尾）
		URL url = null; //修正后路径的URL，用于检查路径的正确性
		//类型检查
		if (null == workingDir) {
			throw new DeployException(Message.getMessage("ERR_SD_NullArgument"));
		}

		try {
			// Normalised the same way as the deploy directory: absolute, with a trailing
			// separator, then checked by converting it to a URL.
			workingPath = new File(workingDir).getAbsolutePath();
			if (!workingPath.endsWith(File.separator)) {
				workingPath += File.separator;
			}
			url = new File(workingPath).toURL();
			//设定工作路径
			ConfigManager.getInstance().setWorkingPath(workingPath);
		} catch (MalformedURLException ex) {
			throw new DeployException(Message.getMessage("ERR_SD_invalidDir", workingDir), ex);
		} catch (ConfigException cex) {
			throw new DeployException(Message.getMessage("ERR_SD_invalidDir", workingDir), cex);
		}

	}

	/**
	 * 通过*.wsar 包名称获取服务名称
	 * @param wsarName 包名称
	 * @return String 服务名称
	 */
	private static String getServiceNameByWsarName(String wsarName) {
		// Returns the text before the last ".wsar", for example "calc.wsar" gives "calc". The
		// match is case-sensitive, so the name must contain ".wsar" exactly; otherwise lastIndexOf
		// gives -1 and substring throws.
		return wsarName.substring(0, wsarName.lastIndexOf(".wsar"));
	}

	/**
	 * 部署出错的处理方法，删除工作目录下的解压文件
	 *
	 * @param wsarWorkSpaceURL 工作目录的URL
	 * @param serviceName 服务名称
	 * @throws DeployException 部署异常
	 */
	private static void processDeployException(URL wsarWorkSpaceURL, String serviceName) throws DeployException {
		// Cleanup helper for a failed deploy. It removes the unpacked work-space directory, and a
		// failure to delete is itself reported as a DeployException.
		if (null == serviceName || null == wsarWorkSpaceURL) {
			throw new DeployException(Message.getMessage("ERR_SD_NullArgument"));
		} else {
			//把工作目录中部署的wsar解压文件删除
			try {
				File fWorking = new File(wsarWorkSpaceURL.getPath());
				if (fWorking.exists()) {
					FileUtil.deleteRecursive(fWorking);
				}
			} catch (IOException ioEx) {
				throw new DeployException(Message.getMessage("ERR_SD_deploy11", serviceName), ioEx);
			}
		}
	}

	/**
	 * 私有构造函数
	 */
	private DeployManager() {
		deployedServices = new HashMap();
	}

	/**
	 * 初始化方法,启动自动部署处理
	 */
	public void init() {

		//当前文件系统部署情况检查，并保持同步的初期化处理
		initDeployWorking();

		//启动自动部署
		startAutoDeploy();
	}

	/**
	 * 部署指定的.wsar 部署文件
	 * @param wsarFile .wsar 部署文件
	 * @return DeployInfo 部署信息。 包含部署的 Web Service 的信息
	 * @throws DeployException 部署异常
	 */
	public DeployInfo deploy(File wsarFile) throws DeployException {
		//检查输入参数
		if (null == wsarFile) {
			// Opens the file and delegates to deploy(URL, InputStream). The stream is closed in
			// finally whether deployment succeeds or fails.
			throw new DeployException(Message.getMessage("ERR_SD_NullArgument"));
		} else {
			FileInputStream in = null;
			try {
				in = new FileInputStream(wsarFile);
				return deploy(wsarFile.toURL(), in);
			} catch (MalformedURLException ex) {
				throw new DeployException(Message.getMessage("ERR_SD_deploy10", wsarFile.toString()), ex);
			} catch (IOException ex) {
				throw new DeployException(Message.getMessage("ERR_SD_deploy10", wsarFile.toString()), ex);
			} finally {
				// An exception thrown while closing replaces whatever the try block returned or
				// threw.
				try {
					if (null != in) in.close();
				} catch (IOException ex) {
					throw new DeployException(ex);
				}
			}
		}

	}

	/**
	 * 部署指定的.wsar 部署文件
	 * @param source 部署文件路径
	 * @param wsarContent 部署文件内容
	 * @return DeployInfo 部署信息。 包含部署的 Web Service 的信息
	 * @throws DeployException 部署异常
	 */
	public DeployInfo deploy(URL source, InputStream wsarContent) throws DeployException {
		// Declared outside the try so the catch handlers can pass them to processDeployException
		// for cleanup.
		URL wsarWorkSpaceURL = null;
		String serviceName = null;
		//检查传入的参数
		if ((null == source) || (null == wsarContent)) {
			throw new DeployException(Message.getMessage("ERR_SD_NullArgument"));
		} else {
			try {
				Deployment wsddDeployment = null; //wsdd 部署配置对象
				File serviceConfFile = null; //服务配置文件
				Element element = null; //Xml 元素
				DeployInfo deployInfo = null; //部署配置对象

				//先检测输入的.wsar 包的名字是否有问题
				String wsarFileName = new File(source.getPath()).getName();

				//检查包名称的正确性，看是否包含wsar 或者service 名称为空
				if (-1 == wsarFileName.lastIndexOf(".wsar") || 0 == wsarFileName.lastIndexOf(".wsar")) {
					// Rejects names with no ".wsar" (-1) or names starting with it (0, which would
					// give an empty service name). Because lastIndexOf is used, "calc.wsar.zip"
					// passes, with ".wsar" found at index 4 and service name "calc".
					throw
						new DeployException(
							Message.getMessage("ERR_SD_badServiceName01", source.toString()));
				}

				//获得当前部署文件的服务名(不包括后缀.wsar)
				serviceName = getServiceNameByWsarName(wsarFileName);

				//设定服务名称和解压后的路径名
				wsarWorkSpaceURL = new File(new File(getWorkingDir()), wsarFileName).toURL();

				// The duplicate check runs before unpacking, so a second archive with a registered
				// service name is rejected before anything is written to the working directory.
				if (null != deployedServices.get(serviceName)) {
					//同名的Service名存在的情况
					throw new DeployException(Message.getMessage("ERR_SD_deploy12", serviceName));
				}

				//解压文件
				FileUtil.inflate(wsarContent, wsarWorkSpaceURL.getPath());
				//解析service.xml 文件,生成[Deployment]对象
				//读取配置文件
				serviceConfFile = new File(wsarWorkSpaceURL.getPath(),
					"META-INF" +
					File.separator + "service.xml");

				// The descriptor must sit at META-INF/service.xml inside the unpacked directory; a
				// missing or unreadable file surfaces through the exception handlers below.
				element = XMLUtils.getElementFromFile(serviceConfFile.toString());
				//生成部署配置对象
				wsddDeployment = new Deployment(element);
				// The Deployment is named after the full archive file name, including the ".wsar"
				// suffix, not the service name.
				wsddDeployment.setName(wsarFileName);

				//service.xml文件的name处理，部署文件的名称的前部分必须和此文件的name的值相等
				if (!wsddDeployment.getServiceName().equals(serviceName)) {
					// The unpacked files are removed before throwing, so a rejected archive leaves
					// no work-space directory behind.
					processDeployException(wsarWorkSpaceURL, serviceName);

					throw
						new DeployException(
							Message.getMessage(
								"ERR_SD_badServiceName",
								serviceName,
								wsddDeployment.getServiceName()));
				}

				// Source keeps the caller's URL, and destination is the unpacked directory.
				// Listeners are notified before the service is put in deployedServices, so a
				// listener failure propagates as a DeployException and the service is never
				// registered.
				deployInfo = new DeployInfo();
				deployInfo.setServiceName(serviceName); //Web Service 名称
				deployInfo.setSource(source); //部署文件(名)
				deployInfo.setDestination(wsarWorkSpaceURL); //部署后文件路径
				deployInfo.setWSDDDeployment(wsddDeployment); //部署配置对象

				//向所有的监听器立刻发送通知
				notifyDeploy(deployInfo);

				//记入当前部署的Web Service 列表
				deployedServices.put(serviceName, deployInfo);

				//记入日志
				log.info(Message.getMessage("Info_SD_deploy1", serviceName));
				return deployInfo;
			} catch (MalformedURLException ex) {
				// This handler is listed before the IOException one because MalformedURLException
				// is a subclass of IOException. This path does not clean the working directory.
				throw
					new DeployException(
						Message.getMessage("ERR_SD_deploy10", source.toString()),
						ex);
			} catch (IOException ex) {
				//把工作目录中部署的wsar解压文件删除
				processDeployException(wsarWorkSpaceURL, serviceName);

				// Unpacking or reading failures delete the partly unpacked directory before
				// reporting.
				throw
					new DeployException(
						Message.getMessage("ERR_SD_deploy10", serviceName),
						ex);
			} catch (WSDDException ex) {
				processDeployException(wsarWorkSpaceURL, serviceName);

				throw
					new DeployException(
						Message.getMessage("ERR_SD_deploy10", serviceName),
						ex);
			}
		}
	}

	/**
	 * 检查指定的 Web Service 是否已经部署。
	 * @param serviceName  Web Service 的服务名
	 * @return boolean 已经部署时返回 true
	 */
	public boolean isServiceDeployed(String serviceName) {
		// A null name is treated as not deployed rather than as an error.
		if (null == serviceName) {
			return false;
		} else {
			return deployedServices.containsKey(serviceName);
		}
	}

	/**
	 * 停止指定的 Web Service。
	 * @param serviceName  Web Service 的服务名
	 * @throws DeployException 停止时发生异常
	 */
	public void undeploy(String serviceName) throws DeployException {
		if (null == serviceName) {
			throw new DeployException(Message.getMessage("ERR_SD_NullArgument"));
		} else {
			// Undeploying an unknown service is a silent no-op; only a null name is an error.
			if (!deployedServices.containsKey(serviceName)) {
				return; //该服务不存在,不做处理
			} else {
				log.info(Message.getMessage("Info_SD_undeploy0", serviceName));

				try {
					// Files are deleted first, then the map entry is removed, then listeners are
					// told. If deletion throws, the service stays registered and no listener is
					// notified.
					DeployInfo deployInfo = (DeployInfo) deployedServices.get(serviceName);
					File file = new File(deployInfo.getDestination().getPath());
					if (file.exists()) {
						FileUtil.deleteRecursive(file);
					}

					deployedServices.remove(serviceName);

					//向所有的监听器发送通知
					notifyUndeploy(deployInfo);

					//日志处理
					log.info(Message.getMessage("Info_SD_undeploy1", serviceName));
				} catch (IOException ex) {
					throw
						new DeployException(
							Message.getMessage("ERR_SD_undeploy00", serviceName),
							ex);
				}
			}

		}
	}

	/**
	 * 获取指定的 Web Service 的部署信息。
	 * @param serviceName Web Service 的服务名
	 * @return DeployInfo 获取的部署信息
	 */
	public DeployInfo getDeployInfo(String serviceName) {
		if (null == serviceName) {
			// A null name returns null instead of throwing, as does an unknown name.
			return null;
		} else {
			return (DeployInfo) deployedServices.get(serviceName);
		}
	}

	/**
	 * 获取正在部署的所有 Web Service 的信息。
	 * @return HashMap<String,DeployInfo>
	 */
	public HashMap getDeployedWSARs() {
		//这里要返回一个Map的拷贝
		return (HashMap) deployedServices.clone();
	}

	/**
	 * 获取指定 Web Service 对应的部署设置。
	 * @param serviceName Web Service 的服务名
	 * @return Deployment 获取的部署设置。
	 */
	public Deployment getWSDDDeployment(String serviceName) {
		DeployInfo deployInfo = null;
		// Returns null both for a null name and for a service that is not registered.
		if (null == serviceName) {
			return null;
		} else {

			deployInfo = (DeployInfo) deployedServices.get(serviceName);
			if (null == deployInfo) {
				return null;
			} else {
				return deployInfo.getWSDDDeployment();
			}
		}
	}

	/**
	 * 获取指定的 Web Service 的工作路径。
	 * @param serviceName Web Service 的服务名
	 * @return String Web Service 工作路径。
	 * @throws DeployException 获取工作路径发生异常
	 */
	public String getServiceWorkingPath(String serviceName) throws DeployException {
		DeployInfo deployInfo = null;
		if (null == serviceName) {
			throw new DeployException(Message.getMessage("ERR_SD_NullArgument"));
		} else {
			// Unlike getDeployInfo, an unknown service here is an error rather than a null result.
			deployInfo = getDeployInfo(serviceName);
			if (null == deployInfo) {
				throw new DeployException(Message.getMessage("ERR_SD_nullDeployInfo"));
			} else {
				// This is the path of the unpacked work-space directory, not of the original
				// archive.
				return deployInfo.getDestination().getPath();
			}
		}
	}

	/**
	 * 开始自动部署。
	 */
	public void startAutoDeploy() {
		// One AutoDeployer is created on first use and reused, and each call starts that same
		// instance again.
		if (null == autoDeployer) {
			autoDeployer = new AutoDeployer(this);
		}
		autoDeployer.start();
	}

	/**
	 * 停止自动部署
	 */
	public void stopAutoDeploy() {
		// Does nothing if auto-deploy was never started.
		if (null != autoDeployer) {
			autoDeployer.stop();
		}
	}

	/**
	 * 已经开始自动部署，返回 true。
	 * @return boolean 已经开始自动部署，返回 true
	 */
	public boolean isAutoDeployStart() {
		// Before startAutoDeploy has ever run, there is no deployer, so this returns false.
		if (null == autoDeployer) {
			return false;
		} else {
			return autoDeployer.isRunning();
		}
	}

	/**
	 * 增加部署事件的监听器。
	 * @param listener 事件监听器
	 */
	public void addDeployEventListener(DeployEventListener listener) {
		if (null == listener) {
			return;
		} else {
			if (null == listenerList) {
				// The list is created lazily. Duplicates are allowed, so a listener added twice is
				// notified twice.
				listenerList = new Vector();
			}
			listenerList.add(listener);
		}

	}

	/**
	 * 删除事件的监听器。
	 * @param listener 事件监听器
	 */
	public void removeDeployEventListener(DeployEventListener listener) {
		if (null == listener) {
			return;
		} else {
			if (null != listenerList) {
				// List.remove(Object) removes only the first matching entry.
				listenerList.remove(listener);
			}
		}
	}

	/**
	 * 发送部署处理。
	 * @param deployInfo 部署消息
	 * @throws DeployException 部署错误的情况
	 */
	public void notifyDeploy(DeployInfo deployInfo) throws DeployException {
		if (null == deployInfo) {
			throw
				new DeployException(Message.getMessage("ERR_SD_NullArgument"));
		} else {
			if (null != listenerList) {
				DeployEventListener listener;
				// Counts listeners whose onDeploy succeeded, so only those are rolled back. For
				// example, with three listeners where the second throws, the first gets
				// onUndeploy, the third is never called, and a DeployException is thrown.
				int notifiedNumber = 0;
				for (int i = 0; i < listenerList.size(); i++) {
					listener = (DeployEventListener) listenerList.get(i);
					try {
						listener.onDeploy(deployInfo);
						notifiedNumber++; //发送成功之后再自增
					} catch (DeployException ex) {
						//某个监听器处理出错时，向已经成功通知的监听器发送取消部署的通知
						for (int j = 0; j < notifiedNumber; j++) {
							((DeployEventListener) listenerList.get(j)).onUndeploy(deployInfo);
						}

						throw new DeployException(Message.getMessage("ERR_SD_notifyListener"), ex);
					}
				}
			}
		}
	}

	/**
	 * 发送取消部署的消息。
	 * @param deployInfo 部署消息
	 * @throws DeployException 取消部署错误的情况
	 */
	public void notifyUndeploy(DeployInfo deployInfo) throws DeployException {
		if (null == deployInfo) {
			throw new DeployException(Message.getMessage("ERR_SD_NullArgument"));
		} else {
			if (null != listenerList) {
				DeployEventListener listener = null;
				for (int i = 0; i < listenerList.size(); i++) {
					listener = (DeployEventListener) listenerList.get(i);
					// There is no rollback here; an exception from one listener stops notification
					// of the ones after it.
					listener.onUndeploy(deployInfo);
				}
			}
		}
	}

	/**
	 * 检查工作目录中现有的部署目录，并将其中的服务重新部署
	 */
	private void initDeployWorking() {
		// Called from init() before auto-deploy starts, so services unpacked during an earlier run
		// are registered again without re-reading their archives.
		File fWorkingDir = new File(DeployManager.getWorkingDir());
		File[] wsarDirs = null;
		String serviceName = "";
		if (null == fWorkingDir) {
			return; //当前工作目录为空则不做任何事件
		}
		wsarDirs = fWorkingDir.listFiles(this.filter);
		// listFiles returns null when the path is not a readable directory, so no services are
		// restored.
		if (null == wsarDirs) {
			return; //当前工作路径没有相应的部署目录
		}
		for (int i = 0; i < wsarDirs.length; ++i) {
			try {
				Deployment wsddDeployment = null; //wsdd 部署配置对象
				File serviceConfFile = null; //服务配置文件
				Element element = null; //Xml 元素
				DeployInfo deployInfo = null; //部署配置对象
				// Each matching directory is already an unpacked archive, so its own URL serves as
				// the deploy location.
				URL wsarDeploySpaceUrl = wsarDirs[i].toURL(); //部署目录的URL
				//只需要文件名.wsar
				String strWsarFile = wsarDirs[i].toString().substring(wsarDirs[i].toString().lastIndexOf(File.separator) + 1);

				//获得当前部署文件的服务名(不包括后缀.wsar)
				serviceName = DeployManager.getServiceNameByWsarName(strWsarFile);

				//日志处理
				log.info(Message.getMessage("Info_SD_deploy0", serviceName));

				//解析service.xml 文件,生成[Deployment]对象
				//读取配置文件
				serviceConfFile = new File(wsarDeploySpaceUrl.getPath(),
					"META-INF" +
					File.separator + "service.xml");
				//解析生成DOM树
				element = XMLUtils.getElementFromFile(serviceConfFile.toString());
				//生成部署配置对象
				wsddDeployment = new Deployment(element);
				wsddDeployment.setName(strWsarFile);

				//service.xml文件的name和目录的名称不同时，记录错误并处理下一个目录
				if (!wsddDeployment.getServiceName().equals(serviceName)) {
					// A name mismatch is logged and the directory skipped. Unlike deploy, nothing
					// is deleted here.
					log.error(Message.getMessage("ERR_SD_badServiceName", serviceName, wsddDeployment.getServiceName()));
					continue;
				}

				deployInfo = new DeployInfo();
				deployInfo.setServiceName(serviceName); //Web Service 名称
				// There is no archive at start-up, so source and destination are both the existing
				// directory.
				deployInfo.setSource(wsarDeploySpaceUrl); //部署文件(名)
				deployInfo.setDestination(wsarDeploySpaceUrl); //部署后文件路径
				deployInfo.setWSDDDeployment(wsddDeployment); //部署配置对象
				//向所有的监听器立刻发送通知
				notifyDeploy(deployInfo);

				//记入当前部署的Web Service 列表
				deployedServices.put(serviceName, deployInfo);

				//记入日志
				log.info(Message.getMessage("Info_SD_deploy1", serviceName));
			} catch (MalformedURLException ex) {
				//当有异常发生时处理下一个wsar即可.其他类型的错误相同
				log.error(ex.getMessage());
			} catch (WSDDException ex) {
				// Each failure is logged and the loop moves on, so one bad directory does not stop
				// the others from being restored.
				log.error(Message.getMessage("ERR_SD_badWSDD", serviceName), ex);
			} catch (DeployException ex) {
				log.error(ex.getMessage());
			} catch (Exception ex) {
				// The catch-all also covers runtime exceptions, such as the substring failure in
				// getServiceNameByWsarName.
				log.error(ex.getMessage());
			}
		}
	}

}
