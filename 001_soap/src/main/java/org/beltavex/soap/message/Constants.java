/*
 * Holds the string constants the SAAJ classes share: the SOAP 1.1 and 1.2 envelope namespaces and
 * customary prefixes, content types, message property keys, the local names of envelope elements
 * and attributes, and MIME header names.
 */
package org.beltavex.soap.message;

/**
 * Names and URIs used by the SAAJ implementation.
 */
public class Constants {

    /** Prefix of namespace declarations. */
    public static final String NS_PREFIX = "xmlns";

    /** Namespace of namespace declarations. */
    public static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

    /** Namespace of the xml prefix (xml:lang). */
    public static final String XML_URI = "http://www.w3.org/XML/1998/namespace";

    /**
     * The SOAP 1.1 envelope namespace.
     */
    public static final String URI_SOAP11_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * The SOAP 1.2 envelope namespace.
     */
    public static final String URI_SOAP12_ENV = "http://www.w3.org/2003/05/soap-envelope";

    public static final String PREFIX_SOAP11_ENV = "SOAP-ENV";

    public static final String PREFIX_SOAP12_ENV = "env";

    /**
     * Media type of SOAP 1.1 messages without attachments; SOAP 1.2 uses the next one.
     */
    public static final String CONTENT_TYPE_SOAP11 = "text/xml";

    public static final String CONTENT_TYPE_SOAP12 = "application/soap+xml";

    /**
     * Media type of a message sent with attachments as a MIME multipart package.
     */
    public static final String CONTENT_TYPE_MULTIPART = "multipart/related";

    /** Message property: "1.2" makes a new message SOAP 1.2, anything else SOAP 1.1. */
    public static final String SOAP_VERSION = "org.beltavex.soap.soap-version";

    /** Message property: "true" indents the written envelope. */
    public static final String OUTPUT_INDENT = "org.beltavex.soap.output-indent";

    /**
     * The value of the SOAP_VERSION property that selects SOAP 1.2.
     */
    public static final String SOAP_VERSION_12 = "1.2";

    public static final String DEFAULT_CHARSET = "utf-8";

    /**
     * Local names, without prefix, of the envelope's elements; BodyImpl compares ELEM_FAULT with
     * the local part of a child's name.
     */
    public static final String ELEM_ENVELOPE = "Envelope";

    public static final String ELEM_HEADER = "Header";

    public static final String ELEM_BODY = "Body";

    public static final String ELEM_FAULT = "Fault";

    /**
     * ElementImpl reads and writes this attribute in the namespace of the envelope the element
     * belongs to.
     */
    public static final String ATTR_ENCODING_STYLE = "encodingStyle";

    public static final String ATTR_MUST_UNDERSTAND = "mustUnderstand";

    /**
     * SOAP 1.1 names the header target attribute actor; SOAP 1.2 uses role and adds relay.
     */
    public static final String ATTR_ACTOR = "actor";

    public static final String ATTR_ROLE = "role";

    public static final String ATTR_RELAY = "relay";

    /**
     * MIME header names of the message and its parts; SOAPAction is the HTTP header carried by
     * SOAP 1.1 requests.
     */
    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    public static final String HEADER_CONTENT_ID = "Content-Id";

    public static final String HEADER_CONTENT_LOCATION = "Content-Location";

    public static final String HEADER_TRANSFER_ENCODING = "Content-Transfer-Encoding";

    public static final String HEADER_SOAP_ACTION = "SOAPAction";
}
