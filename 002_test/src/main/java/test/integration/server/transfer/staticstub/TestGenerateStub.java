/*
 * Runs the WSDL-to-Java generator on the WSDL that the RPC service publishes and writes the
 * generated stub sources under a test data directory.
 */
package test.integration.server.transfer.staticstub;

import junit.framework.TestCase;

import org.beltavex.soap.wsdl.wsdl2java.WSDL2Java;

import test.integration.server.Config;

/**
 * Test generating stub.
 */
public class TestGenerateStub
    extends TestCase
{

    private Config config = null;

    protected void setUp()
        throws Exception
    {
        super.setUp();

        // Unlike the echo tests, this Config is built with two explicit arguments, and those
        // arguments decide the endpoint used below.
        config = new Config("act_server", "act_client");
        
    }

    protected void tearDown()
        throws Exception
    {
        super.tearDown();
    }

    public void testGenerateEchoStub()
    {
        String wsdlFileName = new StringBuffer()
            .append(config.getEndpointForRpcService()).append("?wsdl").toString();
        String outputdir = "testdata/integration/echo";
        // The test makes no assertions, so it passes unless WSDL2Java.main throws.
        WSDL2Java.main(new String[] { wsdlFileName, outputdir });
    }
}
