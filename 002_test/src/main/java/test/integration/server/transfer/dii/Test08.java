/*
 * Runs JUnit 3 round-trip tests over dynamic invocation with two-dimensional arrays. Each test
 * names a server operation in the service namespace and declares one input parameter p0 and the
 * return value as SOAP arrays. It then sends one array held in Config and checks that the result
 * has the expected Java array type. Every test except the Hashtable one also compares the result
 * element by element with the sent array through Config.cmp2DArray. setUp must run first, because
 * it supplies the Call and the namespace that every test reads.
 */
package test.integration.server.transfer.dii;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.Order;
import test.integration.server.Config;

/** <p>
 *  Titel: Test08
 *  </p>
 */

public class Test08 extends TestCase
{
  /**
   * Shared by all test methods but reassigned in setUp, so each test sets the operation, return
   * type and parameter on the Call it was just given.
   */
  private Call   call        = null;
  private Config config      = null;
  private String serviceURI  = null;

  public Test08()
  {
    call = null;
  }

  protected void setUp() throws Exception
  {
    super.setUp();
    // JUnit 3 calls setUp before every test method, so each test gets a new Config along with the
    // Call and namespace it supplies.
    config     = new Config("act_server", "act_client");
    call       = config.getCall();
    serviceURI = config.getServiceURI();
  }

  protected void tearDown() throws Exception
  {
    // Dropping the references lets these objects go, even though JUnit may keep this test instance
    // alive until the whole run ends.
    config = null;
    call   = null;
    super.tearDown();
  }

   /** 边界测试
   *  透传测试(2 dims): HashTable--SOAPArray-2-->HashtableArray Demo<br>
   */
  public void testEchoHashtableArray2()
    throws Exception
  {

    // The service URI is the namespace of the operation name, and the local part selects the echo
    // operation on the server.
    call.setOperationName(new QName(serviceURI, "echoHashtableArray2"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    // This is the only declared input, so the Object[] passed to invoke must hold exactly one
    // element: the array to echo.
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.table2A});

    // Only the type of the result is checked here, and no element comparison follows.
    Assert.assertTrue(ret instanceof HashMap[][]);
  }

  /** 边界测试
   *  透传测试(2 dims): Map--SOAPArray-2-->MapArray Demo<br>
   */
  public void testEchoMapArray2()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoMapArray2"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.map2A});
    Assert.assertTrue(ret instanceof Map[][]);

    // The cast cannot fail because the assertion above already proved the type; cmp2DArray takes
    // the sent array first and the received one second.
    Assert.assertTrue(Config.cmp2DArray(Config.map2A, (Map[][])ret));
  }

  /** 边界测试
   *  透传测试(2 dims): Order--SOAPArray-2-->OrderArray Demo<br>
   */
  public void testEchoOrderArray2()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoOrderArray2"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.order2A});

    Assert.assertTrue(ret instanceof Order[][]);

    Assert.assertTrue(Config.cmp2DArray(Config.order2A, (Order[][])ret));
  }

  /** 边界测试
   *  透传测试(2 dims): QName--SOAPArray-->QNameArray Demo<br>
   */
  public void testEchoQNameArray2()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoQNameArray2"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.qname2A});
    Assert.assertTrue(ret instanceof QName[][]);
    Assert.assertTrue(Config.cmp2DArray(Config.qname2A, (QName[][])ret));

  }

  /** 边界测试
   *  透传测试(2 dims): SimpleType--SOAPArray-->SimpleTypeArray Demo<br>
   */
  public void testEchoSimpleArray2()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoSimpleArray2"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.i2A});
    // The check requires primitive int[][], so a result that comes back boxed as Integer[][] fails
    // it.
    Assert.assertTrue(ret instanceof int[][]);
    Assert.assertTrue(Config.cmp2DArray(Config.i2A, (int[][])ret));
  }

  /** 边界测试
   *  透传测试(2 dims): String--SOAPArray-2-->StringArray Demo<br>
   */
  public void testEchoStringArray2()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoStringArray2"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.str2A});
    Assert.assertTrue(ret instanceof String[][]);
    Assert.assertTrue(Config.cmp2DArray(Config.str2A, (String[][])ret));

  }

  /** 边界测试
   *  透传测试(2 dims): Vector--SOAPArray-2-->VectorArray Demo<br>
   */
  public void testEchoVectorArray2()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoVectorArray2"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.vector2A});
    Assert.assertTrue(ret instanceof Vector[][]);
    Assert.assertTrue(Config.cmp2DArray(Config.vector2A, (Vector[][])ret));
  }

  /** 边界测试
   *  透传测试(2 dims): wrapper--SOAPArray-->WrapperArray Demo<br>
   */
  public void testEchoWrapperArray2()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoWrapperArray2"));
    // This two-argument form also names Double[][] as the Java class to deserialize the SOAP array
    // into, whereas the other tests give only the XML type.
    call.setReturnType(
      XMLType.SOAP_ARRAY,
      Double[][].class);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.D2A});
    Assert.assertTrue(ret instanceof Double[][]);
    Assert.assertTrue(Config.cmp2DArray(Config.D2A, (Double[][])ret));
  }
}
