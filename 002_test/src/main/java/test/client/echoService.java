package test.client;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Service endpoint interface of the echo service, for the dynamic proxy and echoService_Stub.
 */
public interface echoService extends Remote {

    /**
     * Every method throws RemoteException, as JAX-RPC requires of a Remote endpoint interface.
     */
    public void echo1() throws RemoteException;

    public String echo2( String name ) throws RemoteException;

    public int echo3( int value ) throws RemoteException;

    public Value echo4( Value value ) throws RemoteException;
}
