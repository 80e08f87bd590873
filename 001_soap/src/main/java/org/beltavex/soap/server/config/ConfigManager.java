/*
 * Reads, holds and writes the engine configuration through one process-wide instance. load parses
 * the XML file into validated fields and five type-to-class maps; save writes the current values
 * back in the same layout; the getters hand them to the rest of the engine. The RBAC, user and
 * credential managers are built lazily from the loaded settings and dropped by each load, so they
 * follow new settings. When a value is rejected, load restores the settings it had before, so a
 * failed reload leaves the running configuration as it was.
 */
package org.beltavex.soap.server.config;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.beltavex.soap.server.secmanager.CredManager;
import org.beltavex.soap.server.secmanager.RBACManager;
import org.beltavex.soap.server.secmanager.UserManager;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The engine configuration, kept in the XML file named by the system property
 * org.beltavex.soap.server.engine.configfile (ACTSoap/conf/SoapEngine.config when unset):
 * <pre>
 * &lt;SOAPEngine&gt;
 *   &lt;EngineName&gt;ACTSoap&lt;/EngineName&gt;
 *   &lt;EngineDescription&gt;...&lt;/EngineDescription&gt;
 *   &lt;MaxProcessors&gt;10&lt;/MaxProcessors&gt;
 *   &lt;DeployPath&gt;ACTSoap/deploy&lt;/DeployPath&gt;
 *   &lt;WorkingPath&gt;ACTSoap/working&lt;/WorkingPath&gt;
 *   &lt;DeployerUpdateInterval&gt;3000&lt;/DeployerUpdateInterval&gt;
 *   &lt;ExceptionHandlers&gt;&lt;ExceptionHandler Type="java.lang.Exception" ClassName="..."/&gt;&lt;/ExceptionHandlers&gt;
 *   &lt;Providers&gt;&lt;Provider Type="java" ClassName="..."/&gt;&lt;/Providers&gt;
 *   &lt;RBACs&gt;&lt;RBAC Type="RBAC" ClassName="..."/&gt;&lt;/RBACs&gt;
 *   &lt;Handlers&gt;&lt;Handler Type="AuthenHandler" ClassName="..."/&gt;&lt;/Handlers&gt;
 *   &lt;Transports&gt;&lt;Transport Type="http" ClassName="..."/&gt;&lt;/Transports&gt;
 *   &lt;RBACManager RBACFile="ACTSoap/conf/RBAC.xml"/&gt;
 *   &lt;UserManager Driver="org.h2.Driver" URL="jdbc:h2:..." User="sa" Password=""/&gt;
 *   &lt;CredManager TrustStore="ACTSoap/conf/trusted.jks" Password="changeit"/&gt;
 * &lt;/SOAPEngine&gt;
 * </pre>
 * Each map goes from a type name (as service.xml names it) to a class name.
 */
public class ConfigManager {
	public static final String CONFIG_FILE_PROPERTY = "org.beltavex.soap.server.engine.configfile";
	private static final String DEFAULT_CONFIG_FILE = "ACTSoap/conf/SoapEngine.config";

	private static final String TAG_ROOT = "SOAPEngine";
	private static final String TAG_ENGINE_NAME = "EngineName";
	private static final String TAG_ENGINE_DESCRIPTION = "EngineDescription";
	private static final String TAG_MAX_PROCESSORS = "MaxProcessors";
	private static final String TAG_DEPLOY_PATH = "DeployPath";
	private static final String TAG_WORKING_PATH = "WorkingPath";
	private static final String TAG_UPDATE_INTERVAL = "DeployerUpdateInterval";
	private static final String TAG_RBAC_MANAGER = "RBACManager";
	private static final String TAG_USER_MANAGER = "UserManager";
	private static final String TAG_CRED_MANAGER = "CredManager";
	private static final String ATTR_TYPE = "Type";
	private static final String ATTR_CLASSNAME = "ClassName";
	private static final String ATTR_RBAC_FILE = "RBACFile";
	private static final String ATTR_DRIVER = "Driver";
	private static final String ATTR_URL = "URL";
	private static final String ATTR_USER = "User";
	private static final String ATTR_PASSWORD = "Password";
	private static final String ATTR_TRUST_STORE = "TrustStore";
	// the type maps: list element, item element
	private static final String[][] FACTORY_TAGS = {
		{"ExceptionHandlers", "ExceptionHandler"},
		{"Providers", "Provider"},
		{"RBACs", "RBAC"},
		{"Handlers", "Handler"},
		{"Transports", "Transport"}};

	private static Log log = LogFactory.getLog(ConfigManager.class.getName());

	/**
	 * The single instance, created by the first getInstance and set back to null by clear.
	 */
	private static ConfigManager configManager = null;

	private String engineName = null;
	private String engineDescription = null;
	/**
	 * 0 means not configured. load leaves it at 0 when MaxProcessors is absent, and save then
	 * omits the element.
	 */
	private int maxProcessors = 0;
	private String deployPath = null;
	private String workingPath = null;
	/**
	 * In milliseconds. It is 0 both when the element is absent and when 0 is given explicitly, and
	 * save always writes it.
	 */
	private long deployerUpdateInterval = 0;
	// in the order of FACTORY_TAGS
	private HashMap[] factories = {new HashMap(), new HashMap(), new HashMap(), new HashMap(), new HashMap()};

	/**
	 * Manager settings are kept as read so save can write them back; the managers themselves are
	 * built from these on first use.
	 */
	private String rbacFile = null;
	private String userDBDriver = null;
	private String userDBURL = null;
	private String userDBUser = null;
	private String userDBPassword = null;
	private String trustStore = null;
	private String trustStorePassword = null;
	/**
	 * Built lazily by the matching getter and reset to null by load, so the next getter call
	 * builds a manager from the newly loaded settings.
	 */
	private RBACManager rbacManager = null;
	private UserManager userManager = null;
	private CredManager credManager = null;

	private ConfigManager() {
	}

	/**
	 * @return ConfigManager the only instance; it holds nothing until load is called
	 */
	public static synchronized ConfigManager getInstance() {
		if (null == configManager) {
			configManager = new ConfigManager();
		}
		return configManager;
	}

	/**
	 * Drops the current instance, so that the next getInstance gives an empty one.
	 */
	public synchronized void clear() {
		// Only the static reference is dropped. This object, and any reference callers still hold
		// to it, keeps its loaded values.
		configManager = null;
	}

	/**
	 * @return String the configuration file read by load and written by save
	 */
	public String getConfigFileName() {
		// The system property is read on every call, so changing it between calls makes load and
		// save use a different file.
		return System.getProperty(CONFIG_FILE_PROPERTY, DEFAULT_CONFIG_FILE);
	}

	/**
	 * Reads the configuration file named by the system property.
	 * @throws ConfigException the file is missing, not well-formed or holds a wrong value
	 */
	public synchronized void load() throws ConfigException {
		String fileName = getConfigFileName();
		// Checked before parsing so that a missing path or a directory gets its own message. An
		// empty property value is treated like a missing file.
		if (0 == fileName.length() || !new File(fileName).isFile()) {
			throw new ConfigException(Message.getMessage("ERR_CONFIG_noFile", fileName));
		}
		Element root;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// With namespace awareness getLocalName returns the name without its prefix, so a
			// prefixed element such as x:EngineName still matches the tag constants.
			dbf.setNamespaceAware(true);
			root = dbf.newDocumentBuilder().parse(new File(fileName)).getDocumentElement();
		} catch (Exception ex) {
			// Any parser or I/O failure is wrapped here. No field has changed yet, so the current
			// settings stay as they were.
			throw new ConfigException(Message.getMessage("ERR_CONFIG_read", fileName, ex.getMessage()), ex);
		}
		if (!TAG_ROOT.equals(localName(root))) {
			throw new ConfigException(Message.getMessage("ERR_CONFIG_badRoot", fileName, TAG_ROOT));
		}

		// A snapshot of the current settings, taken only after the file is known to parse, so the
		// catch below can roll back every field the reading steps change.
		ConfigManager previous = new ConfigManager();
		previous.copyFrom(this);
		try {
			// These fields are cleared first so that an element missing from the new file leaves
			// its field unset rather than keeping the old value. The manager settings further down
			// need no reset because they are always reassigned.
			engineName = null;
			engineDescription = null;
			maxProcessors = 0;
			deployPath = null;
			workingPath = null;
			deployerUpdateInterval = 0;
			rbacManager = null;
			userManager = null;
			credManager = null;

			// Values go through the validating setters, so a blank name or path, a MaxProcessors
			// below 1 or a negative interval aborts the load. getText trims, so " 10 " reads as
			// 10.
			String value = getText(root, TAG_ENGINE_NAME);
			if (null != value) {
				setEngineName(value);
			}
			// The description is stored as read, without validation, and becomes null when the
			// element is absent.
			engineDescription = getText(root, TAG_ENGINE_DESCRIPTION);
			value = getText(root, TAG_MAX_PROCESSORS);
			if (null != value) {
				// For example, "0" parses but setMaxProcessors rejects it, while "ten" already
				// fails in parseNumber.
				setMaxProcessors((int) parseNumber(TAG_MAX_PROCESSORS, value));
			}
			value = getText(root, TAG_DEPLOY_PATH);
			if (null != value) {
				setDeployPath(value);
			}
			value = getText(root, TAG_WORKING_PATH);
			if (null != value) {
				setWorkingPath(value);
			}
			value = getText(root, TAG_UPDATE_INTERVAL);
			if (null != value) {
				setDeployerUpdateInterval(parseNumber(TAG_UPDATE_INTERVAL, value));
			}

			// Each list gets a fresh map that replaces the old one in the same slot. A list absent
			// from the file therefore ends up as an empty map rather than keeping earlier entries.
			for (int i = 0; i < FACTORY_TAGS.length; i++) {
				HashMap map = new HashMap();
				Element list = getChild(root, FACTORY_TAGS[i][0]);
				if (null != list) {
					NodeList items = list.getChildNodes();
					for (int j = 0; j < items.getLength(); j++) {
						Node n = items.item(j);
						// Whitespace, comments and differently named elements inside the list are
						// skipped.
						if (Node.ELEMENT_NODE == n.getNodeType() && FACTORY_TAGS[i][1].equals(localName(n))) {
							Element item = (Element) n;
							String type = item.getAttribute(ATTR_TYPE);
							String className = item.getAttribute(ATTR_CLASSNAME);
							// getAttribute returns an empty string for a missing attribute, so
							// this check rejects both a missing and an empty Type or ClassName.
							if (0 == type.length() || 0 == className.length()) {
								throw new ConfigException(Message.getMessage("ERR_CONFIG_badEntry", FACTORY_TAGS[i][1]));
							}
							// When a Type repeats, the ClassName that comes last in document order
							// is kept.
							map.put(type, className);
						}
					}
				}
				factories[i] = map;
			}

			Element e = getChild(root, TAG_RBAC_MANAGER);
			// If the element is present but lacks the attribute, the value is an empty string, not
			// null. Only a missing element gives null.
			rbacFile = null == e ? null : e.getAttribute(ATTR_RBAC_FILE);
			e = getChild(root, TAG_USER_MANAGER);
			userDBDriver = null == e ? null : e.getAttribute(ATTR_DRIVER);
			userDBURL = null == e ? null : e.getAttribute(ATTR_URL);
			userDBUser = null == e ? null : e.getAttribute(ATTR_USER);
			userDBPassword = null == e ? null : e.getAttribute(ATTR_PASSWORD);
			e = getChild(root, TAG_CRED_MANAGER);
			trustStore = null == e ? null : e.getAttribute(ATTR_TRUST_STORE);
			trustStorePassword = null == e ? null : e.getAttribute(ATTR_PASSWORD);
		} catch (ConfigException ex) {
			// Restores the snapshot, including the factory maps and managers. copyFrom gave the
			// snapshot its own copy of the factories array, so the slots replaced above do not
			// reach it.
			copyFrom(previous);
			throw ex;
		}

		log.info(Message.getMessage("INFO_CONFIG_loaded", fileName));
	}

	/**
	 * Writes the current configuration to the configuration file.
	 * @throws ConfigException the file cannot be written
	 */
	public synchronized void save() throws ConfigException {
		String fileName = getConfigFileName();
		try {
			// A fresh document is built, so anything in the existing file that this class does not
			// model is lost on save.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(TAG_ROOT);
			doc.appendChild(root);
			addText(doc, root, TAG_ENGINE_NAME, engineName);
			addText(doc, root, TAG_ENGINE_DESCRIPTION, engineDescription);
			// A zero MaxProcessors is left out, because load would reject 0. The interval is
			// written even when it is 0, which load accepts.
			addText(doc, root, TAG_MAX_PROCESSORS, maxProcessors > 0 ? String.valueOf(maxProcessors) : null);
			addText(doc, root, TAG_DEPLOY_PATH, deployPath);
			addText(doc, root, TAG_WORKING_PATH, workingPath);
			addText(doc, root, TAG_UPDATE_INTERVAL, String.valueOf(deployerUpdateInterval));
			for (int i = 0; i < FACTORY_TAGS.length; i++) {
				Element list = doc.createElement(FACTORY_TAGS[i][0]);
				root.appendChild(list);
				// A map set to null through a setter is written as an empty list.
				if (null != factories[i]) {
					for (Iterator it = factories[i].entrySet().iterator(); it.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						Element item = doc.createElement(FACTORY_TAGS[i][1]);
						item.setAttribute(ATTR_TYPE, (String) entry.getKey());
						item.setAttribute(ATTR_CLASSNAME, (String) entry.getValue());
						list.appendChild(item);
					}
				}
			}
			if (null != rbacFile) {
				Element e = doc.createElement(TAG_RBAC_MANAGER);
				e.setAttribute(ATTR_RBAC_FILE, rbacFile);
				root.appendChild(e);
			}
			// The UserManager element is written only when a database URL is known, the same
			// condition getUserManager needs to build a manager.
			if (null != userDBURL) {
				Element e = doc.createElement(TAG_USER_MANAGER);
				e.setAttribute(ATTR_DRIVER, userDBDriver);
				e.setAttribute(ATTR_URL, userDBURL);
				e.setAttribute(ATTR_USER, userDBUser);
				e.setAttribute(ATTR_PASSWORD, userDBPassword);
				root.appendChild(e);
			}
			if (null != trustStore) {
				Element e = doc.createElement(TAG_CRED_MANAGER);
				e.setAttribute(ATTR_TRUST_STORE, trustStore);
				e.setAttribute(ATTR_PASSWORD, trustStorePassword);
				root.appendChild(e);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			// Overwrites the file in place. Any failure, including one in the transformer, is
			// wrapped in a ConfigException.
			transformer.transform(new DOMSource(doc), new StreamResult(new File(fileName)));
		} catch (Exception ex) {
			throw new ConfigException(Message.getMessage("ERR_CONFIG_write", fileName, ex.getMessage()), ex);
		}
	}

	public String getEngineName() {
		return engineName;
	}

	/**
	 * Rejects null and whitespace-only names. load calls this only when an EngineName element is
	 * present.
	 */
	public void setEngineName(String engineName) throws ConfigException {
		if (null == engineName || 0 == engineName.trim().length()) {
			throw new ConfigException(Message.getMessage("ERR_CONFIG_badValue", TAG_ENGINE_NAME, String.valueOf(engineName)));
		}
		this.engineName = engineName;
	}

	public String getEngineDescription() {
		return engineDescription;
	}

	public void setEngineDescription(String engineDescription) {
		this.engineDescription = engineDescription;
	}

	public int getMaxProcessors() {
		return maxProcessors;
	}

	/**
	 * Any count that is successfully set is therefore at least 1.
	 */
	public void setMaxProcessors(int maxProcessors) throws ConfigException {
		if (maxProcessors < 1) {
			throw new ConfigException(Message.getMessage("ERR_CONFIG_badValue", TAG_MAX_PROCESSORS, String.valueOf(maxProcessors)));
		}
		this.maxProcessors = maxProcessors;
	}

	public String getDeployPath() {
		return deployPath;
	}

	public void setDeployPath(String deployPath) throws ConfigException {
		if (null == deployPath || 0 == deployPath.trim().length()) {
			throw new ConfigException(Message.getMessage("ERR_CONFIG_badValue", TAG_DEPLOY_PATH, String.valueOf(deployPath)));
		}
		this.deployPath = deployPath;
	}

	public String getWorkingPath() {
		return workingPath;
	}

	public void setWorkingPath(String workingPath) throws ConfigException {
		if (null == workingPath || 0 == workingPath.trim().length()) {
			throw new ConfigException(Message.getMessage("ERR_CONFIG_badValue", TAG_WORKING_PATH, String.valueOf(workingPath)));
		}
		this.workingPath = workingPath;
	}

	public long getDeployerUpdateInterval() {
		return deployerUpdateInterval;
	}

	/**
	 * @param deployerUpdateInterval milliseconds between two scans of the deploy directory; 0
	 *            makes the auto deployer stop after its first scan
	 */
	public void setDeployerUpdateInterval(long deployerUpdateInterval) throws ConfigException {
		// Only negative values are rejected; 0 is valid.
		if (deployerUpdateInterval < 0) {
			throw new ConfigException(Message.getMessage("ERR_CONFIG_badValue", TAG_UPDATE_INTERVAL, String.valueOf(deployerUpdateInterval)));
		}
		this.deployerUpdateInterval = deployerUpdateInterval;
	}

	/**
	 * Slot 0 of factories. The stored map itself is returned, so changing it changes the
	 * configuration.
	 */
	public HashMap getExceptionHandlerFactory() {
		return factories[0];
	}

	public void setExceptionHandlerFactory(HashMap exceptionHandlerFactory) {
		factories[0] = exceptionHandlerFactory;
	}

	public HashMap getProviderFactory() {
		return factories[1];
	}

	public void setProviderFactory(HashMap providerFactory) {
		factories[1] = providerFactory;
	}

	/**
	 * Slot 2. Unlike the other maps it has no setter, so it changes only through load or through
	 * the returned map.
	 */
	public HashMap getRBACFactory() {
		return factories[2];
	}

	public HashMap getHandlerFactory() {
		return factories[3];
	}

	public void setHandlerFactory(HashMap handlerFactory) {
		factories[3] = handlerFactory;
	}

	public HashMap getTransportFactory() {
		return factories[4];
	}

	public void setTransportFactory(HashMap transportFactory) {
		factories[4] = transportFactory;
	}

	/**
	 * @return RBACManager the role store named by RBACManager/@RBACFile
	 */
	public synchronized RBACManager getRBACManager() {
		// Built once per load from the current rbacFile. While rbacFile is null, this keeps
		// returning null.
		if (null == rbacManager && null != rbacFile) {
			rbacManager = new RBACManager(rbacFile);
		}
		return rbacManager;
	}

	/**
	 * @return UserManager the user database named by the UserManager element
	 */
	public synchronized UserManager getUserManager() {
		// Only the URL must be known. The driver, user and password are passed as read and may be
		// null or empty.
		if (null == userManager && null != userDBURL) {
			userManager = new UserManager(userDBDriver, userDBURL, userDBUser, userDBPassword);
		}
		return userManager;
	}

	/**
	 * @return CredManager the trusted certificates of the CredManager element
	 */
	public synchronized CredManager getCredManager() {
		if (null == credManager && null != trustStore) {
			credManager = new CredManager(trustStore, trustStorePassword);
		}
		return credManager;
	}

	/**
	 * Copies references field by field. The factories array is cloned so the two objects can
	 * replace map slots independently, though the maps themselves are shared.
	 */
	private void copyFrom(ConfigManager other) {
		engineName = other.engineName;
		engineDescription = other.engineDescription;
		maxProcessors = other.maxProcessors;
		deployPath = other.deployPath;
		workingPath = other.workingPath;
		deployerUpdateInterval = other.deployerUpdateInterval;
		factories = (HashMap[]) other.factories.clone();
		rbacFile = other.rbacFile;
		userDBDriver = other.userDBDriver;
		userDBURL = other.userDBURL;
		userDBUser = other.userDBUser;
		userDBPassword = other.userDBPassword;
		trustStore = other.trustStore;
		trustStorePassword = other.trustStorePassword;
		rbacManager = other.rbacManager;
		userManager = other.userManager;
		credManager = other.credManager;
	}

	private static String localName(Node n) {
		// getLocalName is null for nodes created without namespace support, so the plain node name
		// is used instead.
		return null != n.getLocalName() ? n.getLocalName() : n.getNodeName();
	}

	private static Element getChild(Element parent, String name) {
		// Only direct children are searched and the first match wins; with two EngineName
		// elements, the first is used.
		for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling()) {
			if (Node.ELEMENT_NODE == n.getNodeType() && name.equals(localName(n))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String getText(Element parent, String name) {
		Element e = getChild(parent, name);
		// getTextContent gathers all text below the element, and trimming removes the indentation
		// that save writes around values.
		return null == e ? null : e.getTextContent().trim();
	}

	private static void addText(Document doc, Element parent, String name, String value) {
		// A null value produces no element, which load then reads back as absent.
		if (null != value) {
			Element e = doc.createElement(name);
			e.appendChild(doc.createTextNode(value));
			parent.appendChild(e);
		}
	}

	private static long parseNumber(String name, String value) throws ConfigException {
		try {
			// Long.parseLong accepts a leading sign, so "-1" parses here and is then rejected by
			// the setter.
			return Long.parseLong(value);
		} catch (NumberFormatException ex) {
			throw new ConfigException(Message.getMessage("ERR_CONFIG_badValue", name, value), ex);
		}
	}
}
