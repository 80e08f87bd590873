package org.beltavex.soap.wsdl.wsdl2java;

import java.util.HashMap;

import javax.xml.namespace.QName;

import org.beltavex.soap.util.TMConstants;

/**
 * Maps the XML types of a WSDL document to the names of the Java types that WSDL2Java writes
 * into the generated sources. The built-in XSD types map to primitives, the SOAP-encoded types
 * to wrapper classes (they may be nil); complex types found in the WSDL are registered by
 * WSDL2Java as it reads the schemas.
 */
public class TypeMappingRegistry {

    /** The SOAP encoded array type */
    public static final QName SOAPENC_ARRAY = TMConstants.SOAP_ARRAY;

    /** The Apache SOAP map type */
    public static final QName APACHE_MAP = new QName( "http://xml.apache.org/xml-soap", "Map" );

    /** The Apache SOAP vector type */
    public static final QName APACHE_VECTOR = new QName( "http://xml.apache.org/xml-soap", "Vector" );

    /** xml type QName -> java type name */
    private HashMap types = new HashMap();

    /**
     * xsd:date maps to Date and xsd:dateTime to Calendar; base64Binary, hexBinary and soapenc
     * base64 all map to byte[], so the mapping runs one way only.
     */
    public TypeMappingRegistry() {
        String xsd = TMConstants.NS_URI_XSD;
        String enc = TMConstants.NS_URI_SOAPENC;
        register( xsd, "string", "java.lang.String" );
        register( xsd, "integer", "java.math.BigInteger" );
        register( xsd, "int", "int" );
        register( xsd, "long", "long" );
        register( xsd, "short", "short" );
        register( xsd, "decimal", "java.math.BigDecimal" );
        register( xsd, "float", "float" );
        register( xsd, "double", "double" );
        register( xsd, "boolean", "boolean" );
        register( xsd, "byte", "byte" );
        register( xsd, "base64Binary", "byte[]" );
        register( xsd, "hexBinary", "byte[]" );
        register( xsd, "dateTime", "java.util.Calendar" );
        register( xsd, "date", "java.util.Date" );
        register( xsd, "QName", "javax.xml.namespace.QName" );
        register( xsd, "anyType", "java.lang.Object" );
        register( enc, "string", "java.lang.String" );
        register( enc, "boolean", "java.lang.Boolean" );
        register( enc, "double", "java.lang.Double" );
        register( enc, "base64", "byte[]" );
        register( enc, "float", "java.lang.Float" );
        register( enc, "int", "java.lang.Integer" );
        register( enc, "long", "java.lang.Long" );
        register( enc, "short", "java.lang.Short" );
        register( enc, "byte", "java.lang.Byte" );
        // soapenc:Array with no declared item type becomes Object[].
        register( enc, "Array", "java.lang.Object[]" );
        // The xml-soap Map and Vector and the engine's own map to the same classes, so documents
        // using either read alike.
        types.put( APACHE_MAP, "java.util.HashMap" );
        types.put( APACHE_VECTOR, "java.util.Vector" );
        types.put( TMConstants.SOAP_MAP, "java.util.HashMap" );
        types.put( TMConstants.SOAP_VECTOR, "java.util.Vector" );
        types.put( TMConstants.QNAME_TYPE_LIST, "java.util.List" );
    }

    private void register( String namespace, String localPart, String javaType ) {
        // A second registration of the same QName replaces the first.
        types.put( new QName( namespace, localPart ), javaType );
    }

    /**
     * Returns the name of the Java type of an XML type, or null if it is not known
     * @param xmlType QName
     * @return String
     */
    public String getJavaType( QName xmlType ) {
        // QName equality compares namespace and local part; the prefix plays no part.
        return ( String ) types.get( xmlType );
    }

    /**
     * Registers the Java type name of a complex type (a bean class or an array like "int[]")
     * @param xmlType QName
     * @param javaType String
     */
    public void registerComplexType( QName xmlType, String javaType ) {
        // Overwrites a built-in mapping with the same QName.
        types.put( xmlType, javaType );
    }
}
