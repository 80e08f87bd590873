/*
 * Tests Security, which gathers tokens, signatures and other elements into one DOM element and can
 * be rebuilt from one. Most methods check that a fresh Security returns null for actor,
 * mustUnderstand and remove(null), or accepts null in its setters. testToElement adds a username
 * token, a signature built on that token and an encryption with the wrapped-key flag off. It
 * appends the toElement result to an envelope, serialises and reparses the text, then rebuilds a
 * Security from the element found by namespace and prints what it reads back.
 */
package test.soapsec;

import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.soapsec.Encryption;
import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.soapsec.Security;
import org.beltavex.soap.soapsec.Signature;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;
import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Security 的 Test Case
 */
public class TestSecurity extends TestCase {

	//--------------------------------------------------------------------------
	// instance variables
	//--------------------------------------------------------------------------
	private Security security = null;
		
	//--------------------------------------------------------------------------
	// test cases  
	//--------------------------------------------------------------------------
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		
		// New Security per test; testToElement builds and uses its own instance instead.
		security = new Security() ;
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		security = null ;
		
		super.tearDown();
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.Security.getActor()'
	 */
	public void testGetActor() {
		String expectedReturn = null;
		// No actor has been set on a new Security, so null is expected; mustUnderstand below
		// follows the same rule.
		String actualReturn = security.getActor();

		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.Security.getMustUnderstand()'
	 */
	public void testGetMustUnderstand() {
		String expectedReturn = null;
		String actualReturn = security.getMustUnderstand();

		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.Security.remove(Element)'
	 */
	public void testRemove() {
		Element element = null;
		
		Element expectedReturn = null;
		// remove(null) on an empty Security is expected to return null rather than throw.
		Element actualReturn = security.remove(element);

		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.Security.setActor(String)'
	 */
	public void testSetActor() {
		String actor = null;
		
		security.setActor(actor);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.Security.setMustUnderstand(String)'
	 */
	public void testSetMustUnderstand() {
		String mustUnderstand = null;
		
		security.setMustUnderstand(mustUnderstand);
	}

	/*
	 * Test method for 'org.beltavex.soap.soapsec.Security.toElement(Document)'
	 */
	public void testToElement() throws SOAPException {
		Security sec = new Security() ;

		// add ut
		UsernameToken ut = new UsernameToken("hej") ;
		// The token is added first and then shared with the Signature, so the signature refers to
		// a token already held by the same Security.
		sec.add(ut) ;

		// add sig
		Signature sig = new Signature(ut) ;
		sec.add(sig) ;

		// add enc
		Encryption enc = new Encryption() ;
		// The flag is false and no data key is set; only toElement is called on this Security,
		// never encrypt().
		enc.setEncKey(false);
		sec.add(enc) ;

		String soapMsg = "<soapenv:Envelope\r\n" ;
	
		soapMsg += " xmlns:wsse=\"http://schemas.xmlsoap.org/ws/2002/07/secext\"" 
		             + " xmlns:wsu=\"http://schemas.xmlsoap.org/ws/2002/07/utility\""
		             + " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"" 
		             + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" 
		             + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n" ;
		
		soapMsg += " <wsu:Timestamp  wsu:Id=\"Id-efe1ae2a-1e35-4291-8111-87bbca2c72de\">\r\n" ;
		soapMsg += " <wsu:Created>2003-04-08T08:32:09Z</wsu:Created>\r\n" ;
		soapMsg += " <wsu:Expires>2003-04-08T08:37:09Z</wsu:Expires> " ;
		soapMsg += " </wsu:Timestamp>\r\n" ;
		soapMsg += " <soapenv:Body> </soapenv:Body>\r\n" ;
		soapMsg += " </soapenv:Envelope>" ;
	
		Document doc = XMLUtils.stringToDocument(soapMsg, true) ;
		
		// The element is built against doc and attached directly to the envelope root, not inside
		// a Header.
		Element eSecurity = sec.toElement(doc) ;
		doc.getDocumentElement().appendChild(eSecurity) ;
	
		String sDoc = XMLUtils.nodeToString(doc) ;
		
		// print
		System.out.println(sDoc) ;
		
		// read
		// get security
		Document doc1 = XMLUtils.stringToDocument(sDoc, true) ;
		// Finds Security elements in the wsse namespace under the reparsed root;
		// Vector.firstElement() throws NoSuchElementException if none was found.
		Vector eSecs = XMLUtils.getChildElementsByNS(
				                 doc1.getDocumentElement(), 
				                 "http://schemas.xmlsoap.org/ws/2002/07/secext", 
				                 "Security") ;
		Element eSec = (Element) eSecs.firstElement() ;
		// The three getters below read what this Security rebuilt from the parsed element; each
		// loop prints the index with the local name, or with the element itself for getElements.
		Security sec1 = new Security(eSec) ;
		
		// get ut
		SecurityToken[] tokens = sec1.getSecurityTokens() ;
		for (int i = 0; i < tokens.length ; i ++) {
			System.out.println("[" + i + "]" + tokens[i].getLocalName()) ;		
		}
		
		// get sig
		Signature[] sigs = sec1.getSignatures() ;
		for (int i = 0; i < sigs.length ; i ++) {
			System.out.println("[" + i + "]" + sigs[i].getLocalName()) ;		
		}
		
		// get enc
		Element[] elms = sec1.getElements() ;
		for (int i = 0; i < elms.length ; i ++) {
			System.out.println("[" + i + "]" + elms[i]) ;		
		}	
	}
}
