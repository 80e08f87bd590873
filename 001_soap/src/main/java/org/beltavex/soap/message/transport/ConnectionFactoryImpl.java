package org.beltavex.soap.message.transport;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;

/**
 * Makes connections that send SOAP messages over HTTP.
 */
public class ConnectionFactoryImpl extends SOAPConnectionFactory {

    public SOAPConnection createConnection() throws SOAPException {
        // Each call gives a new open connection that shares no state with the others.
        return new ConnectionImpl();
    }
}
