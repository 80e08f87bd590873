/*
 * JAX-RPC client handler that writes three namespaced header elements with text into each outgoing
 * request envelope. It creates the SOAP header if the envelope has none. Fault and response
 * handling only log and return true. Any exception while editing the message is rethrown as a
 * JAXRPCException.
 */
package test.integration.client;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

public class HeaderHandler implements Handler {

    @Override
    public void destroy() {
    }

    @Override
    public QName[] getHeaders() {
        return null;
    }

    @Override
    public boolean handleFault(MessageContext context) {
        System.out.println("HeaderHandler: In handleFault");
        return true;
    }

    @Override
    public boolean handleRequest(MessageContext context) throws JAXRPCException {
        System.out.println("HeaderHandler: In handleRequest");

        try {
            SOAPMessageContext soapContext = (SOAPMessageContext) context;

            SOAPMessage reqMsg = soapContext.getMessage();

            SOAPEnvelope env = reqMsg.getSOAPPart().getEnvelope();

            SOAPHeader header = env.getHeader();
            // An envelope need not carry a header, so one is added before elements are attached.
            if (null == header)
                header = env.addHeader();

            // Add three headers to the request
            Name n0 = env.createName("transaction", "Faraday",
                    "http://Faraday.com");
            Name n1 = env.createName("reservation", "Copernicus",
                    "http://Copernicus.com");
            Name n2 = env.createName("passenger", "Baconn", "http://Baconn.com");

            SOAPHeaderElement e0 = header.addHeaderElement(n0);
            SOAPHeaderElement e1 = header.addHeaderElement(n1);
            SOAPHeaderElement e2 = header.addHeaderElement(n2);

            // Declares each element's own prefix on it, so every header element carries its
            // namespace binding itself.
            e0.addNamespaceDeclaration(n0.getPrefix(), n0.getURI());
            e1.addNamespaceDeclaration(n1.getPrefix(), n1.getURI());
            e2.addNamespaceDeclaration(n2.getPrefix(), n2.getURI());

            // Target the first and third headers at a specific actor.
            e0.setActor("http://soapnode.example");
            e2.setActor("http://soapnode.example");

            // Fill in with text plain node.
            e0.addTextNode("水滴石穿");
            e1.addTextNode("Constant dropping tears the stone.");
            e2.addTextNode("乱码呵呵：sajfllejioeokla#%#%$@%^!sjfkld289023893");

            return true;
        } catch (Exception e) {
            throw new JAXRPCException(e);
        }
    }

    @Override
    public boolean handleResponse(MessageContext context) {
        System.out.println("HeaderHandler: In handleResponse");
        return true;
    }

    @Override
    public void init(HandlerInfo config) {
    }
}
