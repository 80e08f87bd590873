/*
 * Starts the SOAP engine as a standalone process. It points the engine configuration property at a
 * relative path, loads the configuration, registers the engine for deploy events, publishes an
 * EngineManager MBean, then starts the engine and the deploy manager and creates the HTTP server.
 * Any exception during startup is logged and init returns normally, so main's own catch only sees
 * errors that escape the logger.
 */
package org.beltavex.soap.server;

import java.util.ArrayList;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.deploy.DeployManager;
import org.beltavex.soap.server.management.EngineManager;
import org.beltavex.soap.server.transport.http.StandAloneWebServer;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

public class StandaloneWSServer implements WSServer {
    private static Log log = LogFactory.getLog(StandaloneWSServer.class.getName());
    
    
    private EngineManager engineManager = null;
    
    
	public StandaloneWSServer() {
        
	}

    public void init() {
        try {
            // The path is relative, so it resolves against the process working directory. It has
            // to be set before ConfigManager.load reads it.
            System.setProperty("org.beltavex.soap.server.engine.configfile","ACTSoap/conf/SoapEngine.config");
            ConfigManager configManager = ConfigManager.getInstance();
            configManager.load();
            SOAPEngine soapEngine = SOAPEngine.getInstance();
            DeployManager deployManager = DeployManager.getInstance();
            // The listener is registered before deployManager.init, so deployments made during
            // init already reach the engine.
            deployManager.addDeployEventListener(soapEngine);
            engineManager = new EngineManager();
            MBeanServer mbeanServer = null;

            // Passing null to findMBeanServer returns every registered server. The first one is
            // reused, and a new server is created only when none exist.
            ArrayList mbeanServers = MBeanServerFactory.findMBeanServer(null);
            if ((null != mbeanServers) && (0 < mbeanServers.size())) {
                mbeanServer = (MBeanServer) mbeanServers.get(0);
            } else {
                mbeanServer = MBeanServerFactory.createMBeanServer();
            }
            // If this name is already registered in the server, registerMBean throws, and the
            // engine and deploy manager are never started.
            mbeanServer.registerMBean(engineManager, new ObjectName("ACT:service=ACTSOAPEngine"));
            soapEngine.start();
            deployManager.init();
            StandAloneWebServer standAloneServer = new StandAloneWebServer();
        } catch (Exception ex) {
            log.error(ex);
        }
    }

    public final String getVersion() {
        String wsServerVersion = "2.0";
        return wsServerVersion;

    }

    public static void main(String args[]) {
        StandaloneWSServer myWSServer = new StandaloneWSServer();
        try {
            myWSServer.init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    

}
