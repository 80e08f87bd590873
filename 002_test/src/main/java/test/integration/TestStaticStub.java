/*
 * Tests client setup with a JAX-RPC ServiceFactory. setUp sets the system property before calling
 * newInstance so the factory lookup picks the named class. The property is global to the JVM and
 * is not cleared in tearDown.
 */
package test.integration;

import javax.xml.rpc.ServiceFactory;

import junit.framework.TestCase;

public class TestStaticStub extends TestCase {
    private static final String SERVICEFACTORY_PROPERTY = "javax.xml.rpc.ServiceFactory";

    private static final String SF_IMPL_ACT = "org.beltavex.soap.client.ServiceFactory";

    @SuppressWarnings("unused")
    private static final String SF_IMPL_AXIS = "org.apache.axis.client.ServiceFactory";

    private ServiceFactory sf = null;

    protected void setUp() throws Exception {
        super.setUp();

        System.setProperty(SERVICEFACTORY_PROPERTY, SF_IMPL_ACT);

        sf = ServiceFactory.newInstance();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Empty, so the run only checks that setUp can create the factory.
     */
    public void test() throws Exception {

    }
}
