package test.wsdd;

import junit.framework.TestCase;

import org.beltavex.soap.wsdd.WSDDException;

/**
 * A series of test cases for the WSDDException class
 * 
 * The test cases for the WSDDException class
 * includes normal and abnormal test cases for the 
 * constructor WSDDException
 */
public class TestWSDDException
    extends TestCase
{

  /**
   * JUnit 3 test case; setUp creates a WSDDException that most tests overwrite.
   */
  private WSDDException wSDDException = null;

  public TestWSDDException()
  {

  }

  protected void setUp() throws Exception
  {
    super.setUp();
    wSDDException = new WSDDException();
  }

  protected void tearDown() throws Exception
  {
    wSDDException = null;
    super.tearDown();
  }

  /**
   * The test case tests normal input in WSDDException() method
   */
  public void testWSDDException()
  {

    wSDDException = new WSDDException();
    // This check always holds once construction succeeds; the test only proves the no-argument
    // constructor does not throw.
    assertTrue(wSDDException instanceof WSDDException);

  }

  /**
   * The test case tests normal input in WSDDException(String) method
   */
  public void testWSDDException1()
  {

    String message = "There is a WSDDException!";
    wSDDException = new WSDDException(message);
    System.out.println("testWSDDException1:\n" + wSDDException.getMessage());

  }

  /**
   * The test case tests normal input in WSDDException(String, Throwable) method
   */
  public void testWSDDException2()
  {

    String message = "There is a WSDDException too!";
    Throwable cause = null;
    // A null cause is passed; only that construction and getMessage do not throw is checked, not
    // the message content.
    wSDDException = new WSDDException(message, cause);
    System.out.println("testWSDDException2:\n" + wSDDException.getMessage());

  }

  /**
   * The test case tests normal input in WSDDException(Throwable) method
   */
  public void testWSDDException3()
  {

    Throwable cause = null;
    // With a null cause, the message printed depends on how WSDDException handles a missing cause;
    // nothing is asserted.
    wSDDException = new WSDDException(cause);
    System.out.println("testWSDDException3:\n" + wSDDException.getMessage());

  }

}
