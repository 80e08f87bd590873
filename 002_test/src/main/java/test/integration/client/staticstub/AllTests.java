package test.integration.client.staticstub;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Suite of the static-stub integration tests, Test01 through Test11 followed by TestGenerateStub.
 */
public class AllTests extends TestCase {

    public AllTests(String name) {
        super(name);
    }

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
    
    static Class testGenerateStubClass;
    
    /**
     * Turns a missing test class into an Error, so suite() fails loudly instead of silently
     * dropping the test.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Classes are loaded by name and cached in the static fields; adding a test means a new field
     * plus a new line here, in the wanted order.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTestSuite(test01Class == null ? test01Class = loadClass("test.integration.client.staticstub.Test01") : test01Class);
        suite.addTestSuite(test02Class == null ? test02Class = loadClass("test.integration.client.staticstub.Test02") : test02Class);
        suite.addTestSuite(test03Class == null ? test03Class = loadClass("test.integration.client.staticstub.Test03") : test03Class);
        suite.addTestSuite(test04Class == null ? test04Class = loadClass("test.integration.client.staticstub.Test04") : test04Class);
        suite.addTestSuite(test05Class == null ? test05Class = loadClass("test.integration.client.staticstub.Test05") : test05Class);
        suite.addTestSuite(test06Class == null ? test06Class = loadClass("test.integration.client.staticstub.Test06") : test06Class);
        suite.addTestSuite(test07Class == null ? test07Class = loadClass("test.integration.client.staticstub.Test07") : test07Class);
        suite.addTestSuite(test08Class == null ? test08Class = loadClass("test.integration.client.staticstub.Test08") : test08Class);
        suite.addTestSuite(test09Class == null ? test09Class = loadClass("test.integration.client.staticstub.Test09") : test09Class);
        suite.addTestSuite(test10Class == null ? test10Class = loadClass("test.integration.client.staticstub.Test10") : test10Class);
        suite.addTestSuite(test11Class == null ? test11Class = loadClass("test.integration.client.staticstub.Test11") : test11Class);
        
        // TestGenerateStub is added last, after all numbered tests.
        suite.addTestSuite(testGenerateStubClass == null ? testGenerateStubClass = loadClass("test.integration.client.staticstub.TestGenerateStub") : testGenerateStubClass);
        return suite;
    }
    
}
