/*
 * Gathers the SOAP message test classes into a single JUnit suite, so one runner can run them all
 * in the order they are added.
 */
package test.message;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class PackageTest
    extends TestCase
{

    public PackageTest(String str)
    {
        super(str);
    }

    public static Test suite()
    {
        TestSuite suite = new TestSuite();

        // addTestSuite turns each public test method of the class into its own test, and each such
        // test gets a fresh fixture.
        suite.addTestSuite(TestMessageFactory.class);
        suite.addTestSuite(TestSOAPBody.class);
        suite.addTestSuite(TestSOAPElement.class);
        suite.addTestSuite(TestSOAPEnvelope.class);
        suite.addTestSuite(TestSOAPFactory.class);
        suite.addTestSuite(TestSOAPFault.class);
        suite.addTestSuite(TestSOAPHeader.class);
        suite.addTestSuite(TestSOAPMessage.class);
        suite.addTestSuite(TestSOAPPart.class);
        suite.addTestSuite(TestUtils.class);

        return suite;
    }

}
