/*
 * Adds two attachments to each request message: a plain-text part declared as GBK-encoded, and a
 * part whose content comes from a URL. Responses and faults only get a log line, and the remaining
 * lifecycle methods do nothing.
 */
package test.compatibility;

import java.net.URL;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPMessage;

public class AttachHandler {

    public void destroy() {
    }

    public QName[] getHeaders() {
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
	    SOAPMessageContext smc= (SOAPMessageContext)context;

	    SOAPMessage reqMsg= smc.getMessage();
            
            AttachmentPart attach0= reqMsg.createAttachmentPart();
            String s= "A bold attempt is half success. 勇敢的尝试是成功的一半。";
            // The charset parameter tells the receiver which encoding to use for this part's
            // characters, which include non-ASCII text.
            attach0.setContent(s, "text/plain;charset=gbk");
            // The DataHandler wraps a URL data source, so the part's content is read from that URL
            // through the handler.
            DataHandler dh= new DataHandler(new URL("http://www.campus.example/pic/title01.jpg") );
	    AttachmentPart attach1= reqMsg.createAttachmentPart(dh);

            // Parts are created first and then attached in order, with the text part before the
            // URL part.
            reqMsg.addAttachmentPart(attach0);
	    reqMsg.addAttachmentPart(attach1);

	    return true;
	}
	catch (Exception e) {
	    throw new JAXRPCException(e);
	}
    }

    public boolean handleResponse(MessageContext context) {
	System.out.println("AttachHandler: In handleResponse");
	return true;
    }

    public void init(HandlerInfo config) {
    }
}
