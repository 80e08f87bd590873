package test.util.i18n;

import java.util.MissingResourceException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.util.i18n.Message;

/**
 * UNIT TEST FOR MESSAGE
 *
 */
public class TestMessage extends TestCase {
    /**
     * Fixture for the some tests ...
     */
    private Message message = null;

    /**
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        // Each test gets a fresh Message instance, so no test can depend on state left by another.
        super.setUp();
        message = new Message();
    }

    /**
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        message = null;
        super.tearDown();
    }

    /**
     * Test getMessage().
     *
     * @throws MissingResourceException
     */
    public void testGetMessage() throws MissingResourceException {
        // Test with messageId with no relace
        String key = "VERSION";
        // expected return value
        String expectedReturn = "内部测试版";
        // actual return value
        String actualReturn = message.getMessage(key);
        // check
        Assert.assertEquals(expectedReturn, actualReturn);
    }

    /**
     * Test getMessage().
     *
     * @throws MissingResourceException
     */
    public void testGetMessage1() throws MissingResourceException {
        // Test with messageId with one relace
        String key = "javaIOException";
        // The "javaIOException" message has one placeholder, so the single argument fills it,
        // giving "java.io.IOException: test".
        String arg = "test";
        // expected return value
        String expectedReturn = "java.io.IOException: test";
        // actual return value
        String actualReturn = message.getMessage(key, arg);
        // check
        Assert.assertEquals(expectedReturn, actualReturn);
    }

    /**
     * Test getMessage().
     *
     * @throws MissingResourceException
     */
    public void testGetMessage2() throws MissingResourceException {
        // Test with messageId with two relace
        String key = "CONTACT";
        // The "CONTACT" message has two placeholders, filled in order: the first argument goes
        // after the phone label and the second after the email label.
        String arg1 = "5550100";
        String arg2 = "contact@lab.example";
        // expected return value
        String expectedReturn = "我们的电话是 " + arg1 + "," + "电子邮件是 " + arg2;
        // actual return value
        String actualReturn = message.getMessage(key, arg1, arg2);
        assertEquals("return value", expectedReturn, actualReturn);
    }

    /**
     * Test getMessage().
     *
     * @throws MissingResourceException
     */
    public void testGetMessage3() throws MissingResourceException {
        // Test with messageId with three relace
        String key = "unsupportedMIMEData";
        // The expected string lists the arguments in reverse (arg2, arg1, arg0), so the message
        // text places its placeholders out of argument order.
        String arg0 = "arg0";
        String arg1 = "arg1";
        String arg2 = "arg2";
        // expected return value
        String expectedReturn = arg2 + "不支持对应MIME " + arg1 + " 类型的 " + arg0 + " 对象。";
        // actual return value
        String actualReturn = message.getMessage(key, arg0, arg1, arg2);
        assertEquals("return value", expectedReturn, actualReturn);
    }

    /**
     * Test getMessage().
     *
     * @throws MissingResourceException
     */
    public void testGetMessage4() throws MissingResourceException {
        // Test with messageId with relace arguments given as an array
        String key = "javaIOException";
        // Passing the arguments as an array must give the same result as passing one string
        // argument, as the one-argument test with the same key shows.
        String[] args = { "test" };
        // expected return value
        String expectedReturn = "java.io.IOException: test";
        // actual return value
        String actualReturn = message.getMessage(key, args);
        assertEquals("return value", expectedReturn, actualReturn);
    }
}
