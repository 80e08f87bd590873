/*
 * A JAX-RPC handler whose request hook changes the message. The fault and response hooks only log
 * a line. Every hook returns true, so the handler chain goes on after each one.
 */
package test.integration.server;

import java.net.URL;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPMessage;

/**
 * AttachHandler: 往请求消息中添加一个文本附件和一个图片附件。
 */
public class AttachHandler implements Handler {

	public void destroy() {
	}

	public QName[] getHeaders() {
		// Returns null, so this handler declares no header QNames.
		return null;
	}

	public boolean handleFault(MessageContext context) {
		System.out.println("AttachHandler: In handleFault");
		
		return true;
	}

	public boolean handleRequest(MessageContext context)
			throws JAXRPCException {
		System.out.println("AttachHandler: In handleRequest");
		try {
			// The cast assumes a SOAP message context. Any other context type fails here and is
			// wrapped in the catch below.
			SOAPMessageContext soapContext = (SOAPMessageContext)context;
			SOAPMessage reqMsg = soapContext.getMessage();
			
			AttachmentPart attach0 = reqMsg.createAttachmentPart();
			String s = "A bold attempt is half success. 勇敢的尝试是成功的一半。";
			// The text is given an explicit gbk charset so that its Chinese characters are encoded
			// with a known charset in the attachment.
			attach0.setContent(s, "text/plain;charset=gbk");
			DataHandler dh = new DataHandler(new URL("http://www.campus.example/pic/title01.jpg"));
			// The second attachment wraps a DataHandler built on a URL, so its content and type
			// come from that URL's data source.
			AttachmentPart attach1 = reqMsg.createAttachmentPart(dh);
			
			// Attachments are added in order, so the text part comes before the image part.
			reqMsg.addAttachmentPart(attach0);
			reqMsg.addAttachmentPart(attach1);
		} catch(Exception e) {
			// Failures such as a malformed URL or a failed attachment are all rethrown as
			// JAXRPCException.
			throw new JAXRPCException(e);
		}

		return true;
	}

	public boolean handleResponse(MessageContext context) {
		System.out.println("AttachHandler: In handleResponse");

		return true;
	}

	public void init(HandlerInfo config) {
	}

}
