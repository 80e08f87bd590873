package test.wsdd;

import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdd.TypeMapping;
import org.beltavex.soap.wsdd.TypeMappings;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A series of test cases for the TypeMappings class
 * 
 * The test cases for the TypeMappings class include normal and 
 * abnormal test cases for TypeMappings, addTypeMapping, getAllTypeMappings, 
 * removeAllTypeMappings, removeTypeMapping, toElement methods and so on.
 */
public class TestTypeMappings
    extends TestCase
{

  /**
   * JUnit 3 test case; setUp gives each test method a fresh TypeMappings instance.
   */
  private TypeMappings typeMappings = null;

  public TestTypeMappings()
  {
  }

  protected void setUp() throws Exception
  {
    super.setUp();
    typeMappings = new TypeMappings();
  }

  protected void tearDown() throws Exception
  {
    typeMappings = null;
    super.tearDown();
  }

  /**
   * The test case tests normal/abnormal inputs in addTypeMapping method
   */
  public void testAddTypeMapping()
  {

    TypeMapping newTypeMapping = new TypeMapping();
    typeMappings.addTypeMapping(newTypeMapping);

    assertTrue(typeMappings.getAllTypeMappings().contains(newTypeMapping));

  }

  /**
   * The test case tests normal input in getAllTypeMappings method
   */
  public void testGetAllTypeMappings()
  {

    int N = 2;
    // A new array holds only nulls, so both loops add null entries and the comparison checks that
    // two nulls are stored in order.
    TypeMapping[] typemapping = new TypeMapping[N];
    Vector typeMappingVector = new Vector();
    for (int i = 0; i < N; i++)
    {
      typeMappingVector.add(typemapping[i]);
    }

    for (int i = 0; i < N; i++)
    {
      typeMappings.addTypeMapping(typemapping[i]);
    }

    Object[] expectedReturn = new Object[N];
    Object[] actualReturn = new Object[N];

    for (int i = 0; i < N; i++)
    {
      expectedReturn[i] = typeMappingVector.elementAt(i);
      actualReturn[i] = typeMappings.getAllTypeMappings().elementAt(i);
      assertEquals(expectedReturn[i], actualReturn[i]);
    }

  }

  /**
   * The test case tests normal input in removeAllTypeMappings method
   */
  public void testRemoveAllTypeMappings()
  {

    int N = 2;
    // Again the entries added are nulls, so removeAllTypeMappings runs on a collection of two null
    // elements.
    TypeMapping[] typemapping = new TypeMapping[N];

    for (int i = 0; i < N; i++)
    {
      typeMappings.addTypeMapping(typemapping[i]);
    }

    try
    {
      typeMappings.removeAllTypeMappings();
    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
    }

    // After removal, no type mappings remain in the collection.
    Vector remaining = typeMappings.getAllTypeMappings();
    assertTrue(remaining == null || remaining.isEmpty());

  }

  /**
   * The test case tests normal input in removeTypeMapping method
   */
  public void testRemoveTypeMapping()
  {

    try
    {
      String name = null;
      // A null name is passed; any exception is caught and printed, so the test never fails here.
      typeMappings.removeTypeMapping(name);
    }
    catch (Exception e)
    {
      System.out.println(e);
    }

  }

  /**
   * The test case tests normal input in toElement method
   */
  public void testToElement()
  {
    Document doc = null;
    Element expectedReturn = null;
    // With a null Document, toElement is expected to return null.
    Element actualReturn = typeMappings.toElement(doc);
    Assert.assertEquals("return value", expectedReturn, actualReturn);
  }

  /**
   * The test case tests normal input in TypeMappings method
   */
  public void testTypeMappings()
  {
    typeMappings = new TypeMappings();
  }

  /**
   * The test case tests normal/abnormal inputs in TypeMappings(Element) method
   */
  public void testTypeMappings1() throws WSDDException
  {
    try
    {
      Element eTypeMappings = null;
      // Only WSDDException is caught; other exception types from a null element fail the test.
      typeMappings = new TypeMappings(eTypeMappings);
    }
    catch (WSDDException e)
    {
      System.out.println(e.getMessage());
    }

  }

}
