/*
 * Adds three namespaced entries to the SOAP header of each request message, creating the header
 * when the envelope has none. Responses and faults only get a log line.
 */
package test.compatibility;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

public class HeaderHandler{
	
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
			SOAPMessageContext smc= (SOAPMessageContext)context;
		
			SOAPMessage reqMsg= smc.getMessage();
			SOAPEnvelope env= reqMsg.getSOAPPart().getEnvelope();
			
			SOAPHeader header= env.getHeader();
			// addHeader is only called when the envelope has no header, since SAAJ rejects a
			// second one.
			if( null == header )
				header= env.addHeader();
		
			// Each name carries its own prefix and namespace URI, and the matching declaration is
			// added explicitly on each element so it is serialized there.
			Name n0= env.createName("transaction", 
						"Faraday", "http://Faraday.com");
			Name n1= env.createName("reservation", 
						"Copernicus", "http://Copernicus.com");
			Name n2= env.createName("passenger", 
						"Baconn", "http://Baconn.com");
		
			SOAPHeaderElement e0= header.addHeaderElement(n0);
			SOAPHeaderElement e1= header.addHeaderElement(n1);
			SOAPHeaderElement e2= header.addHeaderElement(n2);

			e0.addNamespaceDeclaration(n0.getPrefix(), n0.getURI() );
			e1.addNamespaceDeclaration(n1.getPrefix(), n1.getURI() );
			e2.addNamespaceDeclaration(n2.getPrefix(), n2.getURI() );

			// The first and third entries name an actor; the first two require the receiver to
			// understand them.
			e0.setActor("http://actor.example");
			e0.setMustUnderstand(true);
			e1.setMustUnderstand(true);
			e2.setActor("http://actor.example");
		
			// The values mix ASCII and non-ASCII text.
			e0.setValue("水滴石穿");
			e1.setValue("Constant dropping tears the stone.");
			e2.setValue("乱码呵呵：sajfllejioeokla#%#%$@%^!sjfkld289023893"); 
			return true;
		}
		catch (Exception e) {
			// Any failure, including a context that is not a SOAPMessageContext, is rethrown as
			// JAXRPCException.
			throw new JAXRPCException(e);
		}
	}
	
	public boolean handleResponse(MessageContext context) {
		System.out.println("HeaderHandler: In handleResponse");
		return true;
	}
    
	public void init(HandlerInfo config) {
	}
}
