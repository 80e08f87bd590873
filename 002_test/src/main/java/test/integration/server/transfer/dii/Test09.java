/*
 * Repeats the dynamic-invocation echo pattern with three-dimensional arrays sent from Config, with
 * p0 and the return value declared as SOAP arrays. The Map, Order, QName, int and Vector tests
 * check the Java array type of the result and compare it with the sent array through
 * Config.cmp3DArray. The Hashtable, String and wrapper tests only invoke the operation, so they
 * pass whenever the call raises no exception. setUp has to run first to supply the Call and the
 * namespace.
 */
package test.integration.server.transfer.dii;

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
 *  Titel: Test09
 *  </p>
 */

public class Test09 extends TestCase
{
  private Call   call        = null;
  private Config config      = null;
  private String serviceURI  = null;

  public Test09()
  {
    call = null;
  }

  protected void setUp() throws Exception
  {
    super.setUp();
    // A new Config for each test method means every test sets the operation name, return type and
    // parameter on the Call obtained for it.
    config     = new Config("act_server", "act_client");
    call       = config.getCall();
    serviceURI = config.getServiceURI();
  }

  protected void tearDown() throws Exception
  {
    // Clearing the fields releases the Config and Call after each test method.
    config = null;
    call   = null;
    super.tearDown();
  }

   /** 边界测试
   *  透传测试(3 dims): HashTable--SOAPArray-3->HashtableArray Demo<br>
   */
  public void testEchoHashtableArray3()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoHashtableArray3"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    // The result is discarded, so only an exception from invoke can fail this test, such as a
    // fault or a failure to deserialize the return.
    call.invoke(new Object[] {
                Config.table3A});
  }

  /** 边界测试
   *  透传测试(3 dims): Map--SOAPArray-3->MapArray Demo<br>
   */
  public void testEchoMapArray3()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoMapArray3"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.map3A});
    Assert.assertTrue(ret instanceof Map[][][]);
    // The cast is backed by the type assertion above; cmp3DArray receives the sent array first and
    // the returned one second.
    Assert.assertTrue(Config.cmp3DArray(Config.map3A, (Map[][][])ret));
  }

  /** 边界测试
   *  透传测试(3 dims): Order--SOAPArray-3->OrderArray Demo<br>
   */
  public void testEchoOrderArray3()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoOrderArray3"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.order3A});
    Assert.assertTrue(ret instanceof Order[][][]);
    Assert.assertTrue(Config.cmp3DArray(Config.order3A, (Order[][][])ret));
  }

  /** 边界测试
   *  透传测试(3 dims): QName--SOAPArray-->QNameArray Demo<br>
   */
  public void testEchoQNameArray3()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoQNameArray3"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.qname3A});
    Assert.assertTrue(ret instanceof QName[][][]);
    Assert.assertTrue(Config.cmp3DArray(Config.qname3A, (QName[][][])ret));
  }

  /** 边界测试
   *  透传测试(3 dims): SimpleType--SOAPArray-->SimpleTypeArray Demo<br>
   */
  public void testEchoSimpleArray3()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoSimpleArray3"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.i3A});
    Assert.assertTrue(ret instanceof int[][][]);
    // int[][][] is required rather than a boxed Integer array, so the return must come back with
    // primitive elements.
    Assert.assertTrue(Config.cmp3DArray(Config.i3A, (int[][][])ret));
  }

  /** 边界测试
   *  透传测试(3 dims): String--SOAPArray-3-->StringArray Demo<br>
   */
  public void testEchoStringArray3()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoStringArray3"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    // As in the Hashtable test, nothing is asserted about the return value; the test passes unless
    // invoke throws.
    call.invoke(new Object[] {
                Config.str3A});
  }

  /** 边界测试
   *  透传测试(3 dims): Vector--SOAPArray-3->VectorArray Demo<br>
   */
  public void testEchoVectorArray3()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoVectorArray3"));
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    Object ret = call.invoke(new Object[] {
                             Config.vector3A});
    Assert.assertTrue(ret instanceof Vector[][][]);
    Assert.assertTrue(Config.cmp3DArray(Config.vector3A, (Vector[][][])ret));
  }

  /** 边界测试
   *  透传测试(3 dims): wrapper--SOAPArray-->WrapperArray Demo<br>
   */
  public void testEchoWrapperArray3()
    throws Exception
  {
    call.setOperationName(new QName(serviceURI, "echoWrapperArray3"));
    // Unlike the two-dimensional wrapper test, no Java class is named for the return here, and the
    // result is not inspected.
    call.setReturnType(XMLType.SOAP_ARRAY);
    call.addParameter("p0", XMLType.SOAP_ARRAY, ParameterMode.IN);
    call.invoke(new Object[] {
                Config.D3A});
  }
}
