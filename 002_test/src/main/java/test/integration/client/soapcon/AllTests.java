package test.integration.client.soapcon;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Suite of the SOAPConnection integration tests; each TestCase class is loaded by name and added
 * in a fixed order.
 */
public class AllTests extends TestCase {

    public AllTests(String name) {
        super(name);
    }

    static Class test01Class;
    static Class test02Class;
    static Class test03Class;
    static Class test04Class;
    
    /**
     * Turns a missing test class into an Error, so suite() fails loudly instead of silently
     * skipping that test.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public static Test suite() {
        TestSuite suite = new TestSuite();
        // Each Class is resolved once and cached in its static field; later calls to suite() reuse
        // the cached value.
        suite.addTestSuite(test01Class == null ? test01Class = loadClass("test.integration.client.soapcon.Test01") : test01Class);
        suite.addTestSuite(test02Class == null ? test02Class = loadClass("test.integration.client.soapcon.Test02") : test02Class);
        suite.addTestSuite(test03Class == null ? test03Class = loadClass("test.integration.client.soapcon.Test03") : test03Class);
        suite.addTestSuite(test04Class == null ? test04Class = loadClass("test.integration.client.soapcon.Test04") : test04Class);
        return suite;
    }
    
}
