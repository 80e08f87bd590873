/*
 * Client-side proxy that turns each Echo interface call into one SOAP RPC request through a
 * JAX-RPC Call. Each method gets a Call from the inherited createCall. Many of them then register
 * serializer and deserializer factories for the Java type they send, in the type mapping for the
 * call's encoding style. Each method then falls back to a fixed local endpoint when the Call has
 * no address, names the operation, declares any parameters and return type, and invokes. Non-void
 * methods cast the reply to their declared type. Success sets the inherited isResponse flag, and
 * every caught exception is rethrown as RemoteException carrying only its message.
 */
package test.integration.client.staticstub;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.encoding.XMLType;

import org.beltavex.soap.client.Stub;
import org.beltavex.soap.encoding.ser.BeanDeserializerFactory;
import org.beltavex.soap.encoding.ser.BeanSerializerFactory;
import org.beltavex.soap.encoding.ser.MapDeserializerFactory;
import org.beltavex.soap.encoding.ser.MapSerializerFactory;
import org.beltavex.soap.encoding.ser.VectorDeserializerFactory;
import org.beltavex.soap.encoding.ser.VectorSerializerFactory;

/**
 * Each public method sends the operation whose name matches the method, through the string passed
 * to setOperationName. Renaming a method without changing that string leaves it sending the old
 * operation. The class declares no fields of its own and works through the inherited service
 * field, createCall and isResponse.
 */
public class Echo_Stub extends Stub implements Echo 
{
    
    /**
     * The body is empty, so all setup comes from Stub's no-argument constructor, which Java calls
     * implicitly. No endpoint or type mapping is prepared here; each method supplies its own when
     * it is called.
     */
    public Echo_Stub() throws ServiceException 
    {
        
    }

    /**
     * Sends the map as the xml-soap Map type and returns whatever map comes back. If invoke
     * returns null, the cast still succeeds and null reaches the caller.
     */
    public java.util.HashMap echoHashtable(java.util.HashMap in0) throws RemoteException 
    {
        try 
        {
            // Every setting made below, from operation name to return type, is applied to this
            // Call object alone; each of the other methods builds its own from createCall in the
            // same way.
            Call call = super.createCall();   
            // The registry is taken from the inherited service field, not from the Call. The
            // registration below therefore goes through service-level configuration.
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            // The key is the encoding style URI that the call reports under the standard JAX-RPC
            // property. If the registry has no mapping for that URI, getTypeMapping returns null
            // and the register call throws NullPointerException. A property value that is not a
            // String fails this cast instead. Either way the catch reports a RemoteException.
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.HashMap.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Map");
            // Registration must come before invoke, since invoke is where in0 is serialized and
            // the reply deserialized. The same HashMap-to-Map pair is registered again on every
            // call, not once per stub.
            tm.register(javaType, xmlType, new MapSerializerFactory(javaType, xmlType), 
                                           new MapDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            // The fixed local endpoint is used only when the Call carries no address. An address
            // already present on the Call from createCall is kept.
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            // The operation QName is built from a local part alone, with no namespace URI.
            call.setOperationName(new QName("echoHashtable"));      	
            // Add parameter in0
            QName in0paraQname = new QName("http://xml.apache.org/xml-soap", "Map");            
            // The Map QName declared for in0 is the same one registered above, so the parameter's
            // declared XML type matches the factories just added.
            call.addParameter("in0", in0paraQname, ParameterMode.IN);
            QName returnType = new QName("http://xml.apache.org/xml-soap", "Map");
            // Declaring Map as the return type ties the reply to the same mapping as the argument,
            // so the answer can be cast back to HashMap.
            call.setReturnType(returnType);
            // The argument array is positional: its single element pairs with the one in0
            // parameter declared above.
            java.util.HashMap echoHashtableReturn = (java.util.HashMap)call.invoke(new Object[]{in0});
            // Set only after invoke returns without throwing. On failure the flag keeps whatever
            // value it had, because this class never sets it to false.
            super.isResponse = true;
            return echoHashtableReturn;
        }
        catch (Exception ex)
        {
            // Only the message text is passed on; the caught exception is not attached as a cause.
            // A caught exception with a null message yields a RemoteException whose message is
            // null.
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Echoes a one-dimensional array of maps. The element class gets the Map serializer pair,
     * while the parameter and return are declared only as generic SOAP arrays.
     */
    public java.util.HashMap[] echoHashtableArray1(java.util.HashMap[] in0) throws RemoteException 
    {
        try 
        {
            Call call = super.createCall();  
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry(); 
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            // Only the element class HashMap is registered. Nothing is added for HashMap[] itself,
            // which is left to the SOAP array type declared further down.
            javaType = java.util.HashMap.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Map");
            tm.register(javaType, xmlType, new MapSerializerFactory(javaType, xmlType), 
                                        new MapDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoHashtableArray1"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            // With SOAP_ARRAY as the return type, nothing in the declaration fixes the array's
            // dimension or element class. The cast on the next line is what enforces HashMap[].
            call.setReturnType(XMLType.SOAP_ARRAY);
            // If the reply deserializes to another array shape or element type, this cast throws
            // ClassCastException, which the catch reports as RemoteException.
            java.util.HashMap[] echoHashtableArray1Return = (java.util.HashMap[])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoHashtableArray1Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Same flow as echoHashtableArray1 for a two-dimensional array; only the operation name and
     * the result cast differ.
     */
    public java.util.HashMap[][] echoHashtableArray2(java.util.HashMap[][] in0) throws RemoteException 
    {
        try 
        {
            Call call = super.createCall();  
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.HashMap.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Map");
            // This is the element mapping again, for HashMap alone. The two array levels above it
            // have no mapping of their own in this method.
            tm.register(javaType, xmlType, new MapSerializerFactory(javaType, xmlType), 
                                            new MapDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoHashtableArray2"));     
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // The whole nested array goes in as one argument inside the one-element Object array
            // that invoke takes; its rows are not spread across parameters.
            java.util.HashMap[][] echoHashtableArray2Return = (java.util.HashMap[][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoHashtableArray2Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Three-dimensional variant. A null in0 is still sent as the single argument, and a null reply
     * is returned as null, since casting null to HashMap[][][] succeeds.
     */
    public java.util.HashMap[][][] echoHashtableArray3(java.util.HashMap[][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();  
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry(); 
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.HashMap.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Map");
            // Registration is identical to the other map methods. Repeating it here puts the
            // mapping in place even when this is the first method called on the stub.
            tm.register(javaType, xmlType, new MapSerializerFactory(javaType, xmlType),
                                            new MapDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoHashtableArray3"));     
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // Only this cast distinguishes the three-level array from the one- and two-level
            // versions; the request setup is otherwise the same.
            java.util.HashMap[][][] echoHashtableArray3Return = (java.util.HashMap[][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoHashtableArray3Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Sends six values of JDK types and returns the string the service answers with. No type
     * mapping is registered here, so encoding the dateTime, integer, decimal and QName values
     * depends on mappings already present for the call's encoding style.
     */
    public java.lang.String echoJDKClass(java.lang.String in0, java.util.Calendar in1, java.util.Calendar in2, java.math.BigInteger in3, java.math.BigDecimal in4, javax.xml.namespace.QName in5) throws RemoteException
    {
        try 
        {
            // Unlike the collection methods, this one goes straight from creating the Call to the
            // endpoint, without touching the type mapping registry.
            Call call = super.createCall();   
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoJDKClass"));      	
            // Add parameter in0
            QName in0paraQname = new QName("http://www.w3.org/2001/XMLSchema", "string");            
            call.addParameter("in0", in0paraQname, ParameterMode.IN);
            // Add in1
            QName in1paraQname = new QName("http://www.w3.org/2001/XMLSchema", "dateTime");            
            // Both Calendar arguments use the Schema dateTime type. in1 and in2 differ only in
            // name and position.
            call.addParameter("in1", in1paraQname, ParameterMode.IN);
            // Add in2
            QName in2paraQname = new QName("http://www.w3.org/2001/XMLSchema", "dateTime");            
            call.addParameter("in2", in2paraQname, ParameterMode.IN);
            // Add in3
            QName in3paraQname = new QName("http://www.w3.org/2001/XMLSchema", "integer");            
            // BigInteger is declared as xsd:integer and BigDecimal as xsd:decimal, the
            // arbitrary-precision Schema types, so these declarations ask for no narrowing to a
            // fixed range.
            call.addParameter("in3", in3paraQname, ParameterMode.IN);
            // Add in4
            QName in4paraQname = new QName("http://www.w3.org/2001/XMLSchema", "decimal");            
            call.addParameter("in4", in4paraQname, ParameterMode.IN);
            // Add in5
            QName in5paraQname = new QName("http://www.w3.org/2001/XMLSchema", "QName");            
            // in5 is declared with the Schema QName type without any registration, whereas the
            // QName array methods register QName.class explicitly.
            call.addParameter("in5", in5paraQname, ParameterMode.IN);
            QName returnType = new QName("http://www.w3.org/2001/XMLSchema", "string");
            call.setReturnType(returnType);
            // The arguments are listed in the order of the addParameter calls, in0 through in5.
            // Swapping two entries would send each value under the other's declared name and type.
            java.lang.String echoJDKClassReturn = (java.lang.String) call.invoke(new Object[]{in0, in1, in2, in3, in4, in5});
            super.isResponse = true;
            return echoJDKClassReturn;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Echoes an Object array. Unlike the nested list methods, it registers no element mapping, so
     * it relies on mappings already present for the elements' runtime classes.
     */
    public java.lang.Object[] echoList(java.lang.Object[] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();   
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoList"));      	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // The Object[] cast accepts any array whose component type is a reference type. A
            // reply deserialized as, for example, a String[] passes this cast and is returned as
            // Object[].
            java.lang.Object[] echoListReturn = (java.lang.Object[])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoListReturn;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Echoes a two-dimensional Object array. Before calling, it maps Object.class to the
     * SOAP-encoding Array type with bean factories.
     */
    public java.lang.Object[][] echoListArray1(java.lang.Object[][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();    
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            // Object is paired with soapenc Array using the bean factories. The other nested list
            // methods do the same, while echoList registers nothing.
            javaType = Object.class; 
            xmlType = new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                           new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoListArray1"));      	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // A reply whose outer elements are not arrays fails this cast and is reported as
            // RemoteException.
            java.lang.Object[][] echoListArray1Return = (java.lang.Object[][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoListArray1Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Three-dimensional Object array echo, set up exactly like echoListArray1 apart from the
     * operation name and the result cast.
     */
    public java.lang.Object[][][] echoListArray2(java.lang.Object[][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();   
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = Object.class; 
            xmlType = new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoListArray2"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // The declared SOAP_ARRAY type says nothing of depth, so a reply with fewer nesting
            // levels fails here rather than at invoke.
            java.lang.Object[][][] echoListArray2Return = (java.lang.Object[][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoListArray2Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Four-dimensional Object array echo. As in its siblings, the four levels appear only in the
     * Java signature and this method's final cast, not in any XML type declaration.
     */
    public java.lang.Object[][][][] echoListArray3(java.lang.Object[][][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();         
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = Object.class; 
            xmlType = new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");
            // The same Object-to-Array bean mapping is registered again here, just as in
            // echoListArray1 and echoListArray2.
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoListArray3"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            java.lang.Object[][][][] echoListArray3Return = (java.lang.Object[][][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoListArray3Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Same request setup as echoHashtable under a different operation name: a HashMap sent and
     * returned as the xml-soap Map type.
     */
    public java.util.HashMap echoMap(java.util.HashMap in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();         
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.HashMap.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Map");
            tm.register(javaType, xmlType, new MapSerializerFactory(javaType, xmlType),
                                            new MapDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoMap"));      	
            // Add parameter in0
            QName in0paraQname = new QName("http://xml.apache.org/xml-soap", "Map");            
            // The parameter's XML type equals the QName registered above. Changing one without the
            // other would leave in0 declared with a type that has no Map factories behind it.
            call.addParameter("in0", in0paraQname, ParameterMode.IN);
            QName returnType = new QName("http://xml.apache.org/xml-soap", "Map");
            call.setReturnType(returnType);
            // The reply is cast to HashMap, the class registered for Map, so a reply that decodes
            // to any other class fails here.
            java.util.HashMap echoMapReturn = (java.util.HashMap)call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoMapReturn;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * One-dimensional map array echo, configured like echoHashtableArray1 under its own operation
     * name.
     */
    public java.util.HashMap[] echoMapArray1(java.util.HashMap[] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();         
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.HashMap.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Map");
            tm.register(javaType, xmlType, new MapSerializerFactory(javaType, xmlType),
                                          new MapDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoMapArray1"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // A reply that decodes to a single map instead of an array of maps fails this cast.
            java.util.HashMap[] echoMapArray1Return = (java.util.HashMap[])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoMapArray1Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Two-dimensional map array echo; only the operation name and cast separate it from
     * echoHashtableArray2.
     */
    public java.util.HashMap[][] echoMapArray2(java.util.HashMap[][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();        
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.HashMap.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Map");
            tm.register(javaType, xmlType, new MapSerializerFactory(javaType, xmlType),
                                          new MapDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoMapArray2"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            java.util.HashMap[][] echoMapArray2Return = (java.util.HashMap[][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoMapArray2Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Three-dimensional map array echo, matching echoHashtableArray3 except for the operation
     * name.
     */
    public java.util.HashMap[][][] echoMapArray3(java.util.HashMap[][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();         
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry(); 
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.HashMap.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Map");
            tm.register(javaType, xmlType, new MapSerializerFactory(javaType, xmlType),
                                           new MapDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoMapArray3"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // The triple cast must agree with the method's declared return type, since the
            // SOAP_ARRAY return type carries no dimension of its own.
            java.util.HashMap[][][] echoMapArray3Return = (java.util.HashMap[][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoMapArray3Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Calls an operation that has no parameters and no declared return type, and ignores any value
     * invoke returns.
     */
    public void echoNull() throws RemoteException
    {
        try 
        {
            // No type mapping is looked up here, because nothing is sent that would need one.
            Call call = super.createCall();         
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoNull"));     
            // The argument array is null rather than empty, and no parameters were declared, so
            // there are no values to send.
            call.invoke(null);
            // The flag is set even though nothing is returned, so here it only records that invoke
            // completed without an exception.
            super.isResponse = true;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
        
    }

    /**
     * Echoes an Order bean. Order is registered with the bean serializer pair under its own
     * namespace, and the same QName is used for the parameter and the return type.
     */
    public test.integration.client.staticstub.Order echoOrder(test.integration.client.staticstub.Order in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();   
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = Order.class; 
            // This namespace and local name must equal the ones used for the parameter and return
            // type below. A mismatch would leave the declared types without the bean factories
            // registered here.
            xmlType = new QName("http://staticstub.client.integration.test", "Order");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType), 
                                           new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoOrder"));      	
            // Add parameter in0
            QName in0paraQname = new QName("http://staticstub.client.integration.test", "Order");
            call.addParameter("in0", in0paraQname, ParameterMode.IN);
            QName returnType = new QName("http://staticstub.client.integration.test", "Order");
            call.setReturnType(returnType);
            // The reply is cast to Order, the class registered above, so a reply decoded to any
            // other class fails here.
            test.integration.client.staticstub.Order echoOrderReturn = (test.integration.client.staticstub.Order)call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoOrderReturn;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Echoes a one-dimensional Order array. Only Order itself is registered; the array level comes
     * from the SOAP_ARRAY declarations.
     */
    public test.integration.client.staticstub.Order[] echoOrderArray1(test.integration.client.staticstub.Order[] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();     
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = Order.class; 
            xmlType = new QName("http://staticstub.client.integration.test", "Order");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                           new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoOrderArray1"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // An empty Order array still goes through the full request, and the reply is cast back
            // to Order[].
            test.integration.client.staticstub.Order[] echoOrderArray1Return = (test.integration.client.staticstub.Order[])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoOrderArray1Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Two-dimensional Order array echo, differing from echoOrderArray1 only in operation name and
     * result cast.
     */
    public test.integration.client.staticstub.Order[][] echoOrderArray2(test.integration.client.staticstub.Order[][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();    
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = Order.class; 
            xmlType = new QName("http://staticstub.client.integration.test", "Order");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoOrderArray2"));     
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            test.integration.client.staticstub.Order[][] echoOrderArray2Return = (test.integration.client.staticstub.Order[][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoOrderArray2Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Three-dimensional Order array echo, with the same bean registration as the other Order
     * methods.
     */
    public test.integration.client.staticstub.Order[][][] echoOrderArray3(test.integration.client.staticstub.Order[][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();    
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = Order.class; 
            xmlType = new QName("http://staticstub.client.integration.test", "Order");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoOrderArray3"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // Each nesting level of Order[][][] must be present in the decoded reply, or this cast
            // throws and the caller gets RemoteException.
            test.integration.client.staticstub.Order[][][] echoOrderArray3Return = (test.integration.client.staticstub.Order[][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoOrderArray3Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Echoes a QName array. QName.class is registered with bean factories under the Schema QName
     * type before the call.
     */
    public javax.xml.namespace.QName[] echoQNameArray1(javax.xml.namespace.QName[] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();     
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            // This registration uses the same Schema QName type that echoJDKClass declares for in5
            // without registering anything.
            javaType = QName.class; 
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "QName");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                           new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoQNameArray1"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // The reply must decode to a QName[] for this cast to pass.
            javax.xml.namespace.QName[] echoQNameArray1Return = (javax.xml.namespace.QName[])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoQNameArray1Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Two-dimensional QName array echo, configured like echoQNameArray1 under its own operation
     * name.
     */
    public javax.xml.namespace.QName[][] echoQNameArray2(javax.xml.namespace.QName[][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();     
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry(); 
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = QName.class; 
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "QName");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                           new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoQNameArray2"));     
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            javax.xml.namespace.QName[][] echoQNameArray2Return = (javax.xml.namespace.QName[][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoQNameArray2Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Three-dimensional QName array echo; registration and declarations match the other QName
     * array methods.
     */
    public javax.xml.namespace.QName[][][] echoQNameArray3(javax.xml.namespace.QName[][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();    
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = QName.class; 
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "QName");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoQNameArray3"));     
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            javax.xml.namespace.QName[][][] echoQNameArray3Return = (javax.xml.namespace.QName[][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoQNameArray3Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Sends seven primitive values, one for each listed Schema primitive type, and returns the
     * double that the service sends back.
     */
    public double echoSimple(byte in0, short in1, int in2, long in3, float in4, double in5, boolean in6) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();         
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoSimple"));      	
            // Add parameter in0
            QName in0paraQname = new QName("http://www.w3.org/2001/XMLSchema", "byte");            
            call.addParameter("in0", in0paraQname, ParameterMode.IN);
            // Add parameter in1
            QName in1paraQname = new QName("http://www.w3.org/2001/XMLSchema", "short");            
            call.addParameter("in1", in1paraQname, ParameterMode.IN);
            // Add parameter in2
            QName in2paraQname = new QName("http://www.w3.org/2001/XMLSchema", "int");            
            call.addParameter("in2", in2paraQname, ParameterMode.IN);
            // Add parameter in3
            QName in3paraQname = new QName("http://www.w3.org/2001/XMLSchema", "long");            
            call.addParameter("in3", in3paraQname, ParameterMode.IN);
            // Add parameter in4
            QName in4paraQname = new QName("http://www.w3.org/2001/XMLSchema", "float");            
            call.addParameter("in4", in4paraQname, ParameterMode.IN);
            // Add parameter in5
            QName in5paraQname = new QName("http://www.w3.org/2001/XMLSchema", "double");            
            call.addParameter("in5", in5paraQname, ParameterMode.IN);
            // Add parameter in6
            QName in6paraQname = new QName("http://www.w3.org/2001/XMLSchema", "boolean");            
            // The seven declarations pair byte, short, int, long, float, double and boolean with
            // the Schema types of the same names, in argument order.
            call.addParameter("in6", in6paraQname, ParameterMode.IN);
            
            QName returnType = new QName("http://www.w3.org/2001/XMLSchema", "double");
            call.setReturnType(returnType);
            // Each primitive is boxed explicitly, because invoke takes an Object array. The reply
            // must be a Double or the cast fails. A null reply throws NullPointerException at
            // doubleValue, and both cases end as RemoteException.
            double echoSimpleReturn = ((Double)(call.invoke(new Object[]{new java.lang.Byte(in0), 
                                                                       new java.lang.Short(in1),
                                                                       new java.lang.Integer(in2),
                                                                       new java.lang.Long(in3),
                                                                       new java.lang.Float(in4),
                                                                       new java.lang.Double(in5),
                                                                       new java.lang.Boolean(in6)}))).doubleValue();
            super.isResponse = true;
            return echoSimpleReturn;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Echoes an int array. int.class is registered against the Schema int type with bean factories
     * before the call.
     */
    public int[] echoSimpleArray1(int[] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            // int.class is a primitive class literal, so no lookup or caching is needed.
            javaType = int.class; 
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "int");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoSimpleArray1"));        	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // The reply must decode to an int[] exactly. An Integer[] would fail this cast, since
            // Java does not convert between arrays of primitives and arrays of wrappers.
            int[] echoSimpleArray1Return = (int[])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoSimpleArray1Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Two-dimensional int array echo, with the same int registration as echoSimpleArray1.
     */
    public int[][] echoSimpleArray2(int[][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();      
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = int.class; 
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "int");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoSimpleArray2"));        	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // Each row of the decoded reply must itself be an int[] for this cast to succeed.
            int[][] echoSimpleArray2Return = (int[][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoSimpleArray2Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Three-dimensional int array echo; only the operation name and cast differ from the other int
     * array methods.
     */
    public int[][][] echoSimpleArray3(int[][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();     
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = int.class; 
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "int");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoSimpleArray3"));        	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            int[][][] echoSimpleArray3Return = (int[][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoSimpleArray3Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Echoes a String array, with String registered against the Schema string type through bean
     * factories.
     */
    public java.lang.String[] echoStringArray1(java.lang.String[] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();    
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = String.class; 
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "string");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));         
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoStringArray1"));       
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // A null element inside in0 is part of the single array argument; this method passes
            // the array to invoke as given.
            java.lang.String[] echoStringArray1Return = (java.lang.String[])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoStringArray1Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Two-dimensional String array echo, configured like echoStringArray1 under its own operation
     * name.
     */
    public java.lang.String[][] echoStringArray2(java.lang.String[][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();  
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = String.class; 
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "string");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                           new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoStringArray2"));    
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            java.lang.String[][] echoStringArray2Return = (java.lang.String[][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoStringArray2Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Three-dimensional String array echo with the same String registration.
     */
    public java.lang.String[][][] echoStringArray3(java.lang.String[][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();    
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = String.class; 
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "string");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                           new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoStringArray3"));
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            java.lang.String[][][] echoStringArray3Return = (java.lang.String[][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoStringArray3Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Echoes a Vector using the dedicated Vector serializer pair under the xml-soap Vector type,
     * which is also used for the parameter and return declarations.
     */
    public java.util.Vector echoVector(java.util.Vector in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();   
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.Vector.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Vector");
            // The Vector factories, not bean factories, are registered here, in the same way the
            // map methods use the Map factories.
            tm.register(javaType, xmlType, new VectorSerializerFactory(javaType, xmlType), 
                                            new VectorDeserializerFactory(javaType, xmlType));
             String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoVector"));      	
            // Add parameter in0
            QName in0paraQname = new QName("http://xml.apache.org/xml-soap", "Vector");            
            call.addParameter("in0", in0paraQname, ParameterMode.IN); 
            QName returnType = new QName("http://xml.apache.org/xml-soap", "Vector");
            call.setReturnType(returnType);
            // The reply is cast to Vector, the class registered above.
            java.util.Vector echoVectorReturn = (java.util.Vector)call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoVectorReturn;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * One-dimensional Vector array echo. The element class Vector gets the Vector factories, and
     * the array itself is declared as SOAP_ARRAY.
     */
    public java.util.Vector[] echoVectorArray1(java.util.Vector[] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall(); 
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.Vector.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Vector");
            tm.register(javaType, xmlType, new VectorSerializerFactory(javaType, xmlType), 
                                                    new VectorDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoVectorArray1"));         	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // A decoded reply that is a single Vector rather than an array fails this cast.
            java.util.Vector[] echoVectorArray1Return = (java.util.Vector[])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoVectorArray1Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Two-dimensional Vector array echo, configured like echoVectorArray1 apart from the operation
     * name and cast.
     */
    public java.util.Vector[][] echoVectorArray2(java.util.Vector[][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall(); 
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.Vector.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Vector");
            tm.register(javaType, xmlType, new VectorSerializerFactory(javaType, xmlType), 
                                                    new VectorDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoVectorArray2"));         	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            java.util.Vector[][] echoVectorArray2Return = (java.util.Vector[][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoVectorArray2Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Three-dimensional Vector array echo with the same Vector registration.
     */
    public java.util.Vector[][][] echoVectorArray3(java.util.Vector[][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();  
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();  
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = java.util.Vector.class; 
            xmlType = new QName("http://xml.apache.org/xml-soap", "Vector");
            tm.register(javaType, xmlType, new VectorSerializerFactory(javaType, xmlType), 
                                           new VectorDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoVectorArray3"));     	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            java.util.Vector[][][] echoVectorArray3Return = (java.util.Vector[][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoVectorArray3Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Same parameter names, XML types and boxing as echoSimple; only the operation name differs,
     * so the two requests are built identically apart from that name.
     */
    public double echoWrapper(byte in0, short in1, int in2, long in3, float in4, double in5, boolean in6) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();     
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoWrapper"));   	
            // Add parameter in0
            QName in0paraQname = new QName("http://www.w3.org/2001/XMLSchema", "byte");            
            call.addParameter("in0", in0paraQname, ParameterMode.IN);
            // Add parameter in1
            QName in1paraQname = new QName("http://www.w3.org/2001/XMLSchema", "short");            
            call.addParameter("in1", in1paraQname, ParameterMode.IN);
            // Add parameter in2
            QName in2paraQname = new QName("http://www.w3.org/2001/XMLSchema", "int");            
            call.addParameter("in2", in2paraQname, ParameterMode.IN);
            // Add parameter in3
            QName in3paraQname = new QName("http://www.w3.org/2001/XMLSchema", "long");            
            call.addParameter("in3", in3paraQname, ParameterMode.IN);
            // Add parameter in4
            QName in4paraQname = new QName("http://www.w3.org/2001/XMLSchema", "float");            
            call.addParameter("in4", in4paraQname, ParameterMode.IN);
            // Add parameter in5
            QName in5paraQname = new QName("http://www.w3.org/2001/XMLSchema", "double");            
            call.addParameter("in5", in5paraQname, ParameterMode.IN);
            // Add parameter in6
            QName in6paraQname = new QName("http://www.w3.org/2001/XMLSchema", "boolean");            
            call.addParameter("in6", in6paraQname, ParameterMode.IN);
            
            QName returnType = new QName("http://www.w3.org/2001/XMLSchema", "double");
            call.setReturnType(returnType);
            // Example: arguments 1, 2, 3, 4L, 5.0f, 6.0 and true become Byte, Short, Integer,
            // Long, Float, Double and Boolean objects in that order. A Double reply of 21.0 is
            // then unboxed and returned as 21.0.
            double echoWrapperReturn = ((Double)(call.invoke(new Object[]{new java.lang.Byte(in0), 
                                                                          new java.lang.Short(in1),
                                                                          new java.lang.Integer(in2),
                                                                          new java.lang.Long(in3),
                                                                          new java.lang.Float(in4),
                                                                          new java.lang.Double(in5),
                                                                          new java.lang.Boolean(in6)}))).doubleValue();
            super.isResponse = true;
            return echoWrapperReturn;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Echoes a double array, with double.class registered against the Schema double type using
     * bean factories.
     */
    public double[] echoWrapperArray1(double[] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();   
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry(); 
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = double.class;
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "double");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoWrapperArray1"));      	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            // The reply must decode to a double[] exactly; a Double[] would fail this cast.
            double[] echoWrapperArray1Return = (double[])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoWrapperArray1Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Two-dimensional double array echo, with the same double registration as echoWrapperArray1.
     */
    public double[][] echoWrapperArray2(double[][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();  
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = double.class;
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "double");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoWrapperArray2"));    	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            double[][] echoWrapperArray2Return = (double[][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoWrapperArray2Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }
    
    /**
     * Three-dimensional double array echo; only the operation name and the cast on the result
     * differ from the other double array methods.
     */
    public double[][][] echoWrapperArray3(double[][][] in0) throws RemoteException
    {
        try 
        {
            Call call = super.createCall();
            TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();
            TypeMapping tm = tmr.getTypeMapping((String)call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));   
            Class javaType = null;
            QName xmlType = null;
            javaType = double.class;
            xmlType = new QName("http://www.w3.org/2001/XMLSchema", "double");
            tm.register(javaType, xmlType, new BeanSerializerFactory(javaType, xmlType),
                                            new BeanDeserializerFactory(javaType, xmlType));
            String endpoint = "http://localhost:8080/axis/services/Echo";
            if (null == call.getTargetEndpointAddress())
            {
                call.setTargetEndpointAddress(endpoint);
            }  
            call.setOperationName(new QName("echoWrapperArray3"));     	
            // Add parameter in0
            call.addParameter("in0", XMLType.SOAP_ARRAY, ParameterMode.IN);
            call.setReturnType(XMLType.SOAP_ARRAY);
            double[][][] echoWrapperArray3Return = (double[][][])call.invoke(new Object[]{in0});
            super.isResponse = true;
            return echoWrapperArray3Return;
        }
        catch (Exception ex)
        {
            throw new RemoteException(ex.getMessage());
        }
    }

}
