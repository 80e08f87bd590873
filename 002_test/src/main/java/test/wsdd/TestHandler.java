/*
 * JUnit 3 tests for Handler's type property and its named parameters (add, get and remove). They
 * also cover construction from a null element and toElement with a null document. Most tests build
 * their own local Handler rather than using the fixture from setUp. Parameters are added by name
 * and looked up again by the same name, and the checks compare the stored name and value.
 */
package test.wsdd;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdd.Handler;
import org.beltavex.soap.wsdd.Parameter;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 测试WSDD中的Handler类.
 *
 */
public class TestHandler extends TestCase {

    /**
     * 测试fixture.
     */
    private Handler handler = null;

    /**
     * 测试用参数名.
     */
    private String newName = "hello";

    /**
     * 测试用参数值.
     */
    private String newValue = "world!";

    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        // A fresh Handler for each test, so types and parameters set in one test never leak into
        // another.
        handler = new Handler();
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        handler = null;
        super.tearDown();
    }

    /**
     * 测试addParameter方法.
     *
     */
    public void testAddParameter() { 
        try {
            // This local Handler shadows the fixture field.
            Handler handler = new Handler();
            handler.addParameter(newName, newValue);
            assertEquals(newName, handler.getParameter(newName).getName());
            assertEquals(newValue, handler.getParameter(newName).getValue());
        } catch (Exception e) {
            // Only a WSDDException fails this test; any other exception is printed and the test
            // still passes.
            assertFalse(e instanceof WSDDException);
            System.out.println(e.getMessage());
        }      
    }

    /**
     * 测试getParameter方法.
     *
     */
    public void testGetParameter() throws WSDDException, ParserConfigurationException { 
        // Namespace for the hand-built Parameter element; it plays no part in the handler lookup.
        String WSDD_URI = "http://act.buaa.edu.cn/soap/wsdd";
        String tagName = newName;  
        Handler handler = new Handler(); 
        handler.addParameter(newName, newValue);

        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document doc = builder.newDocument();
        // Also builds a Parameter from a DOM element with Name and Value attributes, checking only
        // that this constructor does not throw. The object is discarded, and the assertions read
        // the handler's own parameter.
        Element para = doc.createElementNS(WSDD_URI, "Parameter");
        para.setAttributeNS(WSDD_URI, "Name", newName);
        para.setAttributeNS(WSDD_URI, "Value", newValue);
        new Parameter(para);

        // actual return
        Parameter actualReturn = handler.getParameter(tagName);
        // For an unprefixed namespaced element, getNodeName returns the local name, Parameter.
        assertEquals("Parameter", para.getNodeName());
        assertEquals(newName, actualReturn.getName());
        assertEquals(newValue, actualReturn.getValue());  
    }
    
    /**
     * 测试getType方法.
     *
     */
    public void testGetType() {
        String s = "it is a string type!";
        // expected return
        String expectedReturn = s;
        // Round trip through the fixture: getType must return a string equal to the one passed to
        // setType.
        handler.setType(s);
        // actual return
        String actualReturn = handler.getType();
        // check
        Assert.assertEquals(expectedReturn, actualReturn);
    } 
    
    /**
     * Test Handler.
     * @throws WSDDException
     *
     */
    public void testHandler() throws WSDDException {
        try {
            // Test with eHandler is null.
            // Example: negative test case
            Element eHandler = null;
            // If no exception is thrown, nothing is asserted and the test passes. Only an
            // exception other than WSDDException fails it.
            handler = new Handler(eHandler);
        } catch (Exception e) {
            // Check that a WSDDException is thrown
            Assert.assertTrue(e instanceof WSDDException);
        }
    }

    /**
     * 测试removeParameter方法.
     * @throws WSDDException 
     *
     */
    public void testRemoveParameter() throws WSDDException { 
        String tagName = "hello";
        Handler handler = new Handler();
        // set data
        handler.addParameter(newName, newValue);
        // Test with correct name
        if (tagName == newName) {
            handler.removeParameter(tagName);
            Parameter para = handler.getParameter(tagName);
            // After removal, lookup by the same name is expected to return null rather than throw.
            assertNull(para);
        } else { 
            // test parameterName not exist throw Exception
            try {
                handler.removeParameter(tagName);
                // Assert.fail throws an AssertionFailedError, which is an Error rather than an
                // Exception, so the catch below does not swallow it.
                Assert.fail("There should be a WSDDException!");
            } catch (Exception e) {
                // Wraps the caught exception only to print its message through WSDDException.
                WSDDException ex = new WSDDException(e);
                System.out.println(ex.getMessage());
            }
        }    
    }

    /**
     * 测试setType方法.
     *
     */
    public void testSetType() {
        String newType = "hello";
        // Same round trip as testGetType, on the fixture from setUp.
        handler.setType(newType);
        // expected return
        String expected = newType;
        // actual return
        String actual  = handler.getType();
        // check
        assertEquals(expected, actual);  
    }

    /**
     * 测试toElement方法.
     *
     */
    public void testToElement() {
        // Test with document is null.
        // Example: negative test case
        Document doc = null;
        // expected return
        Element expectedReturn = null;
        // actual return
        Element actualReturn = handler.toElement(doc);
        // test
        Assert.assertEquals(expectedReturn, actualReturn);
    }
}
