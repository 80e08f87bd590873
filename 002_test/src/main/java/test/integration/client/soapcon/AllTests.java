/*
 * Groups the four SOAP connection tests into one JUnit suite, so a runner that calls suite() runs
 * them in the listed order.
 */
package test.integration.client.soapcon;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {

    public AllTests(String name) {
        super(name);
    }

    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTestSuite(Test01.class);
        suite.addTestSuite(Test02.class);
        suite.addTestSuite(Test03.class);
        suite.addTestSuite(Test04.class);
        return suite;
    }
    
}
