/*
 * Builds the JUnit 3 suite that runs the dynamic-proxy remote-call test classes in the listed
 * order; runners find it through the static suite() method.
 */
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
    
    public AllTests(String name)
    {
        super(name);
    }
    
    /**
     * Each addTestSuite call turns every public test method of the given class into a test, so
     * adding a class twice would run its tests twice.
     */
    public static Test suite()
    {
        TestSuite testSuite = new TestSuite();
        testSuite
            .addTestSuite(Test01.class);
        testSuite
            .addTestSuite(Test02.class);
        testSuite
            .addTestSuite(Test03.class);
        testSuite
            .addTestSuite(Test04.class);
        
        testSuite
            .addTestSuite(Test05.class);
        testSuite
            .addTestSuite(Test06.class);
        testSuite
            .addTestSuite(Test07.class);
        testSuite
            .addTestSuite(Test08.class);
        testSuite
            .addTestSuite(Test09.class);
        
        testSuite
            .addTestSuite(Test11.class);
        testSuite
            .addTestSuite(Test12.class);
        
        return testSuite;
    }
    
}
