package org.beltavex.soap.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerRegistry;

import org.beltavex.soap.client.handler.HandlerChain;
import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * The JAX-RPC Service of the client. Made from a service name only, it creates calls that are set
 * up by hand (DII); made from a WSDL document, its calls take parameters, return type and
 * endpoint from the WSDL, and getPort returns a dynamic proxy of a service endpoint interface.
 * Calls and proxies share the service's TypeMappingRegistry and its handler chains.
 */
public class Service implements javax.xml.rpc.Service {

    private static Log log = LogFactory.getLog( Service.class.getName() );

    private QName serviceName;

    private URL wsdlLocation;

    /** the WSDL of the service, null for a service made from its name only */
    private Definition definition;

    private TypeMappingRegistry typeMappingRegistry = new TypeMappingRegistryImpl();

    /** port QName -> HandlerChain */
    private HashMap handlerChains = new HashMap();

    private HandlerRegistry handlerRegistry = new HandlerRegistry() {
        // Creates and registers an empty chain on first request, so handlers added to the returned
        // list apply to later calls of that port.
        public List getHandlerChain( QName portName ) {
            HandlerChain chain = ( HandlerChain ) handlerChains.get( portName );
            if ( null == chain ) {
                chain = new HandlerChain();
                handlerChains.put( portName, chain );
            }
            return chain;
        }

        public void setHandlerChain( QName portName, List chain ) {
            // The caller's list is copied, so later changes to it have no effect.
            HandlerChain handlerChain = new HandlerChain();
            handlerChain.addAll( chain );
            handlerChains.put( portName, handlerChain );
        }
    };

    public Service( QName serviceName ) {
        this.serviceName = serviceName;
    }

    public Service( URL wsdlLocation, QName serviceName ) throws ServiceException {
        this.serviceName = serviceName;
        this.wsdlLocation = wsdlLocation;
        try {
            WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
            reader.setFeature( "javax.wsdl.verbose", false );
            definition = reader.readWSDL( wsdlLocation.toString() );
        } catch ( WSDLException ex ) {
            log.error( ex );
            throw new ServiceException( Message.getMessage( "clientReadWSDL", wsdlLocation.toString(), ex.getMessage() ), ex );
        }
    }

    public javax.xml.rpc.Call createCall() throws ServiceException {
        // With no port name, the WSDL lookups fall back to the first port.
        return new Call( this, null );
    }

    public javax.xml.rpc.Call createCall( QName portName ) throws ServiceException {
        return new Call( this, portName );
    }

    public javax.xml.rpc.Call createCall( QName portName, QName operationName ) throws ServiceException {
        Call call = new Call( this, portName );
        call.setOperationName( operationName );
        return call;
    }

    /**
     * Creates a call of an operation of the WSDL, named in the namespace its binding gives
     */
    public javax.xml.rpc.Call createCall( QName portName, String operationName ) throws ServiceException {
        Call call = new Call( this, portName );
        // The namespace comes from soap:body, else the WSDL target namespace, else "" when there
        // is no WSDL.
        call.setOperationName( new QName( getOperationNamespace( portName, operationName ), operationName ) );
        return call;
    }

    /**
     * Creates a call, set up from the WSDL, for every operation of the port
     */
    public javax.xml.rpc.Call[] getCalls( QName portName ) throws ServiceException {
        Port port = getWSDLPort( portName );
        if ( null == port ) {
            throw new ServiceException( Message.getMessage( "clientNoWSDLPort", String.valueOf( portName ) ) );
        }
        List operations = port.getBinding().getBindingOperations();
        javax.xml.rpc.Call[] calls = new javax.xml.rpc.Call[operations.size()];
        for ( int i = 0; i < calls.length; i++ ) {
            Call call = ( Call ) createCall( portName, ( ( BindingOperation ) operations.get( i ) ).getName() );
            call.configureFromWSDL( null, null );
            calls[i] = call;
        }
        return calls;
    }

    public Remote getPort( Class serviceEndpointInterface ) throws ServiceException {
        return getPort( null, serviceEndpointInterface );
    }

    /**
     * Returns a dynamic proxy that implements the service endpoint interface and javax.xml.rpc.Stub;
     * each method call is a Call of the WSDL operation of the same name.
     */
    public Remote getPort( QName portName, Class serviceEndpointInterface ) throws ServiceException {
        // An unknown or null port name falls back to the first port, so this fails only when the
        // WSDL has no service or no ports.
        if ( null == getWSDLPort( portName ) ) {
            throw new ServiceException( Message.getMessage( "clientNoWSDLPort", String.valueOf( portName ) ) );
        }
        return ( Remote ) Proxy.newProxyInstance( serviceEndpointInterface.getClassLoader(),
                new Class[] { serviceEndpointInterface, javax.xml.rpc.Stub.class },
                new PortInvocationHandler( portName ) );
    }

    public QName getServiceName() {
        return serviceName;
    }

    public Iterator getPorts() throws ServiceException {
        List ports = new ArrayList();
        javax.wsdl.Service service = getWSDLService();
        if ( null != service ) {
            Iterator it = service.getPorts().values().iterator();
            while ( it.hasNext() ) {
                // Port names are qualified with the WSDL target namespace.
                ports.add( new QName( definition.getTargetNamespace(), ( ( Port ) it.next() ).getName() ) );
            }
        }
        return ports.iterator();
    }

    public URL getWSDLDocumentLocation() {
        return wsdlLocation;
    }

    public TypeMappingRegistry getTypeMappingRegistry() {
        return typeMappingRegistry;
    }

    public HandlerRegistry getHandlerRegistry() {
        return handlerRegistry;
    }

    /**
     * The handler chain registered for a port, or null
     */
    HandlerChain getHandlerChain( QName portName ) {
        // Unlike the registry, this never creates a chain; Call treats null as no handlers.
        return ( HandlerChain ) handlerChains.get( portName );
    }

    Definition getDefinition() {
        return definition;
    }

    /**
     * The WSDL service of this service's name, or the first one of the WSDL
     */
    private javax.wsdl.Service getWSDLService() {
        if ( null == definition || definition.getServices().isEmpty() ) {
            return null;
        }
        // Falls back to the first service in the map's iteration order.
        javax.wsdl.Service service = definition.getService( serviceName );
        if ( null == service ) {
            service = ( javax.wsdl.Service ) definition.getServices().values().iterator().next();
        }
        return service;
    }

    /**
     * The WSDL port of this name, or the first port of the service
     */
    Port getWSDLPort( QName portName ) {
        javax.wsdl.Service service = getWSDLService();
        if ( null == service || service.getPorts().isEmpty() ) {
            return null;
        }
        Port port = null;
        if ( null != portName ) {
            // Only the local part of the port name is compared.
            port = service.getPort( portName.getLocalPart() );
        }
        if ( null == port ) {
            port = ( Port ) service.getPorts().values().iterator().next();
        }
        return port;
    }

    /**
     * The binding operation of this name in the port's binding, or null
     */
    BindingOperation getBindingOperation( QName portName, String operationName ) {
        Port port = getWSDLPort( portName );
        if ( null == port || null == port.getBinding() ) {
            return null;
        }
        // Matched by operation name only, with no input or output names.
        return port.getBinding().getBindingOperation( operationName, null, null );
    }

    /**
     * The soap:address of the port, or null
     */
    String getEndpointAddress( QName portName ) {
        Port port = getWSDLPort( portName );
        if ( null == port ) {
            return null;
        }
        Iterator it = port.getExtensibilityElements().iterator();
        while ( it.hasNext() ) {
            Object element = it.next();
            if ( element instanceof SOAPAddress ) {
                return ( ( SOAPAddress ) element ).getLocationURI();
            }
        }
        return null;
    }

    /**
     * The namespace of an operation's request element: that of its soap:body, else the
     * target namespace of the WSDL
     */
    private String getOperationNamespace( QName portName, String operationName ) {
        BindingOperation operation = getBindingOperation( portName, operationName );
        if ( null != operation && null != operation.getBindingInput() ) {
            Iterator it = operation.getBindingInput().getExtensibilityElements().iterator();
            while ( it.hasNext() ) {
                Object element = it.next();
                if ( element instanceof SOAPBody && null != ( ( SOAPBody ) element ).getNamespaceURI() ) {
                    return ( ( SOAPBody ) element ).getNamespaceURI();
                }
            }
        }
        return null == definition ? "" : definition.getTargetNamespace();
    }

    /**
     * Turns the method calls of a dynamic proxy into Calls; the javax.xml.rpc.Stub methods
     * keep the proxy's properties.
     */
    private class PortInvocationHandler implements InvocationHandler {

        private QName portName;

        private HashMap properties = new HashMap();

        PortInvocationHandler( QName portName ) {
            this.portName = portName;
        }

        public Object invoke( Object proxy, Method method, Object[] args ) throws Throwable {
            String name = method.getName();
            // _setProperty and _getProperty work on the proxy's own map; any other Stub method
            // returns the iterator of property names. Properties apply only to calls made after
            // they are set.
            if ( method.getDeclaringClass() == javax.xml.rpc.Stub.class ) {
                if ( "_setProperty".equals( name ) ) {
                    properties.put( args[0], args[1] );
                    return null;
                }
                if ( "_getProperty".equals( name ) ) {
                    return properties.get( args[0] );
                }
                return properties.keySet().iterator();
            }
            // equals compares proxies by identity; hashCode and toString run on this handler.
            if ( method.getDeclaringClass() == Object.class ) {
                if ( "equals".equals( name ) ) {
                    return Boolean.valueOf( proxy == args[0] );
                }
                return method.invoke( this, args );
            }
            if ( null == getBindingOperation( portName, name ) ) {
                throw new JAXRPCException( Message.getMessage( "clientNoWSDLOperation", name ) );
            }
            Call call = ( Call ) createCall( portName, name );
            Iterator names = properties.keySet().iterator();
            while ( names.hasNext() ) {
                String property = ( String ) names.next();
                // The endpoint property becomes the call's endpoint, so it wins over soap:address
                // in configureFromWSDL. Other properties are copied unchanged.
                if ( javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY.equals( property ) ) {
                    call.setTargetEndpointAddress( ( String ) properties.get( property ) );
                } else {
                    call.setProperty( property, properties.get( property ) );
                }
            }
            Class returnClass = method.getReturnType();
            // The method's parameter types are matched by position to the WSDL parts. A void
            // method passes no Java return type, but the WSDL return type is still set.
            call.configureFromWSDL( method.getParameterTypes(), void.class == returnClass ? null : returnClass );
            // A method without arguments gets null args from the proxy.
            return call.invoke( null == args ? new Object[0] : args );
        }
    }
}
