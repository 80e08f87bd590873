package org.beltavex.soap.encoding;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

import org.beltavex.soap.encoding.ser.ArrayDeserializerFactory;
import org.beltavex.soap.encoding.ser.ArraySerializerFactory;
import org.beltavex.soap.encoding.ser.Base64DeserializerFactory;
import org.beltavex.soap.encoding.ser.Base64SerializerFactory;
import org.beltavex.soap.encoding.ser.CalendarDeserializerFactory;
import org.beltavex.soap.encoding.ser.CalendarSerializerFactory;
import org.beltavex.soap.encoding.ser.DateDeserializerFactory;
import org.beltavex.soap.encoding.ser.DateSerializerFactory;
import org.beltavex.soap.encoding.ser.HexDeserializerFactory;
import org.beltavex.soap.encoding.ser.HexSerializerFactory;
import org.beltavex.soap.encoding.ser.MapDeserializerFactory;
import org.beltavex.soap.encoding.ser.MapSerializerFactory;
import org.beltavex.soap.encoding.ser.QNameDeserializerFactory;
import org.beltavex.soap.encoding.ser.QNameSerializerFactory;
import org.beltavex.soap.encoding.ser.SimpleDeserializerFactory;
import org.beltavex.soap.encoding.ser.SimpleSerializerFactory;
import org.beltavex.soap.encoding.ser.TimeDeserializerFactory;
import org.beltavex.soap.encoding.ser.TimeSerializerFactory;
import org.beltavex.soap.encoding.ser.VectorDeserializerFactory;
import org.beltavex.soap.encoding.ser.VectorSerializerFactory;
import org.beltavex.soap.util.TMConstants;

/**
 * Maps Java types to XML types and to the factories of their serializers and deserializers, for
 * the SOAP encoding. A new mapping already holds the built-in types: strings, booleans, the number
 * types and their wrappers, dates and times, base64 and hex binary, QName, Map, Vector, List and
 * SOAP-encoded arrays. Beans and enumerations are registered per type.
 * <p>
 * A lookup with no exact entry falls back to an entry of the same XML type whose Java type fits
 * (a subclass, a primitive and its wrapper, or for deserializers a target type the result can be
 * assigned to); any array or collection that still has no entry is handled as a SOAP-encoded array.
 */
public class TypeMappingImpl implements TypeMapping {
    private static final QName XSD_DECIMAL = new QName(TMConstants.NS_URI_XSD, "decimal");
    private static final QName XSD_INTEGER = new QName(TMConstants.NS_URI_XSD, "integer");

    /**
     * Pairs of primitive type and wrapper, so that wrap lets lookups treat int and Integer alike.
     */
    private static final Class[][] PRIMITIVES = {
        {Boolean.TYPE, Boolean.class}, {Byte.TYPE, Byte.class}, {Short.TYPE, Short.class},
        {Integer.TYPE, Integer.class}, {Long.TYPE, Long.class}, {Float.TYPE, Float.class},
        {Double.TYPE, Double.class}, {Character.TYPE, Character.class}};

    /**
     * setSupportedEncodings stores the array itself and the getter returns that same array, so
     * later changes to it show through.
     */
    private String[] mSupportedEncodings = {TMConstants.NS_URI_SOAPENC};

    /**
     * Registered after the xsd types, so getXmlType(Integer.class) still gives xsd:int; these
     * entries serve reading soapenc:int and the like.
     */
    private static final Object[][] SOAPENC_TYPES = {{String.class, "string"}, {Boolean.class, "boolean"},
        {Byte.class, "byte"}, {Short.class, "short"}, {Integer.class, "int"}, {Long.class, "long"},
        {Float.class, "float"}, {Double.class, "double"}, {BigDecimal.class, "decimal"}};

    /** The registered entries in registration order; each is {Class, QName, SerializerFactory, DeserializerFactory}. */
    private List mEntries = new ArrayList();

    /**
     * Order counts: getJavaType and getXmlType return the first matching entry, and the fallbacks
     * scan in this order. Boolean.TYPE comes before Boolean.class, so xsd:boolean reads as
     * boolean, and "xsd:int[2]" becomes an int[].
     */
    public TypeMappingImpl() {
        registerSimple(String.class, TMConstants.XSD_STRING);
        registerSimple(Boolean.TYPE, TMConstants.XSD_BOOLEAN);
        registerSimple(Boolean.class, TMConstants.XSD_BOOLEAN);
        registerSimple(Byte.TYPE, TMConstants.XSD_BYTE);
        registerSimple(Byte.class, TMConstants.XSD_BYTE);
        registerSimple(Short.TYPE, TMConstants.XSD_SHORT);
        registerSimple(Short.class, TMConstants.XSD_SHORT);
        registerSimple(Integer.TYPE, TMConstants.XSD_INT);
        registerSimple(Integer.class, TMConstants.XSD_INT);
        registerSimple(Long.TYPE, TMConstants.XSD_LONG);
        registerSimple(Long.class, TMConstants.XSD_LONG);
        registerSimple(Float.TYPE, TMConstants.XSD_FLOAT);
        registerSimple(Float.class, TMConstants.XSD_FLOAT);
        registerSimple(Double.TYPE, TMConstants.XSD_DOUBLE);
        registerSimple(Double.class, TMConstants.XSD_DOUBLE);
        registerSimple(BigDecimal.class, XSD_DECIMAL);
        registerSimple(BigInteger.class, XSD_INTEGER);

        // Base64 comes first, so a byte[] is written as xsd:base64Binary unless hexBinary is asked
        // for.
        register(byte[].class, TMConstants.XSD_BASE64,
                new Base64SerializerFactory(byte[].class, TMConstants.XSD_BASE64),
                new Base64DeserializerFactory(byte[].class, TMConstants.XSD_BASE64));
        register(byte[].class, TMConstants.XSD_HEXBIN,
                new HexSerializerFactory(byte[].class, TMConstants.XSD_HEXBIN),
                new HexDeserializerFactory(byte[].class, TMConstants.XSD_HEXBIN));
        register(QName.class, TMConstants.XSD_QNAME,
                new QNameSerializerFactory(QName.class, TMConstants.XSD_QNAME),
                new QNameDeserializerFactory(QName.class, TMConstants.XSD_QNAME));

        // Calendar is first for xsd:dateTime, so an untyped dateTime reads as a Calendar and a
        // Calendar is written as dateTime, not date or time.
        register(Calendar.class, TMConstants.XSD_DATETIME,
                new CalendarSerializerFactory(Calendar.class, TMConstants.XSD_DATETIME),
                new CalendarDeserializerFactory(Calendar.class, TMConstants.XSD_DATETIME));
        register(Date.class, TMConstants.XSD_DATETIME,
                new CalendarSerializerFactory(Date.class, TMConstants.XSD_DATETIME),
                new CalendarDeserializerFactory(Date.class, TMConstants.XSD_DATETIME));
        register(Calendar.class, TMConstants.XSD_DATE,
                new DateSerializerFactory(Calendar.class, TMConstants.XSD_DATE),
                new DateDeserializerFactory(Calendar.class, TMConstants.XSD_DATE));
        register(Calendar.class, TMConstants.XSD_TIME,
                new TimeSerializerFactory(Calendar.class, TMConstants.XSD_TIME),
                new TimeDeserializerFactory(Calendar.class, TMConstants.XSD_TIME));

        // HashMap first: a Map read with no Java type given is a HashMap
        register(HashMap.class, TMConstants.SOAP_MAP,
                new MapSerializerFactory(HashMap.class, TMConstants.SOAP_MAP),
                new MapDeserializerFactory(HashMap.class, TMConstants.SOAP_MAP));
        register(Map.class, TMConstants.SOAP_MAP,
                new MapSerializerFactory(Map.class, TMConstants.SOAP_MAP),
                new MapDeserializerFactory(Map.class, TMConstants.SOAP_MAP));
        register(Hashtable.class, TMConstants.SOAP_MAP,
                new MapSerializerFactory(Hashtable.class, TMConstants.SOAP_MAP),
                new MapDeserializerFactory(Hashtable.class, TMConstants.SOAP_MAP));
        register(Vector.class, TMConstants.SOAP_VECTOR,
                new VectorSerializerFactory(Vector.class, TMConstants.SOAP_VECTOR),
                new VectorDeserializerFactory(Vector.class, TMConstants.SOAP_VECTOR));
        register(List.class, TMConstants.QNAME_TYPE_LIST,
                new ArraySerializerFactory(List.class, TMConstants.QNAME_TYPE_LIST),
                new ArrayDeserializerFactory(List.class, TMConstants.QNAME_TYPE_LIST));
        // Object[] stands for every array of objects: getXmlType(String[].class) finds it through
        // the supertype scan.
        register(Object[].class, TMConstants.SOAP_ARRAY,
                new ArraySerializerFactory(Object[].class, TMConstants.SOAP_ARRAY),
                new ArrayDeserializerFactory(Object[].class, TMConstants.SOAP_ARRAY));
        // the SOAP-ENC simple types (soapenc:int...) of JAX-RPC, read and written as wrapper classes
        for (int i = 0; i < SOAPENC_TYPES.length; i++)
            registerSimple((Class) SOAPENC_TYPES[i][0], new QName(TMConstants.NS_URI_SOAPENC, (String) SOAPENC_TYPES[i][1]));
    }

    private void registerSimple(Class javaType, QName xmlType) {
        register(javaType, xmlType, new SimpleSerializerFactory(javaType, xmlType),
                new SimpleDeserializerFactory(javaType, xmlType));
    }

    public String[] getSupportedEncodings() {
        return mSupportedEncodings;
    }

    public void setSupportedEncodings(String[] encodingStyleURIs) {
        mSupportedEncodings = encodingStyleURIs;
    }

    /**
     * Exact pair only; the fallbacks of getSerializer and getDeserializer are not tried.
     */
    public boolean isRegistered(Class javaType, QName xmlType) {
        return null != findEntry(javaType, xmlType);
    }

    /**
     * Registers the factories of a Java type and XML type pair, replacing those registered before
     * for the same pair.
     */
    public void register(Class javaType, QName xmlType, SerializerFactory sf, DeserializerFactory dsf) {
        // Replacing in place keeps the entry's position, and with it the lookup order.
        Object[] entry = findEntry(javaType, xmlType);
        if (null == entry) {
            entry = new Object[]{javaType, xmlType, null, null};
            mEntries.add(entry);
        }
        entry[2] = sf;
        entry[3] = dsf;
    }

    public SerializerFactory getSerializer(Class javaType, QName xmlType) {
        Object[] entry = findEntry(javaType, xmlType);
        if (null != entry && null != entry[2])
            return (SerializerFactory) entry[2];
        // A LinkedHashMap with the SOAP Map type has no exact entry and takes HashMap's, the first
        // Map entry that accepts it. A null Java type matches any entry of the XML type.
        for (int i = 0; i < mEntries.size(); i++) {
            entry = (Object[]) mEntries.get(i);
            if (null != entry[2] && entry[1].equals(xmlType)
                    && (null == javaType || isAssignable((Class) entry[0], javaType)))
                return (SerializerFactory) entry[2];
        }
        // Arrays and collections with no entry get a new factory on each call, never registered.
        if (isArrayType(javaType))
            return new ArraySerializerFactory(javaType, xmlType);
        return null;
    }

    public DeserializerFactory getDeserializer(Class javaType, QName xmlType) {
        Object[] entry = findEntry(javaType, xmlType);
        if (null != entry && null != entry[3])
            return (DeserializerFactory) entry[3];
        for (int i = 0; i < mEntries.size(); i++) {
            entry = (Object[]) mEntries.get(i);
            // For reading, the entry's type may also be a subtype of the one wanted: Object with
            // xsd:string yields the String entry's deserializer.
            if (null != entry[3] && entry[1].equals(xmlType) && (null == javaType
                    || isAssignable((Class) entry[0], javaType) || isAssignable(javaType, (Class) entry[0])))
                return (DeserializerFactory) entry[3];
        }
        if (isArrayType(javaType))
            return new ArrayDeserializerFactory(javaType, xmlType);
        return null;
    }

    public void removeSerializer(Class javaType, QName xmlType) {
        remove(javaType, xmlType, 2);
    }

    public void removeDeserializer(Class javaType, QName xmlType) {
        remove(javaType, xmlType, 3);
    }

    /**
     * Drops one factory of a pair; the pair is unregistered once both are gone.
     */
    private void remove(Class javaType, QName xmlType, int index) {
        Object[] entry = findEntry(javaType, xmlType);
        if (null == entry)
            return;
        entry[index] = null;
        // A pair registered again after both factories are removed goes to the end, behind the
        // entries that used to follow it.
        if (null == entry[2] && null == entry[3])
            mEntries.remove(entry);
    }

    /**
     * @return the Java type first registered for an XML type, or null
     */
    public Class getJavaType(QName xmlType) {
        // xsd:boolean gives boolean, not Boolean; soapenc:int gives Integer.
        for (int i = 0; i < mEntries.size(); i++) {
            Object[] entry = (Object[]) mEntries.get(i);
            if (entry[1].equals(xmlType))
                return (Class) entry[0];
        }
        return null;
    }

    /**
     * @return the XML type registered for a Java type or, failing that, for its nearest registered
     *         supertype; soapenc:Array for other arrays; null if there is none
     */
    public QName getXmlType(Class javaType) {
        for (int i = 0; i < mEntries.size(); i++) {
            Object[] entry = (Object[]) mEntries.get(i);
            if (entry[0] == javaType)
                return (QName) entry[1];
        }
        // The first registered entry that accepts the type wins, so registration order, not
        // closeness, decides between supertypes: an ArrayList gets the List entry's type.
        for (int i = 0; i < mEntries.size(); i++) {
            Object[] entry = (Object[]) mEntries.get(i);
            if (isAssignable((Class) entry[0], javaType))
                return (QName) entry[1];
        }
        // Only real arrays reach this, such as int[], which no entry accepts; an unmapped
        // collection gives null.
        if (null != javaType && javaType.isArray())
            return TMConstants.SOAP_ARRAY;
        return null;
    }

    private Object[] findEntry(Class javaType, QName xmlType) {
        for (int i = 0; i < mEntries.size(); i++) {
            Object[] entry = (Object[]) mEntries.get(i);
            // Classes are compared by identity, XML types by equals.
            if (entry[0] == javaType && entry[1].equals(xmlType))
                return entry;
        }
        return null;
    }

    /**
     * @return whether a value of type from can stand where type to is declared, a primitive and
     *         its wrapper standing for each other
     */
    private static boolean isAssignable(Class to, Class from) {
        // (Integer, int) and (int, Integer) are true, (long, int) false: there is no widening
        // between primitives.
        return wrap(to).isAssignableFrom(wrap(from));
    }

    /**
     * @return the wrapper class of a primitive type, or the type itself
     */
    public static Class wrap(Class type) {
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVES[i][0] == type)
                return PRIMITIVES[i][1];
        }
        return type;
    }

    private static boolean isArrayType(Class javaType) {
        // A Map is not a Collection and gets no array handling.
        return null != javaType && (javaType.isArray() || Collection.class.isAssignableFrom(javaType));
    }
}
