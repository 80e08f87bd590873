package test.message;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class PackageTest
    extends TestCase
{

    /**
     * Each field caches its test class after the first lookup, so later suite() calls skip
     * Class.forName.
     */
    static Class testMessageFactoryClass;

    static Class testSOAPBodyClass;

    static Class testSOAPElementClass;

    static Class testSOAPEnvelopeClass;

    static Class testSOAPFactoryClass;

    static Class testSOAPFaultClass;

    static Class testSOAPHeaderClass;

    static Class testSOAPMessageClass;

    static Class testSOAPPartClass;

    static Class testUtilsClass;

    public PackageTest(String str)
    {
        super(str);
    }

    /*lookup a class by name*/
    static Class classForName(String name)
    {
        Class c = null;
        try
        {
            c = Class.forName(name);
        }
        catch(ClassNotFoundException ex)
        {
            // A missing test class becomes an Error instead of a checked exception, so suite()
            // declares no throws.
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return c;
    }

    public static Test suite()
    {
        TestSuite suite = new TestSuite();

        // The assignment inside the conditional stores the looked-up class in its field on first
        // use.
        suite.addTestSuite(testMessageFactoryClass == null ? 
            testMessageFactoryClass = classForName("test.message.TestMessageFactory") : testMessageFactoryClass);
        suite.addTestSuite(testSOAPBodyClass == null ? 
            testSOAPBodyClass = classForName("test.message.TestSOAPBody") : testSOAPBodyClass);
        suite.addTestSuite(testSOAPElementClass == null ? 
            testSOAPElementClass = classForName("test.message.TestSOAPElement") : testSOAPElementClass);
        suite.addTestSuite(testSOAPEnvelopeClass == null ? 
            testSOAPEnvelopeClass = classForName("test.message.TestSOAPEnvelope") : testSOAPEnvelopeClass);
        suite.addTestSuite(testSOAPFactoryClass == null ? 
            testSOAPFactoryClass = classForName("test.message.TestSOAPFactory") : testSOAPFactoryClass);
        suite.addTestSuite(testSOAPFaultClass == null ? 
            testSOAPFaultClass = classForName("test.message.TestSOAPFault") : testSOAPFaultClass);
        suite.addTestSuite(testSOAPHeaderClass == null ? 
            testSOAPHeaderClass = classForName("test.message.TestSOAPHeader") : testSOAPHeaderClass);
        suite.addTestSuite(testSOAPMessageClass == null ? 
            testSOAPMessageClass = classForName("test.message.TestSOAPMessage") : testSOAPMessageClass);
        suite.addTestSuite(testSOAPPartClass == null ? 
            testSOAPPartClass = classForName("test.message.TestSOAPPart") : testSOAPPartClass);
        // Classes are added in this fixed order, so the suite always runs them in the same order.
        suite.addTestSuite(testUtilsClass == null ? 
            testUtilsClass = classForName("test.message.TestUtils") : testUtilsClass);

        return suite;
    }

}
