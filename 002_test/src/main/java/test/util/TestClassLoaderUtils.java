/*
 * JUnit 3 test of the classpath that ClassLoaderUtils builds for a working directory. setUp gives
 * each test method a fresh instance and tearDown drops it. The test casts the result to
 * URLClassLoader, joins its URLs with "; " and expects the classes directory first, then
 * lib/mail.jar, with nothing else.
 */
package test.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.util.ClassLoaderUtils;

public class TestClassLoaderUtils extends TestCase {
	private ClassLoaderUtils classLoaderUtils = null;

	protected void setUp() throws Exception {
		super.setUp();
		classLoaderUtils = new ClassLoaderUtils();
	}

	protected void tearDown() throws Exception {
		classLoaderUtils = null;
		super.tearDown();
	}

	/**
	 * Test method for ClassLoaderUtils.getWebServiceClassLoader
	 */
	public void testGetWebServiceClassPath() throws Exception {
		// init inputs
		String workingPath = "testdata/util/classloader/";
		// init expected return
		String expectedReturn = new File("testdata/util/classloader/classes/").toURL().toString() + "; ";
		expectedReturn += new File("testdata/util/classloader/lib/mail.jar").toURL() + "; ";

		// call the method
		URLClassLoader loader = (URLClassLoader)classLoaderUtils.getWebServiceClassLoader(workingPath, null);

		// handle the actual return
		String actualReturn = "";
		// A null loader leaves the actual string empty, so the assertion fails and shows both
		// strings instead of throwing.
		if(loader != null) {
			URL[] urls = loader.getURLs();

			for(int i=0; i<urls.length; i++)
				actualReturn += urls[i].toString() + "; ";
		}

		// verify the actual return
		System.out.println(expectedReturn);
		System.out.println(actualReturn);
		Assert.assertEquals("return value", expectedReturn, actualReturn);
	}
}
