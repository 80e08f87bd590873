package test.integration.server.transfer.dii;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Collects the DII transfer tests Test01 through Test12 into one JUnit suite, in numeric order.
 */
public class AllTests extends TestCase {

	/**
	 * constructor
	 */
	public AllTests(String name) {
		super(name);
	}
	
	// cached test classes, loaded on first use
	static Class test01Class;
	static Class test02Class;
	static Class test03Class;
	static Class test04Class;
	static Class test05Class;
	static Class test06Class;
	static Class test07Class;
	static Class test08Class;
	static Class test09Class;
	static Class test10Class;
	static Class test11Class;
	static Class test12Class;
	
  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so a missing
   * test class fails suite() without a throws clause.
   */
  static Class loadClass(String s) {
      try{
              return (Class.forName(s));
      } catch(ClassNotFoundException classnotfoundexception) {
              throw new NoClassDefFoundError(classnotfoundexception.getMessage());
      }
  }
	/**
	 * main test suite method
	 */
	public static Test suite() {
		// Each class is loaded by name on first use and cached in its static field, so a later
		// call to suite() reuses it. Adding a test means adding a field and a matching block here.
		TestSuite suite = new TestSuite();
		suite.addTestSuite(
			test01Class==null?
				test01Class=loadClass("test.integration.server.transfer.dii.Test01"):
				test01Class
		);
		suite.addTestSuite(
			test02Class==null?
				test02Class=loadClass("test.integration.server.transfer.dii.Test02"):
				test02Class
		);
		suite.addTestSuite(
			test03Class==null?
				test03Class=loadClass("test.integration.server.transfer.dii.Test03"):
				test03Class
		);
		suite.addTestSuite(
			test04Class==null?
				test04Class=loadClass("test.integration.server.transfer.dii.Test04"):
				test04Class
		);
		suite.addTestSuite(
			test05Class==null?
				test05Class=loadClass("test.integration.server.transfer.dii.Test05"):
				test05Class
		);
		suite.addTestSuite(
			test06Class==null?
				test06Class=loadClass("test.integration.server.transfer.dii.Test06"):
				test06Class
		);
		suite.addTestSuite(
			test07Class==null?
				test07Class=loadClass("test.integration.server.transfer.dii.Test07"):
				test07Class
		);
		suite.addTestSuite(
			test08Class==null?
				test08Class=loadClass("test.integration.server.transfer.dii.Test08"):
				test08Class
		);
		suite.addTestSuite(
			test09Class==null?
				test09Class=loadClass("test.integration.server.transfer.dii.Test09"):
				test09Class
		);
		suite.addTestSuite(
			test10Class==null?
				test10Class=loadClass("test.integration.server.transfer.dii.Test10"):
				test10Class
		);
		suite.addTestSuite(
			test11Class==null?
				test11Class=loadClass("test.integration.server.transfer.dii.Test11"):
				test11Class
		);
		suite.addTestSuite(
			test12Class==null?
				test12Class=loadClass("test.integration.server.transfer.dii.Test12"):
				test12Class
		);
		
		// If any of the twelve classes cannot be found, suite() throws before this point and no
		// tests run.
		return suite;		
	}
}
