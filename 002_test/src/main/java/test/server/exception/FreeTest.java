/*
 * Builds a three-level exception chain, asks the factory for a handler and prints the SOAP
 * response that handler leaves in a fresh message context. It is a smoke test that asserts
 * nothing, so it passes whenever no exception escapes.
 */
package test.server.exception;

import java.io.IOException;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import junit.framework.TestCase;

import org.beltavex.soap.server.InvalidWSOException;
import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.exception.ExceptionHandler;
import org.beltavex.soap.server.exception.ExceptionHandlerFactory;
import org.beltavex.soap.util.SOAPUtils;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.beltavex.soap.wsdd.WSDDException;

public class FreeTest extends TestCase {

    private static Log log = LogFactory.getLog(FreeTest.class.getName());

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * The method is static, but JUnit 3 still runs it as a test because its name starts with
     * "test".
     */
    public static void testMain() throws IOException,
            SOAPException {

        MessageFactory mf = SOAPUtils.MESSAGEFACTORY_INSTANCE;
        SOAPMessage msg = mf.createMessage();
        SOAPPart part = msg.getSOAPPart();
        SOAPEnvelope envelope = part.getEnvelope();
        envelope.getBody();
        // The chain is nested innermost first: a plain Exception inside a WSDDException, inside a
        // SOAPException, inside an InvalidWSOException.
        Exception e = new Exception();
        WSDDException wsdde = new WSDDException(Message
                .getMessage("invalidWSDDElement"), e);
        SOAPException soape = new SOAPException(wsdde.getMessage(), wsdde);
        InvalidWSOException iwso = new InvalidWSOException("invalidWSO", soape);
        // This code string is what a SOAP 1.1 handler would put after the envelope prefix in the
        // fault code.
        iwso.setCode("0100011");

        MessageContext msgContext = new MessageContext();
        ExceptionHandler handler = new ExceptionHandlerFactory()
                .getExceptionHandler(iwso);
        // The context starts with no response message, so the handler is expected to set one.
        handler.process(iwso, msgContext);
        System.out.println(log);
        // If the handler left no response message, this call throws a NullPointerException and the
        // test errors.
        msgContext.getResponseMessage().writeTo(System.out);
    }
}
