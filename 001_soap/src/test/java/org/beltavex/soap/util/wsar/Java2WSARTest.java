/*
 * Runs the Java2WSAR command line on SampleService and inspects the archive as a zip: the compiled
 * class, the service.xml descriptor read back as a Deployment, and the generated WSDL read with a
 * javax.wsdl reader. It then deploys the same archive into the SOAPEngine singleton through
 * DeployManager, with the engine registered as a deploy listener. It checks the unpacked WSDL
 * file, the service object's operations and type mapping, and the stored descriptor. The finally
 * block undeploys, removes the listener and stops the engine only if this test started it.
 */
package org.beltavex.soap.util.wsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.PortType;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.beltavex.soap.server.SOAPEngine;
import org.beltavex.soap.server.WebServiceObject;
import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.deploy.DeployManager;
import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.Transport;
import org.beltavex.soap.wsdd.TypeMapping;
import org.junit.Test;
import org.xml.sax.InputSource;

public class Java2WSARTest {

	/**
	 * Reads only the first port type; the TreeSet sorts the names so the string comparison ignores
	 * their order in the WSDL.
	 */
	private static TreeSet operationNames(Definition def) {
		TreeSet names = new TreeSet();
		PortType portType = (PortType) def.getPortTypes().values().iterator().next();
		for (Iterator i = portType.getOperations().iterator(); i.hasNext();) {
			names.add(((Operation) i.next()).getName());
		}
		return names;
	}

	/** The command line writes an archive that the engine deploys, with its WSDL and service.xml. */
	@Test
	public void commandLineWritesDeployableArchive() throws Exception {
		// A temporary file name is taken, deleted and made into a directory, which gives a fresh,
		// unique directory.
		File dir = File.createTempFile("wsar", "");
		dir.delete();
		dir.mkdirs();
		File wsar = new File(dir, "Sample.wsar");
		new Java2WSAR().run(new String[] {SampleService.class.getName(), wsar.getPath()});

		ZipFile zip = new ZipFile(wsar);
		assertNotNull(zip.getEntry("classes/org/beltavex/soap/util/wsar/SampleService.class"));
		InputStream in = zip.getInputStream(zip.getEntry("META-INF/service.xml"));
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Deployment d = new Deployment(dbf.newDocumentBuilder().parse(in).getDocumentElement());
		assertEquals("Sample", d.getServiceName());
		assertEquals("Sample.wsdl", d.getWSDLLocation());
		assertEquals("java", d.getProvider().getType());
		assertEquals(SampleService.class.getName(), d.getProvider().getParameter("ClassName").getValue());
		Transport t = (Transport) d.getTransports().getAllTransport().get(0);
		assertEquals("/Sample", t.getParameter("URLPattern").getValue());
		// the bean has a type mapping; the arrays need none
		assertEquals(1, d.getTypeMappings().getAllTypeMappings().size());
		TypeMapping tm = (TypeMapping) d.getTypeMappings().getAllTypeMappings().get(0);
		assertEquals(SampleItem.class.getName(), tm.getLanguageSpecificType());
		assertEquals(new QName("http://wsar.util.soap.beltavex.org", "SampleItem"), tm.getQName());
		assertEquals("org.beltavex.soap.encoding.ser.BeanSerializerFactory", tm.getSerializer());

		WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
		// Turns off the reader's progress output.
		reader.setFeature("javax.wsdl.verbose", false);
		Definition def = reader.readWSDL(null, new InputSource(zip.getInputStream(zip.getEntry("META-INF/Sample.wsdl"))));
		zip.close();
		assertEquals("[add, rename, reverse]", operationNames(def).toString());
		Part part = def.getMessage(new QName(def.getTargetNamespace(), "reverseRequest")).getPart("in0");
		// The String[] parameter of reverse gets the array type ArrayOf_xsd_string in the WSDL's
		// target namespace.
		assertEquals(new QName(def.getTargetNamespace(), "ArrayOf_xsd_string"), part.getTypeName());

		// deployed into a running engine, the service object loads its WSDL and type mappings
		System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, "ACTSoap/conf/SoapEngine.config");
		ConfigManager.getInstance().load();
		// Unpacked services go under dir/work, which is where the WSDL is looked for below.
		DeployManager.setWorkingDir(new File(dir, "work").getPath());
		SOAPEngine engine = SOAPEngine.getInstance();
		// True when the engine was not yet running; in that case this test starts it and must stop
		// it.
		boolean started = SOAPEngine.SOAPENGINE_STATE_RUNNING != engine.getEngineState();
		if (started) {
			engine.start();
		}
		DeployManager dm = DeployManager.getInstance();
		dm.addDeployEventListener(engine);
		try {
			dm.deploy(wsar);
			assertTrue(new File(dir, "work/Sample.wsar/META-INF/Sample.wsdl").isFile());
			WebServiceObject wso = engine.getServiceManager().getWebServiceObject("Sample");
			assertEquals("[add, rename, reverse]", operationNames(wso.getWSDLDefinition()).toString());
			// The QName from service.xml must resolve back to SampleItem in the deployed service's
			// default type mapping.
			assertEquals(SampleItem.class, ((org.beltavex.soap.encoding.TypeMappingImpl) wso.getTypeMappingRegistry()
					.getDefaultTypeMapping()).getJavaType(tm.getQName()));
			assertEquals("/Sample", ((Transport) dm.getWSDDDeployment("Sample").getTransports().getAllTransport().get(0))
					.getParameter("URLPattern").getValue());
		} finally {
			// Undeploy and listener removal run even when an assertion fails, since DeployManager
			// and the engine are shared instances.
			dm.undeploy("Sample");
			dm.removeDeployEventListener(engine);
			if (started) {
				engine.stop();
			}
		}
	}
}
