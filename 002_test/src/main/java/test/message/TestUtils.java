/*
 * Checks that the qualified-name splitter returns a two-element array holding the prefix and the
 * local part.
 */
package test.message;

import java.util.Arrays;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.message.Utils;

public class TestUtils extends TestCase {

  /**
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
  }

  /**
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    super.tearDown();
  }

  /**
   * Test splitting of qualified names with and without prefix.
   */
  public void testSplitQName() {
    // With a colon, the text before it is the prefix and the text after it is the local name.
    String qname = "Abc:Order";
    String[] expectedReturn = {"Abc", "Order"};
    String[] actualReturn = Utils.splitQName(qname);
    Assert.assertTrue(Arrays.equals(expectedReturn, actualReturn));
    // Without a colon, the prefix slot holds an empty string, not null; Arrays.equals compares
    // both slots.
    qname = "Order";
    expectedReturn = new String[]{"", "Order"};
    actualReturn = Utils.splitQName(qname);
    Assert.assertTrue(Arrays.equals(expectedReturn, actualReturn));
  }

}
