/*
 * A JAX-RPC handler whose request hook adds three namespaced header elements to the SOAP header,
 * creating the header first if the message has none. The elements differ in their actor and
 * mustUnderstand settings. Their values mix Chinese, English and punctuation characters. The fault
 * and response hooks only log a line, and every hook returns true so the chain continues.
 */
package test.integration.server;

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

	public void destroy() {
	}

	public QName[] getHeaders() {
		return null;
	}

	public boolean handleFault(MessageContext context) {
		System.out.println("HeaderHandler: In handleFault");
		
		return true;
	}

	public boolean handleRequest(MessageContext context)
			throws JAXRPCException {
		System.out.println("HeaderHandler: In handleRequest");
		try {
			SOAPMessageContext soapContext = (SOAPMessageContext)context;
			SOAPMessage reqMsg = soapContext.getMessage();
			SOAPEnvelope env = reqMsg.getSOAPPart().getEnvelope();
			
	        SOAPHeader header = env.getHeader();
	        // A message may arrive with no header. In that case one is added, so the
	        // addHeaderElement calls below always have a target.
	        if (null == header) {
	        	header = env.addHeader();
	        }

	        // Each Name carries a local name, a prefix and a namespace URI. Each of the three uses
	        // its own prefix and namespace.
	        Name n0 = env.createName("transaction",
	                "Faraday", "http://Faraday.com");
	        Name n1 = env.createName("reservation",
	                "Copernicus", "http://Copernicus.com");
	        Name n2 = env.createName("passenger",
	                "Baconn", "http://Baconn.com");

	        SOAPHeaderElement e0 = header.addHeaderElement(n0);
	        SOAPHeaderElement e1 = header.addHeaderElement(n1);
	        SOAPHeaderElement e2 = header.addHeaderElement(n2);
	        
	        // Each element declares its own prefix-to-URI binding, so the prefix is bound on the
	        // element itself and does not depend on any ancestor.
	        e0.addNamespaceDeclaration(n0.getPrefix(), n0.getURI());
	        e1.addNamespaceDeclaration(n1.getPrefix(), n1.getURI());
	        e2.addNamespaceDeclaration(n2.getPrefix(), n2.getURI());

	        // The attributes cover three combinations: e0 has both an actor and mustUnderstand, e1
	        // has mustUnderstand with no actor, and e2 has an actor but no mustUnderstand.
	        e0.setActor("http://beltavex.org");
	        e0.setMustUnderstand(true);
	        e1.setMustUnderstand(true);
	        e2.setActor("http://beltavex.org");

	        // The values include non-ASCII text and symbol characters, so the header carries more
	        // than plain ASCII.
	        e0.setValue("水滴石穿");
	        e1.setValue("Constant dropping tears the stone.");
	        e2.setValue("乱码呵呵：sajfllejioeokla#%#%$@%^!sjfkld289023893");
		} catch(Exception e) {
			// Any failure, including a non-SOAP context, is rethrown as JAXRPCException.
			throw new JAXRPCException(e);
		}

		return true;
	}

	public boolean handleResponse(MessageContext context) {
		System.out.println("HeaderHandler: In handleResponse");

		return true;
	}

	public void init(HandlerInfo config) {
	}

}
