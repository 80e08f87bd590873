/*
 * Checks the default type mapping by round trip: each test looks up the serializer and
 * deserializer for a Java class and XML type pair, serializes a value into a SOAPElement and reads
 * it back. The value cases are simple types, arrays, nested beans, maps, vectors and a multi-ref
 * cycle, plus the error raised for an unmapped bean type. setUp builds a fresh registry before
 * each test, so bean registrations made in one test never reach another. serialize and roundTrip
 * share that mapping and registry with the tests.
 */
package org.beltavex.soap.encoding;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import junit.framework.TestCase;

import org.beltavex.soap.encoding.ser.BeanDeserializerFactory;
import org.beltavex.soap.encoding.ser.BeanSerializerFactory;
import org.beltavex.soap.util.TMConstants;

/**
 * Round trips through the default type mapping: each value is serialized into a SOAPElement and
 * deserialized back.
 */
public class EncodingTest extends TestCase {
    /**
     * QNames in urn:test under which the nested bean test registers its bean classes.
     */
    private static final QName INNER = new QName("urn:test", "Inner", "tns");
    private static final QName OUTER = new QName("urn:test", "Outer", "tns");

    private TypeMappingRegistry registry;
    private TypeMapping mapping;

    protected void setUp() {
        // A new registry per test is needed because testMissingMapping asserts that Inner has no
        // serializer, which would fail after testBeanWithNestedBeanAndArray registered it.
        registry = new TypeMappingRegistryImpl();
        mapping = registry.getDefaultTypeMapping();
    }

    private SOAPElement serialize(Object value, Class javaType, QName xmlType) throws TypeMappingException {
        // getSerializer returns a factory, getSerializerAs picks the mechanism named "ACT SAAJ",
        // and the cast expects this package's SerializerImpl. The value is written as an element
        // named "value", with a context that is given no message.
        SerializerImpl serializer = (SerializerImpl) mapping.getSerializer(javaType, xmlType).getSerializerAs("ACT SAAJ");
        return serializer.serialize(value, new QName("value"), javaType, xmlType, new SerializationContextImpl(null, registry));
    }

    private Object roundTrip(Object value, Class javaType, QName xmlType) throws TypeMappingException {
        SOAPElement element = serialize(value, javaType, xmlType);
        // The deserializer is looked up with the same Java class and XML type pair, so a round
        // trip passes only when the mapping holds both directions.
        DeserializerImpl deserializer = (DeserializerImpl) mapping.getDeserializer(javaType, xmlType).getDeserializerAs("ACT SAAJ");
        // No message is given to the context here, unlike testMultiRefCycle, which passes the
        // parsed message.
        return deserializer.deserialize(element, xmlType, javaType, new DeserializationContextImpl(null, registry));
    }

    public void testSimpleTypes() throws Exception {
        Calendar calendar = Calendar.getInstance();
        QName qname = new QName("urn:x", "local", "p");
        // Each row holds a value, its Java class and its XML type; primitive TYPE and wrapper
        // classes are mixed, so both must be mapped. The rows include edge values: XML markup
        // characters to escape and restore, a long of 1L << 40 (1099511627776, beyond int), byte
        // -1, negative infinity and a BigDecimal whose scale 3 must survive, since
        // BigDecimal.equals compares scale.
        Object[][] cases = {
            {"text <&>", String.class, TMConstants.XSD_STRING},
            {Boolean.TRUE, Boolean.TYPE, TMConstants.XSD_BOOLEAN},
            {new Integer(-7), Integer.TYPE, TMConstants.XSD_INT},
            {new Long(1L << 40), Long.class, TMConstants.XSD_LONG},
            {new Short((short) 3), Short.TYPE, TMConstants.XSD_SHORT},
            {new Byte((byte) -1), Byte.TYPE, TMConstants.XSD_BYTE},
            {new Float(Float.NEGATIVE_INFINITY), Float.TYPE, TMConstants.XSD_FLOAT},
            {new Double(2.5), Double.class, TMConstants.XSD_DOUBLE},
            {new BigDecimal("12.345"), BigDecimal.class, new QName(TMConstants.NS_URI_XSD, "decimal")},
            {qname, QName.class, TMConstants.XSD_QNAME},
        };
        for (int i = 0; i < cases.length; i++) {
            SOAPElement element = serialize(cases[i][0], (Class) cases[i][1], (QName) cases[i][2]);
            // The xsi:type must use the xsd prefix with the type's local name, for example
            // "xsd:int".
            assertEquals("xsd:" + ((QName) cases[i][2]).getLocalPart(), element.getAttributeValue(TMConstants.NAME_XSITYPE));
            assertEquals(cases[i][0], roundTrip(cases[i][0], (Class) cases[i][1], (QName) cases[i][2]));
        }
        // Calendars are compared through getTime because Calendar.equals also compares settings
        // such as the time zone. The milliseconds must survive the round trip.
        assertEquals(calendar.getTime(), ((Calendar) roundTrip(calendar, Calendar.class, TMConstants.XSD_DATETIME)).getTime());
        // A Date maps to the same dateTime type as a Calendar.
        assertEquals(calendar.getTime(), roundTrip(calendar.getTime(), java.util.Date.class, TMConstants.XSD_DATETIME));
        // The bytes include 0, 127 and 0xFE (-2), and they are round-tripped through both base64
        // and hexBinary.
        byte[] bytes = {0, 1, (byte) 0xFE, 127};
        assertTrue(Arrays.equals(bytes, (byte[]) roundTrip(bytes, byte[].class, TMConstants.XSD_BASE64)));
        assertTrue(Arrays.equals(bytes, (byte[]) roundTrip(bytes, byte[].class, TMConstants.XSD_HEXBIN)));
        // A null value must come back as null rather than an empty string.
        assertNull(roundTrip(null, String.class, TMConstants.XSD_STRING));
        // the SOAP-ENC simple types that JAX-RPC callers use
        assertEquals(new Integer(256), roundTrip(new Integer(256), Integer.class, new QName(TMConstants.NS_URI_SOAPENC, "int")));
    }

    public void testArrays() throws Exception {
        // The array is jagged: the outer length is 2 and the rows have lengths 2 and 1.
        int[][] ints = {{1, 2}, {3}};
        SOAPElement element = serialize(ints, int[][].class, TMConstants.SOAP_ARRAY);
        // The element type int[] is written as xsd:int[], followed by the outer size [2].
        assertEquals("xsd:int[][2]", element.getAttributeValue(TMConstants.NAME_SOAPENCARRAY_TYPE));
        // the declared Object[] leaves the array class to soapenc:arrayType
        int[][] back = (int[][]) roundTrip(ints, Object[].class, TMConstants.SOAP_ARRAY);
        assertTrue(Arrays.equals(ints[0], back[0]) && Arrays.equals(ints[1], back[1]));
        // The array holds a null element and an empty string, which must stay distinct.
        String[] strings = {"a", null, ""};
        // A custom QName such as ArrayOfString must also select the array serializer.
        assertTrue(Arrays.equals(strings, (String[]) roundTrip(strings, String[].class, new QName("urn:test", "ArrayOfString"))));
        Object[] mixed = {"one", new Integer(2)};
        // The elements have different types, so each must carry its own type to come back as a
        // String and an Integer.
        assertTrue(Arrays.equals(mixed, (Object[]) roundTrip(mixed, Object[].class, TMConstants.SOAP_ARRAY)));
    }

    public void testBeanWithNestedBeanAndArray() throws Exception {
        // Inner is registered as well as Outer, because Outer's inner and inners properties need
        // Inner's mapping; testMissingMapping shows there is no fallback.
        mapping.register(Inner.class, INNER, new BeanSerializerFactory(Inner.class, INNER), new BeanDeserializerFactory(Inner.class, INNER));
        mapping.register(Outer.class, OUTER, new BeanSerializerFactory(Outer.class, OUTER), new BeanDeserializerFactory(Outer.class, OUTER));
        Outer outer = new Outer();
        outer.setName("outer");
        outer.setCount(3);
        // The null element must come back as null, with the array length kept at 2.
        outer.setInners(new Inner[]{new Inner("a"), null});
        outer.setInner(new Inner("b"));
        Outer back = (Outer) roundTrip(outer, Outer.class, OUTER);
        assertEquals("outer", back.getName());
        assertEquals(3, back.getCount());
        assertEquals("b", back.getInner().getValue());
        assertEquals(2, back.getInners().length);
        assertEquals("a", back.getInners()[0].getValue());
        assertNull(back.getInners()[1]);
    }

    public void testMapAndVector() throws Exception {
        HashMap map = new HashMap();
        map.put("k", new Integer(1));
        // The map mixes a String key and an Integer key, and one value is a String[], which must
        // come back as a String[].
        map.put(new Integer(2), new String[]{"x"});
        HashMap back = (HashMap) roundTrip(map, HashMap.class, TMConstants.SOAP_MAP);
        assertEquals(new Integer(1), back.get("k"));
        assertTrue(Arrays.equals(new String[]{"x"}, (String[]) back.get(new Integer(2))));
        // Vector.equals compares element by element, so the String, Double and Boolean must come
        // back with their types and order.
        Vector vector = new Vector(Arrays.asList(new Object[]{"a", new Double(1.5), Boolean.FALSE}));
        assertEquals(vector, roundTrip(vector, Vector.class, TMConstants.SOAP_VECTOR));
    }

    /** A multi-ref value whose content refers back to it by href is read once: the cycle is kept. */
    public void testMultiRefCycle() throws Exception {
        QName link = new QName("urn:test", "Link", "tns");
        mapping.register(Link.class, link, new BeanSerializerFactory(Link.class, link), new BeanDeserializerFactory(Link.class, link));
        // The in0 element holds only href="#id0", which points to the multiRef with id id0, whose
        // next field points back to that same multiRef.
        String xml = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tns=\"urn:test\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<soapenv:Body><tns:op><in0 href=\"#id0\"/></tns:op><multiRef id=\"id0\" xsi:type=\"tns:Link\">"
            + "<name xsi:type=\"xsd:string\">a</name><next href=\"#id0\"/></multiRef></soapenv:Body></soapenv:Envelope>";
        SOAPMessage message = MessageFactory.newInstance().createMessage(new MimeHeaders(), new ByteArrayInputStream(xml.getBytes("UTF-8")));
        // The first body child is tns:op, and its first child, in0, is the element handed to the
        // deserializer.
        SOAPElement op = (SOAPElement) message.getSOAPBody().getChildElements().next();
        DeserializerImpl deserializer = (DeserializerImpl) mapping.getDeserializer(Link.class, link).getDeserializerAs("ACT SAAJ");
        Link back = (Link) deserializer.deserialize((SOAPElement) op.getChildElements().next(), link, Link.class,
            new DeserializationContextImpl(message, registry));
        assertEquals("a", back.getName());
        // assertSame requires the very object being read to be set as next, not a second copy.
        assertSame(back, back.getNext());
    }

    public void testMissingMapping() throws Exception {
        // For an unregistered pair getSerializer returns null; it does not throw.
        assertNull(mapping.getSerializer(Inner.class, INNER));
        try {
            // Serializing an array of an unmapped bean type must raise TypeMappingException.
            serialize(new Inner[]{new Inner("a")}, Inner[].class, TMConstants.SOAP_ARRAY);
            fail("no mapping for Inner");
        } catch (TypeMappingException expected) {
        }
    }

    /**
     * A bean with one String property; the one-argument constructor is for building test values.
     */
    public static class Inner {
        private String value;

        public Inner() {
        }

        public Inner(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * A bean that can point to itself through next, which the multi-ref test uses to form a cycle.
     */
    public static class Link {
        private String name;
        private Link next;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Link getNext() {
            return next;
        }

        public void setNext(Link next) {
            this.next = next;
        }
    }

    /**
     * A bean whose properties cover a String, an int, a nested bean and an array of beans.
     */
    public static class Outer {
        private String name;
        private int count;
        private Inner inner;
        private Inner[] inners;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Inner getInner() {
            return inner;
        }

        public void setInner(Inner inner) {
            this.inner = inner;
        }

        public Inner[] getInners() {
            return inners;
        }

        public void setInners(Inner[] inners) {
            this.inners = inners;
        }
    }
}
