/*
 * JUnit tests for the Handlers collection, each run against a fresh instance that setUp builds and
 * tearDown drops. The tests add Handler objects and read them back by index through getAllHandler,
 * check removal by type, pass null to the Element constructor, and compare the root element from
 * toElement with a hand-built one.
 */
package test.wsdd;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import junit.framework.TestCase;

import org.beltavex.soap.wsdd.Documentation;
import org.beltavex.soap.wsdd.Handler;
import org.beltavex.soap.wsdd.Handlers;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestHandlers
    extends TestCase
{

  /**
   * setUp replaces this before every test, so no test sees handlers that another test added.
   */
  private Handlers handlers = null;

  public TestHandlers()
  {

  }

  protected void setUp() throws Exception
  {
    super.setUp();
    handlers = new Handlers();
  }

  protected void tearDown() throws Exception
  {
    handlers = null;
    super.tearDown();
  }

  /**
   * Test method for {@link org.beltavex.soap.wsdd.Handlers#addHandler(org.beltavex.soap.wsdd.Handler)}.
   */
  public void testAddHandler()
  {
    int i;
    Handler[] hh = {
        null, null, null};
    // Each handler is checked right after it is added, so index i must hold the i-th added
    // handler; after three adds the vector holds indexes 0 to 2 in insertion order.
    for (i = 0; i < 3; i++)
    {
      hh[i] = new Handler();
      handlers.addHandler(hh[i]);
      assertEquals(hh[i], handlers.getAllHandler().elementAt(i));
    }

  }

  /**
   * Test method for {@link org.beltavex.soap.wsdd.Handlers#getAllHandler()}.
   *
   */
  public void testGetAllHandler()
  {
    // This local shadows the field, so the instance built in setUp is left untouched.
    Handlers handlers = new Handlers();
    Handler handler1 = new Handler();
    Handler handler2 = new Handler();
    handlers.addHandler(handler1);
    handlers.addHandler(handler2);

    Handler expectedReturn1 = handler1;
    Handler expectedReturn2 = handler2;
    Handler actualReturn1 = (Handler) handlers.getAllHandler().elementAt(0);
    Handler actualReturn2 = (Handler) handlers.getAllHandler().elementAt(1);
    assertEquals(expectedReturn1,actualReturn1);
    assertEquals(expectedReturn2,actualReturn2);

  }

  /**
   * Test method for {@link org.beltavex.soap.wsdd.Handlers#Handlers()}.
   */
  public void testHandlers()
  {
    handlers = new Handlers();
  }

  /**
   * Test method for {@link org.beltavex.soap.wsdd.Handlers#Handlers(org.w3c.dom.Element)}.
   * @throws WSDDException
   */
  public void testHandlers1() throws WSDDException
  {
    try {
     Element eHandlers = null;
     // A null element is passed in; the test passes whether or not the constructor throws, as long
     // as any exception thrown is a WSDDException.
     this.handlers = new Handlers(eHandlers);
    }catch(Exception e)
    {
      assertTrue(e instanceof WSDDException);
    }
  }

  /**
   * Test method for {@link org.beltavex.soap.wsdd.Handlers#removeHandler(String)}.
   */
  public void testRemoveHandler()
  {
    Handlers handlers = new Handlers();
    Handler handler1 = new Handler();
    Handler handler2 = new Handler();
    String Type = "hello,world!";
    String type = "hello,world";
    handler1.setType(Type);
    handler2.setType(Type);
    handlers.addHandler(handler1);
    handlers.addHandler(handler2);

    // The two literals differ by the trailing "!", so this reference comparison is false and the
    // else branch runs.
    if (type == Type)
    {
      handlers.removeHandler(type);
      assertFalse(handlers.getAllHandler().contains(handler1));
      assertFalse(handlers.getAllHandler().contains(handler2));
    }
    else
    {
      // No added handler carries this type, so removeHandler must report false.
      assertFalse(handlers.removeHandler(type));
    }

  }

  /**
   * Test method for {@link org.beltavex.soap.wsdd.Handlers#toElement(org.w3c.dom.Document)}.
   * @throws ParserConfigurationException 
   *
   */
  public void testToElement() throws ParserConfigurationException
  {

    String uri = "http://wsdd.example/soap/wsdd";
    String tag_name = "Handlers";
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    
    // The expected root gets a documentation child and the handler's element, but below only its
    // node name and tag name are compared.
    Element result = doc.createElementNS(uri, tag_name);
    
    Documentation documentation = new Documentation("hello");
    result.appendChild(documentation.toElement(doc));
    
    Handlers handlers = new Handlers();
    
    Handler handler = new Handler();
    handler.setDocumentation("hello!");
    
    handlers.addHandler(handler);
    result.appendChild(handler.toElement(doc));
    
    Element expected = result;
    Element actual = handlers.toElement(doc);
    System.out.println(result.getNodeName());
    System.out.println(actual.getNodeName());
    // createElementNS with no prefix gives the node name "Handlers", so toElement must name its
    // root exactly that.
    assertEquals(expected.getNodeName(),actual.getNodeName());
    assertEquals(expected.getTagName(), actual.getTagName());

  }

}
