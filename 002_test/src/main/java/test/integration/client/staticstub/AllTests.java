/*
 * Gathers the static-stub echo tests Test01 through Test11 into one JUnit suite in numeric order,
 * with TestGenerateStub added last.
 */
package test.integration.client.staticstub;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {

    public AllTests(String name) {
        super(name);
    }

    /**
     * Adding a test means a new line here, in the wanted order.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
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
        
        // TestGenerateStub stays after the numbered tests; new numbered tests go above this line
        // to keep that order.
        suite.addTestSuite(TestGenerateStub.class);
        return suite;
    }
    
}
