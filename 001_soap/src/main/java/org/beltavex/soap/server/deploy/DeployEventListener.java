package org.beltavex.soap.server.deploy;

/**
 * Told by the deploy manager when a service is deployed or undeployed.
 */
public interface DeployEventListener {

	/**
	 * A service was deployed. Throwing refuses the deployment.
	 * @param deployInfo the deployed service
	 * @throws DeployException the listener cannot take the service
	 */
	void onDeploy(DeployInfo deployInfo) throws DeployException;

	/**
	 * A service was undeployed, or its deployment refused by a later listener.
	 * @param deployInfo the undeployed service
	 * @throws DeployException the listener failed to drop the service
	 */
	void onUndeploy(DeployInfo deployInfo) throws DeployException;
}
