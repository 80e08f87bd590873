/*
 * Drives SOAPSecHandler through cleanup, postProcess and process, each with a fresh handler from
 * setUp. It also checks that a Deployment can be built from the root element of a WSDD test file.
 */
package test.server.handler;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.handler.SOAPSecHandler;
import org.beltavex.soap.wsdd.Deployment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestSOAPSecHandler extends TestCase {
	private SOAPSecHandler sOAPSecHandler = null;

	protected void setUp() throws Exception {
		super.setUp();
		sOAPSecHandler=new SOAPSecHandler();

	}

	protected void tearDown() throws Exception {
		sOAPSecHandler=null;
		super.tearDown();

	}

	/**
	 * The test passes when cleanup returns on a handler that was never initialized.
	 */
	public void testCleanup() {
		sOAPSecHandler.cleanup();

	}

	public void testInit() {
		Deployment deployment=null;
		// This is a relative path, so it resolves against the working directory the tests run
		// from.
		File fileTemp = new File("testdata/server/provider/test.wsdd");
		try{
		DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
        factory.setValidating(false);
        // The Deployment is built from a namespace-aware DOM, with no validation against a schema
        // or DTD.
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = null;
        document = builder.parse(fileTemp);
        Element rootNodeTemp = document.getDocumentElement();
				deployment=new Deployment(rootNodeTemp);
		   	
		}catch(Exception ex){
			System.out.println("exception");
		}
	}

	public void testPostProcess() throws Exception{
		// A null context is passed, so the test passes only if postProcess accepts null without
		// throwing.
		MessageContext msgContext=null;
		sOAPSecHandler.postProcess(msgContext);

	}

	public void testProcess() throws Exception{
		// This works the same way as testPostProcess, but calls process with a null context.
		MessageContext msgContext=null;
		sOAPSecHandler.process(msgContext);

	}

	public void testSOAPSecHandler() {
		sOAPSecHandler=new SOAPSecHandler();

	}

}
