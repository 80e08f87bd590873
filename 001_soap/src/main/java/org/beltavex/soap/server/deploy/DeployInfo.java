package org.beltavex.soap.server.deploy;

import java.io.Serializable;
import java.net.URL;

import org.beltavex.soap.wsdd.Deployment;

/**
 * What is known of one deployed (or watched) WSAR archive: its service name, the archive it came
 * from, the directory it was unpacked into, its deployment descriptor and the archive's
 * last-modified time when it was last deployed.
 */
public class DeployInfo implements Serializable {
	/**
	 * Serializing needs wsddDeployment to be serializable too, or null. No serialVersionUID is
	 * declared, so changing the fields changes the default one, and earlier serialized forms no
	 * longer read back.
	 */
	private String serviceName = null;
	private URL source = null;
	private URL destination = null;
	private Deployment wsddDeployment = null;
	private long lastModified = 0L;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public URL getSource() {
		return source;
	}

	public void setSource(URL source) {
		this.source = source;
	}

	public URL getDestination() {
		return destination;
	}

	public void setDestination(URL destination) {
		this.destination = destination;
	}

	public Deployment getWSDDDeployment() {
		return wsddDeployment;
	}

	public void setWSDDDeployment(Deployment wsddDeployment) {
		this.wsddDeployment = wsddDeployment;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
}
