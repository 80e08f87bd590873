/*
 * Declares the management operations of the engine: starting and stopping it and reading its
 * state, saving and loading its configuration, setting its name, description and processor count,
 * controlling auto-deploy from a deploy directory with an update interval, deploying and
 * undeploying services by name, and inspecting what is deployed, down to a service's wsdd
 * Deployment, WSDL Definition and operations. Only signatures are given, so the meaning of the
 * boolean results and of the int state is left to the implementing class.
 */
package org.beltavex.soap.server.management;

import java.util.HashMap;
import java.util.List;

import javax.wsdl.Definition;

import org.beltavex.soap.server.SOAPEngineException;
import org.beltavex.soap.server.config.ConfigException;
import org.beltavex.soap.server.deploy.DeployException;
import org.beltavex.soap.wsdd.Deployment;

/**
 * The management interface of the engine (registered as ACT:service=ACTSOAPEngine): engine
 * control, configuration, auto-deploy, deployment and the deployed services.
 */
public interface EngineManagerMBean {

    public void saveEngineConfig() throws ConfigException;

    public void loadEngineConfig() throws ConfigException;

    public void setEngineName(String engineName);

    public String getEngineName();

    public void setEngineDescription(String engineDescription);

    public String getEngineDescription();

    public void setMaxProcessors(int maxProcessors);

    public int getMaxProcessors();

    public boolean isAutoDeployStart();

    public boolean startAutoDeploy();

    public boolean stopAutoDeploy();

    public void setDeployDir(String deployPath) throws DeployException;

    public String getDeployDir();

    public void setWorkingDir(String dir);

    public String getWorkingDir();

    public void setDeployerUpdateInterval(long interval);

    public long getDeployerUpdateInterval();

    public boolean isWebServiceDeployed(String serviceName);

    /**
     * Deploys the service of that name from the bytes given; failures surface as DeployException,
     * as they do for undeploy and setDeployDir.
     */
    public void deploy(String serviceName, byte[] src) throws DeployException;

    public void undeploy(String serviceName) throws DeployException;

    public HashMap getDeployedWebServices();

    public Deployment getWSDDDeployment(String serviceName);

    public Definition getWSDLDefinition(String serviceName);

    public void startEngine() throws SOAPEngineException;

    public void stopEngine() throws SOAPEngineException;

    public int getEngineState();

    public List getOperations(String serviceName);
}
