/*
 * Round-trip test over each .wsdd file in testdata/wsdd. Each file is parsed into a DOM and loaded
 * into a Deployment, which toElement then writes into a new empty document. XMLUtils pretty-prints
 * both trees and the test compares them as strings. A mismatch, or any parse, I/O or WSDDException
 * error, ends the test at that file.
 */
package test.wsdd;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The test cases for the WSDD class includes normal 
 * and abnormal test cases for the constructor and 
 * toElement methods.
 */
public class TestWSDD
    extends TestCase
{

  private Deployment deployment = null;

  public TestWSDD()
  {
  }

  protected void setUp() throws Exception
  {
    super.setUp();
  }

  protected void tearDown() throws Exception
  {
    super.tearDown();
  }

  public void testWSDD()
  {

    final String TEST_DATA_PATH = "testdata/wsdd";
    // This relative path resolves against the working directory; listFiles returns null when it
    // names no directory, and the loop below reads files.length.
    File dir = new File(TEST_DATA_PATH);
    FilenameFilter filter = new FilenameFilter()
    {
      public boolean accept(File dir, String filename)
      {
        // Only the name suffix is checked, and the check is case-sensitive, so a file ending in
        // ".WSDD" is skipped.
        if (new File(filename).getName().endsWith(".wsdd"))
        {
          return true;
        }
        return false;
      }
    };

    File[] files = dir.listFiles(filter);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Parsing skips DTD and schema validation and keeps namespace URIs on the parsed elements, so
    // files are read as written without being checked against a grammar.
    factory.setValidating(false);
    factory.setNamespaceAware(true);

    try
    {
      for (int i = 0; i < files.length; i++)
      {
        Document expectedDocument = factory.newDocumentBuilder().parse(files[i]);
        Element expectedElement = expectedDocument.getDocumentElement();
        Deployment deployment = new Deployment(expectedElement);
        String expectedReturn = XMLUtils.nodeToPrettyString(expectedElement);

        // Each file gets a fresh builder and empty document, which keeps every output tree apart
        // from the parsed input and from earlier files.
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document actualDocument = builder.newDocument();
        Element actualElement = deployment.toElement(actualDocument);
        String actualReturn = XMLUtils.nodeToPrettyString(actualElement);

        System.out.println("===============test:" + files[i].getName());
        System.out.println(expectedReturn);
        System.out.println(actualReturn);
        System.out.println("===============test:" + files[i].getName());
        System.out.println();
        
        // The whole pretty-printed text is compared, so element order, attributes and namespace
        // prefixes in the output must match the parsed file.
        Assert.assertEquals("return value", expectedReturn, actualReturn);

      }
    }
    catch (WSDDException ex)
    {
      // Each checked exception fails the test with its text, so files after the failing one are
      // not tested.
      Assert.fail(ex.toString());
    }
    catch (ParserConfigurationException ex)
    {
      Assert.fail(ex.toString());
    }
    catch (IOException ex)
    {
      Assert.fail(ex.toString());
    }
    catch (SAXException ex)
    {
      Assert.fail(ex.toString());
    }

  }

}
