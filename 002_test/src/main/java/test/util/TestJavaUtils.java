/*
 * Checks JavaUtils.isMethodOfDocumentStyle against a null method and four stub signatures declared
 * on this class. The stubs are only looked up by reflection, and their bodies never run. Going by
 * the assertions, only foo2 should count as document style: a single SOAPElement[] parameter and a
 * SOAPElement[] return.
 */
package test.util;

import java.lang.reflect.Method;

import javax.xml.soap.SOAPElement;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.util.JavaUtils;

public class TestJavaUtils extends TestCase {
	private JavaUtils javaUtils = null;

	protected void setUp() throws Exception {
		super.setUp();
		javaUtils = new JavaUtils();
	}

	protected void tearDown() throws Exception {
		javaUtils = null;
		super.tearDown();
	}
		
	/**
	 * Each stub differs from foo2 in one respect: foo1 in return type, foo3 in parameter type,
	 * foo4 in parameter count. So each false case tests one condition. They must stay public, or
	 * getMethod throws NoSuchMethodException.
	 */
	public SOAPElement foo1(SOAPElement[] in) { return null; }
	public SOAPElement[] foo2(SOAPElement[] in) { return null; }
	public SOAPElement[] foo3(SOAPElement in) { return null; }
	public SOAPElement[] foo4(SOAPElement[] in1, SOAPElement[] in2) { return null; }
	
	/**
	 * Test method for JavaUtils.isMethodOfDocumentStyle(Method)
	 */
	public void testIsMethodOfDocumentStyle() throws Exception {
		// test case: null method
		Method method = null;
		boolean expectedReturn = false;
		// A null method is expected to yield false rather than throw.
		boolean actualReturn = JavaUtils.isMethodOfDocumentStyle(method);
		Assert.assertEquals("return value", expectedReturn, actualReturn);

		// test cases: methods with various signatures
		method =
			TestJavaUtils.class.getMethod("foo1", new Class[]{SOAPElement[].class});
		expectedReturn = false;
		actualReturn = JavaUtils.isMethodOfDocumentStyle(method);
		Assert.assertEquals("return value", expectedReturn, actualReturn);

		method =
			TestJavaUtils.class.getMethod("foo2", new Class[]{SOAPElement[].class});
		expectedReturn = true;
		actualReturn = JavaUtils.isMethodOfDocumentStyle(method);
		Assert.assertEquals("return value", expectedReturn, actualReturn);

		method =
			TestJavaUtils.class.getMethod("foo3", new Class[]{SOAPElement.class});
		expectedReturn = false;
		actualReturn = JavaUtils.isMethodOfDocumentStyle(method);
		Assert.assertEquals("return value", expectedReturn, actualReturn);
		
		method =
			TestJavaUtils.class.getMethod("foo4", new Class[]{SOAPElement[].class, SOAPElement[].class});
		expectedReturn = false;
		actualReturn = JavaUtils.isMethodOfDocumentStyle(method);
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}
}
