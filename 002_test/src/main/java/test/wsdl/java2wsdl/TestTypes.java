/*
 * JUnit test of how Types.createNamespaceURI maps a dotted class name to a namespace URI, with a
 * new Types for each test.
 */
package test.wsdl.java2wsdl;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.wsdl.java2wsdl.Types;
import org.beltavex.soap.wsdl.java2wsdl.TypesException;

public class TestTypes extends TestCase {

	private Types types = null;

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		types = new Types();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		types = null;
		super.tearDown();
	}

	/**
	 * Each block is independent; the cases cover null input, a name with several segments and a
	 * name without dots.
	 */
	public void testCreateNamespaceURI() throws TypesException {
		{
			String expectedReturn = null;
			String actualReturn = types.createNamespaceURI(null);
			Assert.assertEquals("return value", expectedReturn, actualReturn);
		}
		{
			String expectedReturn = "http://c.b.a";
			String actualReturn = types.createNamespaceURI("a.b.c.XXX");
			Assert.assertEquals("return value", expectedReturn, actualReturn);
		}
		{
			String expectedReturn = "http://";
			String actualReturn = types.createNamespaceURI("XXX");
			Assert.assertEquals("return value", expectedReturn, actualReturn);
		}

	}

}
