/*
 * JUnit 3 tests for Documentation, covering construction, the setDocumentation/getDocumentation
 * round trip and toElement. Each test gets a fresh Documentation from setUp. The toElement test
 * builds the expected element by hand in the same document and compares only its tag name and the
 * text of its first child.
 */
package test.wsdd;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import junit.framework.TestCase;

import org.beltavex.soap.wsdd.Documentation;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 测试WSDD中的Documentation类.
 *
 */
public class TestDocumentation extends TestCase {

    /**
     * 名字空间.
     */
    protected static final String WSDD_URI = "http://act.buaa.edu.cn/soap/wsdd";

    /**
     * 测试fixture.
     */
    private Documentation documentation = null;

    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        // A fresh instance for each test, so no test sees values set by another.
        documentation = new Documentation();
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        documentation = null;
        super.tearDown();
    }
    
    /**
     * 测试Documentation的构造函数.
     * @throws WSDDException
     */
    public void testDocumentation1() throws WSDDException {
        // Passes as long as the no-argument constructor throws nothing; there is no assertion.
        new Documentation();
    }
    
    /**
     * 测试Documentation的构造函数.
     *
     */
    public void testDocumentation2() {
        // The local String shadows the field of the same name, hence this.documentation. The test
        // passes if the constructor accepts a null string without throwing.
        String documentation = null;
        this.documentation = new Documentation(documentation);
    }
    
    /**
     * 测试getDocumentation方法.
     *
     */
    public void testGetDocumentation() {
        // test data
        Documentation documentation = new Documentation();
        // Uses a local instance rather than the fixture. The value must come back equal, not
        // necessarily as the same reference.
        String str = "Guten morgan";
        documentation.setDocumentation(str);
        // expected return
        String expectedReturn = str;
        // actual return
        String actualReturn = documentation.getDocumentation();
        // check
        assertEquals(expectedReturn, actualReturn);
    }

    /**
     * 测试setDocumentation方法.
     *
     */
    public void testSetDocumentation() {
        // test data
        String documentation = "docexample";
        // expected return
        String expectedReturn = documentation;
        // set data
        this.documentation.setDocumentation("docexample");
        // check
        assertEquals(expectedReturn, this.documentation.getDocumentation());
    }
    
    /**
     * 测试toElement方法.
     * @throws ParserConfigurationException
     */
    public void testToElement() throws ParserConfigurationException {
        String name = "Guten Tag";

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.newDocument();

        // The expected element is in the WSDD namespace with an unprefixed name, so its tag name
        // is plain Documentation.
        Element element = doc.createElementNS(WSDD_URI, "Documentation");
        element.appendChild(doc.createTextNode(name));

        // expected return
        Element expectedReturn = element;
        // actual return
        Documentation documentation = new Documentation();
        documentation.setDocumentation(name);
        // Called with the same document as the expected element. The namespace of the result is
        // not compared below.
        Element actualReturn = documentation.toElement(doc);
        // check
        String	comment = element.getFirstChild().getNodeValue();
      	System.out.println(comment);
        // If toElement adds no child node, getFirstChild returns null and this line throws
        // NullPointerException, so the test ends as an error.
        assertEquals(expectedReturn.getFirstChild().getNodeValue(), 
            actualReturn.getFirstChild().getNodeValue());
        assertEquals(expectedReturn.getTagName(), actualReturn.getTagName());
    }
}
