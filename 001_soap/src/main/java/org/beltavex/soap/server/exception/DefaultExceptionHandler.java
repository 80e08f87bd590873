/*
 * Builds a fresh SOAP fault message from the exception and sets it as the context's response,
 * replacing any earlier response. The fault code, fault string and detail entries are filled in
 * that order before saveChanges. If building the message throws a SOAPException, the error is
 * logged and the context keeps its earlier response.
 */
package org.beltavex.soap.server.exception;

import java.util.Locale;

import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * Replaces the response with a SOAP 1.1 Fault: the fault code is the exception's code (Server for
 * exceptions that carry none), the fault string its message, and the detail one entry per
 * exception of the cause chain, followed through ServerInternalExceptions. The transport answers
 * a fault with HTTP 500.
 */
public class DefaultExceptionHandler implements ExceptionHandler {

    private static Log log = LogFactory.getLog(DefaultExceptionHandler.class.getName());

    public void process(Throwable ex, MessageContext msgContext) {
        // Nothing is logged or changed when either argument is null.
        if (ex == null || msgContext == null) {
            return;
        }
        log.error(ex.getMessage(), ex);
        try {
            SOAPMessage message = MessageFactory.newInstance().createMessage();
            SOAPEnvelope envelope = message.getSOAPPart().getEnvelope();
            SOAPBody body = envelope.getBody();
            SOAPFault fault = body.addFault();

            String code = "Server";
            if (ex instanceof SOAPFaultException && null != ((SOAPFaultException) ex).getCode()) {
                code = ((SOAPFaultException) ex).getCode();
            }
            // The code is qualified with the envelope's own prefix, so it resolves to the SOAP
            // envelope namespace.
            fault.setFaultCode(envelope.getElementName().getPrefix() + ":" + code);
            String faultString = ex.getMessage();
            // An exception without a message falls back to its class name, so the fault string is
            // never null.
            if (null == faultString) {
                faultString = ex.getClass().getName();
            }
            fault.setFaultString(faultString, Locale.getDefault());

            Detail detail = fault.addDetail();
            int i = 1;
            Throwable cause = ex;
            // For example, a ServerInternalException wrapping an IOException gives two entries,
            // ExpNo 1 and 2. The IOException's own cause is not followed, since it is not a
            // ServerInternalException. A null message appears as the text "null".
            while (cause != null) {
                Name entryName = envelope.createName("Exception", "m", "http://www.beltavex.org/");
                DetailEntry detailEntry = detail.addDetailEntry(entryName);
                detailEntry.addAttribute(envelope.createName("ExpNo"), Integer.toString(i));
                detailEntry.addAttribute(envelope.createName("ExpName"), cause.getClass().getName());
                detailEntry.addAttribute(envelope.createName("Message"), String.valueOf(cause.getMessage()));
                i++;
                cause = (cause instanceof ServerInternalException) ? cause.getCause() : null;
            }
            message.saveChanges();
            msgContext.setResponseMessage(message);
        } catch (SOAPException e) {
            log.error(e.getMessage(), e);
        }
    }
}
