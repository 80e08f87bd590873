package org.beltavex.soap.soapsec;

import javax.xml.namespace.QName;

import org.beltavex.xdsec.util.Constant;

/**
 * Names shared by the SOAP message security classes.
 */
public class Constants {
	public static final String NS_URI_SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String NS_URI_WSSE = "http://schemas.xmlsoap.org/ws/2002/07/secext";
	public static final String NS_URI_WSU = "http://schemas.xmlsoap.org/ws/2002/07/utility";
	public static final String NS_PRE_XMLNS = "xmlns";

	public static final String FAULT_CODE_CLIENT = "Client";
	public static final String FAULT_CODE_SERVER = "Server";

	public static final String ALG_RSAWITHSHA1_URI = Constant.ALG_RSAWITHSHA1_URI;
	/** The default signature method, digest method of the signed parts and key transport. */
	public static final String ALG_RSAWITHSHA256_URI = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
	public static final String ALG_SHA256_URI = "http://www.w3.org/2001/04/xmlenc#sha256";
	public static final String ALG_RSAOAEP_URI = "http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p";

	/** The SOAP body, signed and encrypted by default. */
	public static final QName PARTINFO_BODY = new QName(NS_URI_SOAP_ENV, "Body");
	/** The wsu:Timestamp header, signed by default. */
	public static final QName PARTINFO_TIMESTAMP = new QName(NS_URI_WSU, "Timestamp");

	private Constants() {
	}
}
