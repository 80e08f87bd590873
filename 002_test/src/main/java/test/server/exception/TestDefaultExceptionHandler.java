/*
 * Sends several exceptions through one DefaultExceptionHandler that shares a single message
 * context. It then checks the class of the resulting response message and its SOAP fault code.
 */
package test.server.exception;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.server.InvalidWSOException;
import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.exception.DefaultExceptionHandler;
import org.beltavex.soap.util.SOAPUtils;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.wsdd.WSDDException;

public class TestDefaultExceptionHandler extends TestCase {

	private DefaultExceptionHandler defaultExceptionHandler = null;

	/**
	 * The capital T keeps JUnit from running this method on its own, so it runs only through
	 * testDefaultExceptionHandler.
	 */
	public void TestProcess() throws Exception {
		Exception e =  new Exception();
		WSDDException wsdde = new WSDDException(Message
				.getMessage("invalidWSDDElement"), e);
		SOAPException soape = new SOAPException(wsdde.getMessage(), wsdde);
		// Each of the four process calls below sees the same context, so later calls may replace
		// the response that earlier calls set.
		InvalidWSOException iwso = new InvalidWSOException("invalidWSO", soape);
		iwso.setCode("Server error!");
		MessageContext msgContext = new MessageContext();
	    SOAPMessage soapmsg = SOAPUtils.MESSAGEFACTORY_INSTANCE.createMessage();
		// Setting a response message first lets the assertSame below check that the context
		// returns the same object it was given.
		msgContext.setResponseMessage(soapmsg);
	    assertSame(soapmsg,msgContext.getResponseMessage());
	    defaultExceptionHandler.process(wsdde,msgContext);
	    
	    defaultExceptionHandler.process(soape,msgContext);
	    defaultExceptionHandler.process(iwso,msgContext);
	    
	    e =  new Exception("Test Error !!!");
	    defaultExceptionHandler.process(e,msgContext);
	    System.out.println("The Impl of SOAPMessage is : "+msgContext.getResponseMessage().getClass().getName());
 	   // The comparison uses the concrete class name, so this assertion depends on which SAAJ
 	   // implementation the message factory produces.
 	   Assert.assertEquals(msgContext.getResponseMessage().getClass().getName(), "org.beltavex.soap.message.MessageImpl");
 	   try {
		// This expects the stored response to carry a fault whose code is the SOAP-ENV prefix plus
		// Server, whatever code was set on the exceptions.
		Assert.assertEquals(msgContext.getResponseMessage().getSOAPPart().getEnvelope().getBody().getFault().getFaultCode(), "SOAP-ENV:Server");
	} catch (SOAPException e2) {
		Assert.fail("Exception Error!");
		System.out.println(e2.getMessage());
	}
	    
	}

	protected void setUp() throws Exception {
		super.setUp();
		defaultExceptionHandler=new DefaultExceptionHandler();
	}

	protected void tearDown() throws Exception {
		defaultExceptionHandler=null;
		super.tearDown();

	}

	/**
	 * setUp has already created a handler, so the one made here replaces it before TestProcess
	 * runs.
	 */
	public void testDefaultExceptionHandler() throws Exception {
		 defaultExceptionHandler =  new DefaultExceptionHandler();
		   TestProcess();
	}

}
