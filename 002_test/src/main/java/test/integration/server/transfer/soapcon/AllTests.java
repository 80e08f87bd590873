package test.integration.server.transfer.soapcon;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * @file: AllTests.java
 */
public class AllTests extends TestCase {
	// hidden class variables for holding the Class objects used in this suite
	static Class test01Class;
	/**
	 * Each field caches the Class found by loadClass, so a second call to suite() reuses it
	 * instead of looking the name up again.
	 */
	static Class test02Class;
	static Class test03Class;
	static Class test04Class;


	public AllTests(String name) {
		super(name);
	}
	
	/* 
	 * Looks up a class by name and returns the Class object.
	 * The parameter className has to be the full name of the class,
	 * e.g. "java.lang.Object".
	 */
	static Class loadClass(String className) {
		// A missing test class becomes an Error instead of a checked exception, so suite() needs
		// no throws clause and an absent class stops the whole suite.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
	
	/*
	 * Returns the test suite. The test runner looks for a
	 * method with signature public static junit.framework.Test suite().
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();
	
		// The order of these calls is the order the four test classes run in.
		suite.addTestSuite(
				(test01Class == null) ?  
				(test01Class = loadClass("test.integration.server.transfer.soapcon.Test01")) : 
				test01Class);
		suite.addTestSuite(
				(test02Class == null) ? 
				(test02Class = loadClass("test.integration.server.transfer.soapcon.Test02")) : 
				test02Class);
		suite.addTestSuite(
				(test03Class == null) ? 
				(test03Class = loadClass("test.integration.server.transfer.soapcon.Test03")) : 
				test03Class);
		suite.addTestSuite(
				(test04Class == null) ? 
				(test04Class = loadClass("test.integration.server.transfer.soapcon.Test04")) : 
				test04Class);
	
		return suite;
	}
}
