package org.beltavex.soap.server.deploy;

/**
 * Keeps the deploy event listeners and tells them of deployments and undeployments.
 */
public interface DeployEventManager {

	void addDeployEventListener(DeployEventListener listener);

	void removeDeployEventListener(DeployEventListener listener);

	/**
	 * Per DeployEventListener, a listener throwing from onDeploy refuses the deployment.
	 */
	void notifyDeploy(DeployInfo deployInfo) throws DeployException;

	void notifyUndeploy(DeployInfo deployInfo) throws DeployException;
}
