/*
 * Exercises UsernameToken with JUnit 3 tests, most of which use a token from the no-argument
 * constructor to assert null defaults or call setters and constructors with null input. A few
 * tests build tokens from a username and password, one with the digest password type. They print
 * the id, the encoded length of the signing key, the password checks and the serialized XML so a
 * reader can inspect them. None of these printing tests asserts anything.
 */
package test.soapsec.securitytoken;

import java.security.Key;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;
import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestUsernameToken extends TestCase {

    /**
     * setUp rebuilds this fixture before each test method and tearDown clears it afterwards.
     */
    private UsernameToken usernameToken = null;

    protected void setUp() throws Exception {
        super.setUp();
        usernameToken = new UsernameToken();
    }

    protected void tearDown() throws Exception {
        usernameToken = null;
        super.tearDown();
    }

    public void testCreateNonce() {
        // Only checks that createNonce completes on a default token; the nonce itself is not
        // inspected.
        usernameToken.createNonce();
    }

    public void testGetCreated() {
        Date expectedReturn = null;
        Date actualReturn = usernameToken.getCreated();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetDecryptKey() {
        Key expectedReturn = null;
        Key actualReturn = usernameToken.getDecryptKey();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetEncryptKey() {
        Key expectedReturn = null;
        Key actualReturn = usernameToken.getEncryptKey();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetPassword() {
        String expectedReturn = null;
        String actualReturn = usernameToken.getPassword();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetPasswordDigt() {
        String password = null;
        String nonce = null;
        String created = null;
        byte[] expectedReturn = null;
        // With all three inputs null, a null result is expected; assertEquals on byte arrays falls
        // back to Object.equals, so only a null result could match here.
        byte[] actualReturn = usernameToken.getPasswordDigt(password, nonce, created);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetPasswordType() {
        String expectedReturn = null;
        String actualReturn = usernameToken.getPasswordType();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetSignKey() {
        Key expectedReturn = null;
        Key actualReturn = usernameToken.getSignKey();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetUsername() {
        String expectedReturn = null;
        String actualReturn = usernameToken.getUsername();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetVerifyKey() {
        Key expectedReturn = null;
        Key actualReturn = usernameToken.getVerifyKey();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testSetCreated() {
        UsernameToken ut1 = new UsernameToken("testuser");
        // The nonce is created before the timestamp is set, and the result is printed rather than
        // asserted.
        ut1.createNonce();
        ut1.setCreated(new Date());
        System.out.print("Created: " + ut1.getCreated());

    }

    public void testSetPassword() {
        String password = "hej";
        usernameToken.setPassword(password);
        System.out.println(" password:" + usernameToken.getPassword());
        // verifyPassword is called with the matching string and with a differing one, and both
        // results go to standard output for a reader to compare.
        System.out.println(" Password='hej': " + usernameToken.verifyPassword("hej"));
        System.out.println(" Password='hj': " + usernameToken.verifyPassword("hj"));
        
    }

    public void testSetUsername() {
        String username = null;
        usernameToken.setUsername(username);
        
    }

    public void testToElement() throws SOAPException {
        Document doc = null;
        Element expectedReturn = null;
        // A null Document is passed to a default token and null is expected back; a thrown
        // SOAPException fails the test.
        Element actualReturn = usernameToken.toElement(doc);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testUsernameToken() {
        String username = null;
        usernameToken = new UsernameToken(username);
        
    }

    public void testUsernameToken1() {
        UsernameToken ut1 = new UsernameToken("testuser","testpass");
        System.out.println("wsu:Id = " + ut1.getId());
        // Only the length of the encoded signing key is printed, not its bytes.
        System.out.println("SignKey = " + ut1.getSignKey().getEncoded().length);
        Document doc = null;
        // The empty catch blocks leave doc or elmUT1 null on failure, so an error surfaces later
        // in nodeToString rather than here.
        try {doc = XMLUtils.createDocument();} catch (ParserConfigurationException ex){}
        Element elmUT1 = null;
        try {elmUT1 = ut1.toElement(doc);} catch (SOAPException ex1){}
        String sUT1 = XMLUtils.nodeToString(elmUT1);
        System.out.println(sUT1);
    }

    public void testUsernameToken2() {
        UsernameToken ut2 = new UsernameToken("testuser","testpass",
                                              UsernameToken.TYPE_PW_DIGEST);
        System.out.println("wsu:Id = " + ut2.getId());
        System.out.println("SignKey = " + ut2.getSignKey().getEncoded().length);
        System.out.println("Password = " + ut2.getPassword());
        // Repeats the password checks from testSetPassword, this time on a digest-type token.
        System.out.println("Password='testpass': " + ut2.verifyPassword("testpass"));
        System.out.println("Password='testpass1': " + ut2.verifyPassword("testpass1"));
        System.out.println("PassWordType = " + ut2.getPasswordType());
        System.out.println("UserName = " + ut2.getUsername());
        Document doc = null;
        try {doc = XMLUtils.createDocument();} catch (ParserConfigurationException ex){}
        Element elmUT2 = null;
        // As above, a swallowed SOAPException leaves elmUT2 null for the nodeToString call that
        // follows.
        try {elmUT2 = ut2.toElement(doc);} catch (SOAPException ex2){}
        String sUT2 = XMLUtils.nodeToString(elmUT2);
        System.out.println(sUT2);


    }

    public void testUsernameToken3() {
        usernameToken = new UsernameToken();
        
    }

    public void testUsernameToken4() throws SOAPException {
        Element eToken = null;
        // Passes a null element to the parsing constructor; any exception, including the declared
        // SOAPException, fails the test.
        usernameToken = new UsernameToken(eToken);
        
    }
}
