package org.beltavex.soap.client;

import java.net.URL;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.beltavex.soap.util.i18n.Message;

/**
 * The JAX-RPC ServiceFactory of the client. It is picked by
 * ServiceFactory.newInstance() when the system property javax.xml.rpc.ServiceFactory
 * names this class.
 */
public class ServiceFactory extends javax.xml.rpc.ServiceFactory {

    public ServiceFactory() {
    }

    /**
     * Creates a service described by a WSDL document
     */
    public javax.xml.rpc.Service createService( URL wsdlDocumentLocation, QName serviceName ) throws ServiceException {
        // The service reads the WSDL document at this location and takes the named service from
        // it.
        return new Service( wsdlDocumentLocation, serviceName );
    }

    /**
     * Creates a service without WSDL: its calls are set up by hand (DII)
     */
    public javax.xml.rpc.Service createService( QName serviceName ) throws ServiceException {
        // With no WSDL, every call of this service needs its operation, types and endpoint set on
        // the call itself.
        return new Service( serviceName );
    }

    public javax.xml.rpc.Service loadService( Class serviceInterface ) throws ServiceException {
        // Loading by a generated service interface is not supported, in either form.
        throw new ServiceException( Message.getMessage( "clientLoadServiceUnsupported" ) );
    }

    public javax.xml.rpc.Service loadService( URL wsdlDocumentLocation, Class serviceInterface, Properties properties ) throws ServiceException {
        throw new ServiceException( Message.getMessage( "clientLoadServiceUnsupported" ) );
    }

    public javax.xml.rpc.Service loadService( URL wsdlDocumentLocation, QName serviceName, Properties properties ) throws ServiceException {
        // The properties are not read, so this gives the same service as createService with the
        // same location and name.
        return new Service( wsdlDocumentLocation, serviceName );
    }
}
