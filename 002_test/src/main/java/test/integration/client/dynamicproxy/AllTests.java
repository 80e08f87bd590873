/*
 * Collects the twelve dynamic-proxy test classes into one JUnit 3 suite, which a runner picks up
 * through the static suite method. Each added class contributes all of its test methods.
 */
package test.integration.client.dynamicproxy;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {

  public AllTests(String arg0) {
    super(arg0);
  }

  /**
   * Runners call this static factory instead of scanning this class, which defines no tests of its
   * own.
   */
  public static Test suite() {

    TestSuite suite = new TestSuite();

    // Test classes are added in numeric order.
    suite.addTestSuite(Test01.class);
    suite.addTestSuite(Test02.class);
    suite.addTestSuite(Test03.class);
    suite.addTestSuite(Test04.class);
    suite.addTestSuite(Test05.class);
    suite.addTestSuite(Test06.class);
    suite.addTestSuite(Test07.class);
    suite.addTestSuite(Test08.class);
    suite.addTestSuite(Test09.class);
    suite.addTestSuite(Test10.class);
    suite.addTestSuite(Test11.class);
    suite.addTestSuite(Test12.class);

    return suite;
  }

}
