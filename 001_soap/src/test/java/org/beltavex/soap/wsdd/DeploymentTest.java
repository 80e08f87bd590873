/*
 * Builds a Deployment in code with a transport, a handler, a provider and a type mapping, writes
 * it with toElement, prints it to text and parses it back. It then checks each value and checks
 * that a second write gives the same text. A second test parses a descriptor holding an RBAC
 * element and checks what its RBACConfig parameter keeps; a third expects WSDDException for a bare
 * Deployment element.
 */
package org.beltavex.soap.wsdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.xml.namespace.QName;

import org.beltavex.soap.util.XMLUtils;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeploymentTest {

	/** A deployment written by toElement (as Java2WSAR writes service.xml) reads back the same. */
	@Test
	public void readsBackWhatToElementWrites() throws Exception {
		Deployment d = new Deployment();
		d.setServiceName("Echo");
		d.setWSDLLocation("Echo.wsdl");
		d.setDocumentation("echo service");
		Transport t = new Transport();
		t.setType("http");
		t.addParameter("URLPattern", "/Echo");
		Transports ts = new Transports();
		ts.addTransport(t);
		d.setTransports(ts);
		Handler h = new Handler();
		h.setType("AuthenHandler");
		h.addParameter("Level", "INFO");
		Handlers hs = new Handlers();
		hs.addHandler(h);
		d.setHandlers(hs);
		Provider p = new Provider();
		p.setType("java");
		p.addParameter("ClassName", "demo.Echo");
		d.setProvider(p);
		TypeMapping tm = new TypeMapping();
		tm.setName("demo.Order");
		tm.setQName(new QName("http://demo", "Order"));
		tm.setLanguageSpecificType("demo.Order");
		tm.setSerializer("x.BeanSerializerFactory");
		tm.setDeserializer("x.BeanDeserializerFactory");
		tm.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
		TypeMappings tms = new TypeMappings();
		tms.addTypeMapping(tm);
		d.setTypeMappings(tms);

		Document doc = XMLUtils.createDocument();
		doc.appendChild(d.toElement(doc));
		// The round trip goes through text, so printing and parsing are covered as well as the
		// DOM.
		String xml = XMLUtils.nodeToPrettyString(doc);
		Deployment r = new Deployment(XMLUtils.stringToDocument(xml, true).getDocumentElement());

		assertEquals("Echo", r.getServiceName());
		assertEquals("Echo.wsdl", r.getWSDLLocation());
		assertEquals("echo service", r.getDocumentation());
		Transport rt = (Transport) r.getTransports().getAllTransport().get(0);
		assertEquals("http", rt.getType());
		assertEquals("/Echo", rt.getParameter("URLPattern").getValue());
		Handler rh = (Handler) r.getHandlers().getAllHandler().get(0);
		assertEquals("AuthenHandler", rh.getType());
		assertEquals("INFO", rh.getParameter("Level").getValue());
		assertEquals("java", r.getProvider().getType());
		assertEquals("demo.Order", ((TypeMapping) r.getTypeMappings().getAllTypeMappings().get(0)).getName());
		TypeMapping rtm = (TypeMapping) r.getTypeMappings().getAllTypeMappings().get(0);
		assertEquals(new QName("http://demo", "Order"), rtm.getQName());
		assertEquals("x.BeanDeserializerFactory", rtm.getDeserializer());
		// No RBAC element was set, so none is read back.
		assertNull(r.getRBAC());
		// written again, it gives the same text
		Document doc2 = XMLUtils.createDocument();
		doc2.appendChild(r.toElement(doc2));
		// Equal text means reading kept every value that toElement writes.
		assertEquals(xml, XMLUtils.nodeToPrettyString(doc2));
	}

	/** The RBAC element keeps its RBACConfig parameter's nested XML and knows its deployment. */
	@Test
	public void rbacParameterKeepsNestedElement() throws Exception {
		// The default namespace on the root also covers the nested RBAC configuration inside the
		// Parameter element.
		String xml = "<Deployment xmlns='" + WSDDElement.WSDD_URI + "' ServiceName='Bank'>"
				+ "<RBAC Type='RBAC'><Parameter Name='RBACConfig'>"
				+ "<RBAC><Roles><Role Name='Teller'/></Roles></RBAC>"
				+ "</Parameter></RBAC></Deployment>";
		Deployment d = new Deployment(XMLUtils.stringToDocument(xml, true).getDocumentElement());
		RBAC rbac = d.getRBAC();
		assertEquals("RBAC", rbac.getType());
		// The RBAC element holds a reference to the Deployment it was read from.
		assertSame(d, rbac.getDeployment());
		// The parameter's element is the nested RBAC configuration, not the outer RBAC element,
		// and its Role lies beneath it.
		Element config = rbac.getParameter("RBACConfig").getParameterElement();
		assertEquals("RBAC", config.getLocalName());
		assertEquals("Teller", ((Element) config.getElementsByTagName("Role").item(0)).getAttribute("Name"));
	}

	@Test
	public void refusesDescriptorWithoutServiceName() throws Exception {
		try {
			// The element has neither a ServiceName attribute nor the WSDD namespace.
			new Deployment(XMLUtils.stringToDocument("<Deployment/>", true).getDocumentElement());
			// Reached only when the constructor accepts the descriptor.
			fail();
		} catch (WSDDException expected) {
		}
	}
}
