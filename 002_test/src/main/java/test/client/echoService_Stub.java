/*
 * Implements echoService over javax.xml.rpc. Each method takes a Call from the Stub base class,
 * sets the default endpoint if the call has no address, and names the operation. It then declares
 * the parameter and return XML types, invokes with the arguments in an Object array and sets
 * isResponse. Every exception from building or invoking the call comes out as a RemoteException
 * carrying only its message. Before invoking, echo4 also registers Value with the bean factories
 * in the type mapping for the call's encoding style.
 */
package test.client;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.encoding.XMLType;

import org.beltavex.soap.client.Stub;
import org.beltavex.soap.encoding.ser.BeanDeserializerFactory;
import org.beltavex.soap.encoding.ser.BeanSerializerFactory;

/**
 * Static stub of the echo service, in the form WSDL2Java writes.
 */
public class echoService_Stub extends Stub implements echoService {

    /**
     * Used only when the call carries no target address; an address already on the call is kept.
     */
    private static final String endpoint = "http://localhost:8080/ACTSOAPServer/echoService";

    public echoService_Stub() throws ServiceException {
    }

    public void echo1() throws RemoteException {
        try {
            Call call = super.createCall();
            if ( null == call.getTargetEndpointAddress() ) {
                call.setTargetEndpointAddress( endpoint );
            }
            call.setOperationName( new QName( "echo1" ) );
            // echo1 sends no arguments and declares no return type.
            call.invoke( null );
            // Set only after invoke returns; on an exception the flag is left as it was.
            super.isResponse = true;
        } catch ( Exception ex ) {
            throw new RemoteException( ex.getMessage() );
        }
    }

    public String echo2( String name ) throws RemoteException {
        try {
            Call call = super.createCall();
            if ( null == call.getTargetEndpointAddress() ) {
                call.setTargetEndpointAddress( endpoint );
            }
            call.setOperationName( new QName( "echo2" ) );
            call.addParameter( "name", XMLType.XSD_STRING, ParameterMode.IN );
            call.setReturnType( XMLType.XSD_STRING );
            String echo2Return = ( String ) call.invoke( new Object[] { name } );
            super.isResponse = true;
            return echo2Return;
        } catch ( Exception ex ) {
            throw new RemoteException( ex.getMessage() );
        }
    }

    public int echo3( int value ) throws RemoteException {
        try {
            Call call = super.createCall();
            if ( null == call.getTargetEndpointAddress() ) {
                call.setTargetEndpointAddress( endpoint );
            }
            call.setOperationName( new QName( "echo3" ) );
            call.addParameter( "value", XMLType.XSD_INT, ParameterMode.IN );
            call.setReturnType( XMLType.XSD_INT );
            // The int is boxed for the call and the Integer result is unboxed. A null result
            // throws NullPointerException, which the catch turns into a RemoteException.
            int echo3Return = ( ( Integer ) call.invoke( new Object[] { new Integer( value ) } ) ).intValue();
            super.isResponse = true;
            return echo3Return;
        } catch ( Exception ex ) {
            throw new RemoteException( ex.getMessage() );
        }
    }

    public Value echo4( Value value ) throws RemoteException {
        try {
            Call call = super.createCall();
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            // The mapping is chosen by the encoding style set on this call.
            TypeMapping tm = tmr.getTypeMapping( ( String ) call.getProperty( Call.ENCODINGSTYLE_URI_PROPERTY ) );
            Class javaType = Value.class;
            // The ns2 prefix does not take part in QName equality.
            QName xmlType = new QName( "http://beltavex.org", "Value", "ns2" );
            tm.register( javaType, xmlType, new BeanSerializerFactory( javaType, xmlType ),
                         new BeanDeserializerFactory( javaType, xmlType ) );
            if ( null == call.getTargetEndpointAddress() ) {
                call.setTargetEndpointAddress( endpoint );
            }
            call.setOperationName( new QName( "echo4" ) );
            // Parameter and return both use the bean QName, so both directions go through the bean
            // factories.
            call.addParameter( "value", xmlType, ParameterMode.IN );
            call.setReturnType( xmlType );
            Value echo4Return = ( Value ) call.invoke( new Object[] { value } );
            super.isResponse = true;
            return echo4Return;
        } catch ( Exception ex ) {
            throw new RemoteException( ex.getMessage() );
        }
    }
}
