package org.beltavex.soap.client;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/**
 * The base class of static stubs: those WSDL2Java writes and hand-written ones like Echo_Stub.
 * A subclass method takes a Call from createCall(), which already carries the endpoint and the
 * properties set on the stub, registers its types into service's TypeMappingRegistry, invokes
 * it and sets isResponse.
 */
public abstract class Stub implements javax.xml.rpc.Stub {

    /** The service the calls of this stub are made from */
    protected javax.xml.rpc.Service service;

    /** Set by a stub method once its call has returned a response */
    protected boolean isResponse = false;

    /** The properties set through _setProperty */
    private HashMap properties = new HashMap();

    public Stub() throws ServiceException {
        // The empty name lets a stub exist without any WSDL, so each call is set up entirely by
        // the subclass method.
        service = new Service( new QName( "" ) );
    }

    /**
     * Creates a call of this stub's service, addressed to the endpoint set as
     * ENDPOINT_ADDRESS_PROPERTY (if any) and carrying the other stub properties
     * @return javax.xml.rpc.Call
     * @throws ServiceException
     */
    protected javax.xml.rpc.Call createCall() throws ServiceException {
        javax.xml.rpc.Call call = service.createCall();
        // Cleared for every new call, so a stub method only sees a response from its own call.
        isResponse = false;
        Iterator names = properties.keySet().iterator();
        while ( names.hasNext() ) {
            String name = ( String ) names.next();
            // The endpoint becomes the call's target address instead of a property; every other
            // name is passed on as a call property.
            if ( ENDPOINT_ADDRESS_PROPERTY.equals( name ) ) {
                call.setTargetEndpointAddress( ( String ) properties.get( name ) );
            } else {
                call.setProperty( name, properties.get( name ) );
            }
        }
        return call;
    }

    public void _setProperty( String name, Object value ) {
        // Only calls created after this take the new value.
        properties.put( name, value );
    }

    public Object _getProperty( String name ) {
        return properties.get( name );
    }

    public Iterator _getPropertyNames() {
        return properties.keySet().iterator();
    }
}
