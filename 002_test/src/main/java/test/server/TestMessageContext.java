/*
 * Exercises MessageContext's accessors and its clear method, on a context that setUp builds around
 * a new, empty WebServiceObject. The binding-operation and clear tests both load
 * testdata/server/echo2.wsdl, take its first binding and look up the echo operation by its input
 * and output names. Both tests therefore depend on that file being readable from the working
 * directory. testClear sets the protocol, binding operation, MIME headers, both messages, user
 * name and subject, calls clear, then expects the getters to return null.
 */
package test.server;

import javax.security.auth.Subject;
import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.WebServiceObject;
import org.beltavex.soap.util.SOAPUtils;

/**
 * Tests the org.beltavex.soap.server.MessageContext class.
 */
public class TestMessageContext extends TestCase {

    private MessageContext messageContext = null;

    private WebServiceObject wso = null;

    protected void setUp() throws Exception {
        super.setUp();
        wso = new WebServiceObject();
        messageContext = new MessageContext(wso);
    }

    protected void tearDown() throws Exception {
        messageContext = null;
        super.tearDown();
    }

    /**
     * Positive test for transport protocol methods.
     */
    public void testAccessProtocol() {
        String[] expectedReturn = new String[] { null, "http", "smtp",
                "badtp", "ftp"};
        // Each value, including null and an unknown protocol name, must come back unchanged, so
        // the setter must not validate or normalise the protocol.
        for (int i = 0; i < expectedReturn.length; i++) {
            messageContext.setTransportProtocol(expectedReturn[i]);
            String actualReturn = messageContext.getTransportProtocol();
            Assert.assertEquals("return value", expectedReturn[i], actualReturn);
        }
    }

    /**
     * Positive test for BindingOperation methods.
     */
    public void testBindingOperation() {
        // Null is set first to check that the setter accepts it before a real operation replaces
        // it.
        BindingOperation expectedReturn = null;
        messageContext.setBindingOperation(expectedReturn);
        BindingOperation actualReturn = messageContext.getBindingOperation();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
        // read in the wsdl
        Definition definition = null;
        try {
            WSDLFactory wsdlFactory = WSDLFactory.newInstance();
            WSDLReader reader = wsdlFactory.newWSDLReader();
            definition = reader.readWSDL("testdata/server/echo2.wsdl"); //$NON-NLS-1$
        } catch (WSDLException ex) {
            System.out.println("exception");
        }

        // values().iterator().next() takes whichever binding the definition's map yields first,
        // which is a fixed choice only when the file defines one binding.
        Binding binding = (Binding) definition.getBindings().values()
                .iterator().next();
        // The operation is matched on its name plus its input and output names, so all three must
        // agree with echo2.wsdl.
        BindingOperation bindingOperation = binding.getBindingOperation(
                "echo", "echoRequest", "echoResponse");
        expectedReturn = bindingOperation;
        messageContext.setBindingOperation(expectedReturn);
        actualReturn = messageContext.getBindingOperation();
        // assertEquals uses equals, so this checks that the getter hands back the operation that
        // was just set.
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    /**
     * Test clear method.
     */
    public void testClear() {
        Object expectedReturn = null;
        Object actualReturn = null;
        // set some values
        // transport protocol
        String protocol = "";
        // An empty string rather than null, so clear has a non-null protocol to reset.
        messageContext.setTransportProtocol(protocol);
        // binding operation
        Definition definition = null;
        try {
            WSDLFactory wsdlFactory = WSDLFactory.newInstance();
            WSDLReader reader = wsdlFactory.newWSDLReader();
            definition = reader.readWSDL("testdata/server/echo2.wsdl"); //$NON-NLS-1$
        } catch (WSDLException ex) {
            System.out.println("exception");
        }

        Binding binding = (Binding) definition.getBindings().values()
                .iterator().next();
        BindingOperation bindingOperation = binding.getBindingOperation(
                "echo", "echoRequest", "echoResponse");
        messageContext.setBindingOperation(bindingOperation);
        // header
        messageContext.setMimeHeaders(new MimeHeaders());
        // messages
        try {
			// Two separate empty SOAP messages fill the request and response slots, so clear has
			// non-null values to remove in both.
			messageContext.setRequestMessage(SOAPUtils.MESSAGEFACTORY_INSTANCE.createMessage());
			messageContext.setResponseMessage(SOAPUtils.MESSAGEFACTORY_INSTANCE.createMessage());
		} catch (SOAPException ex1) {
			System.out.println("exception");
		} 
        // username
        messageContext.setTransportUserName("user");
        // subject
        messageContext.setUserSubject(new Subject());

        // empty all of the fields
        messageContext.clear();
        // test transportprotocol
        expectedReturn = null;
        actualReturn = messageContext.getTransportProtocol();
        Assert.assertEquals("clear", expectedReturn, actualReturn);
        // test bindingoperation
        actualReturn = messageContext.getBindingOperation();
        Assert.assertEquals("clear", expectedReturn, actualReturn);
        // test headers
        actualReturn = messageContext.getMimeHeaders();
        Assert.assertEquals("clear", expectedReturn, actualReturn);
        // test properties
        try {
            // After clear, getProperty may return or throw; if it throws, only a
            // NullPointerException satisfies the assertion.
            messageContext.getProperty("test");
        } catch (Exception ex) {
            Assert.assertEquals(true, ex instanceof NullPointerException);
        }
        // test messages
        actualReturn = messageContext.getRequestMessage();
        Assert.assertEquals("clear", expectedReturn, actualReturn);
        actualReturn = messageContext.getResponseMessage();
        Assert.assertEquals("clear", expectedReturn, actualReturn);
        // test username
        actualReturn = messageContext.getTransportUserName();
        Assert.assertEquals("clear", expectedReturn, actualReturn);
        // subject is read but not compared
        actualReturn = messageContext.getUserSubject();
    }

    /**
     * Positive test for property methods.
     */
    public void testGetProperty() {
        // The keys include the empty string, to show it is stored like any other key; the values
        // are the test object itself and two Integers.
        String[] keys = new String[] {"", "good", "test"};
        Object[] expectedReturn = new Object[] {this, new Integer(1), new Integer(2)};
        for (int i = 0; i < expectedReturn.length; i++) {
            // Every property is stored before any is read, so the second loop checks that later
            // puts leave earlier distinct keys intact.
            messageContext.setProperty(keys[i], expectedReturn[i]);					
        }
        for (int i = 0; i < expectedReturn.length; i++) {
            Object actualReturn = messageContext.getProperty(keys[i]);
            Assert.assertEquals("return value", expectedReturn[i], actualReturn);
        }
    }
}
