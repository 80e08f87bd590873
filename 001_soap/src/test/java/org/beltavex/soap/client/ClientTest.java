/*
 * Checks the client's DII Call against EchoHttpServer, which returns each request unchanged, so a
 * call reads its first parameter back as its result. start sets the JAX-RPC and SAAJ factory
 * properties to the client's own implementations and starts the local server once for the class;
 * stop shuts it down. One test registers a bean type and a header-adding handler on a port and
 * checks the bean's round trip and the order the handler ran in. The other sends a DataHandler
 * array as attachments and checks that the array is refilled from the response.
 */
package org.beltavex.soap.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.XMLType;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.encoding.ser.BeanDeserializerFactory;
import org.beltavex.soap.encoding.ser.BeanSerializerFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client's request building and response reading, against a local endpoint that sends every
 * request back: a call reads its first parameter back as its result.
 */
public class ClientTest {

    static final String NS = "http://echo.test";

    private static EchoHttpServer server;

    @BeforeClass
    public static void start() throws Exception {
        // These properties select the classes the newInstance lookups return;
        // diiCallSerializesAndReadsBean asserts that the ServiceFactory one took effect.
        System.setProperty( "javax.xml.rpc.ServiceFactory", "org.beltavex.soap.client.ServiceFactory" );
        System.setProperty( "javax.xml.soap.SOAPConnectionFactory", "org.beltavex.soap.message.transport.ConnectionFactoryImpl" );
        System.setProperty( "javax.xml.soap.MessageFactory", "org.beltavex.soap.message.MessageFactoryImpl" );
        server = new EchoHttpServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Public and static with a default constructor so code outside the test class can create it;
     * its two properties carry the values checked after the echo.
     */
    public static class Item {
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public void setName( String name ) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount( int count ) {
            this.count = count;
        }
    }

    /** Adds a header to the request and records the order the chain runs in */
    public static class TraceHandler implements Handler {
        /**
         * Static because the chain creates the handler from its class, so the test holds no
         * instance and reads the events here; the test clears it before invoking.
         */
        static List events = new ArrayList();

        public void init( HandlerInfo config ) {
        }

        public void destroy() {
        }

        public QName[] getHeaders() {
            return new QName[0];
        }

        public boolean handleRequest( MessageContext context ) {
            try {
                SOAPMessage message = ( ( SOAPMessageContext ) context ).getMessage();
                SOAPHeader header = message.getSOAPHeader();
                // A request may arrive without a header element, so one is added to the envelope
                // first.
                if ( null == header ) {
                    header = message.getSOAPPart().getEnvelope().addHeader();
                }
                // Adds t:trace with text on, the child the test later finds in the sent request's
                // header.
                header.addHeaderElement( message.getSOAPPart().getEnvelope().createName( "trace", "t", NS ) ).addTextNode( "on" );
                // saveChanges makes the edit part of the message that is sent.
                message.saveChanges();
            } catch ( Exception ex ) {
                // Handler methods declare no checked exceptions, so SAAJ errors are wrapped.
                throw new RuntimeException( ex );
            }
            events.add( "request" );
            return true;
        }

        public boolean handleResponse( MessageContext context ) {
            events.add( "response" );
            return true;
        }

        public boolean handleFault( MessageContext context ) {
            events.add( "fault" );
            return true;
        }
    }

    /**
     * A DII call with a bean parameter: the request passes the port's handler chain, goes out
     * and its bean comes back deserialized.
     */
    @Test
    public void diiCallSerializesAndReadsBean() throws Exception {
        javax.xml.rpc.ServiceFactory factory = javax.xml.rpc.ServiceFactory.newInstance();
        assertTrue( factory instanceof ServiceFactory );
        Service service = factory.createService( new QName( NS, "EchoService" ) );
        QName port = new QName( NS, "Echo" );
        // Registered on port Echo, and the call below is created for that same port, so the chain
        // runs for it.
        service.getHandlerRegistry().getHandlerChain( port ).add( new HandlerInfo( TraceHandler.class, null, null ) );
        QName itemType = new QName( NS, "Item" );
        TypeMapping tm = service.getTypeMappingRegistry().getDefaultTypeMapping();
        // Binds Item to the Item QName in both directions, so the argument is serialized and the
        // echoed value is deserialized as an Item.
        tm.register( Item.class, itemType, new BeanSerializerFactory( Item.class, itemType ),
                     new BeanDeserializerFactory( Item.class, itemType ) );

        Call call = service.createCall( port );
        call.setTargetEndpointAddress( server.getURL() );
        call.setOperationName( new QName( NS, "echoItem" ) );
        call.addParameter( "in0", itemType, ParameterMode.IN );
        call.setReturnType( itemType, Item.class );
        Item item = new Item();
        item.setName( "bolt" );
        item.setCount( 7 );
        // Cleared just before invoke so only this call's events are compared.
        TraceHandler.events.clear();
        Item result = ( Item ) call.invoke( new Object[] { item } );

        assertEquals( "bolt", result.getName() );
        assertEquals( 7, result.getCount() );
        // One request and one response event, in that order; a fault event would mean the echoed
        // message was handled as a fault.
        assertEquals( Arrays.asList( new String[] { "request", "response" } ), TraceHandler.events );
        // The cast reaches the client's own Call to read the request message after the call.
        SOAPMessage request = ( ( org.beltavex.soap.client.Call ) call ).getMessageContext().getRequestMessage();
        assertTrue( request.getSOAPHeader().getChildElements().hasNext() );
    }

    /**
     * A DataHandler[] argument goes as attachments; those of the response come back in the array.
     */
    @Test
    public void attachmentsGoOutAndComeBackInTheArray() throws Exception {
        // The client ServiceFactory is constructed directly, without the property lookup.
        Service service = new ServiceFactory().createService( new QName( NS, "EchoService" ) );
        Call call = service.createCall();
        call.setTargetEndpointAddress( server.getURL() );
        call.setOperationName( new QName( NS, "store" ) );
        call.addParameter( "files", XMLType.SOAP_ARRAY, ParameterMode.IN );
        DataHandler sent = new DataHandler( "one", "text/plain" );
        // Two slots, one of them null: the request must carry exactly one attachment, so the null
        // slot adds none.
        DataHandler[] files = { sent, null };
        call.invoke( new Object[] { files } );

        assertEquals( 1, ( ( org.beltavex.soap.client.Call ) call ).getMessageContext().getRequestMessage().countAttachments() );
        // The slot now holds a different DataHandler, filled from the response's attachment, whose
        // content equals what was sent.
        assertTrue( files[0] != sent );
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        files[0].writeTo( content );
        assertEquals( "one", content.toString( "UTF-8" ) );
    }
}
