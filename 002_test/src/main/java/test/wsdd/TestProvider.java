package test.wsdd;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.beltavex.soap.wsdd.Provider;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * JUnit tests for the Provider class
 * 
 * The test cases tests normal/abnormal inputs in Provider and toElement methods 
 * and so on.
 */
public class TestProvider
    extends TestCase
{

  /**
   * JUnit 3 test case; setUp gives each test method a fresh Provider instance.
   */
  private Provider provider = null;
  private String TAG_NAME;
  private String ATTR_TYPE;
  private String WSDD_URI;

  public TestProvider()
  {
    TAG_NAME = "Provider";
    ATTR_TYPE = "Type";
    WSDD_URI = "http://wsdd.example/soap/wsdd";
  }

  protected void setUp() throws Exception
  {
    super.setUp();
    provider = new Provider();
  }

  protected void tearDown() throws Exception
  {
    provider = null;
    super.tearDown();
  }

  /**
   * The test case tests normal input in Provider() method
   */
  public void testProvider()
  {

    provider = new Provider();

  }

  /**
   * The test case tests normal/abnormal inputs in Provider(Element) method
   *
   */
  public void testProvider1() throws WSDDException
  {
    // Catching Exception means a null element passes whether the constructor accepts it or throws
    // any exception type.
    try
    {
      Element eProvider = null;
      provider = new Provider(eProvider);
    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
    }

  }

  /**
   * The test case tests normal input in toElement(Document) method
   */
  public void testToElement() throws Exception
  {
    String type = "xml";

    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

    Element element = doc.createElementNS(WSDD_URI, TAG_NAME);
    // The type is set as a namespaced attribute, so the produced element must carry it in the same
    // namespace for getAttributeNS to match.
    element.setAttributeNS(WSDD_URI, ATTR_TYPE, type);

    Element expectedReturn = element;
    // This local variable shadows the field set in setUp.
    Provider provider = new Provider();
    provider.setType(type);
    Element actualReturn = provider.toElement(doc);
    assertEquals(expectedReturn.getTagName(), actualReturn.getTagName());
    assertEquals(expectedReturn.getAttributeNS(WSDD_URI, ATTR_TYPE), actualReturn.getAttributeNS(WSDD_URI, ATTR_TYPE));

  }

}
