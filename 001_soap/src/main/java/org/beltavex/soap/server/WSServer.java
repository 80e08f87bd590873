package org.beltavex.soap.server;

/**
 * A server hosting the SOAP engine: the standalone one or the one embedded in a servlet container.
 */
public interface WSServer {

    /**
     * Loads the configuration, starts the engine and the deployment.
     */
    public void init();

    /**
     * EmbededWSServer returns the fixed string 2.0.
     */
    public String getVersion();
}
