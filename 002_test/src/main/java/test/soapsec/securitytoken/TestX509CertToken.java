/*
 * Exercises X509CertToken in two ways. One test checks that a default token holds no certificate.
 * testToElement loads a certificate from a local JKS keystore, serializes a token built from it,
 * reparses the XML and prints what the rebuilt token reports; the output is checked by eye, since
 * the round trip asserts nothing.
 */
package test.soapsec.securitytoken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.xml.parsers.ParserConfigurationException;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.soapsec.securitytoken.X509CertToken;
import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Element;

public class TestX509CertToken extends TestCase {

    /**
     * setUp rebuilds this fixture before each test and tearDown clears it.
     */
    private X509CertToken x509CertToken = null;

    protected void setUp() throws Exception {
        super.setUp();
        x509CertToken = new X509CertToken();
    }

    protected void tearDown() throws Exception {
        x509CertToken = null;
        super.tearDown();
    }

    public void testGetX509v3Cert() {
        X509Certificate expectedReturn = null;
        // A token from the no-argument constructor is expected to hold no certificate.
        X509Certificate actualReturn = x509CertToken.getX509v3Cert();
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testToElement() throws SOAPException, CertificateException,
                                       FileNotFoundException, IOException,
                                       ParserConfigurationException, SOAPException,
                                       KeyStoreException, CertificateException,
                                       NoSuchAlgorithmException, IOException {
        //KeyStore
        KeyStore ks = KeyStore.getInstance("JKS");
        // The keystore file and alias must exist; a missing file fails the test before any token
        // code runs.
        ks.load(new FileInputStream("c:\\test.store"), "test123".toCharArray());
        // The cast requires the alias to hold an X.509 certificate; any other certificate type
        // throws ClassCastException.
        X509Certificate cert = (X509Certificate)ks.getCertificate("testuser");

        X509CertToken token = new X509CertToken(cert);
        System.out.println("wsu:Id=" + token.getId());

        Element eToken = null;
        eToken = token.toElement(XMLUtils.createDocument());
        String sXML = XMLUtils.nodeToString(eToken);
        // Printed before the namespace attributes are added, for comparison with the reparsed
        // token's output.
        System.out.println(sXML);
        // Namespace declarations go on the element after the first print, so the string reparsed
        // below binds the wsse and wsu prefixes.
        eToken.setAttribute("xmlns:wsse","http://schemas.xmlsoap.org/ws/2002/07/secext");
        eToken.setAttribute("xmlns:wsu","http://schemas.xmlsoap.org/ws/2002/07/utility");

       
        String sXML2 = XMLUtils.nodeToString(eToken);
        Element eToken2 = XMLUtils.stringToDocument(sXML2, true).getDocumentElement();
        // token2 is rebuilt only from the reparsed element, so each getter below reflects what
        // survived serialization.
        X509CertToken token2 = new X509CertToken(eToken2);
        System.out.println(token2.getId());
        System.out.println(token2.getBinarySecurityTokenString());
        System.out.println(token2.getValueType());
        System.out.println(token2.getEncodingType());
        System.out.println(token2.getX509v3Cert());
    }

    public void testX509CertToken() {
        x509CertToken = new X509CertToken();
        
    }
}
