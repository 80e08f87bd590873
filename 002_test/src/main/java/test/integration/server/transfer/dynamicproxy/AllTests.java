package test.integration.server.transfer.dynamicproxy;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * 远程调用测试
 * 
 */
public class AllTests extends TestCase
{
    
    /**
     * Each field caches a test class after its first lookup, so later calls to suite() reuse it
     * instead of loading it again.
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
    static Class test11Class;
    static Class test12Class;
    
    public AllTests(String name)
    {
        super(name);
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so suite() needs no
     * throws clause and a renamed test class fails the whole suite at build time.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Suite order is fixed here: Test01 to Test09, then Test11 and Test12. There is no Test10, so
     * a new class is only run once it is added to this list.
     */
    public static Test suite()
    {
        TestSuite testSuite = new TestSuite();
        // The cached class is used if already set; otherwise it is loaded and stored in the same
        // expression.
        testSuite
            .addTestSuite(test01Class != null
                ? test01Class
                : (test01Class = loadClass("test.integration.server.transfer.dynamicproxy.Test01")));
        testSuite
            .addTestSuite(test02Class != null
                ? test02Class
                : (test02Class = loadClass("test.integration.server.transfer.dynamicproxy.Test02")));
        testSuite
            .addTestSuite(test03Class != null
                ? test03Class
                : (test03Class = loadClass("test.integration.server.transfer.dynamicproxy.Test03")));
        testSuite
            .addTestSuite(test04Class != null
                ? test04Class
                : (test04Class = loadClass("test.integration.server.transfer.dynamicproxy.Test04")));
        
        testSuite
            .addTestSuite(test05Class != null
                ? test05Class
                : (test05Class = loadClass("test.integration.server.transfer.dynamicproxy.Test05")));
        testSuite
            .addTestSuite(test06Class != null
                ? test06Class
                : (test06Class = loadClass("test.integration.server.transfer.dynamicproxy.Test06")));
        testSuite
            .addTestSuite(test07Class != null
                ? test07Class
                : (test07Class = loadClass("test.integration.server.transfer.dynamicproxy.Test07")));
        testSuite
            .addTestSuite(test08Class != null
                ? test08Class
                : (test08Class = loadClass("test.integration.server.transfer.dynamicproxy.Test08")));
        testSuite
            .addTestSuite(test09Class != null
                ? test09Class
                : (test09Class = loadClass("test.integration.server.transfer.dynamicproxy.Test09")));
        
        testSuite
            .addTestSuite(test11Class != null
                ? test11Class
                : (test11Class = loadClass("test.integration.server.transfer.dynamicproxy.Test11")));
        testSuite
            .addTestSuite(test12Class != null
                ? test12Class
                : (test12Class = loadClass("test.integration.server.transfer.dynamicproxy.Test12")));
        
        return testSuite;
    }
    
}
