/*
 * Runs the WSDL-to-Java generator against the running RPC service's WSDL and writes sources under
 * testdata/integration/echo; it makes no assertions, so it fails only if generation throws.
 */
package test.integration.client.staticstub;

import junit.framework.TestCase;

import org.beltavex.soap.wsdl.wsdl2java.WSDL2Java;

import test.integration.client.Config;

public class TestGenerateStub extends TestCase {
  private Config config = null;

  protected void setUp() throws Exception {
    super.setUp();
    config = new Config();
  }

  protected void tearDown() throws Exception {
    super.tearDown();
  }

  public void testGenerateEchoStub() {
    // The generator is given a URL rather than a file: the RPC endpoint with "?wsdl" appended, for
    // example "<endpoint>?wsdl".
    String wsdlFileName = new StringBuffer().append(config.getEndpointForRpcService())
      .append("?wsdl").toString();

    String outputdir = "testdata/integration/echo";

    WSDL2Java.main(new String[] { wsdlFileName, outputdir });
  }

}
