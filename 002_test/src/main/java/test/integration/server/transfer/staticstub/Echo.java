/*
 * Declares the remote echo service that the static-stub tests in this package call through the
 * object Config.getStub() returns. Each method sends its arguments to the server and hands back
 * the server's answer. The tests compare that answer either with the input they sent or with a
 * value Config computes locally. Methods are grouped by kind of data (primitives, strings, JDK
 * classes, collections, the Order type and QName), and most kinds come in array depths of one, two
 * and three.
 */
package test.integration.server.transfer.staticstub;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.namespace.QName;

import test.integration.Order;

/**
 * Extending Remote and declaring RemoteException on every method lets a generated stub implement
 * this type, so a transport or server failure reaches the test as that exception and fails it.
 */
public interface Echo extends Remote{
	boolean 		isNil(String arg1) throws RemoteException;
	
	//---------------------------------
	//Simple
	// Identity
	double 			echoSimple(
/*Byte           */byte  byteValue,		//INT16$BYTE
/*Short          */short shortValue,		//INT16
/*Integer        */int   intValue,		//INT32
/*Long           */long  longValue,       	//INT64
/*Float          */float floatValue,      	//FLT$SINGLE
/*Double         */double doubleValue,   	//FLT$DOUBLE
/*Boolean(capital)*/boolean  booleanValue		//BOOLEAN
	) throws RemoteException;
	// Delegation
	double 			echoWrapper(
/*Byte           */byte   byteValue,	
/*Short          */short  shortValue,
/*Integer        */int     intValue, 
/*Long           */long    longValue, 
/*Float          */float   floatValue,
/*Double         */double  doubleValue,
/*Boolean        */boolean booleanValue
	) throws RemoteException;	

	//---------------------------------
	//Simple Array
	// Identity
	int[]   echoSimpleArray1(int[] arg1s) throws RemoteException;
	/**
	 * The depth-two and depth-three forms take arrays of arrays, so every nesting level must
	 * survive the round trip; Test07 calls only the depth-one forms.
	 */
	int[][]   echoSimpleArray2(int[][] arg1s) throws RemoteException;
	int[][][] echoSimpleArray3(int[][][] arg1s) throws RemoteException;
	// Delegation
	double[]   echoWrapperArray1(double[] arg1s) throws RemoteException;
	/**
	 * These use double rather than int, and Test07 checks the depth-one result with Arrays.equals,
	 * which compares each element's exact bits, so any rounding on the wire fails it.
	 */
	double[][]   echoWrapperArray2(double[][] arg1s) throws RemoteException;
	double[][][] echoWrapperArray3(double[][][] arg1s) throws RemoteException;

	//---------------------------------
	//String
	// Basic
	String 	echo(String arg1) throws RemoteException;
	// Array
	String[]   echoStringArray1(String[] arg1s) throws RemoteException;
	String[][]   echoStringArray2(String[][] arg1s) throws RemoteException;
	String[][][] echoStringArray3(String[][][] arg1s) throws RemoteException;

	//---------------------------------
	//JDK 
	// Basic
	String echoJDKClass(
/*String	*/	String arg1,
/*Calendar	*/	Calendar arg2,
/*Date		*/	Calendar arg3,
/*Integer	*/	BigInteger arg4,
/*Decimal	*/	BigDecimal arg5,
/*QName		*/	QName arg6
	) throws RemoteException;
	
	//---------------------------------
	// Collection
	HashMap echoHashtable(HashMap arg1) throws RemoteException;
	/**
	 * The Hashtable and Map families both take and return HashMap, so in Java they differ only by
	 * name; Test05 and Test07 send the same Config maps to each.
	 */
	HashMap[] echoHashtableArray1(HashMap[] arg1) throws RemoteException;
	HashMap[][] echoHashtableArray2(HashMap[][] arg1) throws RemoteException;
	HashMap[][][] echoHashtableArray3(HashMap[][][] arg1) throws RemoteException;

	HashMap echoMap(HashMap arg1) throws RemoteException;
	HashMap[] echoMapArray1(HashMap[] arg1) throws RemoteException;
	HashMap[][] echoMapArray2(HashMap[][] arg1) throws RemoteException;
	HashMap[][][] echoMapArray3(HashMap[][][] arg1) throws RemoteException;

	Vector echoVector(Vector arg1) throws RemoteException;
	Vector[] echoVectorArray1(Vector[] arg1) throws RemoteException;
	Vector[][] echoVectorArray2(Vector[][] arg1) throws RemoteException;
	Vector[][][] echoVectorArray3(Vector[][][] arg1) throws RemoteException;
	
	//---------------------------------
	// Others
	void 	echoNull() throws RemoteException;
	/**
	 * Neither echoNull nor echoVoid takes or returns anything; Test01 calls echoNull and passes
	 * whenever the call returns without an exception.
	 */
	void 	echoVoid() throws RemoteException ;

	//---------------------------------
	//others
	// ComplexType
	Order   echoNestedOrder(int arg1, String arg2, float arg3, Order arg4) throws RemoteException;
	int[]   echoNestedArray(int arg1, String arg2, float arg3, int[] arg4) throws RemoteException;     

	//Others
	byte[]  echoBase64(byte[] arg1) throws RemoteException;

	//---------------------------------
	//ComplexType
	// Basic
	int     countItems(String[] shoppingCenter1) throws RemoteException;
	Order   echoOrder(Order o) throws RemoteException;
	/**
	 * echo is overloaded with String and int parameters, and the compiler picks the form from the
	 * argument's static type.
	 */
	int     echo(int arg1) throws RemoteException;     
	// Delegation
	Order[] echoOrderArray1(Order[] arg1) throws RemoteException;
	Order[][] echoOrderArray2(Order[][] arg1) throws RemoteException;
	Order[][][] echoOrderArray3(Order[][][] arg1) throws RemoteException;

	//---------------------------------
	//Complex
	boolean echoBoolean(boolean arg1) throws RemoteException;

	Calendar echoDate(Calendar arg1) throws RemoteException;

	BigDecimal echoDecimal(BigDecimal arg1) throws RemoteException;

	float echoFloat(float arg1) throws RemoteException;

	int[] echoIntArray(int[] arg1) throws RemoteException;

	float[] echoFloatArray(float[] arg1) throws RemoteException;

	QName[] echoQNameArray1(QName[] arg1) throws RemoteException;

	QName[][] echoQNameArray2(QName[][] arg1) throws RemoteException;

	QName[][][] echoQNameArray3(QName[][][] arg1) throws RemoteException;

}
