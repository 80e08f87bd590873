/*
 * JAX-RPC client handler that adds two attachments to each outgoing request: a text part and an
 * image part read from a URL. Fault and response handling only log and return true so the chain
 * goes on. Any error while building the request is rethrown as a JAXRPCException.
 */
package test.integration.client;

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

public class AttachHandler implements Handler {

    @Override
    public void destroy() {
    }

    @Override
    public QName[] getHeaders() {
        // Null means the handler declares no header names it processes.
        return null;
    }

    @Override
    public boolean handleFault(MessageContext context) {
        System.out.println("AttachHandler: In handleFault");
        return true;
    }

    @Override
    public boolean handleRequest(MessageContext context) throws JAXRPCException {
        System.out.println("AttachHandler: In handleRequest");

        try {
            // The context must be a SOAPMessageContext; otherwise the cast fails and the catch
            // wraps it.
            SOAPMessageContext soapContext = (SOAPMessageContext) context;

            SOAPMessage reqMsg = soapContext.getMessage();

            // Add an AttachmentPart in string.
            AttachmentPart attach0 = reqMsg.createAttachmentPart();
            String s = "A bold attempt is half success. 勇敢的尝试是成功的一半。";
            // The text is non-ASCII and is declared with the gbk charset in its content type.
            attach0.setContent(s, "text/plain;charset=gbk");

            // Add an AttachmentPart in Image
            DataHandler dh = new DataHandler(new URL(
                    "http://images.example/pic/title01.jpg"));
            AttachmentPart attach1 = reqMsg.createAttachmentPart(dh);
            attach1.setMimeHeader("Content-Transfer-Encoding", "base64");

            // Both parts are added only after both were built, so a failure on the image adds
            // neither.
            reqMsg.addAttachmentPart(attach0);
            reqMsg.addAttachmentPart(attach1);

            return true;
        } catch (Exception e) {
            throw new JAXRPCException(e);
        }
    }

    @Override
    public boolean handleResponse(MessageContext context) {
        System.out.println("AttachHandler: In handleResponse");
        return true;
    }

    @Override
    public void init(HandlerInfo config) {
    }
}
