/*
 * JUnit tests for WSDL2Java: unit checks of its helpers that work on message parts, using parts
 * built from an empty javax.wsdl Definition, plus runs of its main on sample WSDL files. setUp
 * gives each test a new WSDL2Java. The main runs write to fixed output directories and assert
 * nothing, so they pass as long as no exception escapes.
 */
package test.wsdl.wsdl2java;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.wsdl.Definition;
import javax.wsdl.Part;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.xml.namespace.QName;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdl.wsdl2java.WSDL2Java;

public class TestWSDL2Java extends TestCase {

	private WSDL2Java wSDL2Java = null;

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		wSDL2Java = new WSDL2Java();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		wSDL2Java = null;
		super.tearDown();
	}

	public void testGenerateWrapperObject() {

		Part part = null;
		PrintWriter out = null;
		Definition mDefinition = null;
		;
		try {
			// The Definition is used here only as a factory for Part objects.
			mDefinition = WSDLFactory.newInstance().newDefinition();
		} catch (WSDLException ex) {}

		part = mDefinition.createPart();
		part.setName("in0");
		QName qname = new QName("http://www.w3.org/2001/XMLSchema","int","xsd");
		part.setTypeName(qname);

		StringWriter swriter = new StringWriter();
		out = new PrintWriter(swriter);

		// Output goes to an in-memory StringWriter; flushing the PrintWriter before reading makes
		// sure all written text has reached it.
		wSDL2Java.generateWrapperObject(part, out);
		out.flush();
		String actualReturn = swriter.toString();
		// Expected text for an xsd:int part named in0, leading space included: the part name
		// wrapped in a java.lang.Integer constructor call.
		String expectedReturn = new String(" new java.lang.Integer(in0)");
		Assert.assertEquals(actualReturn, expectedReturn);
	}

	public void testGetWrapperClass() {
		QName primType = null;
		String expectedReturn = null;
		String actualReturn = null;
		// An xsd:boolean type is expected to map to the java.lang.Boolean wrapper class.
		primType = new QName("http://www.w3.org/2001/XMLSchema","boolean","xsd");
		actualReturn = wSDL2Java.getWrapperClass(primType);
		expectedReturn = "java.lang.Boolean";
		Assert.assertEquals("return value", expectedReturn, actualReturn);

	}

	public void testMain1() {
		String wsdlFileName = "testdata/wsdl/wsdl2javatest1.wsdl";
		String outputdir = "d:/wsdl2java/test1";
		// Arguments are the input WSDL path followed by the output directory; the testMain cases
		// differ only in these two values.
		wSDL2Java.main(new String[] { wsdlFileName, outputdir });
	}
	public void testMain2() {
		String wsdlFileName = "testdata/wsdl/wsdl2javatest2.wsdl";
		String outputdir = "d:/wsdl2java/test2";
		wSDL2Java.main(new String[] { wsdlFileName, outputdir });
	}
	public void testMain3() {
		String wsdlFileName = "testdata/wsdl/EchoOrders.wsdl";
		String outputdir = "d:/wsdl2java/test3";
		wSDL2Java.main(new String[] { wsdlFileName, outputdir });
	}
	public void testMain4() {
		String wsdlFileName = "testdata/wsdl/EchoArray1.wsdl";
		String outputdir = "d:/wsdl2java/test4";
		wSDL2Java.main(new String[] { wsdlFileName, outputdir });
	}
	public void testMain5() {
		String wsdlFileName = "testdata/wsdl/EchoArray2.wsdl";
		String outputdir = "d:/wsdl2java/test5";
		wSDL2Java.main(new String[] { wsdlFileName, outputdir });
	}
	public void testMain6() {
		String wsdlFileName = "testdata/wsdl/EchoArray3.wsdl";
		String outputdir = "d:/wsdl2java/test6";
		wSDL2Java.main(new String[] { wsdlFileName, outputdir });
	}
	public void testMain7() {
		String wsdlFileName = "testdata/wsdl/Echo.wsdl";
		String outputdir = "d:/wsdl2java/test7";
		wSDL2Java.main(new String[] { wsdlFileName, outputdir });
	}
	public void testNamespaceToPackage() {

		String namespaceURI = "http://www.lab.example";

		String expectedReturn = "example.lab.www";

	}

	public void testPackageNameToOutputDir() {

		String packageName = "example.lab.sample";
		// Expects each dot to be replaced by a backslash, giving a Windows-style relative path.
		String expectedReturn = "example\\lab\\sample";
		String actualReturn = wSDL2Java.packageNameToOutputDir(packageName);
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}

	public void testPartIsPrimitiveType() {

		Part part = null;

		Definition mDefinition = null;
		;
		try {
			mDefinition = WSDLFactory.newInstance().newDefinition();
		} catch (WSDLException ex) {}

		part = mDefinition.createPart();
		part.setName("in1");
		QName qname = new QName("http://www.w3.org/2001/XMLSchema","int","xsd");
		part.setTypeName(qname);

		// A part typed xsd:int is expected to count as primitive.
		boolean actualReturn = wSDL2Java.partIsPrimitiveType(part);
		boolean expectedReturn = true;

		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}
}
