/*
 * Groups the dynamic invocation tests into one JUnit 3 suite. Each addTestSuite call builds a
 * suite from the test methods of that class.
 */
package test.integration.client.dii;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {
    public AllTests(String s) {
        super(s);
    }

    /**
     * JUnit runners look up this static method by name to get the suite to run.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        // Suites run in this order, Test01 to Test12.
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
