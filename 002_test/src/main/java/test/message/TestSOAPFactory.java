/*
 * Unit tests checking that SOAPFactory.newInstance returns the factory class named in the system
 * property, and that those factories build this implementation's detail, element and name classes.
 * setUp sets the property twice, building the 1.1 factory and then the 1.2 one, so the property
 * stays on the 1.2 class after setUp. Only detail creation is compared across versions; elements
 * and names are built with the 1.1 factory alone.
 */
package test.message;

import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.message.ElementImpl;
import org.beltavex.soap.message.NameImpl;
import org.beltavex.soap.message.ver1_1.Detail1_1Impl;
import org.beltavex.soap.message.ver1_1.SOAPFactory1_1Impl;
import org.beltavex.soap.message.ver1_2.Detail1_2Impl;
import org.beltavex.soap.message.ver1_2.SOAPFactory1_2Impl;

/**
 * 要测试的是：已声明的接口方法是否实现，能否正常实现它们声明的功能，至于SOAPFactory
 * 中的所有函数是否已经覆盖到，是集成测试关注的内容。<br>
 * 每次一个测试函数，进行一个方法的完全测试。<br>
 *
 */
public class TestSOAPFactory extends TestCase {

	private static final String SOAP_FACTORY_11 =
		"org.beltavex.soap.message.ver1_1.SOAPFactory1_1Impl";

	private static final String SOAP_FACTORY_12 =
		"org.beltavex.soap.message.ver1_2.SOAPFactory1_2Impl";

	private static final String SOAP_FACTORY_PROPERTY =
					"javax.xml.soap.SOAPFactory";

	private SOAPFactory sf11 = null;
	private SOAPFactory sf12 = null;

	protected void setUp() throws Exception {
		super.setUp();
		System.setProperty(SOAP_FACTORY_PROPERTY, SOAP_FACTORY_11);
		sf11 = SOAPFactory.newInstance();
		Assert.assertTrue(sf11 instanceof SOAPFactory1_1Impl);
		// Overwriting the property does not affect sf11, which was already created.
		System.setProperty(SOAP_FACTORY_PROPERTY, SOAP_FACTORY_12);
		sf12 = SOAPFactory.newInstance();
		Assert.assertTrue(sf12 instanceof SOAPFactory1_2Impl);
	}

	protected void tearDown() throws Exception {
		sf11 = sf12 = null;
		super.tearDown();
	}

	public void testCreateDetail() throws SOAPException{
		Detail detail11 = sf11.createDetail();
		Assert.assertTrue(detail11 instanceof Detail1_1Impl);
		Detail detail12 = sf12.createDetail();
		Assert.assertTrue(detail12 instanceof Detail1_2Impl);
	}

	public void testCreateElement() throws SOAPException{
		SOAPElement e0 = sf11.createElement("age");
		SOAPElement e1 = sf11.createElement("Order","Magellan","http://Magellan.com");
		// Covers the createElement(Name) overload, alongside the string forms above.
		SOAPElement e2 = sf11.createElement(sf11.createName("Order"));
		Assert.assertTrue(e0 instanceof ElementImpl);
		Assert.assertTrue(e1 instanceof ElementImpl);
		Assert.assertTrue(e2 instanceof ElementImpl);
	}

	public void testCreateName() throws SOAPException{
		Name n0 = sf11.createName("age");
		Name n1 = sf11.createName("Order","Magellan","http://Magellan.com");
		Assert.assertTrue(n0 instanceof NameImpl);
		Assert.assertTrue(n1 instanceof NameImpl);
	}

}
