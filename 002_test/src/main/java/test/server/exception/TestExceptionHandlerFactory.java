/*
 * Exercises ExceptionHandlerFactory with null inputs. Fresh factories come from setUp, and
 * tearDown drops them.
 */
package test.server.exception;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.server.exception.ExceptionHandler;
import org.beltavex.soap.server.exception.ExceptionHandlerFactory;
import org.beltavex.soap.wsdd.WSDDException;

public class TestExceptionHandlerFactory extends TestCase {
	private ExceptionHandlerFactory exceptionHandlerFactory = null;

	protected void setUp() throws Exception {
		super.setUp();
		exceptionHandlerFactory=new ExceptionHandlerFactory();
	}

	protected void tearDown() throws Exception {
		exceptionHandlerFactory=null;
		super.tearDown();
	}

	public void testExceptionHandlerFactory() {
		
	    // An object always equals itself, so this only shows that setUp produced a factory without
	    // throwing.
	    assertEquals(exceptionHandlerFactory,exceptionHandlerFactory);
		}
		
	

	public void testGetExceptionHandler() {
		Exception e=null;
		ExceptionHandler expectedHandler=null;
		// For a null exception the test expects no handler (null).
		ExceptionHandler exceptionHandler=exceptionHandlerFactory.getExceptionHandler(e);
	    Assert.assertEquals(expectedHandler, exceptionHandler);
	    WSDDException wsdde =null;
	    // For a null WSDDException, assertSame passes only when the factory also returns null.
	    assertSame(wsdde,exceptionHandlerFactory.getExceptionHandler(wsdde));
        
	}

	public void testRegisterDefaultExceptionHandler() {
		ExceptionHandler handler=null;
		// Registering a null default handler passes as long as the call does not throw.
		exceptionHandlerFactory.registerDefaultExceptionHandler(handler);

	}

}
