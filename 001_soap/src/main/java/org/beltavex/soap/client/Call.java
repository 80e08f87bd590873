/*
 * Sends one RPC request and turns its response into a Java value. invoke first takes parameters,
 * return type and endpoint from the WSDL when nothing was declared by hand. createRequest then
 * writes the arguments with serializers from the type mapping of the encoding style. The message
 * passes the port's handler chain and is sent unless a handler already produced the response, and
 * readResponse throws the fault or fills the output parameters and deserializes the return value.
 * The declared parameters, properties, output parameters and message context are per-call state,
 * reused by every invoke until recycle clears them.
 */
package org.beltavex.soap.client;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.wsdl.BindingOperation;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.client.handler.HandlerChain;
import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.encoding.TypeMappingImpl;
import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.util.TMConstants;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * The JAX-RPC Call of the client (DII). invoke builds an RPC request whose body element is named
 * after the operation and holds one element per parameter, written by the serializers of the
 * service's TypeMappingRegistry; DataHandler[] arguments go as attachments. The request passes the
 * port's handler chain and is sent through the SAAJ SOAPConnection; the first element of the
 * response element is deserialized as the result, and a SOAP fault is thrown as a
 * SOAPFaultException carrying its faultstring.
 */
public class Call implements javax.xml.rpc.Call {

    /**
     * Used by invokeOneWay and invoke to log exceptions before they are swallowed or wrapped.
     */
    private static Log log = LogFactory.getLog( Call.class.getName() );

    /** The encoding the serializers are looked up with */
    private static final String SERIALIZER_MECHANISM = "ACT SAAJ";

    /**
     * Supplies the WSDL lookups, the TypeMappingRegistry and the handler chain of the port.
     */
    private Service service;

    /**
     * May be null, as from createCall(); the Service lookups then fall back to the first WSDL
     * port, and the handler chain is looked up under the null key.
     */
    private QName portName;

    private QName portTypeName;

    /**
     * Must be set before invoke: its local part names the request's body element and is the name
     * looked up in the WSDL binding.
     */
    private QName operationName;

    /** the declared parameters, in order */
    private List parameters = new ArrayList();

    /**
     * When null, readResponse returns null without deserializing anything.
     */
    private QName returnType;

    /**
     * When null, the Java type is asked of the type mapping for returnType.
     */
    private Class returnClass;

    /**
     * Must be known when invoke runs, given by hand or by the WSDL's soap:address, else invoke
     * throws JAXRPCException.
     */
    private String targetEndpointAddress;

    /**
     * Holds the encoding style and the SOAPAction use flag and URI read by createRequest; other
     * names are only stored.
     */
    private HashMap properties = new HashMap();

    /**
     * A LinkedHashMap, so getOutputValues lists the values in parameter declaration order;
     * refilled on each response.
     */
    private HashMap outputParams = new LinkedHashMap();

    /** the request and response messages of the last invoke */
    private MessageContext messageContext = new MessageContext();

    /**
     * A declared parameter
     */
    private static class Parameter {
        /**
         * Only the local part of the name is used, both for request elements and for matching
         * response elements.
         */
        QName name;
        QName xmlType;
        Class javaType;
        /**
         * OUT parameters take no argument and no request element; IN parameters are not read back
         * from the response.
         */
        ParameterMode mode;

        Parameter( QName name, QName xmlType, Class javaType, ParameterMode mode ) {
            this.name = name;
            this.xmlType = xmlType;
            this.javaType = javaType;
            this.mode = mode;
        }
    }

    Call( Service service, QName portName ) {
        this.service = service;
        this.portName = portName;
        // Defaults to SOAP encoding, so the operation element carries that encodingStyle and
        // getTypeMapping looks that style up in the registry.
        properties.put( ENCODINGSTYLE_URI_PROPERTY, TMConstants.NS_URI_SOAPENC );
    }

    /**
     * Parameters and return type must be given unless the service's WSDL describes the operation
     */
    public boolean isParameterAndReturnSpecRequired( QName operationName ) {
        // Also true for a service without WSDL, since its binding operation lookup then returns
        // null.
        return null == operationName ||
               null == service.getBindingOperation( portName, operationName.getLocalPart() );
    }

    public void addParameter( String paramName, QName xmlType, ParameterMode parameterMode ) {
        // Without a Java type, createRequest uses the argument's class, or the mapping's type when
        // the argument is null.
        addParameter( paramName, xmlType, null, parameterMode );
    }

    public void addParameter( String paramName, QName xmlType, Class javaType, ParameterMode parameterMode ) {
        // Duplicates are kept; each takes its own argument, and getParameterTypeByName finds only
        // the first.
        parameters.add( new Parameter( new QName( paramName ), xmlType, javaType, parameterMode ) );
    }

    public QName getParameterTypeByName( String paramName ) {
        // Linear search by local name; the first match wins and null means not declared.
        for ( int i = 0; i < parameters.size(); i++ ) {
            Parameter parameter = ( Parameter ) parameters.get( i );
            if ( parameter.name.getLocalPart().equals( paramName ) ) {
                return parameter.xmlType;
            }
        }
        return null;
    }

    public void setReturnType( QName xmlType ) {
        setReturnType( xmlType, null );
    }

    public void setReturnType( QName xmlType, Class javaType ) {
        returnType = xmlType;
        returnClass = javaType;
    }

    public QName getReturnType() {
        return returnType;
    }

    public void removeAllParameters() {
        // The return type stays, so a following invoke will not reconfigure from the WSDL unless
        // setReturnType(null) is also called.
        parameters.clear();
    }

    public QName getOperationName() {
        return operationName;
    }

    public void setOperationName( QName operationName ) {
        this.operationName = operationName;
    }

    public QName getPortTypeName() {
        return portTypeName;
    }

    public void setPortTypeName( QName portType ) {
        portTypeName = portType;
    }

    public void setTargetEndpointAddress( String address ) {
        targetEndpointAddress = address;
    }

    public String getTargetEndpointAddress() {
        return targetEndpointAddress;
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

    public Iterator getPropertyNames() {
        return properties.keySet().iterator();
    }

    public Map getOutputParams() {
        // The live map; the next response clears and refills it.
        return outputParams;
    }

    public List getOutputValues() {
        // A copy holding only the OUT and INOUT parameters that were found in the last response.
        return new ArrayList( outputParams.values() );
    }

    /**
     * The request and response messages of the last invoke
     */
    public MessageContext getMessageContext() {
        return messageContext;
    }

    /**
     * Clears operation, parameters, return type and the last messages, so that the call can be
     * used for another operation; endpoint and properties stay.
     */
    public void recycle() {
        operationName = null;
        parameters.clear();
        returnType = null;
        returnClass = null;
        outputParams.clear();
        // A new object, so a message context obtained earlier still holds the old messages.
        messageContext = new MessageContext();
    }

    public Object invoke( QName operationName, Object[] inputParams ) throws RemoteException {
        // The operation name stays set for later calls of invoke(Object[]).
        setOperationName( operationName );
        return invoke( inputParams );
    }

    /**
     * Sends the request on another thread and returns at once; a failure is only logged.
     */
    public void invokeOneWay( final Object[] params ) {
        // Each call starts its own thread running the same invoke on this Call's state; the result
        // is discarded.
        Thread thread = new Thread() {
            public void run() {
                try {
                    invoke( params );
                } catch ( Exception ex ) {
                    log.error( ex );
                }
            }
        };
        thread.start();
    }

    public Object invoke( Object[] inputParams ) throws RemoteException {
        if ( null == inputParams ) {
            // A null argument array counts as no arguments.
            inputParams = new Object[0];
        }
        if ( parameters.isEmpty() && null == returnType ) {
            // Only when nothing was declared by hand; for example, createCall(port, "add")
            // followed by invoke turns the input parts of "add" into IN parameters.
            configureFromWSDL( null, null );
        }
        // Checked after the WSDL step, because the WSDL can supply the soap:address.
        if ( null == targetEndpointAddress ) {
            throw new JAXRPCException( Message.getMessage( "clientNoEndpoint" ) );
        }
        try {
            SOAPMessage request = createRequest( inputParams );
            SOAPMessage response = null;
            HandlerChain chain = service.getHandlerChain( portName );
            HandlerChain.Context context = null;
            // An empty or absent chain leaves context null, which later skips the response
            // handlers too.
            if ( null != chain && !chain.isEmpty() ) {
                context = new HandlerChain.Context( request );
                // A false result means a handler stopped the chain, and whatever message is in the
                // context is taken as the response.
                if ( !chain.handleRequest( context ) ) {
                    // a handler stopped the chain and left the response in the context
                    response = context.getMessage();
                }
                // A handler may have replaced the request, so the message sent is the one left in
                // the context.
                request = context.getMessage();
            }
            // Recorded after the handlers ran, so it is the request actually sent.
            messageContext.setRequestMessage( request );

            // The network call happens only when no handler supplied a response.
            if ( null == response ) {
                SOAPConnection connection = SOAPConnectionFactory.newInstance().createConnection();
                try {
                    response = connection.call( request, targetEndpointAddress );
                } finally {
                    // Closed in finally, so the connection is released even when the call throws.
                    connection.close();
                }
            }
            if ( null != context ) {
                context.setMessage( response );
                // A fault response goes through handleFault instead of handleResponse.
                if ( response.getSOAPBody().hasFault() ) {
                    chain.handleFault( context );
                } else {
                    chain.handleResponse( context );
                }
                // Handlers may replace the response; the message read is the one left in the
                // context.
                response = context.getMessage();
            }
            messageContext.setResponseMessage( response );

            return readResponse( response, inputParams );
        } catch ( SOAPException ex ) {
            log.error( ex );
            throw new RemoteException( Message.getMessage( "clientSOAPException", ex.getMessage() ), ex );
        } catch ( TypeMappingException ex ) {
            log.error( ex );
            throw new RemoteException( Message.getMessage( "clientTypeMappingException", ex.getMessage() ), ex );
        }
    }

    /**
     * Takes parameters, return type and endpoint from the service's WSDL, if it describes the
     * operation. The Java types, if given, are those of the parameters and of the return value.
     */
    void configureFromWSDL( Class[] javaTypes, Class returnJavaType ) {
        // Without an operation name there is nothing to look up, and the call is left as it is.
        if ( null == operationName ) {
            return;
        }
        BindingOperation bindingOperation = service.getBindingOperation( portName, operationName.getLocalPart() );
        if ( null == bindingOperation ) {
            return;
        }
        Operation operation = bindingOperation.getOperation();
        // Hand-declared parameters are discarded once the WSDL describes the operation.
        parameters.clear();
        List inputParts = operation.getInput().getMessage().getOrderedParts( operation.getParameterOrdering() );
        for ( int i = 0; i < inputParts.size(); i++ ) {
            Part part = ( Part ) inputParts.get( i );
            // The i-th Java type goes with the i-th part; for example, javaTypes {int.class} with
            // two parts gives the second part a null Java type.
            addParameter( part.getName(), part.getTypeName(),
                          null == javaTypes || i >= javaTypes.length ? null : javaTypes[i], ParameterMode.IN );
        }
        // Reset first, so an operation without output parts ends with a null return type and
        // invoke returns null.
        returnType = null;
        returnClass = null;
        if ( null != operation.getOutput() && !operation.getOutput().getMessage().getParts().isEmpty() ) {
            // Only the first output part becomes the return type.
            Part part = ( Part ) operation.getOutput().getMessage().getOrderedParts( null ).get( 0 );
            setReturnType( part.getTypeName(), returnJavaType );
        }
        // An address set earlier, such as the stub's endpoint property, wins over the WSDL's.
        if ( null == targetEndpointAddress ) {
            targetEndpointAddress = service.getEndpointAddress( portName );
        }
    }

    /**
     * The type mapping of the call's encoding style, else the default one
     */
    private TypeMapping getTypeMapping() {
        // An encoding style unknown to the registry falls back to the default mapping.
        String encodingStyle = ( String ) properties.get( ENCODINGSTYLE_URI_PROPERTY );
        TypeMapping typeMapping = null;
        if ( null != encodingStyle ) {
            typeMapping = service.getTypeMappingRegistry().getTypeMapping( encodingStyle );
        }
        if ( null == typeMapping ) {
            typeMapping = service.getTypeMappingRegistry().getDefaultTypeMapping();
        }
        return typeMapping;
    }

    /**
     * The Java type a value of an XML type is read as, when the caller gave none
     */
    private static Class getJavaType( TypeMapping typeMapping, QName xmlType ) {
        // Only TypeMappingImpl can map an XML type back to a Java type; any other mapping yields
        // null here.
        if ( typeMapping instanceof TypeMappingImpl ) {
            return ( ( TypeMappingImpl ) typeMapping ).getJavaType( xmlType );
        }
        return null;
    }

    /**
     * Builds the RPC request: Body / operation element / one element per IN or INOUT parameter
     */
    private SOAPMessage createRequest( Object[] inputParams ) throws SOAPException, TypeMappingException, RemoteException {
        SOAPMessage message = MessageFactory.newInstance().createMessage();
        SOAPBody body = message.getSOAPBody();
        SOAPElement operationElement = null;
        // A null or empty namespace gives an unqualified element; otherwise the element is written
        // with the prefix ns1.
        if ( null == operationName.getNamespaceURI() || 0 == operationName.getNamespaceURI().length() ) {
            operationElement = body.addChildElement( operationName.getLocalPart() );
        } else {
            operationElement = body.addChildElement( operationName.getLocalPart(), "ns1", operationName.getNamespaceURI() );
        }
        String encodingStyle = ( String ) properties.get( ENCODINGSTYLE_URI_PROPERTY );
        // An empty encoding style sets no attribute.
        if ( null != encodingStyle && 0 < encodingStyle.length() ) {
            operationElement.setEncodingStyle( encodingStyle );
        }

        TypeMapping typeMapping = getTypeMapping();
        SerializationContextImpl context = new SerializationContextImpl( message, service.getTypeMappingRegistry() );
        // index walks the arguments apart from i, since OUT parameters consume none; for
        // parameters a IN, b OUT, c INOUT and arguments {x, y}, a gets x and c gets y.
        int index = 0;
        for ( int i = 0; i < parameters.size(); i++ ) {
            Parameter parameter = ( Parameter ) parameters.get( i );
            if ( ParameterMode.OUT.equals( parameter.mode ) ) {
                continue;
            }
            // Fewer arguments than IN and INOUT parameters fail here; surplus arguments are
            // ignored.
            if ( index >= inputParams.length ) {
                throw new JAXRPCException( Message.getMessage( "clientParamCount",
                        String.valueOf( parameters.size() ), String.valueOf( inputParams.length ) ) );
            }
            Object value = inputParams[index++];
            if ( value instanceof DataHandler[] ) {
                // the handlers go as attachments, the element keeps the parameter's place
                DataHandler[] dataHandlers = ( DataHandler[] ) value;
                for ( int j = 0; j < dataHandlers.length; j++ ) {
                    // Null entries add no attachment; the parameter element is written empty
                    // either way.
                    if ( null != dataHandlers[j] ) {
                        message.addAttachmentPart( message.createAttachmentPart( dataHandlers[j] ) );
                    }
                }
                operationElement.addChildElement( parameter.name.getLocalPart() );
                continue;
            }
            Class javaType = parameter.javaType;
            if ( null == javaType ) {
                // The declared Java type wins; otherwise the argument's class, and for a null
                // argument the mapping's type for the XML type.
                javaType = null != value ? value.getClass() : getJavaType( typeMapping, parameter.xmlType );
            }
            SerializerFactory serializerFactory = typeMapping.getSerializer( javaType, parameter.xmlType );
            if ( null == serializerFactory ) {
                throw new RemoteException( Message.getMessage( "clientNoSerializer",
                        String.valueOf( javaType ), String.valueOf( parameter.xmlType ) ) );
            }
            // The factory must return a SerializerImpl for this mechanism, or the cast fails.
            SerializerImpl serializer = ( SerializerImpl ) serializerFactory.getSerializerAs( SERIALIZER_MECHANISM );
            operationElement.addChildElement( serializer.serialize( value, parameter.name, javaType, parameter.xmlType, context ) );
        }
        // Whatever blocks the serialization context returns are appended inside the operation
        // element after all parameters.
        SOAPElement[] trailingBlocks = context.serializeTrailingBlocks();
        if ( null != trailingBlocks ) {
            for ( int i = 0; i < trailingBlocks.length; i++ ) {
                operationElement.addChildElement( trailingBlocks[i] );
            }
        }

        // The header is always sent quoted: with the use flag Boolean.TRUE and the URI "urn:x" it
        // is "urn:x" in quotes, otherwise two quotes with nothing between.
        String soapAction = "";
        if ( Boolean.TRUE.equals( properties.get( SOAPACTION_USE_PROPERTY ) ) &&
             null != properties.get( SOAPACTION_URI_PROPERTY ) ) {
            soapAction = ( String ) properties.get( SOAPACTION_URI_PROPERTY );
        }
        message.getMimeHeaders().setHeader( "SOAPAction", "\"" + soapAction + "\"" );
        // Needed so the MIME headers and attachments are written into the message before it is
        // sent.
        message.saveChanges();
        return message;
    }

    /**
     * Throws the fault of the response, or deserializes its result. The attachments of the
     * response are put into a DataHandler[] first argument.
     */
    private Object readResponse( SOAPMessage response, Object[] inputParams ) throws SOAPException, TypeMappingException, RemoteException {
        // Cleared first, so a fault leaves no stale output values.
        outputParams.clear();
        SOAPBody body = response.getSOAPBody();
        if ( body.hasFault() ) {
            SOAPFault fault = body.getFault();
            // Thrown as a runtime exception, so it leaves invoke unwrapped.
            throw new SOAPFaultException( getFaultCode( fault ), fault.getFaultString(), fault.getFaultActor(), fault.getDetail() );
        }

        // Attachments are copied into the caller's array in place, in order, up to the shorter of
        // the two; with three slots and two attachments, slot 2 keeps its old value.
        if ( 0 < inputParams.length && inputParams[0] instanceof DataHandler[] ) {
            DataHandler[] dataHandlers = ( DataHandler[] ) inputParams[0];
            Iterator attachments = response.getAttachments();
            for ( int i = 0; i < dataHandlers.length && attachments.hasNext(); i++ ) {
                dataHandlers[i] = ( ( AttachmentPart ) attachments.next() ).getDataHandler();
            }
        }

        // The first element child of the body is taken as the response wrapper, whatever its name.
        SOAPElement responseElement = firstChildElement( body );
        if ( null != responseElement ) {
            // Output parameters are read even when no return type is set.
            readOutputParams( responseElement, response );
        }
        if ( null == returnType ) {
            return null;
        }
        // The return value is the wrapper's first child element, whatever its name.
        SOAPElement returnElement = null == responseElement ? null : firstChildElement( responseElement );
        if ( null == returnElement ) {
            return null;
        }
        TypeMapping typeMapping = getTypeMapping();
        Class javaType = null != returnClass ? returnClass : getJavaType( typeMapping, returnType );
        String arrayType = returnElement.getAttributeNS( TMConstants.NS_URI_SOAPENC, "arrayType" );
        // Used only when neither the caller nor the mapping gives a Java type and the element
        // carries a SOAP-encoding arrayType.
        if ( null == javaType && null != arrayType && 0 < arrayType.length() ) {
            // an array type of the WSDL, unknown to the mapping: an array of what the result gives
            javaType = Object[].class;
        }
        DeserializerFactory deserializerFactory = typeMapping.getDeserializer( javaType, returnType );
        if ( null == deserializerFactory ) {
            throw new RemoteException( Message.getMessage( "clientNoDeserializer",
                    String.valueOf( javaType ), String.valueOf( returnType ) ) );
        }
        // The factory must return a DeserializerImpl, and this context is separate from the one
        // readOutputParams used.
        DeserializerImpl deserializer = ( DeserializerImpl ) deserializerFactory.getDeserializerAs( SERIALIZER_MECHANISM );
        DeserializationContextImpl context = new DeserializationContextImpl( response, service.getTypeMappingRegistry() );
        return deserializer.deserialize( returnElement, returnType, javaType, context );
    }

    /**
     * Deserializes the elements of the OUT and INOUT parameters into the output parameters
     */
    private void readOutputParams( SOAPElement responseElement, SOAPMessage response ) throws SOAPException, TypeMappingException, RemoteException {
        TypeMapping typeMapping = getTypeMapping();
        DeserializationContextImpl context = new DeserializationContextImpl( response, service.getTypeMappingRegistry() );
        // Each OUT or INOUT parameter takes the first child element with its local name; a
        // parameter with no such child gets no entry.
        for ( int i = 0; i < parameters.size(); i++ ) {
            Parameter parameter = ( Parameter ) parameters.get( i );
            if ( ParameterMode.IN.equals( parameter.mode ) ) {
                continue;
            }
            Iterator children = responseElement.getChildElements();
            while ( children.hasNext() ) {
                Object child = children.next();
                if ( !( child instanceof SOAPElement ) ||
                     !parameter.name.getLocalPart().equals( ( ( SOAPElement ) child ).getElementName().getLocalName() ) ) {
                    continue;
                }
                Class javaType = null != parameter.javaType ? parameter.javaType : getJavaType( typeMapping, parameter.xmlType );
                DeserializerFactory deserializerFactory = typeMapping.getDeserializer( javaType, parameter.xmlType );
                if ( null == deserializerFactory ) {
                    throw new RemoteException( Message.getMessage( "clientNoDeserializer",
                            String.valueOf( javaType ), String.valueOf( parameter.xmlType ) ) );
                }
                DeserializerImpl deserializer = ( DeserializerImpl ) deserializerFactory.getDeserializerAs( SERIALIZER_MECHANISM );
                // Keyed by local name, so parameters sharing a name overwrite each other's value.
                outputParams.put( parameter.name.getLocalPart(),
                        deserializer.deserialize( ( SOAPElement ) child, parameter.xmlType, javaType, context ) );
                break;
            }
        }
    }

    /**
     * Skips text and other non-element nodes; returns null when the element has no element child.
     */
    private static SOAPElement firstChildElement( SOAPElement element ) {
        Iterator children = element.getChildElements();
        while ( children.hasNext() ) {
            Object child = children.next();
            if ( child instanceof SOAPElement ) {
                return ( SOAPElement ) child;
            }
        }
        return null;
    }

    /**
     * The fault code as a QName, its prefix resolved on the fault element
     */
    private static QName getFaultCode( SOAPFault fault ) {
        String code = fault.getFaultCode();
        // A missing code gives a QName with an empty local part.
        if ( null == code ) {
            return new QName( "" );
        }
        int colon = code.indexOf( ':' );
        // A code without a prefix stays unqualified.
        if ( -1 == colon ) {
            return new QName( code );
        }
        // The prefix is resolved on the fault element; an unbound prefix gives an empty namespace,
        // so "env:Server" with env bound becomes that namespace plus Server.
        String namespace = fault.getNamespaceURI( code.substring( 0, colon ) );
        return new QName( null == namespace ? "" : namespace, code.substring( colon + 1 ) );
    }
}
