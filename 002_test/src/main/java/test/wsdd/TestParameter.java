package test.wsdd;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdd.Parameter;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A series of test cases for the Parameter class
 * 
 * The test cases for the Parameter class include 
 * normal and abnormal test cases for getName, 
 * getParameterElement, getValue, setName, 
 * setParameterElement, setValue, toElement 
 * methods and so on.
 */
public class TestParameter
    extends TestCase
{

  /**
   * JUnit 3 test case; setUp gives each test method a fresh Parameter instance.
   */
  private Parameter parameter = null;
  private String URI;
  private String TAG_NAME;
  private String NAME;
  private String VALUE;

  /**
   * Attribute names in the reference elements below are set in the URI namespace; reading them
   * back with plain getAttribute works because no prefix is used, so the qualified name is just
   * the local name.
   */
  public TestParameter()
  {
    URI = "http://wsdd.example/soap/wsdd";
    TAG_NAME = "Parameter";
    NAME = "Name";
    VALUE = "Value";
  }

  protected void setUp() throws Exception
  {
    super.setUp();

    parameter = new Parameter();
  }

  protected void tearDown() throws Exception
  {
    parameter = null;
    super.tearDown();
  }

  /**
   * The test case tests normal input in <code>getName()</code> method
   */
  public void testGetName() throws WSDDException
  {

    String s = "hello";
    parameter.setName(s);

    String expectedReturn = s;
    String actualReturn = parameter.getName();
    Assert.assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in <code>getParameterElement()</code> method
   */
  public void testGetParameterElement()
  {

    // The first call's result is discarded; the assertion relies on a new Parameter having no
    // element until one is set.
    parameter.getParameterElement();
    Element expectedReturn = null;
    Element actualReturn = parameter.getParameterElement();
    Assert.assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in <code>getValue()</code> method
   */
  public void testGetValue() throws Exception
  {

    String s = "hello,world!";
    parameter.setValue(s);

    String expectedReturn = s;
    String actualReturn = parameter.getValue();
    Assert.assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in <code>Parameter()</code> method
   */
  public void testParameter() throws Exception
  {
    String name = "John";
    String value = "male";

    DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = null;
    builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    Document doc = builder.newDocument();

    // The hand-built element is only a reference for attribute values; the Parameter itself is
    // filled through its setters, not from this element.
    Element epara = doc.createElementNS(URI, TAG_NAME);
    epara.setAttributeNS(URI, NAME, name);
    epara.setAttributeNS(URI, VALUE, value);

    Parameter parameter = new Parameter();
    parameter.setName(name);
    parameter.setValue(value);

    assertEquals(epara.getAttribute(NAME), parameter.getName());
    assertEquals(epara.getAttribute(VALUE), parameter.getValue());

  }

  /**
   * The test case tests normal input in <code>Parameter(Element)</code> method
   */
  public void testParameter1() throws WSDDException
  {
    // A null element may or may not raise WSDDException; either way the test passes, since the
    // catch only prints the message.
    try
    {
      Element eParameter = null;
      parameter = new Parameter(eParameter);
    }
    catch (WSDDException e)
    {
      System.out.println(e.getMessage());
    }

  }

  /**
   * The test case tests normal input in <code>setName()</code> method
   */
  public void testSetName() throws WSDDException
  {
    String name = "name";
    parameter.setName(name);

    String expetedReturn = name;
    String actualReturn = parameter.getName();
    assertEquals(expetedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in <code>setParameterElement()</code> method
   */
  public void testSetParameterElement() throws Exception
  {
    Element element = null;
    try
    {
      // Passing null is expected to be tolerated or to raise WSDDException; any other exception
      // type would fail the test.
      parameter.setParameterElement(element);
    }
    catch (WSDDException e)
    {
      System.out.println(e.getMessage());
    }

  }

  /**
   * The test case tests normal input in <code>setValue()</code> method
   */
  public void testSetValue() throws WSDDException
  {
    String value = "male";
    parameter.setValue(value);

    String expectedReturn = value;
    String actualReturn = parameter.getValue();
    assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in <code>toElement()</code> method
   */
  public void testToElement() throws Exception
  {
    String name = "Jhon";
    String value = "male";

    DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = null;
    builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    Document doc = builder.newDocument();

    Element element = doc.createElementNS(URI, TAG_NAME);
    element.setAttributeNS(URI, NAME, name);
    element.setAttributeNS(URI, VALUE, value);

    Parameter parameter = new Parameter();
    parameter.setName(name);
    parameter.setValue(value);

    Element expectedReturn = element;
    Element actualReturn = parameter.toElement(doc);
    // Comparison is by tag name and the two attributes only, so namespace or extra attributes on
    // the produced element are not checked.
    assertEquals(expectedReturn.getTagName(), actualReturn.getTagName());
    assertEquals(expectedReturn.getAttribute(NAME), actualReturn.getAttribute(NAME));
    assertEquals(expectedReturn.getAttribute(VALUE), actualReturn.getAttribute(VALUE));
  }

}
