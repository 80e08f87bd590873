/*
 * Client-side proxy that turns each Echo interface method into one SOAP RPC call through the
 * JAX-RPC dynamic Call API. Every method runs the same steps in order: get a Call from the Stub
 * superclass, and use a fixed local endpoint only if the Call has no address. It then sets the
 * operation name and declares each parameter and the return type by QName. Next it boxes the
 * arguments into an Object array in declaration order, invokes, sets the inherited isResponse
 * flag, and casts and unboxes the reply. The Order-based methods also register bean serializer and
 * deserializer factories for Order in the service's type mapping before invoking. Any exception
 * raised in these steps is rethrown as RemoteException carrying only the original message.
 */
package test.integration.server.transfer.staticstub;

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

/**
 * Implements Echo by handing transport and marshalling to the Stub superclass; the class declares
 * no fields, so per-call state lives in the local Call and in the inherited service and isResponse
 * members.
 */
public class Echo_Stub extends Stub implements Echo
{

	/**
	 * Does no setup beyond the superclass constructor; a ServiceException from it reaches the
	 * caller unwrapped, unlike the RemoteException wrapping used by every remote method below.
	 */
	public Echo_Stub() throws ServiceException
	{
		super();
	}

	// Methods
	public int countItems(String[] param0) throws RemoteException
	{
		// Sends a String array and expects a single xsd:int back. The Integer reply is unboxed, so
		// a reply with no value makes intValue throw NullPointerException, and the catch turns
		// that into RemoteException.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			// The default endpoint is applied only when the Call has no address yet, so an address
			// already set on the Call by the superclass takes precedence over the literal above.
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			// The operation name is an unqualified QName and is the only thing that tells the
			// server which operation to run.
			call.setOperationName(new QName("countItems"));

			// SOAP_ARRAY declares a generic encoded array without naming its element type, so the
			// runtime's array serializer must work that out from the Java array it is given.
			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "int");
			call.setReturnType(_retQName);

			// invoke pairs array positions with the addParameter calls in order, so the single
			// argument sits in position 0 to match the one declared parameter.
			Integer _ret = (Integer) call.invoke(new Object[] { param0 });

			// Set only after invoke returns normally; a failing call jumps to the catch and leaves
			// the flag as it was.
			super.isResponse = true;

			// Sending back the return value

			int _returnValue = _ret.intValue();
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			// Every failure, checked or unchecked, including ClassCastException from an unexpected
			// reply type, leaves as RemoteException; only getMessage is kept, so the original
			// exception type and stack trace are not passed on.
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public int echo(int param0) throws RemoteException
	{
		// Boxes the int because invoke accepts only objects, declares it as xsd:int, and unboxes
		// the Integer reply. For example echo(7) sends new Integer(7) in position 0 and returns
		// the int held by the Integer in the response.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			// Shares the operation name echo with the String overload; the two requests differ
			// only in the declared schema type of param0, xsd:int here.
			call.setOperationName(new QName("echo"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "int");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "int");
			call.setReturnType(_retQName);

			Integer _ret = (Integer) call.invoke(new Object[] { new Integer(param0) });

			super.isResponse = true;

			// Sending back the return value

			int _returnValue = _ret.intValue();
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	public String echo(java.lang.String param0) throws java.rmi.RemoteException
	{
		// String overload of echo: no boxing is needed, and a null param0 goes straight into the
		// argument array, so how a null string is encoded is left to the Call runtime. The reply
		// is returned without unboxing, so a null reply yields null rather than an exception.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			// Same operation name as the int overload; the xsd:string parameter type is what sets
			// this request apart.
			call.setOperationName(new QName("echo"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "string");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "string");
			call.setReturnType(_retQName);

			String _ret = (String) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.lang.String _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public byte[] echoBase64(byte[] param0) throws RemoteException
	{
		// Declares the byte array as xsd:base64Binary rather than SOAP_ARRAY, so the bytes travel
		// as one encoded text value instead of one element per byte; the reply is cast straight
		// back to byte[].
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoBase64"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "base64Binary");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "base64Binary");
			call.setReturnType(_retQName);

			byte[] _ret = (byte[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			byte[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public boolean echoBoolean(boolean param0) throws RemoteException
	{
		// Boxes the flag into a Boolean for the argument array and unboxes the Boolean reply; a
		// reply with no value makes booleanValue throw inside the try, which surfaces as
		// RemoteException.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoBoolean"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "boolean");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "boolean");
			call.setReturnType(_retQName);

			Boolean _ret = (Boolean) call.invoke(new Object[] { new Boolean(param0) });

			super.isResponse = true;

			// Sending back the return value

			boolean _returnValue = _ret.booleanValue();
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.Calendar echoDate(java.util.Calendar param0) throws RemoteException
	{
		// Maps java.util.Calendar to xsd:dateTime for both the argument and the reply, and casts
		// the reply back to Calendar with no further conversion.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoDate"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "dateTime");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "dateTime");
			call.setReturnType(_retQName);

			java.util.Calendar _ret = (java.util.Calendar) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.Calendar _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.math.BigDecimal echoDecimal(java.math.BigDecimal param0) throws RemoteException
	{
		// BigDecimal travels as xsd:decimal; it is already an object, so no boxing step is needed,
		// and the cast keeps the arbitrary-precision type on the way back.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoDecimal"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "decimal");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "decimal");
			call.setReturnType(_retQName);

			java.math.BigDecimal _ret = (java.math.BigDecimal) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.math.BigDecimal _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public float echoFloat(float param0) throws RemoteException
	{
		// Boxes the float as Float, declared xsd:float, and unboxes the Float reply; an argument
		// such as 1.5f becomes new Float(1.5f) in position 0.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoFloat"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "float");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "float");
			call.setReturnType(_retQName);

			Float _ret = (Float) call.invoke(new Object[] { new Float(param0) });

			super.isResponse = true;

			// Sending back the return value

			float _returnValue = _ret.floatValue();
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public float[] echoFloatArray(float[] param0) throws RemoteException
	{
		// Argument and return are both declared as generic SOAP arrays, so the cast to float[]
		// relies on the deserializer producing a primitive float array; any other array type
		// throws ClassCastException, which becomes RemoteException.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoFloatArray"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			// Unlike countItems, the return type here is also SOAP_ARRAY rather than a schema
			// scalar.
			call.setReturnType(XMLType.SOAP_ARRAY);

			float[] _ret = (float[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			float[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.HashMap echoHashtable(java.util.HashMap param0) throws RemoteException
	{
		// Sends a java.util.HashMap declared with a Map type from a non-XML-Schema encoding
		// namespace, the same QName that echoMap uses; the two methods differ only in operation
		// name.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoHashtable"));

			// This QName is not an XML Schema built-in, so the runtime's type mapping must already
			// hold a serializer for it; this method registers none.
			QName _parameterQName = new QName("http://act.buaa.edu.cn/encoding/", "Map");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://act.buaa.edu.cn/encoding/", "Map");
			call.setReturnType(_retQName);

			java.util.HashMap _ret = (java.util.HashMap) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.HashMap _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.HashMap[] echoHashtableArray1(java.util.HashMap[] param0) throws RemoteException
	{
		// One-dimensional HashMap array sent as SOAP_ARRAY; only the outer array type is declared,
		// so how each map element is encoded is left to the runtime.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoHashtableArray1"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			java.util.HashMap[] _ret = (java.util.HashMap[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.HashMap[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.HashMap[][] echoHashtableArray2(java.util.HashMap[][] param0) throws RemoteException
	{
		// Two-dimensional variant: the HashMap[][] is still declared as one SOAP_ARRAY, and the
		// reply must deserialize to exactly HashMap[][] for the cast to succeed.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoHashtableArray2"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			java.util.HashMap[][] _ret = (java.util.HashMap[][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.HashMap[][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.HashMap[][][] echoHashtableArray3(java.util.HashMap[][][] param0) throws RemoteException
	{
		// Three-dimensional variant with the same pattern; nesting depth is carried only by the
		// Java array type, so a 2x1x3 HashMap[][][] is passed as one argument in position 0.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoHashtableArray3"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			java.util.HashMap[][][] _ret = (java.util.HashMap[][][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.HashMap[][][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public int[] echoIntArray(int[] param0) throws RemoteException
	{
		// int[] is sent as SOAP_ARRAY and cast back to int[]; because the array is passed as is, a
		// null array goes into the argument list unchanged. The request shape matches
		// echoSimpleArray1 apart from the operation name.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoIntArray"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			int[] _ret = (int[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			int[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.lang.String echoJDKClass(java.lang.String param0, java.util.Calendar param1, java.util.Calendar param2, java.math.BigInteger param3, java.math.BigDecimal param4, javax.xml.namespace.QName param5) throws RemoteException
	{
		// Sends six JDK value types in one request, each with its own schema type: string, two
		// dateTimes, integer for BigInteger, decimal for BigDecimal and QName. The Object array
		// lists param0 to param5 in the order the parameters are declared, which is how invoke
		// pairs values with declarations; reordering only one side would send values under the
		// wrong types. The reply is an xsd:string.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoJDKClass"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "string");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			// Both Calendar arguments use xsd:dateTime, so their declarations are identical and
			// they are told apart only by name and position.
			QName _parameterQName1 = new QName("http://www.w3.org/2001/XMLSchema", "dateTime");
			call.addParameter("param1", _parameterQName1, ParameterMode.IN);
			QName _parameterQName2 = new QName("http://www.w3.org/2001/XMLSchema", "dateTime");
			call.addParameter("param2", _parameterQName2, ParameterMode.IN);
			// BigInteger maps to xsd:integer, the unbounded schema integer, not to xsd:int.
			QName _parameterQName3 = new QName("http://www.w3.org/2001/XMLSchema", "integer");
			call.addParameter("param3", _parameterQName3, ParameterMode.IN);
			QName _parameterQName4 = new QName("http://www.w3.org/2001/XMLSchema", "decimal");
			call.addParameter("param4", _parameterQName4, ParameterMode.IN);
			// A javax.xml.namespace.QName argument is itself encoded as an xsd:QName value.
			QName _parameterQName5 = new QName("http://www.w3.org/2001/XMLSchema", "QName");
			call.addParameter("param5", _parameterQName5, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "string");
			call.setReturnType(_retQName);

			java.lang.String _ret = (java.lang.String) call.invoke(new Object[] { param0, param1, param2, param3, param4, param5 });

			super.isResponse = true;

			// Sending back the return value

			java.lang.String _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.HashMap echoMap(java.util.HashMap param0) throws RemoteException
	{
		// Same request shape and Map QName as echoHashtable, sent under the operation name
		// echoMap.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoMap"));

			// As in echoHashtable, no serializer is registered for this Map type before invoking.
			QName _parameterQName = new QName("http://act.buaa.edu.cn/encoding/", "Map");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://act.buaa.edu.cn/encoding/", "Map");
			call.setReturnType(_retQName);

			java.util.HashMap _ret = (java.util.HashMap) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.HashMap _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.HashMap[] echoMapArray1(java.util.HashMap[] param0) throws RemoteException
	{
		// Same request shape as echoHashtableArray1 under a different operation name.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoMapArray1"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			java.util.HashMap[] _ret = (java.util.HashMap[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.HashMap[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.HashMap[][] echoMapArray2(java.util.HashMap[][] param0) throws RemoteException
	{
		// Same as echoHashtableArray2 apart from the operation name; the reply must still be
		// exactly HashMap[][].
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoMapArray2"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			java.util.HashMap[][] _ret = (java.util.HashMap[][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.HashMap[][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.HashMap[][][] echoMapArray3(java.util.HashMap[][][] param0) throws RemoteException
	{
		// Same as echoHashtableArray3 apart from the operation name.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoMapArray3"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			java.util.HashMap[][][] _ret = (java.util.HashMap[][][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.HashMap[][][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public int[] echoNestedArray(int param0, java.lang.String param1, float param2, int[] param3) throws RemoteException
	{
		// Mixes three scalars and an array in one request: the int and float are boxed, the String
		// and int[] pass through as they are, and the reply is an int[]. For example
		// echoNestedArray(3, "a", 2.5f, {1,2}) builds the argument array {Integer 3, "a", Float
		// 2.5, int[]{1,2}} in declared order.
		try {
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoNestedArray"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "int");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _parameterQName1 = new QName("http://www.w3.org/2001/XMLSchema", "string");
			call.addParameter("param1", _parameterQName1, ParameterMode.IN);
			QName _parameterQName2 = new QName("http://www.w3.org/2001/XMLSchema", "float");
			call.addParameter("param2", _parameterQName2, ParameterMode.IN);
			// Only the fourth parameter is an array, so only it is declared SOAP_ARRAY while the
			// other three use schema scalar types.
			call.addParameter("param3", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			int[] _ret = (int[]) call.invoke(new Object[] { new Integer(param0), param1, new Float(param2), param3 });

			super.isResponse = true;

			// Sending back the return value

			int[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public test.integration.Order echoNestedOrder(int param0, java.lang.String param1, float param2, test.integration.Order param3) throws RemoteException
	{
		// Before declaring any parameter, this method registers bean factories for Order so that
		// the runtime can marshal the Order argument and rebuild the Order reply.
		try {
			Call call = null;
			TypeMapping tm = null;
			TypeMappingRegistry tmr = null;

			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			// The type mapping is chosen by the encoding-style URI stored on the Call; if that
			// property is missing or maps to nothing, tm is null and the register call below
			// throws NullPointerException, reported as RemoteException.
			tmr = super.service.getTypeMappingRegistry();
			tm = tmr.getTypeMapping((String) call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));

			Class cls = null;

			QName qName = null;
			cls = test.integration.Order.class;
			// The registration QName carries a tns prefix while the parameter and return QNames
			// below omit it; QName equality ignores the prefix, so both name the same type.
			qName = new QName("http://buaa.edu.cn", "Order", "tns");
			// Registration runs on every call, before invoke; without it, marshalling Order would
			// depend on a mapping being present from some other source.
			tm.register(cls, qName, new BeanSerializerFactory(cls, qName), new BeanDeserializerFactory(cls, qName));

			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoNestedOrder"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "int");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _parameterQName1 = new QName("http://www.w3.org/2001/XMLSchema", "string");
			call.addParameter("param1", _parameterQName1, ParameterMode.IN);
			QName _parameterQName2 = new QName("http://www.w3.org/2001/XMLSchema", "float");
			call.addParameter("param2", _parameterQName2, ParameterMode.IN);
			// Only param3 needs the registered bean mapping; the other three use XML Schema
			// built-in types.
			QName _parameterQName3 = new QName("http://buaa.edu.cn", "Order");
			call.addParameter("param3", _parameterQName3, ParameterMode.IN);
			QName _retQName = new QName("http://buaa.edu.cn", "Order");
			call.setReturnType(_retQName);

			// Boxes the int and float and passes the String and Order as they are, in the same
			// order as the four declarations.
			test.integration.Order _ret = (test.integration.Order) call.invoke(new Object[] { new Integer(param0), param1, new Float(param2), param3 });

			super.isResponse = true;

			// Sending back the return value

			test.integration.Order _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public void echoNull() throws RemoteException
	{
		// Calls an operation that takes no parameters and whose reply is ignored: no parameters or
		// return type are declared, and invoke receives null in place of an argument array.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoNull"));

			// The invoke result is discarded; only an exception changes what the caller sees.
			call.invoke(null);

			super.isResponse = true;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public test.integration.Order echoOrder(test.integration.Order param0) throws RemoteException
	{
		// Single-Order round trip: registers the Order bean mapping exactly as echoNestedOrder
		// does, then declares param0 and the return with the Order QName and casts the reply to
		// Order.
		try {
			Call call = null;
			TypeMapping tm = null;
			TypeMappingRegistry tmr = null;

			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			tmr = super.service.getTypeMappingRegistry();
			tm = tmr.getTypeMapping((String) call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));

			Class cls = null;

			QName qName = null;
			cls = test.integration.Order.class;
			qName = new QName("http://buaa.edu.cn", "Order", "tns");
			tm.register(cls, qName, new BeanSerializerFactory(cls, qName), new BeanDeserializerFactory(cls, qName));

			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoOrder"));

			// Declared without the tns prefix; it still matches the registered mapping because
			// QName comparison uses only the namespace URI and the local part.
			QName _parameterQName = new QName("http://buaa.edu.cn", "Order");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://buaa.edu.cn", "Order");
			call.setReturnType(_retQName);

			test.integration.Order _ret = (test.integration.Order) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			test.integration.Order _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}


	// Methods
	public test.integration.Order[] echoOrderArray1(test.integration.Order[] param0) throws RemoteException
	{
		// Registers the Order bean mapping even though the parameter is declared only as
		// SOAP_ARRAY, so a mapping for the Order element class exists when the array's elements
		// are marshalled and unmarshalled.
		try {
			Call call = null;
			TypeMapping tm = null;
			TypeMappingRegistry tmr = null;

			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			tmr = super.service.getTypeMappingRegistry();
			tm = tmr.getTypeMapping((String) call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));

			Class cls = null;

			QName qName = null;
			cls = test.integration.Order.class;
			qName = new QName("http://buaa.edu.cn", "Order", "tns");
			tm.register(cls, qName, new BeanSerializerFactory(cls, qName), new BeanDeserializerFactory(cls, qName));

			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoOrderArray1"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			test.integration.Order[] _ret = (test.integration.Order[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			test.integration.Order[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public test.integration.Order[][] echoOrderArray2(test.integration.Order[][] param0) throws RemoteException
	{
		// Two-dimensional Order array: same registration, one SOAP_ARRAY declaration for the whole
		// Order[][], and a cast that needs the reply to deserialize to exactly Order[][].
		try {
			Call call = null;
			TypeMapping tm = null;
			TypeMappingRegistry tmr = null;

			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			tmr = super.service.getTypeMappingRegistry();
			tm = tmr.getTypeMapping((String) call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));

			Class cls = null;

			QName qName = null;
			cls = test.integration.Order.class;
			qName = new QName("http://buaa.edu.cn", "Order", "tns");
			tm.register(cls, qName, new BeanSerializerFactory(cls, qName), new BeanDeserializerFactory(cls, qName));

			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoOrderArray2"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			test.integration.Order[][] _ret = (test.integration.Order[][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			test.integration.Order[][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public test.integration.Order[][][] echoOrderArray3(test.integration.Order[][][] param0) throws RemoteException
	{
		// Three-dimensional variant of the Order array round trip, with the same registration and
		// declaration pattern.
		try {
			Call call = null;
			TypeMapping tm = null;
			TypeMappingRegistry tmr = null;

			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			tmr = super.service.getTypeMappingRegistry();
			tm = tmr.getTypeMapping((String) call.getProperty("javax.xml.rpc.encodingstyle.namespace.uri"));

			Class cls = null;

			QName qName = null;
			cls = test.integration.Order.class;
			qName = new QName("http://buaa.edu.cn", "Order", "tns");
			tm.register(cls, qName, new BeanSerializerFactory(cls, qName), new BeanDeserializerFactory(cls, qName));

			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoOrderArray3"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			test.integration.Order[][][] _ret = (test.integration.Order[][][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			test.integration.Order[][][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public javax.xml.namespace.QName[] echoQNameArray1(javax.xml.namespace.QName[] param0) throws RemoteException
	{
		// QName[] sent as SOAP_ARRAY with nothing registered first, so the QName elements rely on
		// the runtime's built-in xsd:QName mapping.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoQNameArray1"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			javax.xml.namespace.QName[] _ret = (javax.xml.namespace.QName[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			javax.xml.namespace.QName[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public javax.xml.namespace.QName[][] echoQNameArray2(javax.xml.namespace.QName[][] param0) throws RemoteException
	{
		// Two-dimensional QName array; only the outer SOAP_ARRAY is declared, and the cast expects
		// QName[][].
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoQNameArray2"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			javax.xml.namespace.QName[][] _ret = (javax.xml.namespace.QName[][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			javax.xml.namespace.QName[][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public javax.xml.namespace.QName[][][] echoQNameArray3(javax.xml.namespace.QName[][][] param0) throws RemoteException
	{
		// Three-dimensional QName array with the same pattern.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoQNameArray3"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			javax.xml.namespace.QName[][][] _ret = (javax.xml.namespace.QName[][][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			javax.xml.namespace.QName[][][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public double echoSimple(byte param0, short param1, int param2, long param3, float param4, double param5, boolean param6) throws RemoteException
	{
		// Sends all seven Java primitives, each boxed into its wrapper and declared with the
		// matching schema type, and unboxes a Double reply. For example echoSimple((byte)1,
		// (short)2, 3, 4L, 5f, 6.0, true) builds {Byte 1, Short 2, Integer 3, Long 4, Float 5.0,
		// Double 6.0, Boolean true}, where position i matches param i.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoSimple"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "byte");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _parameterQName1 = new QName("http://www.w3.org/2001/XMLSchema", "short");
			call.addParameter("param1", _parameterQName1, ParameterMode.IN);
			QName _parameterQName2 = new QName("http://www.w3.org/2001/XMLSchema", "int");
			call.addParameter("param2", _parameterQName2, ParameterMode.IN);
			QName _parameterQName3 = new QName("http://www.w3.org/2001/XMLSchema", "long");
			call.addParameter("param3", _parameterQName3, ParameterMode.IN);
			QName _parameterQName4 = new QName("http://www.w3.org/2001/XMLSchema", "float");
			call.addParameter("param4", _parameterQName4, ParameterMode.IN);
			QName _parameterQName5 = new QName("http://www.w3.org/2001/XMLSchema", "double");
			call.addParameter("param5", _parameterQName5, ParameterMode.IN);
			QName _parameterQName6 = new QName("http://www.w3.org/2001/XMLSchema", "boolean");
			call.addParameter("param6", _parameterQName6, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "double");
			call.setReturnType(_retQName);

			// A reply whose deserialized value is not a Double, such as a Float, fails this cast
			// with ClassCastException and is reported as RemoteException.
			Double _ret = (Double) call.invoke(new Object[] { new Byte(param0), new Short(param1), new Integer(param2), new Long(param3), new Float(param4), new Double(param5), new Boolean(param6) });

			super.isResponse = true;

			// Sending back the return value

			double _returnValue = _ret.doubleValue();
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public int[] echoSimpleArray1(int[] param0) throws RemoteException
	{
		// One-dimensional int array round trip with the same request shape as echoIntArray under a
		// different operation name.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoSimpleArray1"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			int[] _ret = (int[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			int[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public int[][] echoSimpleArray2(int[][] param0) throws RemoteException
	{
		// int[][] is declared as one SOAP_ARRAY; for a jagged input such as {{1},{2,3}}, the shape
		// that comes back is whatever the deserializer builds, and the cast only checks that it is
		// an int[][].
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoSimpleArray2"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			int[][] _ret = (int[][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			int[][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public int[][][] echoSimpleArray3(int[][][] param0) throws RemoteException
	{
		// int[][][] variant; the cast fails, and becomes RemoteException, if the reply
		// deserializes to an array of a different depth or element type.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoSimpleArray3"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			int[][][] _ret = (int[][][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			int[][][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public String[] echoStringArray1(String[] param0) throws RemoteException
	{
		// String[] round trip as SOAP_ARRAY; countItems sends the same argument type but expects
		// an xsd:int back, while this method expects an array back.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoStringArray1"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			String[] _ret = (String[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			String[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public String[][] echoStringArray2(String[][] param0) throws RemoteException
	{
		// Two-dimensional String array sent under the single SOAP_ARRAY declaration.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoStringArray2"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			String[][] _ret = (String[][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			String[][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public String[][][] echoStringArray3(String[][][] param0) throws RemoteException
	{
		// Three-dimensional String array with the same pattern.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoStringArray3"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			String[][][] _ret = (String[][][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			String[][][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.Vector echoVector(java.util.Vector param0) throws RemoteException
	{
		// java.util.Vector is declared with a Vector type from the same non-XML-Schema encoding
		// namespace that the HashMap methods use for Map, and no serializer for it is registered
		// in this method.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoVector"));

			QName _parameterQName = new QName("http://act.buaa.edu.cn/encoding/", "Vector");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://act.buaa.edu.cn/encoding/", "Vector");
			call.setReturnType(_retQName);

			java.util.Vector _ret = (java.util.Vector) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.Vector _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.Vector[] echoVectorArray1(java.util.Vector[] param0) throws RemoteException
	{
		// Vector[] sent as SOAP_ARRAY; each element Vector is encoded by whatever the runtime maps
		// the Vector class to.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoVectorArray1"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			java.util.Vector[] _ret = (java.util.Vector[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.Vector[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.Vector[][] echoVectorArray2(java.util.Vector[][] param0) throws RemoteException
	{
		// Two-dimensional Vector array; the cast expects exactly Vector[][].
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoVectorArray2"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			java.util.Vector[][] _ret = (java.util.Vector[][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.Vector[][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public java.util.Vector[][][] echoVectorArray3(java.util.Vector[][][] param0) throws RemoteException
	{
		// Three-dimensional Vector array with the same pattern.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoVectorArray3"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			java.util.Vector[][][] _ret = (java.util.Vector[][][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			java.util.Vector[][][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public void echoVoid() throws RemoteException
	{
		// Builds the same parameterless request as echoNull, with no declared return type and a
		// discarded result, under the name echoVoid.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoVoid"));

			call.invoke(null);

			super.isResponse = true;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public double echoWrapper(byte param0, short param1, int param2, long param3, float param4, double param5, boolean param6) throws RemoteException
	{
		// Builds the same seven-parameter request as echoSimple, with the same boxing, schema
		// types and Double reply, and differs only in the operation name; the Java signature takes
		// primitives, so no null wrapper can be sent.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoWrapper"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "byte");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _parameterQName1 = new QName("http://www.w3.org/2001/XMLSchema", "short");
			call.addParameter("param1", _parameterQName1, ParameterMode.IN);
			QName _parameterQName2 = new QName("http://www.w3.org/2001/XMLSchema", "int");
			call.addParameter("param2", _parameterQName2, ParameterMode.IN);
			QName _parameterQName3 = new QName("http://www.w3.org/2001/XMLSchema", "long");
			call.addParameter("param3", _parameterQName3, ParameterMode.IN);
			QName _parameterQName4 = new QName("http://www.w3.org/2001/XMLSchema", "float");
			call.addParameter("param4", _parameterQName4, ParameterMode.IN);
			QName _parameterQName5 = new QName("http://www.w3.org/2001/XMLSchema", "double");
			call.addParameter("param5", _parameterQName5, ParameterMode.IN);
			QName _parameterQName6 = new QName("http://www.w3.org/2001/XMLSchema", "boolean");
			call.addParameter("param6", _parameterQName6, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "double");
			call.setReturnType(_retQName);

			// Argument positions 0 to 6 must stay aligned with param0 to param6 above, or values
			// would be sent under the wrong schema types.
			Double _ret = (Double) call.invoke(new Object[] { new Byte(param0), new Short(param1), new Integer(param2), new Long(param3), new Float(param4), new Double(param5), new Boolean(param6) });

			super.isResponse = true;

			// Sending back the return value

			double _returnValue = _ret.doubleValue();
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public double[] echoWrapperArray1(double[] param0) throws RemoteException
	{
		// double[] round trip as SOAP_ARRAY; despite the method name, the elements are primitive
		// doubles, and the cast requires a primitive double[] reply.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoWrapperArray1"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			double[] _ret = (double[]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			double[] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public double[][] echoWrapperArray2(double[][] param0) throws RemoteException
	{
		// Two-dimensional double array; the cast expects exactly double[][].
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoWrapperArray2"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			double[][] _ret = (double[][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			double[][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public double[][][] echoWrapperArray3(double[][][] param0) throws RemoteException
	{
		// Three-dimensional double array with the same pattern.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("echoWrapperArray3"));

			call.addParameter("param0", XMLType.SOAP_ARRAY, ParameterMode.IN);
			call.setReturnType(XMLType.SOAP_ARRAY);

			double[][][] _ret = (double[][][]) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			double[][][] _returnValue = _ret;
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}

	// Methods
	public boolean isNil(java.lang.String param0) throws RemoteException
	{
		// Sends a String declared xsd:string and expects xsd:boolean back. A null param0 is placed
		// into the argument array unchanged, so whether it is encoded as a nil element is up to
		// the Call runtime. The Boolean reply is unboxed, so a reply with no value throws inside
		// the try and is reported as RemoteException.
		try
		{
			Call call = null;
			String targetEndpoint = "http://localhost:8080/ACTSoap/Echo";

			call = super.createCall();
			if (null == call.getTargetEndpointAddress())
			{
				call.setTargetEndpointAddress(targetEndpoint);
			}
			call.setOperationName(new QName("isNil"));

			QName _parameterQName = new QName("http://www.w3.org/2001/XMLSchema", "string");
			call.addParameter("param0", _parameterQName, ParameterMode.IN);
			QName _retQName = new QName("http://www.w3.org/2001/XMLSchema", "boolean");
			call.setReturnType(_retQName);

			Boolean _ret = (Boolean) call.invoke(new Object[] { param0 });

			super.isResponse = true;

			// Sending back the return value

			boolean _returnValue = _ret.booleanValue();
			return _returnValue;
		} catch (java.lang.Exception _exception)
		{
			throw new java.rmi.RemoteException(_exception.getMessage());
		}
	}
}
