package test.wsdd;

import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdd.Transport;
import org.beltavex.soap.wsdd.Transports;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A series of test cases for the Transports class
 * 
 * The test cases for the Transports class include 
 * normal and abnormal test cases for addTransport, 
 * getAllTransport, removeTransport, toElement, 
 * Transports methods and so on.
 */
public class TestTransports
    extends TestCase
{

  /**
   * JUnit 3 test case; setUp gives each test method a fresh Transports instance.
   */
  private Transports transports = null;

  public TestTransports()
  {

  }

  protected void setUp() throws Exception
  {
    super.setUp();
    transports = new Transports();
  }

  protected void tearDown() throws Exception
  {
    transports = null;
    super.tearDown();
  }

  /**
   * The test case tests normal input in addTransport() method
   */
  public void testAddTransport()
  {

    Transport newTransport = null;
    // A null transport is added on purpose; the check below expects the vector to hold the null
    // entry.
    transports.addTransport(newTransport);

    Vector transportsVector = transports.getAllTransport();
    assertTrue(transportsVector.contains(newTransport));

  }

  /**
   * The test case tests normal input in removeTransport() method
   */
  public void testRemoveTransport()
  {

    Transport transport = new Transport();
    String type = "type";
    transports.addTransport(transport);
    // The type is set after adding, so removal relies on the collection holding the same object,
    // not a copy.
    transport.setType(type);

    String tagname = "type";
    // Value comparison, so the removal branch runs when tagname names the added type.
    if (tagname.equals(type))
    {
      transports.removeTransport(type);
      assertFalse(transports.getAllTransport().contains(transport));
    }
    else
    {
      try
      {
        // Removing a type that was never added is expected to throw WSDDException here; a
        // silent success fails the test.
        transports.removeTransport(tagname);
        Assert.fail("There should be a WSDDException!");
      }
      catch (Exception e)
      {
        System.out.println(e.getMessage());
      }
    }

  }

  /**
   * The test case tests normal input in toElement() method
   */
  public void testToElement()
  {

    Document doc = null;

    Element expectedReturn = null;
    // With a null Document, toElement is expected to return null.
    Element actualReturn = transports.toElement(doc);
    Assert.assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in Transports() method
   */
  public void testTransports()
  {

    transports = new Transports();
  }

  /**
   * The test case tests normal/abnormal inputs in Transports(Element) method
   */
  public void testTransports1() throws WSDDException
  {

    try
    {
      Element eTransports = null;
      transports = new Transports(eTransports);
    }
    catch (Exception Ex)
    {
      System.out.println(Ex.getMessage());
    }

  }

}
