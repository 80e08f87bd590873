/*
 * Collects serializer tests from test.encoding.ser and encoding infrastructure tests from this
 * package into one JUnit suite, returned by the static suite method that JUnit runners look for.
 */
package test.encoding;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class PackageTestEncoding extends TestCase
{
	/**
	 * The name selects the single test method that JUnit runs for this instance.
	 */
	public PackageTestEncoding(String name) {
		super(name);
	}

	/**
	 * Each addTestSuite call adds every public test method of that TestCase class, and the order
	 * of the calls sets the run order.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();

		// serializer tests
		suite.addTestSuite(test.encoding.ser.TestArraySerializer.class);
		suite.addTestSuite(test.encoding.ser.TestBase64Serializer.class);
		suite.addTestSuite(test.encoding.ser.TestBeanSerializer.class);
		suite.addTestSuite(test.encoding.ser.TestCalendarSerializer.class);
		suite.addTestSuite(test.encoding.ser.TestDateSerializer.class);
		suite.addTestSuite(test.encoding.ser.TestEnumSerializer.class);
		suite.addTestSuite(test.encoding.ser.TestHexSerializer.class);
		suite.addTestSuite(test.encoding.ser.TestMapSerializer.class);
		suite.addTestSuite(test.encoding.ser.TestQNameSerializer.class);
		suite.addTestSuite(test.encoding.ser.TestSimpleSerializer.class);
		suite.addTestSuite(test.encoding.ser.TestVectorSerializer.class);
		
		// encoding infrastructure tests
		suite.addTestSuite(TestDeserializationContextImpl.class);
		suite.addTestSuite(TestDeserializerFactoryImpl.class);
		suite.addTestSuite(TestSerializationContextImpl.class);
		suite.addTestSuite(TestSerializerFactoryImpl.class);
		suite.addTestSuite(TestTypeMappingImpl.class);
		suite.addTestSuite(TestTypeMappingRegistryImpl.class);

		return suite;
	}
}
