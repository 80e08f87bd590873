package org.beltavex.soap.server;

import java.util.ArrayList;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.deploy.DeployManager;
import org.beltavex.soap.server.management.EngineManager;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * The server inside a servlet container (started by ACTSoapServlet): the steps of
 * StandaloneWSServer.init, the container serving the HTTP requests.
 */
public class EmbededWSServer implements WSServer {
    private static Log log = LogFactory.getLog(EmbededWSServer.class.getName());

    private static final String CONFIG_FILE_PROPERTY = "org.beltavex.soap.server.engine.configfile";

    private EngineManager engineManager = null;

    public EmbededWSServer() {
    }

    /**
     * Failures are logged and stop the steps after them, as in StandaloneWSServer. The config
     * file is the one the system property names, ACTSoap/conf/SoapEngine.config if none.
     */
    public void init() {
        try {
            // Set only when absent, so a value already given is kept; ConfigManager falls back to
            // the same file name anyway.
            if (null == System.getProperty(CONFIG_FILE_PROPERTY)) {
                System.setProperty(CONFIG_FILE_PROPERTY, "ACTSoap/conf/SoapEngine.config");
            }
            ConfigManager configManager = ConfigManager.getInstance();
            configManager.load();
            SOAPEngine soapEngine = SOAPEngine.getInstance();
            DeployManager deployManager = DeployManager.getInstance();
            // Added before deployManager.init at the end, so the engine is already a listener when
            // that init runs.
            deployManager.addDeployEventListener(soapEngine);
            engineManager = new EngineManager();
            MBeanServer mbeanServer = null;
            // Reuses the first MBean server already in the JVM, such as the container's, and
            // creates one only when there is none.
            ArrayList mbeanServers = MBeanServerFactory.findMBeanServer(null);
            if ((null != mbeanServers) && (0 < mbeanServers.size())) {
                mbeanServer = (MBeanServer) mbeanServers.get(0);
            } else {
                mbeanServer = MBeanServerFactory.createMBeanServer();
            }
            // The name is fixed: a second init in the same JVM fails here because the name is
            // already registered, and the engine is not started again.
            mbeanServer.registerMBean(engineManager, new ObjectName("ACT:service=ACTSOAPEngine"));
            soapEngine.start();
            deployManager.init();
        } catch (Exception ex) {
            log.error(ex);
        }
    }

    public final String getVersion() {
        return "2.0";
    }
}
