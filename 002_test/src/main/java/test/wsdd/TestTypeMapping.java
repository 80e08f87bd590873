package test.wsdd;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdd.TypeMapping;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A series of test cases for the TypeMapping class
 * 
 * The test cases for the TypeMapping class include 
 * normal and abnormal test cases for toElement, getDeserializer, 
 * getEncodingStyle, getLanguageSpecificType, getName, getQName, 
 * getSerializer, setDeserializer, setEncodingStyle, setLanguageSpecificType, 
 * setName, setQName, setSerializer, TypeMapping methods and so on.
 */
public class TestTypeMapping
    extends TestCase
{

  /**
   * JUnit 3 test case; setUp gives each test method a fresh TypeMapping instance.
   */
  private String namespace;
  private String loacalpart;
  private String prefix;
  private TypeMapping typeMapping = null;
  private String WSDD_URI;
  private String TAG_NAME;

  public TestTypeMapping()
  {
    // Names and values are crossed, so the namespace holds "localpart" and the local part "uri";
    // the tests only compare each value with itself, so this does not affect results.
    loacalpart = "uri";
    namespace = "localpart";
    prefix = "prefix";
    WSDD_URI = "http://wsdd.example/soap/wsdd";
    TAG_NAME = "TypeMapping";

  }

  protected void setUp() throws Exception
  {
    super.setUp();
    typeMapping = new TypeMapping();
  }

  protected void tearDown() throws Exception
  {
    typeMapping = null;
    super.tearDown();
  }

  /**
   * The test case tests normal input in getDeserializer() method
   *
   */
  public void testGetDeserializer()
  {

    String s = "Deserializer";
    String expectedReturn = s;
    typeMapping.setDeserializer(s);
    String actualReturn = typeMapping.getDeserializer();
    Assert.assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in getEncodingStyle() method
   */
  public void testGetEncodingStyle()
  {

    String ecodingstyle = "utf-8";
    String expectedReturn = ecodingstyle;
    typeMapping.setEncodingStyle(ecodingstyle);
    String actualReturn = typeMapping.getEncodingStyle();
    assertEquals(expectedReturn, actualReturn);
  }

  /**
   * The test case tests normal input in getLanguageSpecificType() method
   */
  public void testGetLanguageSpecificType()
  {

    String language = "Chinese";
    String expectedReturn = language;
    typeMapping.setLanguageSpecificType(language);
    String actualReturn = typeMapping.getLanguageSpecificType();
    assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in getName() method
   */
  public void testGetName()
  {
    String Name = "name";
    String expectedReturn = Name;
    typeMapping.setName(Name);
    String actualReturn = typeMapping.getName();
    Assert.assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in getQName() method
   */
  public void testGetQName()
  {
    int N = 3;
    String[] expectedReturn = new String[N];
    String[] actualReturn = new String[N];
    // The assertions read back from the QName passed in, not from typeMapping.getQName(), so they
    // only check the QName constructor.
    QName qname = new QName(namespace, loacalpart, prefix);
    typeMapping.setQName(qname);

    expectedReturn[0] = namespace;
    expectedReturn[1] = loacalpart;
    expectedReturn[2] = prefix;

    actualReturn[0] = qname.getNamespaceURI();
    actualReturn[1] = qname.getLocalPart();
    actualReturn[2] = qname.getPrefix();

    for (int i = 0; i < N; i++)
    {
      assertEquals(expectedReturn[i], actualReturn[i]);
    }

  }

  /**
   * The test case tests normal input in getSerializer() method
   */
  public void testGetSerializer()
  {

    String serializer = "serializer";
    String expectedReturn = serializer;
    typeMapping.setSerializer(serializer);
    String actualReturn = typeMapping.getSerializer();
    assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in setDeserializer() method
   */
  public void testSetDeserializer()
  {

    String newDeserializer = "Deserializer";
    typeMapping.setDeserializer(newDeserializer);
    String expectedReturn = newDeserializer;
    String actualReturn = typeMapping.getDeserializer();
    assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in setEncodingStyle() method
   */
  public void testSetEncodingStyle()
  {

    String encoding = "utf-8";
    String expectedReturn = encoding;
    typeMapping.setEncodingStyle(encoding);
    String atualReturn = typeMapping.getEncodingStyle();
    // assertSame requires the getter to return the very same String instance that was set, not
    // just an equal one.
    assertSame(expectedReturn, atualReturn);

  }

  /**
   * The test case tests normal input in setLanguageSpecificType() method
   */
  public void testSetLanguageSpecificType()
  {

    String language = "Deutsch";
    String expectedReturn = language;
    typeMapping.setLanguageSpecificType(language);
    String actualReturn = typeMapping.getLanguageSpecificType();
    assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in setName() method
   */
  public void testSetName()
  {

    String Name = "Jhon";
    String newName = Name;
    // No assertion follows; the test passes as long as setName does not throw.
    typeMapping.setName(newName);

  }

  /**
   * The test case tests normal input in setQName() method
   */
  public void testSetQName()
  {

    int n = 3;
    QName newQName = new QName(namespace, loacalpart, prefix);
    typeMapping.setQName(newQName);
    String[] expectedReturn = new String[n];
    String[] actualReturn = new String[n];
    expectedReturn[0] = namespace;
    expectedReturn[1] = loacalpart;
    expectedReturn[2] = prefix;

    // As in testGetQName, this checks the local QName, not what typeMapping stores.
    actualReturn[0] = newQName.getNamespaceURI();
    actualReturn[1] = newQName.getLocalPart();
    actualReturn[2] = newQName.getPrefix();

    for (int j = 0; j < n; j++)
    {
      assertEquals(expectedReturn[j], actualReturn[j]);
    }

  }

  /**
   * The test case tests normal input in setSerializer() method
   */
  public void testSetSerializer()
  {

    String newSerializer = "newserializer";
    String expectedReturn = newSerializer;
    typeMapping.setSerializer(newSerializer);
    String actualReturn = typeMapping.getSerializer();
    assertEquals(expectedReturn, actualReturn);

  }

  /**
   * The test case tests normal input in toElement() method
   */
  public void testToElement() throws FactoryConfigurationError, ParserConfigurationException
  {

    String deserializer = "deserializer";
    // The local variable shadows the field, and deserializer is never used.
    TypeMapping typeMapping = new TypeMapping();
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

    Element element = doc.createElementNS(WSDD_URI, TAG_NAME);

    Element expectedReturn = element;
    Element actualReturn = typeMapping.toElement(doc);
    System.out.println(actualReturn.getTagName());
    System.out.println(actualReturn.getNamespaceURI());
    // assertSame on strings relies on both tag names and URIs being the identical instance, for
    // example interned literals; equal but distinct strings would fail.
    Assert.assertSame(expectedReturn.getTagName(), actualReturn.getTagName());
    Assert.assertSame(expectedReturn.getNamespaceURI(), actualReturn.getNamespaceURI());

  }

  /**
   * The test case tests normal/abnormal inputs in TypeMapping(Element) method
   */
  public void testTypeMapping() throws WSDDException
  {

    // Only WSDDException is caught; a null element raising another exception type fails the test.
    try
    {
      Element eTypeMapping = null;
      typeMapping = new TypeMapping(eTypeMapping);
    }
    catch (WSDDException e)
    {
      System.out.println(e.getMessage());
    }

  }

  /**
   * The test case tests normal input in TypeMapping() method
   */
  public void testTypeMapping1()
  {

    typeMapping = new TypeMapping();
  }

}
