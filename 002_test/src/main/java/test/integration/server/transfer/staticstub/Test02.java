package test.integration.server.transfer.staticstub;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.server.Config;

/**
 * @file: Test02.java
 */
public class Test02 extends TestCase {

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
	 * Test for double echoSimple(byte, short, int, long, float, double, boolean)
	 */
	public void testEchoSimple() throws Exception {
		// Minimum values of each integer type probe the edges of their ranges on the wire.
		double ret = echo.echoSimple(
/*Byte           */Byte.MIN_VALUE,		//INT16$BYTE
/*Short          */Short.MIN_VALUE,		//INT16
/*Integer        */Integer.MIN_VALUE,		//INT32
/*Long           */Long.MIN_VALUE,       	//INT64
/*Float          */-83920.38f,      	//FLT$SINGLE
/*Double         */-3898993.399393994,   	//FLT$DOUBLE
/*Boolean        */false		//BOOLEAN
			);
		// The expected value comes from the same method run locally with the same arguments, so
		// the test checks the transfer, not the arithmetic.
		double local = Config.echoSimple(
/*Byte           */Byte.MIN_VALUE,		//INT16$BYTE
/*Short          */Short.MIN_VALUE,		//INT16
/*Integer        */Integer.MIN_VALUE,		//INT32
/*Long           */Long.MIN_VALUE,       	//INT64
/*Float          */-83920.38f,      	//FLT$SINGLE
/*Double         */-3898993.399393994,   	//FLT$DOUBLE
/*Boolean        */false		//BOOLEAN
			);
		// A tolerance of 1e-5 absorbs rounding between the local and remote results.
		Assert.assertEquals(local, ret, 1e-5); 
	}
}
