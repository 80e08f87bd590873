package test.integration.client.dii;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class AllTests extends TestCase {
    public AllTests(String s) {
        super(s);
    }

    /**
     * Each class is resolved on first use and cached, so repeated suite calls do not look it up
     * again.
     */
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

    static Class classForName(String className) {
        try {
            // Class.forName uses the caller's class loader, so the test classes must be on that
            // class path.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // convert the checked exception into an error
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static Test suite() {
        TestSuite suite = new TestSuite();
        // Suites run in this order, Test01 to Test12; a missing class stops suite construction
        // entirely.
        suite.addTestSuite(test01Class == null ? (test01Class = classForName("test.integration.client.dii.Test01"))
                : test01Class);
        suite.addTestSuite(test02Class == null ? (test02Class = classForName("test.integration.client.dii.Test02"))
                : test02Class);
        suite.addTestSuite(test03Class == null ? (test03Class = classForName("test.integration.client.dii.Test03"))
                : test03Class);
        suite.addTestSuite(test04Class == null ? (test04Class = classForName("test.integration.client.dii.Test04"))
                : test04Class);
        suite.addTestSuite(test05Class == null ? (test05Class = classForName("test.integration.client.dii.Test05"))
                : test05Class);
        suite.addTestSuite(test06Class == null ? (test06Class = classForName("test.integration.client.dii.Test06"))
                : test06Class);
        suite.addTestSuite(test07Class == null ? (test07Class = classForName("test.integration.client.dii.Test07"))
                : test07Class);
        suite.addTestSuite(test08Class == null ? (test08Class = classForName("test.integration.client.dii.Test08"))
                : test08Class);
        suite.addTestSuite(test09Class == null ? (test09Class = classForName("test.integration.client.dii.Test09"))
                : test09Class);
        suite.addTestSuite(test10Class == null ? (test10Class = classForName("test.integration.client.dii.Test10"))
                : test10Class);
        suite.addTestSuite(test11Class == null ? (test11Class = classForName("test.integration.client.dii.Test11"))
                : test11Class);
        suite.addTestSuite(test12Class == null ? (test12Class = classForName("test.integration.client.dii.Test12"))
                : test12Class);
        return suite;
    }
}
