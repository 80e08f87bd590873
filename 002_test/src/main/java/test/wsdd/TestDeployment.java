package test.wsdd;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.Handlers;
import org.beltavex.soap.wsdd.Provider;
import org.beltavex.soap.wsdd.Transports;
import org.beltavex.soap.wsdd.TypeMappings;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Element;

/**
 * 测试WSDD中的Deployment类.
 * 
 */
public class TestDeployment extends TestCase {

    /**
     * 测试fixture.
     */
    private Deployment deployment = null;

    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        deployment = new Deployment();
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        deployment = null;
        super.tearDown();
    }

    /**
     * 测试Deployment的构造函数.
     */
    public void testDeployment() {
        deployment = new Deployment();
    }

    /**
     * 测试Deployment的构造函数.
     * @throws WSDDException
     */
    public void testDeployment1() throws WSDDException {
        // Test with argument is null.  
        // Example: negative test case 
        try {
            // A null element is expected to raise WSDDException, which is only printed. If no
            // exception is thrown the test still passes.
            Element eDeployment = null;
            deployment = new Deployment(eDeployment);
        } catch (WSDDException e) {
            System.out.println(e.getMessage());
        } 
    }

    /**
     * 测试getHandlers方法.
     *
     */
    public void testGetHandlers() {
        // All three array entries are null, so this loop only checks that setting null reads back
        // as the same null reference.
        int N = 3;
        Handlers[] handlers = new Handlers[N];
        for (int i = 0; i < N; i++) {
            deployment.setHandlers(handlers[i]);
            // expected return
            Handlers expectedReturn = handlers[i];
            // actual return
            Handlers actualReturn = deployment.getHandlers();
            // check
            Assert.assertSame(expectedReturn, actualReturn);
        } 
    }
    
    /**
     * 测试getWSDLLocation方法.
     *
     */
    public void testGetWSDLLocation() {
        // test data
        String[] expectedReturn = { "", "Ja,Und Sie?" };
        int N = expectedReturn.length;
        for (int i = 0; i < N; i++) {
            // set data
            deployment.setWSDLLocation(expectedReturn[i]);
            // actual return
            String actualReturn = deployment.getWSDLLocation();
            // check
            assertEquals(expectedReturn[i], actualReturn);
        }
    }

    /**
     * 测试setHandlers方法.
     *
     */
    public void testSetHandlers() {
        // Test with newHandlers is null
        // Example: negative test case 
        Handlers newHandlers = null;
        deployment.setHandlers(newHandlers);
        // expected return
        Handlers ecpectedReturn = newHandlers;
        // actual return
        Handlers actualReturn = deployment.getHandlers();
        // check
        assertSame(ecpectedReturn, actualReturn);
    }
    
    /**
     * 测试setProvider方法.
     *
     */
    public void testSetProvider() {
        // Test with newProvider is null
        // Example: negative test case 
        Provider newProvider = null;
        deployment.setProvider(newProvider);
        // expected return
        Provider ecpectedReturn = newProvider;
        // actual return
        Provider actualReturn = deployment.getProvider();
        // check
        assertSame(ecpectedReturn, actualReturn);
    }

    /**
     * 测试setServiceName方法.
     *
     */
    public void testSetServiceName() {
        // Test with newServiceName is null
        // Example: negative test case 
        String[] serviceName = { null, "Kommen Sie aus peking?" };
        // A null service name must read back as null, since assertEquals treats two nulls as
        // equal.
        int N = serviceName.length;
        for (int i = 0; i < N; i++) {
            deployment.setServiceName(serviceName[i]);
            // expected return
            String ecpectedReturn = serviceName[i];
            // actual return
            String actualReturn = deployment.getServiceName();
            // check
            assertEquals(ecpectedReturn, actualReturn);
        }
    }

    /**
     * 测试setTransports方法.
     *
     */
    public void testSetTransports() {
        // Test with newTransports is null
        // Example: negative test case 
        Transports newTransports = null;
        deployment.setTransports(newTransports);
        // expected return
        Transports expectedReturn = newTransports;
        // actual return
        Transports actualReturn = deployment.getTransports();
        assertSame(expectedReturn, actualReturn);
    }

    /**
     * 测试setTypeMappings方法.
     *
     */
    public void testSetTypeMappings() {
        // Test with newTypeMappings is null
        // Example: negative test case 
        TypeMappings newTypeMappings = null;
        deployment.setTypeMappings(newTypeMappings);
        // expected return
        TypeMappings expectedReturn = newTypeMappings;
        // actual return
        TypeMappings actualReturn = deployment.getTypeMappings();
        // check
        assertSame(expectedReturn, actualReturn);
    }

    /**
     * 测试setWSDLLocation方法.
     *
     */
    public void testSetWSDLLocation() {
        // test data
        String[] wsdlLocation = { null, "Bis morgen!" };
        int N = wsdlLocation.length;
        for (int i = 0; i < N; i++) {
            // Any exception from set or get is caught and printed, so a failure in either call
            // does not fail the test.
            try {
                // set data
                deployment.setWSDLLocation(wsdlLocation[i]);
                // expected return
                String expectedReturn = wsdlLocation[i];
                // actual return
                String actualReturn = deployment.getWSDLLocation();
                // check
                assertEquals(expectedReturn, actualReturn);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
            } 
        }
    }
}
