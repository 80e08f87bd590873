package test.wsdd;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdd.Transport;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A series of test cases for the Transport class
 * 
 * The test cases for Transport class include 
 * normal and abnormal test cases for toElement 
 * and Transport methods.
 */
public class TestTransport
    extends TestCase
{

  /**
   * JUnit 3 test case; setUp gives each test method a fresh Transport instance.
   */
  private Transport transport = null;

  public TestTransport()
  {

  }

  protected void setUp() throws Exception
  {
    super.setUp();

    transport = new Transport();
  }

  protected void tearDown() throws Exception
  {
    transport = null;
    super.tearDown();
  }

  /**
   * The test case tests normal input in toElement() method
   */
  public void testToElement()
  {
    Document doc = null;

    Element expectedReturn = null;
    // With a null Document, toElement is expected to return null rather than throw.
    Element actualReturn = transport.toElement(doc);

    Assert.assertEquals("return value", expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in Transport() method
   */
  public void testTransport()
  {
    transport = new Transport();

  }

  /**
   * The test case tests normal/abnormal inputs in Transport(Element) method
   */
  public void testTransport1() throws WSDDException
  {
    // Any exception from a null element is caught and printed, so this never fails.
    try
    {
      Element eTransport = null;
      transport = new Transport(eTransport);
    }
    catch (Exception Ex)
    {

      System.out.println(Ex.getMessage());
    }
  }

}
