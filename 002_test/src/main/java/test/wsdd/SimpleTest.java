/*
 * Exercises the WSDD element classes from a console entry point instead of through a JUnit runner.
 * main first builds a Deployment tree in code and writes it to testdata/wsdd/tppptppp.xml. It then
 * checks the node names that each class's toElement produces on a scratch document. Last, it
 * parses testdata/wsdd/WSDD.xml, rebuilds a Deployment from its first Deployment element and
 * writes that back out to testdata/wsdd/tppp.xml. Every path is relative to the working directory,
 * and results show up only as printed lines and the written files.
 */
package test.wsdd;

import java.io.File;
import java.io.IOException;
import java.util.MissingResourceException;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.Documentation;
import org.beltavex.soap.wsdd.Handler;
import org.beltavex.soap.wsdd.Handlers;
import org.beltavex.soap.wsdd.Provider;
import org.beltavex.soap.wsdd.Transport;
import org.beltavex.soap.wsdd.Transports;
import org.beltavex.soap.wsdd.TypeMapping;
import org.beltavex.soap.wsdd.TypeMappings;
import org.beltavex.soap.wsdd.WSDDElement;
import org.beltavex.soap.wsdd.WSDDException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Extends WSDDElement, so it carries a toElement of its own, which is stubbed at the end of the
 * class.
 */
public class SimpleTest extends WSDDElement {
	public static void main(String[] argv) throws WSDDException,
			ParserConfigurationException, FactoryConfigurationError {
		try {
			// Concatenating the null literal with a String yields the text "null", so this path is
			// "null", a backslash and "tppp", resolved against the working directory. The File is
			// only printed, never created.
			File newFile = new File(null+"\\"+"tppp"); 
			  System.out.println("File path is : "+newFile.getAbsoluteFile().toString());
			SimpleTest st = new SimpleTest();

			// Runs first and writes tppptppp.xml. All later steps share this one try block, so an
			// exception here skips them.
			st.testMemberControl();

			// A fresh empty document that serves only as an element factory for testToElement;
			// nothing is written from it.
			DocumentBuilder builder1 = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			Document doc2 = builder1.newDocument();

			st.testToElement(doc2);

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			// Namespace awareness makes getNamespaceURI below report the root's real namespace
			// instead of null. Validation is off, so no DTD or schema is enforced.
			factory.setValidating(false);
			factory.setNamespaceAware(true);
			
			 // parse(String) treats the argument as a URI, and a bare relative path resolves
			 // against the working directory. A missing file raises an IOException, which the
			 // catch below takes.
			 Document doc = factory.newDocumentBuilder().parse("testdata/wsdd/WSDD.xml");
			 
			 // getNodeType prints the numeric DOM constant, which is 1 for an element.
			 System.out.println("The Element' name is : "+doc.getDocumentElement().getNodeName()+" and type is: "+doc.getDocumentElement().getNodeType()+"  and NameSpaceURI is : "+doc.getDocumentElement().getNamespaceURI());
			 
			 // getElementsByTagName matches the qualified name as written, so only an unprefixed
			 // Deployment element matches. item(0) takes the first match in document order and
			 // returns null when there is none.
			 Deployment wsddp = new Deployment((Element)doc.getElementsByTagName("Deployment").item(0));
			 

			 DocumentBuilder builder = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder();

			
			Document doc1 = builder.newDocument();
			
			
			 Element ele = wsddp.toElement(doc1);
			 // The DOMSource wraps the document itself and is read only at transform time, so
			 // creating it before the append still captures the new root element.
			 Source source = new DOMSource(doc1);
			 // A Document accepts only one element child; doc1 is fresh, so the returned element
			 // becomes its root.
			 Element handlersElement = (Element) doc1.appendChild(ele);
			 // 把生成的dom树输入到tppp.xml中,该文件不存在的话他会新建的
			 File file = new File("testdata/wsdd/tppp.xml");
				Result result = new StreamResult(file);
			 // A Transformer with no stylesheet copies the DOM to the result unchanged,
			 // serializing it as XML into the file.
			 Transformer xformer = TransformerFactory.newInstance().newTransformer();
			 xformer.transform(source, result);
			
		} catch (SAXException e) {
		} catch (ParserConfigurationException e) {
		} catch (IOException e) {
		} catch (TransformerConfigurationException e) {
		} catch (TransformerException e) {
		}
	}

	/**
	 * @throws TransformerException
	 * @throws TransformerConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 * @throws ParserConfigurationException
	 * @throws FactoryConfigurationError
	 * @throws MissingResourceException
	 * 
	 */

	// Test setMember and getMember and toElement()
	public void testMemberControl() throws WSDDException,
			MissingResourceException, FactoryConfigurationError,
			ParserConfigurationException, TransformerFactoryConfigurationError,
			TransformerConfigurationException, TransformerException {

		// Builds a complete Deployment by hand, with two transports, one handler, one provider and
		// one type mapping, each with its own documentation text, then serializes it.
		Deployment deployment = new Deployment();
		Handlers handlers = new Handlers();
		Transports transports = new Transports();
		TypeMappings typeMappings = new TypeMappings();

		Handler handler = new Handler();
		Transport transport = new Transport();
		Transport transport1 = new Transport();
		TypeMapping typeMapping = new TypeMapping();
		Provider provider = new Provider();
		Documentation documentation = new Documentation();

		transport.setDocumentation("ACT Sample Web Service2");
		transport.setType("HttpTransport");
		transport.addParameter("URLPattern", "Sample/*");
		transport.addParameter("URLPattern1", "Sample/*");
		
		transport1.setDocumentation("ACT Sample Web Service5");
		transport1.setType("SMTPTransport");
		transport1.addParameter("Port", "123456");
		transport1.addParameter("URLPattern1", "Sample1/*");
		

		// Both transports, which have different types and parameters, go into one Transports
		// container in this order.
		transports.setDocumentation("ACT Sample Web Service1");
		transports.addTransport(transport);
		transports.addTransport(transport1);

		handler.setDocumentation("ACT Sample Web Service9");
		handler.setType("LogHander");
		handler.addParameter("Level", "INFO");
		handler.addParameter("Content", "Request,Response");

		handlers.setDocumentation("ACT Sample Web Service8");
		handlers.addHandler(handler);

		provider.setDocumentation("ACT Sample Web Service11");
		provider.setType("org.beltavex.soap.server.handler.JavaProvider");
		provider.addParameter("ClassName", "Sample");
		provider.addParameter("Value", "Sample1");

		// The QName carries the namespace URI, the local part Book and the prefix tio. The prefix
		// only affects how the name may be written; QName equality ignores it.
		QName qName = new QName("http://complextypeservice", "Book", "tio");
		typeMapping.setQName(qName);
		typeMapping.setDeserializer("org.beltavex.soap.encoding.ser.BeanDeserializerFactory");
		typeMapping.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
		typeMapping.setSerializer("org.beltavex.soap.encoding.ser.BeanSerializerFactory");
		typeMapping.setLanguageSpecificType("complextypeservice.Book");
		typeMapping.setName("Book");

		typeMappings.setDocumentation("ACT Sample Web Service14");
		typeMappings.addTypeMapping(typeMapping);

		deployment.setDocumentation("ACT Sample Web Service");
		deployment.setWSDLLocation("Sample.wsdl");
		deployment.setServiceName("Sample");
		// Attaches the populated containers to the root, so that toElement below turns the whole
		// tree into DOM elements.
		deployment.setTransports(transports);
		deployment.setHandlers(handlers);
		deployment.setProvider(provider);
		deployment.setTypeMappings(typeMappings);

		DocumentBuilder builder = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder();

		Document doc1 = builder.newDocument();
		
		// Follows the same pattern as main: build the element, make it the root of a fresh
		// document, then copy it with an identity transform into tppptppp.xml, overwriting the
		// file from any earlier run.
		Element ele = deployment.toElement(doc1);
		Source source = new DOMSource(doc1);

		Element handlersElement = (Element) doc1.appendChild(ele);
		File file = new File("testdata/wsdd/tppptppp.xml");
		Result result = new StreamResult(file);
		Transformer xformer = TransformerFactory.newInstance().newTransformer();
		xformer.transform(source, result);
		
		

	}

	// test toElement()
	public void testToElement(Document comment) {

		// These objects are default-constructed with no fields set, so the method checks only that
		// toElement works on empty instances and names each element correctly.
		Deployment deployment = new Deployment();
		Handlers handlers = new Handlers();
		Transports transports = new Transports();
		TypeMappings typeMappings = new TypeMappings();

		Handler handler = new Handler();
		Transport transport = new Transport();
		TypeMapping typeMapping = new TypeMapping();
		Provider provider = new Provider();
		Documentation documentation = new Documentation();

		// A first round of calls whose results are dropped. A runtime exception from any of them
		// ends the method before the name checks.
		deployment.toElement(comment);
		handlers.toElement(comment);
		transports.toElement(comment);
		typeMappings.toElement(comment);

		handler.toElement(comment);
		transport.toElement(comment);
		typeMapping.toElement(comment);
		provider.toElement(comment);
		documentation.toElement(comment);

		// Each object's toElement is called again for the check. A wrong node name is only
		// printed, not thrown, so the remaining checks still run. getNodeName includes any prefix,
		// so the expected names are unprefixed.
		if (!"Deployment".equals(deployment.toElement(comment).getNodeName()))
			System.out.println("Error in Test Deployment.toElement");

		if (!"Handlers".equals(handlers.toElement(comment).getNodeName()))
			System.out.println("Error in Test toElement");

		if (!"Transports".equals(transports.toElement(comment).getNodeName()))
			System.out.println("Error in Test Transports.toElement");

		if (!"TypeMappings".equals(typeMappings.toElement(comment).getNodeName()))
			System.out.println("Error in Test TypeMappings.toElement");

		if (!"Handler".equals(handler.toElement(comment).getNodeName()))
			System.out.println("Error in Test Handler.toElement");

		if (!"Transport".equals(transport.toElement(comment).getNodeName()))
			System.out.println("Error in Test Transport.toElement");

		if (!"TypeMapping".equals(typeMapping.toElement(comment).getNodeName()))
			System.out.println("Error in Test TypeMapping.toElement");

		if (!"Documentation".equals(documentation.toElement(comment).getNodeName()))
			System.out.println("Error in Test Documentationset.toElement");

		if (!"Provider".equals(provider.toElement(comment).getNodeName()))
			System.out.println("Error in Test Provider.toElement");

		System.out.println("Test of toElement is over.");

	}

	/**
	 * Stub for WSDDElement's toElement. It returns null, and nothing in this class calls it.
	 */
	public Element toElement(Document doc) {
		return null;
	}

}
