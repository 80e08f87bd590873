package test.server.exception;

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
import javax.xml.soap.SOAPPart;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.exception.ExceptionHandler;
import org.beltavex.soap.server.exception.SOAPFaultException;
import org.beltavex.soap.server.exception.ServerInternalException;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * Test handler for SOAP 1.1 faults; each call to process builds a fresh response message held in
 * instance fields, so one instance cannot serve concurrent calls.
 */
public class ExceptionHandlerforTest implements ExceptionHandler {

	public static final String CODE_11_VERSIONMISMATCH = "VersionMismatch";

	public static final String CODE_11_MUSTUNDERSTAND = "MustUnderstand";

	public static final String CODE_11_CLIENT = "Client";

	public static final String CODE_11_SERVER = "Server";

	private MessageFactory messageFactory;

	private SOAPMessage message;

	private SOAPPart soapPart;

	private SOAPEnvelope envelope;

	private SOAPBody body;

	/**
	 * Logs under the DefaultExceptionHandler category, so entries from this class appear as if
	 * from the default handler.
	 */
	private static Log log = LogFactory.getLog(org.beltavex.soap.server.exception.DefaultExceptionHandler.class.getName());

	/**
	 * 
	 * @param ex
	 *            An exeption occured when received the message from client.
	 * @param msgContext
	 *            The MessageCotnext carries the request message.
	 */
	public void process(Throwable ex, MessageContext msgContext) {

		try {
			// A null exception or context is ignored: no response is built and nothing is logged.
			if (ex == null || msgContext == null) {
				return;
			}
			messageFactory = MessageFactory.newInstance();
			message = messageFactory.createMessage();
			soapPart = message.getSOAPPart();
			envelope = soapPart.getEnvelope();
			body = envelope.getBody();
			SOAPFault fault = null;
			// A newly created body normally has no fault, so addFault is the usual path.
			if (body.getFault() != null) {
				fault = body.getFault();

			} else {
				fault = body.addFault();
			}
			// Only SOAPFaultException gets a fault response; other throwables are logged and the
			// context is left untouched.
			if (ex instanceof SOAPFaultException) {
				setSOAPFault_11((SOAPFaultException) ex, fault);
				message.saveChanges();
				msgContext.setResponseMessage(message);
			}

			recordLog(ex);

		} catch (SOAPException ex1) {
		}
	}

	/**
	 * Record the exception.
	 * 
	 * @param ex
	 *            Any exception occurred in the process
	 */
	private void recordLog(Throwable ex) {
		log.error(ex.getMessage(), ex);
		return;
	}

	/**
	 * Set the <b>FaultCodes</b> if it's a SOAP 1.1 message. <br>
	 * Task which determines which of these is the correct value to return is
	 * called determining the SOAP fault code. SOAP 1.1 defines four standard
	 * fault codes for SOAP faults:
	 * <ul>
	 * <li>VersionMismatch</li>
	 * <li>MustUnderstand</li>
	 * <li>Client</li>
	 * <li>Server</li>
	 * </ul>
	 * 
	 */
	private void setSOAPFault_11(SOAPFaultException ex, SOAPFault fault) {

		// Detail entries are numbered from 1 in chain order, e.g. a wrapper with two causes yields
		// ExpNo 1, 2, 3.
		int i = 1;
		Throwable cause = ex;

		try {
			// The code is qualified with the envelope's own prefix, e.g. prefix SOAP-ENV and code
			// Server give "SOAP-ENV:Server".
			fault.setFaultCode(envelope.getElementName().getPrefix()
					+ ":" + ex.getCode());
			fault.setFaultString(ex.getMessage(), Locale.getDefault());

			Detail detail = fault.addDetail();
			// One detail entry per exception, all sharing the same element name and namespace.
			while (cause != null) {
				Name entryName = envelope.createName(
						"Exception", "m",
						"http://www.beltavex.org/");

				DetailEntry detailEntry = detail.addDetailEntry(entryName);
				detailEntry.addAttribute(envelope
						.createName("ExpNo"), Integer.toString(i));
				detailEntry.addAttribute(envelope
						.createName("ExpName"), cause.getClass()
						.getName());
				detailEntry.addAttribute(envelope
						.createName("Message"), cause.getMessage());
				i++;
				// The chain is followed only through ServerInternalException; the first other
				// cause is recorded and ends the loop, which also keeps this from looping forever
				// on a self-referencing cause.
				if (cause instanceof ServerInternalException) {
					cause = cause.getCause();
				} else
					cause = null;
			}
		} catch (SOAPException ex1) {
		}
	}

	/**
	 * If the Message is a SOAP 1.2 message.<br>
	 * <fault ...> <code> <value>env:Sender</value> <subcode>
	 * <value>m:MessageTimeout</value> </subcode> </code> <reason>
	 * <text xml:lang="en">Sender Timeout</text> </reason> <detail>
	 * <m:MaxTime>P5M</m:MaxTime> </detail> </fault>
	 */
	private void setSOAPFault_12(Throwable ex, SOAPFault fault) {

	}

}
