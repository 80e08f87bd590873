/*
 * Holds the namespace URIs, prefixes and qualified names the type mapping uses for XML Schema
 * simple types, SOAP encoded arrays and the engine's own collection types. The QNames are plain
 * values built when the class loads. The SAAJ Name objects need a SOAPFactory, so a static block
 * builds them and leaves them null when no factory can be made. Code reading NAME_XSITYPE,
 * NAME_SOAPENCARRAY_TYPE or SOAPFACTORY_INSTANCE can therefore meet null, while the QNames are
 * always set.
 */
package org.beltavex.soap.util;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

/**
 * Names of the XML Schema, SOAP encoding and xsi vocabularies used by the type mapping.
 */
public class TMConstants {
    /**
     * Namespace of every XSD_ QName below.
     */
    public static final String NS_URI_XSD = "http://www.w3.org/2001/XMLSchema";
    /**
     * Namespace of the xsi:type attribute that NAME_XSITYPE names.
     */
    public static final String NS_URI_XSI = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * Namespace of soapenc:Array and of the soapenc:arrayType attribute.
     */
    public static final String NS_URI_SOAPENC = "http://schemas.xmlsoap.org/soap/encoding/";
    /** The engine's own encoding namespace (List, Vector, Map), as Java2WSAR and WSDL2Java know it. */
    public static final String NS_URI_ACTENC = "http://act.buaa.edu.cn/encoding/";

    /**
     * Prefixes paired with the namespaces above; only the xsi and soapenc prefixes are used in
     * this class, for the two Names.
     */
    public static final String NS_PREFIX_XSD = "xsd";
    public static final String NS_PREFIX_XSI = "xsi";
    public static final String NS_PREFIX_SOAPENC = "soapenc";

    /**
     * Each simple type name has namespace NS_URI_XSD and the schema's local name, so XSD_INT is
     * local part "int" in that namespace.
     */
    public static final QName XSD_STRING = new QName(NS_URI_XSD, "string");
    public static final QName XSD_BOOLEAN = new QName(NS_URI_XSD, "boolean");
    public static final QName XSD_BYTE = new QName(NS_URI_XSD, "byte");
    public static final QName XSD_SHORT = new QName(NS_URI_XSD, "short");
    public static final QName XSD_INT = new QName(NS_URI_XSD, "int");
    public static final QName XSD_LONG = new QName(NS_URI_XSD, "long");
    public static final QName XSD_FLOAT = new QName(NS_URI_XSD, "float");
    public static final QName XSD_DOUBLE = new QName(NS_URI_XSD, "double");
    public static final QName XSD_DATE = new QName(NS_URI_XSD, "date");
    public static final QName XSD_DATETIME = new QName(NS_URI_XSD, "dateTime");
    public static final QName XSD_TIME = new QName(NS_URI_XSD, "time");
    public static final QName XSD_BASE64 = new QName(NS_URI_XSD, "base64Binary");
    public static final QName XSD_HEXBIN = new QName(NS_URI_XSD, "hexBinary");
    public static final QName XSD_QNAME = new QName(NS_URI_XSD, "QName");

    /**
     * Only SOAP_ARRAY lives in the SOAP encoding namespace; the Vector, Map and List names lie in
     * the engine's own namespace.
     */
    public static final QName SOAP_ARRAY = new QName(NS_URI_SOAPENC, "Array");
    public static final QName SOAP_VECTOR = new QName(NS_URI_ACTENC, "Vector");
    public static final QName SOAP_MAP = new QName(NS_URI_ACTENC, "Map");
    public static final QName QNAME_TYPE_LIST = new QName(NS_URI_ACTENC, "List");

    /**
     * Null when SOAPFactory.newInstance fails.
     */
    public static final SOAPFactory SOAPFACTORY_INSTANCE;
    /** xsi:type */
    public static final Name NAME_XSITYPE;
    /** soapenc:arrayType */
    public static final Name NAME_SOAPENCARRAY_TYPE;

    static {
        // Locals are filled inside the try and copied out afterwards, so each static final field
        // is assigned exactly once whether the try succeeds or not.
        SOAPFactory factory = null;
        Name xsiType = null;
        Name arrayType = null;
        try {
            // If the factory cannot be made, neither Name below is attempted.
            factory = SOAPFactory.newInstance();
            xsiType = factory.createName("type", NS_PREFIX_XSI, NS_URI_XSI);
            arrayType = factory.createName("arrayType", NS_PREFIX_SOAPENC, NS_URI_SOAPENC);
        } catch (SOAPException e) {
            // no SOAPFactory provider: the Names stay null, the QNames above are still usable
        }
        // Assigning outside the try lets the compiler see each final field definitely assigned on
        // both paths.
        SOAPFACTORY_INSTANCE = factory;
        NAME_XSITYPE = xsiType;
        NAME_SOAPENCARRAY_TYPE = arrayType;
    }

    /**
     * Only constants live here, so no instances are made.
     */
    private TMConstants() {
    }
}
