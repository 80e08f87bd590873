/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.util;

/**
 * Names and algorithm URIs of XML-Signature (http://www.w3.org/TR/xmldsig-core/) and
 * XML-Encryption (http://www.w3.org/TR/xmlenc-core/).
 */
public class Constant {
    public static final String NS_XMLDSIG_NAME = "http://www.w3.org/2000/09/xmldsig#";
    public static final String NS_XMLENC_NAME = "http://www.w3.org/2001/04/xmlenc#";

    public static final String TAG_SIGNEDINFO_NAME = "SignedInfo";
    public static final String TAG_SIGNATUREMETHOD_NAME = "SignatureMethod";
    public static final String TAG_REFERENCE_NAME = "Reference";
    public static final String ENC_REFERENCELIST_TAG = "ReferenceList";
    public static final String ENC_DATAREFERENCE_TAG = "DataReference";

    public static final String ATT_ALGORITHM = "Algorithm";
    public static final String ATT_URI = "URI";
    public static final String ATT_TYPE = "Type";

    public static final String ENC_TYPE_ELEMENT = NS_XMLENC_NAME + "Element";
    public static final String ENC_TYPE_CONTENT = NS_XMLENC_NAME + "Content";

    public static final String ALG_CANONICALIZATION_URI = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
    public static final String ALG_SHA1_URI = NS_XMLDSIG_NAME + "sha1";
    public static final String ALG_HMAC_URI = NS_XMLDSIG_NAME + "hmac-sha1";
    public static final String ALG_RSAWITHSHA1_URI = NS_XMLDSIG_NAME + "rsa-sha1";
    public static final String ALG_DSAWITHSHA1_URI = NS_XMLDSIG_NAME + "dsa-sha1";
    public static final String ALG_DES_URI = NS_XMLENC_NAME + "tripledes-cbc";
    public static final String ALG_AES128_URI = NS_XMLENC_NAME + "aes128-cbc";
    public static final String ALG_RSA15_URI = NS_XMLENC_NAME + "rsa-1_5";

    /** The JCA name of the certificate type (CertificateFactory.getInstance). */
    public static final String JCA_CERT_ID = "X.509";

    /** Line break put between child elements to keep written XML readable. */
    public static final String X_CTRLF = "\r\n";

    private Constant() {
    }
}
