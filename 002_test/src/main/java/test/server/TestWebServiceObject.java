/*
 * Checks WebServiceObject's setter/getter pairs and its handler and property collections, on a new
 * instance made in setUp for each test. Most tests store a value, including null and edge values
 * such as empty strings, and assert that the getter returns an equal value. The handler test also
 * shows that getHandlersList exposes the live list: it holds the list from before
 * clearHandlersList and sees its size drop to zero. The WSDL test reads testdata/server/Echo.wsdl
 * and writes it back out through a WSDLWriter.
 */
package test.server;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.WebServiceObject;
import org.beltavex.soap.server.handler.BasicHandler;
import org.beltavex.soap.server.handler.Handler;
import org.beltavex.soap.server.provider.Provider;
import org.beltavex.soap.server.provider.ProviderException;
import org.beltavex.soap.server.provider.ProviderFactory;
import org.beltavex.soap.util.ClassLoaderUtils;
import org.beltavex.soap.wsdd.Deployment;

/**
 * Tests the org.beltavex.soap.server.WebServiceObject class.
 */
public class TestWebServiceObject extends TestCase {

    private WebServiceObject webServiceObject = null;

    protected void setUp() throws Exception {
        super.setUp();
        webServiceObject = new WebServiceObject();
    }

    protected void tearDown() throws Exception {
        webServiceObject = null;
        super.tearDown();
    }

    /**
     * Positive test for ClassLoader methods.
     */
    public void testClassLoader() {
        // Loaders are tried in order: null, then the context loader, then a web service loader
        // built from it; each must come back equal from the getter.
        ClassLoader expectedReturn = null;
        webServiceObject.setClassLoader(expectedReturn);
        ClassLoader actualReturn = webServiceObject.getClassLoader();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
        //test with a classloader 
        expectedReturn = Thread.currentThread().getContextClassLoader();
        webServiceObject.setClassLoader(expectedReturn);
        actualReturn = webServiceObject.getClassLoader();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
        //test WS-ClassLoader 
        expectedReturn = ClassLoaderUtils.getWebServiceClassLoader("tomcat/working", expectedReturn);
        webServiceObject.setClassLoader(expectedReturn);
        actualReturn = webServiceObject.getClassLoader();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    /**
	 * Test for createMessageContext method.
	 */
    public void testCreateMessageContext() {
    	 Object actualReturn =
    	 webServiceObject.createMessageContext();
    	 // Only the type is checked; nothing about the new context's contents is examined.
    	 Assert.assertEquals(true,actualReturn instanceof MessageContext);
    }


    /**
     * Positive test for Deloyment methods.
     */
     public void testDeployment() {
     	// The same instance is set and then read, so identity alone satisfies assertEquals whether
     	// or not Deployment overrides equals.
     	Deployment expectedReturn = new Deployment();
     	webServiceObject.setWSDDDeployment(expectedReturn);
         Deployment actualReturn =
         webServiceObject.getWSDDDeployment();
         Assert.assertEquals("return value",expectedReturn,actualReturn);
         //test null
         expectedReturn = null;
         webServiceObject.setWSDDDeployment(expectedReturn);
         actualReturn =
         webServiceObject.getWSDDDeployment();
         Assert.assertEquals("return value",expectedReturn,actualReturn);
     }

    

    /**
     * Positive test for ServiceName methods.
     */
     public void testGetServiceName() {
        // The values cover null, the empty string and class names, showing that the setter stores
        // them unchanged.
        String[] expectedReturn = new String[] { null, Object.class.getName(),
                "", "Object",
                TestWebServiceObject.class.getName()};
        for (int i = 0; i < expectedReturn.length; i++) {
            webServiceObject.setServiceName(expectedReturn[i]);
            String actualReturn = webServiceObject.getServiceName();
            Assert.assertEquals("return value", expectedReturn[i], actualReturn);
        }
    }

    /**
     * Positive test for Handler methods.
     */
     public void testHandler() {
        // Four types with the last two equal, so the list must keep duplicates in insertion order;
        // for example, index 3 must hold the second "test" handler, not the first.
        String[] types = new String[] { "", "basic", "test", "test"};
        Handler[] expectedReturn = new Handler[4];
        // add 2 handlers with the same type
        for (int i = 0; i < types.length; i++) {
            expectedReturn[i] = new BasicHandler();
            expectedReturn[i].setType(types[i]);
            webServiceObject.addHandler(expectedReturn[i]);
        }
        // The list is fetched once, before clearing, and reused below.
        ArrayList actualHandlersList = webServiceObject.getHandlersList();
        // test that handler is in correct slot
        for (int i = 0; i < types.length; i++) {
            Handler actualReturn =
                    (Handler) actualHandlersList.get(i);
            Assert.assertEquals("return value", expectedReturn[i], actualReturn);
        }

        // test clearing the list
        webServiceObject.clearHandlersList();
        Assert
                .assertEquals("return value", 0,
                        actualHandlersList.size());
    }

    /**
     * Positive test for Property methods.
     */
    public void testProperty() {
        // The key "test" appears twice, and each value is read straight after its put, so the
        // check is of the latest value: 2.0 on the last pass.
        String[] names = new String[] {"", "good", "test", "test"};
        Object[] values = new Object[] {"", new Integer(1), new Double(1.0),
                new Double(2.0)};
        // add the properties
        for (int i = 0; i < names.length; i++) {
            webServiceObject.setProperty(names[i], values[i]);
            Object actualReturn = webServiceObject.getProperty(names[i]);
            Assert.assertEquals("return value", values[i], actualReturn);
        }
        // test if we can set a null
        try {
            // A null name may be accepted or rejected; if it throws, only IllegalArgumentException
            // passes.
            webServiceObject.setProperty(null, null);
        } catch (Exception ex) {
            Assert
                    .assertEquals(true,
                            ex instanceof IllegalArgumentException);
        }
        // test cleaning the map
        Object expectedReturn = new Double(3.0);
        // After clearing, a put and get still work, and the earlier "test" value of 2.0 is
        // replaced by 3.0.
        webServiceObject.clearPropertyMap();
        webServiceObject.setProperty("test", expectedReturn);
        Object actualReturn = webServiceObject.getProperty("test");
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    /**
     * Positive test for Provider methods.
     */
    public void testProvider() {
        // test setting a null provider
        Provider expectedReturn = null;
        webServiceObject.setProvider(expectedReturn);
        Provider actualReturn = webServiceObject.getProvider();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
        // test setting a proper provider
        try {
            // If createProvider throws ProviderException, expectedReturn keeps its null value and
            // the check below runs with null.
            expectedReturn = ProviderFactory.newInstance()
                    .createProvider("java");
        } catch (ProviderException ex) {}
        webServiceObject.setProvider(expectedReturn);
        actualReturn = webServiceObject.getProvider();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }
    
    /**
     * Positive test for TypeMappingRegistry methods.
     */
    public void testTypeMappingRegistry() {
    	// Both null and a new TypeMappingRegistryImpl must come back unchanged from the getter.
    	TypeMappingRegistry[] expectedReturn =
        {null, new TypeMappingRegistryImpl() };
    	for (int i = 0; i < expectedReturn.length; i++) {
    		webServiceObject.setTypeMappingRegistry(expectedReturn[i]);
    		TypeMappingRegistry actualReturn = webServiceObject.getTypeMappingRegistry();
    		Assert.assertEquals("return value", expectedReturn[i], actualReturn);
    	}
    }
    
    /**
     * Positive test for WSDL Definition methods.
     */
     public void testWSDLDefinition() {
        Definition expectedReturn = null;
        // read in the wsdl
        try {
            WSDLFactory wsdlFactory = WSDLFactory.newInstance();
            WSDLReader reader = wsdlFactory.newWSDLReader();
            // This test reads Echo.wsdl, a different file from the echo2.wsdl used by the
            // MessageContext tests.
            expectedReturn = reader.readWSDL("testdata/server/Echo.wsdl"); //$NON-NLS-1$
        } catch (WSDLException ex) {}
        webServiceObject.setWSDLDefinition(expectedReturn);
        Definition actualReturn = webServiceObject.getWSDLDefinition();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
        
        //test write the wsdl to string
        StringWriter stringWriter = null;
        try {
        	stringWriter = new StringWriter();
        	WSDLWriter wsdlWriter = WSDLFactory.newInstance().newWSDLWriter();
            // Writes the same Definition back out, checking that it can be serialised; the
            // resulting string is not compared with anything.
            wsdlWriter.writeWSDL(expectedReturn, stringWriter);
        } catch (WSDLException ex1) {}
        stringWriter.toString();       
    }

    /**
     * Positive test for working path methods.
     */
    public void testWorkingPath() {
        // Includes a path with a leading space and asterisks, showing that the setter stores the
        // string as-is without checking that it is a valid path.
        String[] expectedReturn = new String[] { null, "", " *te*stdata",
                "working", "Tomcat/working"};
        for (int i = 0; i < expectedReturn.length; i++) {
            webServiceObject.setWorkingPath(expectedReturn[i]);
            String actualReturn = webServiceObject.getWorkingPath();
            Assert.assertEquals("return value", expectedReturn[i], actualReturn);
        }
    }
}
