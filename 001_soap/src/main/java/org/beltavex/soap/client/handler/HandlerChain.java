package org.beltavex.soap.client.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * The JAX-RPC handlers registered for a port: a list of HandlerInfo, as
 * HandlerRegistry.getHandlerChain returns it. Adding a HandlerInfo registers the handler;
 * a Call runs the chain on its request (in list order) and on its response or fault
 * (in reverse order).
 */
public class HandlerChain extends ArrayList {

    private static Log log = LogFactory.getLog( HandlerChain.class.getName() );

    /** the handlers made for the current request, in list order */
    private Handler[] handlers = new Handler[0];

    public HandlerChain() {
    }

    /**
     * Makes the handlers of the registered HandlerInfos and runs handleRequest on each in order.
     * @return false if a handler stopped the chain
     */
    public boolean handleRequest( SOAPMessageContext context ) {
        // Handlers are made afresh for each request, so state held by one request's handlers never
        // reaches the next.
        handlers = new Handler[size()];
        for ( int i = 0; i < size(); i++ ) {
            HandlerInfo info = ( HandlerInfo ) get( i );
            try {
                // The handler class needs a public no-argument constructor; any failure ends the
                // call with a JAXRPCException naming that class.
                handlers[i] = ( Handler ) info.getHandlerClass().newInstance();
            } catch ( Exception ex ) {
                log.error( ex );
                throw new JAXRPCException( Message.getMessage( "clientHandlerCreate", info.getHandlerClass().getName() ), ex );
            }
            // All handlers are created and initialised before the first handleRequest runs, so a
            // creation failure stops the call before any handler has seen the message.
            handlers[i].init( info );
        }
        for ( int i = 0; i < handlers.length; i++ ) {
            if ( !handlers[i].handleRequest( context ) ) {
                // Later handlers do not see the request, yet handleResponse and handleFault still
                // walk every handler made for it.
                return false;
            }
        }
        return true;
    }

    /**
     * Runs handleResponse on the handlers of the last request, in reverse order, then destroys them.
     * @return false if a handler stopped the chain
     */
    public boolean handleResponse( SOAPMessageContext context ) {
        try {
            for ( int i = handlers.length - 1; i >= 0; i-- ) {
                if ( !handlers[i].handleResponse( context ) ) {
                    return false;
                }
            }
            return true;
        } finally {
            // This runs even when a handler returns false or throws. The emptied array means a
            // second handleResponse or handleFault runs no handler.
            destroy();
        }
    }

    /**
     * Runs handleFault on the handlers of the last request, in reverse order, then destroys them.
     * @return false if a handler stopped the chain
     */
    public boolean handleFault( SOAPMessageContext context ) {
        try {
            for ( int i = handlers.length - 1; i >= 0; i-- ) {
                if ( !handlers[i].handleFault( context ) ) {
                    return false;
                }
            }
            return true;
        } finally {
            destroy();
        }
    }

    private void destroy() {
        for ( int i = 0; i < handlers.length; i++ ) {
            handlers[i].destroy();
        }
        // Dropping the destroyed handlers means none can be called again.
        handlers = new Handler[0];
    }

    /**
     * The message context the handlers of a client call see
     */
    public static class Context implements SOAPMessageContext {

        private SOAPMessage message;

        private HashMap properties = new HashMap();

        public Context( SOAPMessage message ) {
            this.message = message;
        }

        public SOAPMessage getMessage() {
            return message;
        }

        public void setMessage( SOAPMessage message ) {
            this.message = message;
        }

        public String[] getRoles() {
            // A client handler acts in no SOAP role.
            return new String[0];
        }

        public void setProperty( String name, Object value ) {
            properties.put( name, value );
        }

        public Object getProperty( String name ) {
            return properties.get( name );
        }

        public void removeProperty( String name ) {
            properties.remove( name );
        }

        public boolean containsProperty( String name ) {
            return properties.containsKey( name );
        }

        public Iterator getPropertyNames() {
            return properties.keySet().iterator();
        }
    }
}
