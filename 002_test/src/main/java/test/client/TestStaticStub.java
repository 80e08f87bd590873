/*
 * Tests a generated static stub for an echo service: setUp selects the JAX-RPC and SAAJ
 * implementations through system properties and builds the stub with an endpoint override. Each
 * test then calls one stub operation and checks the reply.
 */
package test.client;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.Stub;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TestStaticStub extends TestCase {
    private echoService echoStub = null;
    private ServiceFactory factory = null;

    public static final String SERVICEFACTORY_IMPL = "org.beltavex.soap.client.ServiceFactory";
    public static final String SERVICEFACTORY_PROPERTY = "javax.xml.rpc.ServiceFactory";

    public TestStaticStub() {
    }

    private static String serviceEndpointAdd = "http://localhost:8080/ACTSOAPServer/echoService";

    protected void setUp() throws Exception {
        super.setUp();
        System.setProperty( SERVICEFACTORY_PROPERTY, SERVICEFACTORY_IMPL );
        factory = javax.xml.rpc.ServiceFactory.newInstance();
        // The factory is created only for this type check; the tests call through the stub, not
        // through a Service.
        Assert.assertTrue(factory instanceof org.beltavex.soap.client.ServiceFactory);

        System.setProperty("javax.xml.soap.SOAPConnectionFactory",
                           "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
        System.setProperty("javax.xml.soap.MessageFactory",
                           "org.beltavex.soap.message.MessageFactoryImpl");

        Stub stub = new  echoService_Stub();
        // Overrides the stub's endpoint through the standard Stub property, so every call goes to
        // serviceEndpointAdd.
        stub._setProperty( javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY , serviceEndpointAdd );
        this.echoStub = ( echoService ) stub;
    }

    protected void tearDown() throws Exception {
        factory = null;
        super.tearDown();
    }

    public void testEcho1() throws ServiceException, RemoteException {
        // Checks only that the call returns without throwing.
        this.echoStub.echo1();
    }

    public void testEcho2() throws ServiceException, RemoteException{
        Object ret = this.echoStub.echo2("WSG-Of-ACT");
        Assert.assertEquals("Hello WSG-Of-ACT!", ret);
    }

    public void testEcho3() throws ServiceException, RemoteException{
        int intRet = this.echoStub.echo3(9);
        // For input 9 the service is expected to return 19.
        Assert.assertEquals( 19, intRet);
    }

    public void testEcho4() throws ServiceException, RemoteException{
        // Sends a Value bean and expects each property back transformed: true becomes false, 9
        // becomes 19, and the string gets the "Hello …!" greeting.
        Value value = new Value();
        value.setBoolProperty( new Boolean( true ) );
        value.setIntegerProperty( new Integer( 9 ) );
        value.setStringProperty( "WSG-of-ACT" );
        Value ret = this.echoStub.echo4(value);
        // The actual value is passed first and the expected value second, so the roles in a
        // failure message are swapped.
        Assert.assertEquals( ret.getBoolProperty().booleanValue(), false);
        Assert.assertEquals( ret.getIntegerProperty().intValue(), 19);
        Assert.assertEquals( ret.getStringProperty(), "Hello WSG-of-ACT!");
    }

    public void testEcho5() throws ServiceException, RemoteException {

    }


}
