/*
 * Sample service methods that return the given SOAP element array unchanged; getAttach also logs
 * the incoming attachments and puts two of its own in their place.
 */
package test.wsdl.java2wsdl;

import javax.activation.DataHandler;
import javax.xml.soap.SOAPElement;

public class DocumentSample {

	public DocumentSample() {
	}

	public javax.xml.soap.SOAPElement [] getHello(
		javax.xml.soap.SOAPElement [] soapElments) {
		return soapElments;
	}
	
	public SOAPElement[] getAttach(DataHandler[] dhs, SOAPElement [] soapElments) {
		
		for(int i=0; i<dhs.length; i++)
		{
			if(dhs[i] != null)
			{
				DataHandler dh = dhs[i];
				System.err.println("document attach "+i+" name= "+dh.getName());
			}
			// Every slot is cleared, so slots past index 1 come back null; the writes below need
			// the array to have at least two slots.
			dhs[i] = null;
		}
		
		dhs[0]=new DataHandler("server attach first", "text/plain");
		dhs[1]=new DataHandler("server attach second","text/plain");
		System.err.println("has 2 attachs. getAttach method end");
		return soapElments;
	}

}
