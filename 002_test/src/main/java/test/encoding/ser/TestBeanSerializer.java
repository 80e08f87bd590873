/*
 * Exercises the encoding library's bean-related serializers as JUnit 3 tests. The five WriteSchema
 * tests each build a fresh registry and take its default type mapping. Each hands a serializer a
 * Java class, an XML type and a Types holder whose target namespace is act, then prints the schema
 * text that writeSchema put into it. They assert nothing, so they fail only on an exception.
 * testSerialize registers bean factories for Order, serializes a filled Order to a SOAPElement and
 * prints it, then deserializes it through a second context and compares fields.
 */
package test.encoding.ser;

import java.util.Collection;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.encoding.TypeMappingImpl;
import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.encoding.ser.ArraySerializer;
import org.beltavex.soap.encoding.ser.BeanDeserializerFactory;
import org.beltavex.soap.encoding.ser.BeanSerializer;
import org.beltavex.soap.encoding.ser.BeanSerializerFactory;
import org.beltavex.soap.encoding.ser.EnumSerializer;
import org.beltavex.soap.encoding.ser.MapSerializer;
import org.beltavex.soap.encoding.ser.VectorSerializer;
import org.beltavex.soap.util.TMConstants;
import org.beltavex.soap.wsdl.java2wsdl.Types;

import test.encoding.Order;
import test.encoding.WriteSOAPElement;

public class TestBeanSerializer extends TestCase {
    
    /**
     * Created anew in setUp and set to null in tearDown, so each test method gets its own
     * instance; the test methods build their own serializers instead of using it.
     */
    private BeanSerializer beanSerializer = null;
    /**
     * Set up.
     */
    protected void setUp() throws Exception {
        super.setUp();
        this.beanSerializer = new BeanSerializer();
    }
    
    /**
     * Tear down.
     */
    protected void tearDown() throws Exception {
        this.beanSerializer = null;
        super.tearDown();
    }

    public void testArrayWriteSchema() throws TypeMappingException {
        TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
        TypeMapping tm = tmr.getDefaultTypeMapping();
        SerializerImpl serializer = new ArraySerializer();
        // The Java type is an array whose components are maps, paired with the SOAP-encoded array
        // QName rather than a type looked up from the mapping.
        Class JavaType = java.util.Map[].class;
        QName xmlType = TMConstants.SOAP_ARRAY;
        
        Types types = new Types(tm);
        types.setTargetNamespace("act");

        // writeSchema adds its definitions into types, which is read back as one string below; the
        // output only goes to standard out.
        serializer.writeSchema(JavaType, xmlType, types);
        System.out.println(types.getAllSchemaString());
    }
    
    public void testBeanWriteSchema() throws TypeMappingException {
        TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
        TypeMapping tm = tmr.getDefaultTypeMapping();
        SerializerImpl serializer = new BeanSerializer();
        Class JavaType = Order.class;
        // A hand-built QName with a space in its local part; writeSchema receives it exactly as
        // given for Order.
        QName xmlType = new QName("uriOrder", "order local", "order prefix");
        
        Types types = new Types(tm);
        types.setTargetNamespace("act");

        serializer.writeSchema(JavaType, xmlType, types);
        System.out.println(types.getAllSchemaString());
    }

    public void testEnumWriteSchema() throws TypeMappingException {
        TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
        TypeMapping tm = tmr.getDefaultTypeMapping();
        SerializerImpl serializer = new EnumSerializer();
        Class JavaType = test.encoding.EnumCity.class;
        QName xmlType = new QName("http://sample6.samples", "EnumCity", "tns");
        
        Types types = new Types(tm);
        types.setTargetNamespace("act");

        serializer.writeSchema(JavaType, xmlType, types);
        System.out.println(types.getAllSchemaString());
    }

    public void testMapWriteSchema() throws TypeMappingException {
        TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
        TypeMapping tm = tmr.getDefaultTypeMapping();
        SerializerImpl serializer = new MapSerializer();
        Class JavaType = java.util.Map.class;
        // Takes the XML type the default mapping already holds for Map; the cast assumes the
        // default mapping is a TypeMappingImpl and throws ClassCastException otherwise.
        QName xmlType = ((TypeMappingImpl)tm).getXmlType(JavaType);
        
        Types types = new Types(tm);
        types.setTargetNamespace("act");

        serializer.writeSchema(JavaType, xmlType, types);
        System.out.println(types.getAllSchemaString());
    }

    public void testSerialize() throws TypeMappingException {
            Class JavaType = Order.class;
        QName xmlType = new QName("http://sample6.samples", "Order", "tns");
        QName valueName = new QName("testBean");
        TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
        TypeMapping tm = tmr.getDefaultTypeMapping();
        SerializationContextImpl serContext =
            new SerializationContextImpl(null,tmr);
        DeserializationContextImpl dserContext =
            new DeserializationContextImpl(null, tmr);
        // Registers bean factories for this Order/QName pair on the default mapping before the two
        // lookups below, which fetch their factories by that same pair.
        tm.register(JavaType,xmlType,
               new BeanSerializerFactory(JavaType,xmlType),
               new BeanDeserializerFactory(JavaType,xmlType));
        // Asks the factory for the serializer of the named mechanism; the cast lets the
        // five-argument serialize of SerializerImpl be called below.
        SerializerImpl serializer =
            (SerializerImpl)tm.getSerializer(JavaType,xmlType)
            .getSerializerAs("ACT SAAJ");
        DeserializerImpl deserializer =
            (DeserializerImpl)tm.getDeserializer(JavaType,xmlType)
            .getDeserializerAs("ACT SAAJ");
        Order order = new Order();
        // Non-ASCII text in the string fields checks that such characters come back unchanged
        // after the round trip.
        order.setCustomerName("IBM公司");
        order.setShippingAddress("米国, x州, x市, x街, x号");
        String[] items = {"龙芯10号256位超强处理器", "银河10号超级计算机"};
        int[] quantities = {10000, 100};
        order.setItemCodes(items);
        order.setQuantities(quantities);
        Vector<String> vec = new Vector<String>();
        vec.addElement("buaa");
        vec.addElement("pku");
        // The city collection is serialized and printed, but it is not among the fields compared
        // after deserialization.
        Collection c = (Collection) vec;
        order.setCitys(c);
        Object value = (Object)order;
        SOAPElement rtnSerialize = serializer.serialize(value, valueName,
                JavaType, xmlType,serContext);
        try {
            // Declares the prefixes on the element itself, as it is printed and deserialized on
            // its own without an enclosing envelope; a failure here is only printed and the test
            // goes on.
            rtnSerialize.addNamespaceDeclaration("xsi",
                    "http://www.w3.org/2001/XMLSchema-instance");
            rtnSerialize.addNamespaceDeclaration("xsd",
                    "http://www.w3.org/2001/XMLSchema");
            rtnSerialize.addNamespaceDeclaration("soapenc",
                    "http://schemas.xmlsoap.org/soap/encoding/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        WriteSOAPElement.printElement(rtnSerialize);

        // Deserializes the element just serialized, through a separate deserialization context
        // over the same registry, so the Order comes back through the registered bean
        // deserializer.
        Object rtnValue =deserializer.deserialize(
                rtnSerialize,xmlType,JavaType,dserContext);

        // Check return object with assert
        Assert.assertEquals(((Order)value).getCustomerName(), 
                ((Order)rtnValue).getCustomerName());

        Assert.assertEquals(((Order)value).getShippingAddress(), 
                ((Order)rtnValue).getShippingAddress());
        
        int[] rtnQuantities = ((Order)rtnValue).getQuantities();
        // Compares indices 0 and 1 only, which covers both entries since each array holds exactly
        // two.
        for (int i = 0; i <= 1; i++) {
            Assert.assertEquals(quantities[i], rtnQuantities[i]);
        }
         
        String[] rtnitems = ((Order)rtnValue).getItemCodes();
        for (int i = 0; i <= 1; i++) {
            Assert.assertEquals(items[i], rtnitems[i]);
        }        
    }
    
    public void testVectorWriteSchema() throws TypeMappingException {
        TypeMappingRegistry tmr = new TypeMappingRegistryImpl();
        TypeMapping tm = tmr.getDefaultTypeMapping();
        SerializerImpl serializer = new VectorSerializer();
        Class JavaType = Vector.class;
        // As in the map test, the XML type for Vector comes from the default mapping rather than
        // being built by hand.
        QName xmlType = ((TypeMappingImpl)tm).getXmlType(JavaType);
        
        Types types = new Types(tm);
        types.setTargetNamespace("act");

        serializer.writeSchema(JavaType, xmlType, types);
        System.out.println(types.getAllSchemaString());
    }

}
