/*
 * Static helpers for XML test data that load, build, read and write DOM documents and strings with
 * the JAXP parser, XPath and transformer APIs. forceElementPath navigates with XPath and creates
 * missing elements together with indentation text nodes, so a document later written by
 * writeXMLFile stays readable. getStringFromStream and packString flatten text into single-line
 * strings. Errors are printed to standard output instead of thrown, so callers get null or partial
 * results rather than exceptions.
 */
package test.compatibility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.SourceLocator;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CompatibilityUtils
{

	/**
	 * Returns null if parser setup or parsing fails for any reason; the factory keeps its
	 * defaults, so parsing is not namespace-aware.
	 */
	public static Document buildDocument( String fileName )
	{
		Document document = null;
		try
        {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse( new File( fileName ) );
        }
		catch( Exception e )
        {
			System.out.println( e.getMessage() );
        }
		return document;
	}

	/**
	 * Returns null only when no document builder can be configured.
	 */
	public static Document createEmptyDocument()
	{
		Document document = null;
		try
        {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.newDocument();
        }
		catch( ParserConfigurationException e )
        {
			System.out.println( e.getMessage() );
        }

		return document;
	}

	/**
	 *
	 * @param rootNode
	 * @param elementPath XPath using '/' as seperator
	 * @param indentLevel
	 *
	 * @return Element pointed by the elementPath
	 */
	public static Element forceElementPath( Node rootNode, String elementPath, int indentLevel )
	{
		// New nodes come from the root's owner document, so rootNode must belong to a document.
		Document doc = rootNode.getOwnerDocument();
		String[] eles = elementPath.split( "/" );

		Node prntNode = rootNode;
		// The starting indent is indentLevel-1 tabs (none for 0 or 1), and each level deeper adds
		// one tab.
		String indentStr = "";
		for( int i = 0; i < indentLevel - 1; ++i )
			indentStr += "\t";

		try
        {
			for( int i = 0, len = eles.length; i < len; ++i )
            {
				// Each segment is evaluated as an XPath expression relative to the current node,
				// so the first existing match is reused and only absent segments are created.
				Node node = XPathAPI.selectSingleNode( prntNode, eles[i] );

				if( null == node )    // do not have
                {
					// A new element gets a newline-plus-indent text node before it and a newline
					// at the parent's indent after it. For example, indentLevel 2 and path "a/b"
					// with neither present appends "\n\t\t", <a> and "\n\t" to the root, then
					// "\n\t\t\t", <b> and "\n\t\t" inside <a>, and returns <b>.
					Node spaces = doc.createTextNode( "\n\t" + indentStr );
					prntNode.appendChild( spaces );
					node = doc.createElement( eles[i] );
					prntNode.appendChild( node );
					spaces = doc.createTextNode( "\n" + indentStr );
					prntNode.appendChild( spaces );
                }

				prntNode = node;
				indentStr += "\t";
            }
        }
		catch( TransformerException e )
        {
			// On an XPath failure the loop stops and the node reached so far is returned.
			System.out.println( e.getMessage() );
        }

		return (Element)prntNode;
	}

	public static String getStringFromStream( InputStream stream )
	{
		String str = "";

		try
        {
	        // Lines are joined with no separator, so "a\nb" yields "ab". Bytes decode with the
	        // platform default charset, and closing the reader also closes the given stream.
	        BufferedReader bufReader = new BufferedReader( new InputStreamReader( stream ) );
	        String newline = null;

	        while( ( newline = bufReader.readLine() ) != null )
            {
		        str = str + newline;
            }
	        bufReader.close();
        }
		catch ( IOException e )
        {
	        // On a read error the text gathered so far is returned.
	        System.out.print( e.getMessage() );
        }

		return str;
	}

	// Drops tabs and line breaks and collapses runs of spaces into one
	public static String packString( String src )
	{
		if( null == src )
			return null;

		StringBuffer buf = new StringBuffer();
		int len = src.length();

		for( int i = 0; i < len; ++i )
		{
			char ch = src.charAt( i );
			switch( ch )
			{
				case '\n':
				case '\r':
				case '\t':
					break;
				// Only spaces that sit next to each other in the source merge: "a   b" becomes "a
				// b", but "a \t b" becomes "a  b", because the tab between the two spaces is
				// dropped only after the first space was kept.
				case ' ':
					buf.append( ch );
					// The i < len-1 bound keeps charAt(i+1) in range, and the for loop's own ++i
					// then moves past the last space of the run.
					while( i < len-1 && ' ' == src.charAt( i+1 ) )
						++i;
					break;
				default:
					buf.append( ch );
			}
		}
		return buf.toString();
	}

	/**
	 * Compiles the stylesheet into Templates, then transforms the source file into the destination
	 * file.
	 */
	private void transformXMLWithXSLT( String srcFileName, String dstFileName,
	                                   String xslFileName )
	{
		try
        {
			TransformerFactory xformerFactory = TransformerFactory.newInstance();

			Templates template = xformerFactory.newTemplates(
					new StreamSource( new FileInputStream( xslFileName ) ) );

			Transformer xformer = template.newTransformer();

			Source src = new StreamSource( new FileInputStream( srcFileName ) );
			Result res = new StreamResult( new FileOutputStream( dstFileName ) );

			xformer.transform( src, res );
        }
		catch( FileNotFoundException e )
        {
			System.out.println( e.getMessage() );
        }
		catch( TransformerConfigurationException e )
        {
			System.out.println( "transformer error:" + e.getMessage() );
        }
		catch( TransformerException e )
        {
			System.out.println( "xsl error:" + e.getMessage() );
			// Prints the locator's column, line, public id and system id to point at where the
			// transform failed.
			SourceLocator srcLoca = e.getLocator();
			int col = srcLoca.getColumnNumber();
			System.out.println( "col:" + col );
			col = srcLoca.getLineNumber();
			System.out.println( "line:" + col );
			String siteID = srcLoca.getPublicId();
			System.out.println( "publicId:" + siteID );
			siteID = srcLoca.getSystemId();
			System.out.println( "systemId:" + siteID );
        }
	}

	/**
	 * Uses an identity transformer, so the DOM is written as it is, including any indentation text
	 * nodes, with UTF-8 as the output encoding; any failure is only printed.
	 */
	public static void writeXMLFile( Document doc, String fileName )
	{
		try
        {
			File f = new File( fileName );
			Source src = new DOMSource( doc );
			Result rslt = new StreamResult( f );

			Transformer xform = TransformerFactory.newInstance().newTransformer();
			xform.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
			xform.transform( src, rslt );
        }
		catch( Exception e )
        {
			System.out.println( e.getMessage() );
        }
	}
}
