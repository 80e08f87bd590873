/*
 * Unit tests for envelope body and header handling in both SOAP 1.1 and 1.2 forms, with messages
 * built by a MessageFactory chosen through a system property. setUp makes two messages: the first
 * keeps the default and must give a 1.1 envelope, and the second has a version property set to
 * "1.2" before its envelope is fetched. The tests check that a new envelope already holds a body
 * but no header, and that adding either one twice throws SOAPException.
 */
package test.message;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.message.MessageImpl;
import org.beltavex.soap.message.ver1_1.Body1_1Impl;
import org.beltavex.soap.message.ver1_1.Envelope1_1Impl;
import org.beltavex.soap.message.ver1_1.Header1_1Impl;
import org.beltavex.soap.message.ver1_2.Body1_2Impl;
import org.beltavex.soap.message.ver1_2.Envelope1_2Impl;
import org.beltavex.soap.message.ver1_2.Header1_2Impl;

public class TestSOAPEnvelope extends TestCase {
	private static final String MESSAGE_FACTORY =
			"org.beltavex.soap.message.MessageFactoryImpl";

	private static final String MESSAGE_FACTORY_PROPERTY =
		"javax.xml.soap.MessageFactory";

	/**
	 * Property key the message implementation reads to pick the SOAP version; it is set on the
	 * message through setProperty.
	 */
	private static final String SOAP_VERSION = "org.beltavex.soap.soap-version";

	private SOAPEnvelope env11;
	private SOAPEnvelope env12;
	private MessageFactory mf;

	protected void setUp() throws Exception {
		super.setUp();
		System.setProperty(MESSAGE_FACTORY_PROPERTY, MESSAGE_FACTORY);
		mf = MessageFactory.newInstance();

		env11 =  mf.createMessage().getSOAPPart().getEnvelope();
		Assert.assertTrue(env11 instanceof Envelope1_1Impl);
		SOAPMessage msg12 = mf.createMessage();
		// setProperty with this key is an implementation feature, so the message must be this
		// implementation's class.
		Assert.assertTrue(msg12 instanceof MessageImpl);
		// Set before the envelope is fetched; the assertion below expects the 1.2 envelope class.
		msg12.setProperty(SOAP_VERSION, "1.2");
		env12 = msg12.getSOAPPart().getEnvelope();
		Assert.assertTrue(env12 instanceof Envelope1_2Impl);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public TestSOAPEnvelope() {
		env11 = null;
		env12 = null;
		mf = null;
	}

	/**
	 * testOpBody: 测试 addBody()<br>
	 * 1. 真正的操作<br>
	 * 2. 中间测试操作，导致的各种结果及影响<br>
	 */
	public void testOpBody() throws SOAPException{
		// env11,env12中间自动有个SOAPBody
		try {
			env11.addBody();
			Assert.fail("There should be a SOAPException, since env11 has " +
					"owned a SOAPBody.");
		} catch (SOAPException soape){
			// already owned a Body, should throw an exception
		}
		try {
			env12.addBody();
			Assert.fail("There should be a SOAPException, since env12 has " +
					"owned a SOAPBody.");
		} catch(SOAPException soape){
			// already owned a Body, should throw an exception
		}
		// detach it
		env11.getBody().detachNode();
		env11.addBody();
		Assert.assertTrue(env11.getBody() instanceof Body1_1Impl);
		// 进行相同的测试env12
		env12.getBody().detachNode();
		env12.addBody();
		Assert.assertTrue(env12.getBody() instanceof Body1_2Impl);
	}

	/**
	 * testOpHeader，增加与获取Header。<br>
	 * 1. 决定一个Envelope是否拥有Header；异常处理，已持有Header则不应再加入，否则抛出
	 * SOAPException
	 */
	public void testOpHeader() throws SOAPException {
		// A new envelope has no header until addHeader is called.
		Assert.assertNull(env11.getHeader());
		Assert.assertNull(env12.getHeader());
		// addHeader()
		env11.addHeader();
		env12.addHeader();
		Assert.assertTrue(env11.getHeader() instanceof Header1_1Impl);
		Assert.assertTrue(env12.getHeader() instanceof Header1_2Impl);
		try {
			env11.addHeader();
			Assert.fail("There should be a SOAPException, since env11 has" +
					" owned a SOAPHeader.");
		}catch(SOAPException soape){
			// already owned a SOAPHeader
		}
		try {
			env12.addHeader();
			Assert.fail("There should be a SOAPException, since env12 has " +
					"owned a SOAPHeader.");
		} catch (SOAPException soape){
			// already owned a SOAPHeader
		}
	}
}
