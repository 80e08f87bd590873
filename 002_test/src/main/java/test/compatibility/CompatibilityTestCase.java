/*
 * Deep-compares SAAJ messages for JUnit tests through a family of static assertEquals overloads,
 * walking from the message down to single DOM nodes. The message overload checks the content
 * description and descends into the SOAP part. The part compares its MIME headers and envelope,
 * and the envelope compares header then body. From there the DOM overloads recurse through
 * attributes and child lists. Each overload returns early when both sides are null or equal by
 * equals, so identical subtrees are skipped. Whitespace-only SAAJ text nodes are removed from
 * child lists before counting, which changes both compared trees.
 */
package test.compatibility;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Iterator;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.soap.Text;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.util.SOAPUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CompatibilityTestCase extends TestCase
{
    /**
     * Compares only the content description and the SOAP part; attachments are not visited by this
     * overload.
     */
    public static void assertEquals( SOAPMessage expected, SOAPMessage actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        Assert.assertEquals( expected.getContentDescription(),
                      actual.getContentDescription() );
        assertEquals( expected.getSOAPPart(),
                      actual.getSOAPPart() );
    }
    
    // Compares element by element, dispatching to the assertEquals overload for aClass
    public static void assertEquals( Iterator expected, Iterator actual, Class aClass )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        
        try
        {
			// Only the first hasNext results are compared up front; if actual runs out later, its
			// next() throws, and the catch reports that as a failure.
			Assert.assertEquals( expected.hasNext(), actual.hasNext() );
			while( expected.hasNext() )
            {
				// getMethod needs the exact declared parameter types, so aClass must match a
				// public overload here: MimeHeader.class selects assertEquals(MimeHeader,
				// MimeHeader). Otherwise NoSuchMethodException ends in the catch.
				Class[] aClassArray = { aClass, aClass };
				Method assertMethod = CompatibilityTestCase.class.getMethod( "assertEquals", aClassArray );
				// invoke with a null target works because the overloads are static; an assertion
				// failure inside comes back wrapped in InvocationTargetException and is reported
				// through the catch.
				assertMethod.invoke( null, new Object[] { expected.next(), actual.next() } );
            }
        }
        catch( Exception ex )
        {
			Assert.fail( ex.getMessage() );
        }
    }
    
    public static void assertEquals( SOAPPart expected, SOAPPart actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        // getAllMimeHeaders yields an Iterator of MimeHeader, hence the iterator overload with
        // MimeHeader.class.
        assertEquals( expected.getAllMimeHeaders(),
					  actual.getAllMimeHeaders(),
					  MimeHeader.class );
        try
        {
			// getEnvelope can throw SOAPException, which is turned into a test failure rather than
			// propagated.
			assertEquals( expected.getEnvelope(),
						  actual.getEnvelope() );
        }
        catch( SOAPException ex )
        {
			Assert.fail( ex.getMessage() );
        }
    }
    
    public static void assertEquals( SOAPEnvelope expected, SOAPEnvelope actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        try
        {
			// The header is compared before the body; a message without a header returns null on
			// both sides, which the called overload accepts through its null check.
			assertEquals( expected.getHeader(),
						  actual.getHeader() );
			assertEquals( expected.getBody(),
						  actual.getBody() );
        }
        catch( SOAPException ex )
        {
			Assert.fail( ex.getMessage() );
        }
    }
    
    public static void assertEquals( AttachmentPart expected, AttachmentPart actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        // Compares MIME headers, content id, location, type and size, but not the attachment
        // content itself.
        assertEquals( expected.getAllMimeHeaders(),
					  actual.getAllMimeHeaders(),
					  MimeHeader.class );
        Assert.assertEquals( expected.getContentId(),
					  actual.getContentId() );
        Assert.assertEquals( expected.getContentLocation(),
					  actual.getContentLocation() );
        Assert.assertEquals( expected.getContentType(),
					  actual.getContentType() );
        try
        {
			// getSize declares SOAPException, hence the separate try around this one check.
			Assert.assertEquals( expected.getSize(),
						  actual.getSize() );
        }
        catch( SOAPException ex )
        {
			Assert.fail( ex.getMessage() );
        }
    }
    
    public static void assertEquals( MimeHeaders expected, MimeHeaders actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        assertEquals( expected.getAllHeaders(),
					  actual.getAllHeaders(),
					  MimeHeader.class );
    }
    
    public static void assertEquals( MimeHeader expected, MimeHeader actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        Assert.assertEquals( expected.getName(),
					  actual.getName() );
        Assert.assertEquals( expected.getValue(),
					  actual.getValue() );
    }
    
    public static void assertEquals( Element expected, Element actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        // Tag name first, then attributes and children; the children go through the NodeList
        // overload, so whitespace cleanup happens there.
        Assert.assertEquals( expected.getTagName(),
					  actual.getTagName() );
        assertEquals( expected.getAttributes(),
					  actual.getAttributes() );
        assertEquals( expected.getChildNodes(),
					  actual.getChildNodes() );
    }
    
    public static void assertEquals( NodeList expected, NodeList actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
		
        // Both lists lose their whitespace-only SAAJ text nodes before the lengths are compared,
        // so indentation does not count: children ["\n  ", <a/>, "\n"] become [<a/>], length 1.
        // This edits the documents being compared.
        removeSpaceNode( expected );
        removeSpaceNode( actual );
		
        Assert.assertEquals( expected.getLength(),
					  actual.getLength() );
        for( int i = 0; i < expected.getLength(); ++i )
        {
			// item(i) has static type Node, so the Node overload is used even for element
			// children.
			assertEquals( expected.item( i ),
						  actual.item( i ) );
        }
    }
    
    public static void assertEquals( NamedNodeMap expected, NamedNodeMap actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        // Attributes are compared by index, so both maps must list them in the same order.
        Assert.assertEquals( expected.getLength(),
					  actual.getLength() );
        for( int i = 0; i < expected.getLength(); ++i )
        {
			assertEquals( expected.item( i ),
						  actual.item( i ) );
        }
    }
    
    public static void assertEquals( Node expected, Node actual )
    {
        if( ( expected == null ) && ( actual == null ) )
            return;
        if( ( expected != null ) && expected.equals( actual ) )
            return;
        // Checks this node's name, local name, namespace, type, value and prefix, then recurses.
        // For non-element nodes getAttributes returns null on both sides, which the NamedNodeMap
        // overload accepts, and a node without children ends the recursion.
        Assert.assertEquals( expected.getNodeName(),
					  actual.getNodeName() );
        Assert.assertEquals( expected.getLocalName(),
					  actual.getLocalName() );
        Assert.assertEquals( expected.getNamespaceURI(),
					  actual.getNamespaceURI() );
        Assert.assertEquals( expected.getNodeType(),
					  actual.getNodeType() );
        Assert.assertEquals( expected.getNodeValue(),
					  actual.getNodeValue() );
        Assert.assertEquals( expected.getPrefix(),
					  actual.getPrefix() );
        Assert.assertEquals( expected.hasAttributes(),
					  actual.hasAttributes() );
        Assert.assertEquals( expected.hasChildNodes(),
					  actual.hasChildNodes() );
        assertEquals( expected.getAttributes(),
					  actual.getAttributes() );
        assertEquals( expected.getChildNodes(),
					  actual.getChildNodes() );
    }
    
    public static void removeSpaceNode( NodeList nodeList )
    {
        // Walks from the last index down because removeChild shrinks the live NodeList; walking
        // forward would shift the next node into the slot just checked and skip it.
        for( int i = nodeList.getLength() - 1; 0 <= i; --i )
        {
			Node node = nodeList.item( i );
			// Only javax.xml.soap.Text nodes whose data trims to empty are removed, detached
			// through their parent.
			if( ( node != null ) && ( node instanceof Text ) )
            {
				String s = ( (Text) node ).getData();
				if( s.trim().equals( "" ) )
					node.getParentNode().removeChild( node );
            }
        }
    }
    
    protected void setUp() throws java.lang.Exception
    {
        super.setUp();
    }
    
    protected void tearDown() throws java.lang.Exception
    {
        super.tearDown();
    }
    
    /**
     * Parses the same file twice into two independent messages, prints both, and expects the deep
     * comparison to pass.
     */
    public void testAssertEquals()
    {
        // this is a sample test case
        String xmlFileName = "testdata/compatibility/SOAPMessage/SOAPMessage.xml";
        
        SOAPMessage soapMessage = null;
		SOAPMessage soapMessage2 = null;
        // A parse or I/O failure fails the test with the error message.
        try
        {
			MessageFactory messageFactory = SOAPUtils.MESSAGEFACTORY_INSTANCE;
			
			InputStream instream = new FileInputStream( xmlFileName );
			MimeHeaders headers = new MimeHeaders();
			// A text/xml content type makes the factory read the stream as a bare SOAP envelope
			// rather than a multipart message.
			headers.addHeader( "content-type", "text/xml" );
			soapMessage = messageFactory.createMessage( headers, instream );
			System.out.println( SOAPUtils.soapMessageToString( soapMessage ) );
			
			// A fresh stream is opened because the first parse consumed the first one.
			instream = new FileInputStream( xmlFileName );
			headers = new MimeHeaders();
			headers.addHeader( "content-type", "text/xml" );
			soapMessage2 = messageFactory.createMessage( headers, instream );
			System.out.println( SOAPUtils.soapMessageToString( soapMessage2 ) );
        }
        catch( SOAPException ex )
        {
			Assert.fail( ex.getMessage() );
        }
        catch( IOException ex )
        {
			Assert.fail( ex.getMessage() );
        }
        
        // If parsing failed, Assert.fail has already thrown, so both messages are non-null here.
        assertEquals( soapMessage, soapMessage2 );
    }
    
}
