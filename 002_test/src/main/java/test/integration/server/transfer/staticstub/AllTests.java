package test.integration.server.transfer.staticstub;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * @file: AllTests.java
 */
public class AllTests extends TestCase {
	// hidden class variables for holding the Class objects used in this suite
	static Class test01Class, test02Class, test03Class, test04Class;
	/**
	 * One field per test class; each is filled on first use by loadClass and reused afterwards.
	 */
	static Class test05Class, test06Class, test07Class, test08Class;
	static Class test09Class, test10Class, test11Class;
    /**
     * Holds the Class of TestGenerateStub, which is added last.
     */
    static Class testGenerateStubClass;

	public AllTests(String name) {
		super(name);
	}
	
	/* 
	 * Looks up a class by name and returns the Class object.
	 * The parameter className has to be the full name of the class,
	 * e.g. "java.lang.Object".
	 */
	static Class loadClass(String className) {
		// Turning ClassNotFoundException into NoClassDefFoundError keeps suite() free of checked
		// exceptions and aborts the suite when any listed class is missing.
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
	
        // Classes are added in numeric order and run in that order. A new test class needs both a
        // field above and a call here, or it never runs in this suite.
        suite.addTestSuite(
            (test01Class == null) ? 
            (test01Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test01"))
                : test01Class);
        suite.addTestSuite(
            (test02Class == null) ? 
            (test02Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test02"))
                : test02Class);
        suite.addTestSuite(
            (test03Class == null) ? 
            (test03Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test03"))
                : test03Class);
        suite.addTestSuite(
            (test04Class == null) ? 
            (test04Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test04"))
                : test04Class);
	
        suite.addTestSuite(
            (test05Class == null) ? 
            (test05Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test05"))
                : test05Class);
        suite.addTestSuite(
            (test06Class == null) ? 
            (test06Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test06"))
                : test06Class);
        suite.addTestSuite(
            (test07Class == null) ? 
            (test07Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test07"))
                : test07Class);
        suite.addTestSuite(
            (test08Class == null) ? 
            (test08Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test08"))
                : test08Class);
        suite.addTestSuite(
            (test09Class == null) ? 
            (test09Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test09"))
                : test09Class);
        suite.addTestSuite(
            (test10Class == null) ? 
            (test10Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test10"))
                : test10Class);
        suite.addTestSuite(
            (test11Class == null) ? 
            (test11Class =
                loadClass(
                    "test.integration.server.transfer.staticstub.Test11"))
                : test11Class);
        // TestGenerateStub runs after all the numbered tests.
        suite.addTestSuite(
            (testGenerateStubClass == null) ? 
            (testGenerateStubClass =
                loadClass(
                    "test.integration.server.transfer.staticstub.TestGenerateStub"))
                : testGenerateStubClass);

		return suite;
	}
}
