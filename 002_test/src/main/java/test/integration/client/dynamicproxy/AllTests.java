package test.integration.client.dynamicproxy;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Builds one JUnit suite from Test01 through Test12, each run against a proxy obtained from
 * Config.
 */
public class AllTests extends TestCase {

  public AllTests(String arg0) {
    super(arg0);
  }

  /**
   * Cached Class objects, one per test class; each is filled on first use in suite() and reused on
   * later calls.
   */
  static Class
      test01Class,
      test02Class,
      test03Class,
      test04Class,
      test05Class,
      test06Class,
      test07Class,
      test08Class,
      test09Class,
      test10Class,
      test11Class,
      test12Class;

  /**
   * Looks a test class up by its fully qualified name; a missing class surfaces as
   * NoClassDefFoundError, an Error, so suite() needs no checked exception.
   */
  static Class loadClass(String className) {

    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public static Test suite() {

    TestSuite suite = new TestSuite();

    // Test classes are added in numeric order, and each null check loads its class only once per
    // JVM.
    suite.addTestSuite(test01Class == null ?
        (test01Class = loadClass("test.integration.client.dynamicproxy.Test01")) : test01Class);
    suite.addTestSuite(test02Class == null ?
        (test02Class = loadClass("test.integration.client.dynamicproxy.Test02")) : test02Class);
    suite.addTestSuite(test03Class == null ?
        (test03Class = loadClass("test.integration.client.dynamicproxy.Test03")) : test03Class);
    suite.addTestSuite(test04Class == null ?
        (test04Class = loadClass("test.integration.client.dynamicproxy.Test04")) : test04Class);
    suite.addTestSuite(test05Class == null ?
        (test05Class = loadClass("test.integration.client.dynamicproxy.Test05")) : test05Class);
    suite.addTestSuite(test06Class == null ?
        (test06Class = loadClass("test.integration.client.dynamicproxy.Test06")) : test06Class);
    suite.addTestSuite(test07Class == null ?
        (test07Class = loadClass("test.integration.client.dynamicproxy.Test07")) : test07Class);
    suite.addTestSuite(test08Class == null ?
        (test08Class = loadClass("test.integration.client.dynamicproxy.Test08")) : test08Class);
    suite.addTestSuite(test09Class == null ?
        (test09Class = loadClass("test.integration.client.dynamicproxy.Test09")) : test09Class);
    suite.addTestSuite(test10Class == null ?
        (test10Class = loadClass("test.integration.client.dynamicproxy.Test10")) : test10Class);
    suite.addTestSuite(test11Class == null ?
        (test11Class = loadClass("test.integration.client.dynamicproxy.Test11")) : test11Class);
    suite.addTestSuite(test12Class == null ?
        (test12Class = loadClass("test.integration.client.dynamicproxy.Test12")) : test12Class);

    return suite;
  }

}
