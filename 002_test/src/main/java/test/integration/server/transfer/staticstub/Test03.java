package test.integration.server.transfer.staticstub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * @file: Test03.java
 */
public class Test03 extends TestCase {

	private Config	config = null;
	private Echo	echo   = null;
	
	/*
	 * Set up, initialize variables
	 */
	protected void setUp() throws Exception {
		super.setUp();
		config = new Config();
		echo = (Echo)config.getStub();
	}
	protected void tearDown() throws Exception {
		config = null;
		echo = null;
		super.tearDown();		
	}

	/*
	 * Test for double echoWrapper(byte, short, int, long, float, double, boolean)
	 */
	public void testEchoWrapper() throws Exception {
		// Same arguments as the echoSimple test, but through the wrapper operation.
		double ret = echo.echoWrapper(
/*Byte           */Byte.MIN_VALUE,		//INT16$BYTE
/*Short          */Short.MIN_VALUE,		//INT16
/*Integer        */Integer.MIN_VALUE,		//INT32
/*Long           */Long.MIN_VALUE,       	//INT64
/*Float          */-83920.38f,      	//FLT$SINGLE
/*Double         */-3898993.399393994,   	//FLT$DOUBLE
/*Boolean        */false		//BOOLEAN
			);
		// The expected value is computed with Config.echoSimple, so echoWrapper must return the
		// same result as echoSimple.
		double local = Config.echoSimple(
/*Byte           */Byte.MIN_VALUE,		//INT16$BYTE
/*Short          */Short.MIN_VALUE,		//INT16
/*Integer        */Integer.MIN_VALUE,		//INT32
/*Long           */Long.MIN_VALUE,       	//INT64
/*Float          */-83920.38f,      	//FLT$SINGLE
/*Double         */-3898993.399393994,   	//FLT$DOUBLE
/*Boolean        */false		//BOOLEAN
			);
		Assert.assertEquals(local, ret, 1e-5); 
		
	}
}
