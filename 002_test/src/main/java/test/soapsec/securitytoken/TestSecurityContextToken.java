/*
 * Exercises SecurityContextToken through JUnit 3 test methods. Most of them take the fresh token
 * that setUp builds and either assert the defaults its getters return or call a setter or
 * constructor with null arguments. testToElement instead runs end to end: it loads a certificate
 * from a JKS keystore file and gives setSessionKey a generated triple-DES key along with the
 * certificate's public key. It then serializes the token to XML, reparses it into a new token and
 * reads the session key back with the private key from the same keystore. The Base64 keys printed
 * before and after are compared by eye only, since no assertion ties them together.
 */
package test.soapsec.securitytoken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;

import javax.crypto.KeyGenerator;
import javax.xml.parsers.ParserConfigurationException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.soapsec.securitytoken.SecurityContextToken;
import org.beltavex.soap.util.Base64Utils;
import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Element;

public class TestSecurityContextToken extends TestCase {
    /**
     * setUp rebuilds this fixture before every test method and tearDown clears it, so no token
     * state carries from one test to the next.
     */
    private SecurityContextToken securityContextToken = null;

    protected void setUp() throws Exception {
        super.setUp();
        // The no-argument constructor gives the default state that the getter tests below compare
        // against.
        securityContextToken = new SecurityContextToken();
    }

    protected void tearDown() throws Exception {
        securityContextToken = null;
        super.tearDown();
    }

    public void testGetCreated() {
        Date expectedReturn = null;
        // Asserts that a token built with the no-argument constructor reports no creation time.
        Date actualReturn = securityContextToken.getCreated();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetExpires() {
        Date expectedReturn = null;
        Date actualReturn = securityContextToken.getExpires();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetIdentifier() {
        String expectedReturn = null;
        String actualReturn = securityContextToken.getIdentifier();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testGetSessionKey() throws SOAPException {
        Key decKey = null;
        Key expectedReturn = null;
        // Passing a null key to a default token is expected to yield null; any exception,
        // including the declared SOAPException, fails the test.
        Key actualReturn = securityContextToken.getSessionKey(decKey);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testIsExpired() {
        boolean expectedReturn = false;
        // A token with no expiry time set is expected to report itself as not expired.
        boolean actualReturn = securityContextToken.isExpired();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testSecurityContextToken() {
        // Only checks that construction completes without throwing; nothing is asserted.
        securityContextToken = new SecurityContextToken();
    }

    public void testSecurityContextToken2() {
        String identifier = null;
        // A null identifier must be accepted by the constructor without an exception; no assertion
        // follows.
        securityContextToken = new SecurityContextToken(identifier);
        
    }

    public void testSetCreated() {
        Date createdTime = null;
        // Smoke check only: a null creation time must not make the setter throw.
        securityContextToken.setCreated(createdTime);
        
    }

    public void testSetExpires() {
        Date expiresTime = null;
        securityContextToken.setExpires(expiresTime);
        
    }

    public void testSetIdentifier() {
        String identifier = null;
        securityContextToken.setIdentifier(identifier);
        
    }

    public void testSetSessionKey() throws SOAPException {
        Key sessionKey = null;
        Key encKey = null;
        // Both keys are null here, and the test fails on any exception, including the declared
        // SOAPException.
        securityContextToken.setSessionKey(sessionKey, encKey);
        
    }

    public void testSetSessionKey1() throws SOAPException {
        Key sessionKey = null;
        Key encKey = null;
        String encAlgURI = null;
        // The three-argument overload also takes an algorithm URI, and here every argument is
        // null.
        securityContextToken.setSessionKey(sessionKey, encKey, encAlgURI);
        
    }

    
    public void testToElement() throws SOAPException,
                                       KeyStoreException,
                                       FileNotFoundException,
                                       CertificateException,
                                       NoSuchAlgorithmException,
                                       IOException, ParserConfigurationException,
                                       SOAPException, UnrecoverableKeyException,
                                       NoSuchAlgorithmException,
                                       KeyStoreException, SOAPException {

        // The keystore file must exist at the fixed path with a certificate under the alias used
        // below; otherwise the test fails with FileNotFoundException or a null certificate before
        // any token code runs.
        KeyStore ks = KeyStore.getInstance("JKS");//create blank keystore
       //load the keystore into memory
        FileInputStream  fis = new FileInputStream("c:\\test.store");
       ks.load(fis, "test123".toCharArray());
        //get the public key from the keystore
        Key publicKey = ks.getCertificate("testuser").getPublicKey();
        // DESEDE is the JCE name for triple DES, and generateKey returns a fresh random key each
        // run, so the printed output differs between runs.
        Key sessionKey = KeyGenerator.getInstance("DESEDE").generateKey();

        SecurityContextToken sct1 = new SecurityContextToken("1234567");
        sct1.setCreated(new Date());
        // 300000 ms is five minutes, so the expiry lies five minutes after the creation time set
        // just above.
        sct1.setExpires(new Date(new Date().getTime() + 300000));

        sct1.setSessionKey(sessionKey, publicKey);
        Element eSCT1 = null;
        // This first pass only serializes and prints, without the namespace declarations that the
        // second element gets.
        eSCT1 = sct1.toElement(XMLUtils.createDocument());

        String sSCT1 = XMLUtils.nodeToString(eSCT1);
        System.out.println(sSCT1);
        
       
        // The same steps are repeated from scratch for the round trip, with the keystore reloaded
        // and a new session key generated.
        ks = ks.getInstance("JKS");//create blank keystore
        //load the keystore into memory
        fis = new FileInputStream("c:\\test.store");
        ks.load(fis,"test123".toCharArray());
        //get the public key from the keystore
         publicKey = ks.getCertificate("testuser").getPublicKey();
        // Generate a session key using the triple DES algorithm.
        sessionKey = KeyGenerator.getInstance("DESEDE").generateKey();
        // Printing the key bytes in Base64 here and again after parsing is the only comparison
        // this test makes between the two keys.
        System.out.println("SessionKey(befor toElement) = " + Base64Utils.base64Encode(sessionKey.getEncoded()));

        SecurityContextToken sct2 = new SecurityContextToken("1234567");
        sct2.setCreated(new Date());
        sct2.setExpires(new Date(new Date().getTime() + 300000));
        sct2.setSessionKey(sessionKey, publicKey);
        Element eSCT2 = sct2.toElement(XMLUtils.createDocument());
        // The wsse and wsu prefixes are declared as attributes on the element so that the
        // serialized string carries its own namespace bindings when reparsed below.
        eSCT2.setAttribute(Constants.NS_PRE_XMLNS + ":" + "wsse", "http://schemas.xmlsoap.org/ws/2002/07/secext");
        eSCT2.setAttribute(Constants.NS_PRE_XMLNS + ":" + "wsu", "http://schemas.xmlsoap.org/ws/2002/07/utility");

        String sSCT2 = XMLUtils.nodeToString(eSCT2);
        System.out.println(sSCT2);
        // The element is reparsed from the string instead of reusing eSCT2, so sct3 sees only what
        // survived serialization.
        Element eSCT3 = XMLUtils.stringToDocument(sSCT2, true).getDocumentElement();
        SecurityContextToken sct3 = new SecurityContextToken(eSCT3);
        System.out.println("Identifier = " + sct3.getIdentifier());
        System.out.println("Created time = " + sct3.getCreated());
        System.out.println("Expires time = " + sct3.getExpires());
        System.out.println("Is Expired   = " + sct3.isExpired());
        // The private key stored under the same alias must pair with the public key given to sct2;
        // a wrong key or alias password throws here.
        Key parsedSessionKey = sct3.getSessionKey(ks.getKey("testuser","test123".toCharArray()));
        System.out.println("SessionKey(after new) = " + Base64Utils.base64Encode(parsedSessionKey.getEncoded()));

    }
}
