/*
 * Declares the remote echo service that the static-stub tests reach through Config.getStub(); as a
 * java.rmi.Remote interface, each method declares RemoteException. Apart from echoNull and the
 * multi-argument operations, which return void, one double or one String, each operation returns
 * the type it takes. This lets the tests compare a reply with what they sent or with a locally
 * computed result. Array variants come in one, two and three dimensions for each element type.
 */
package test.integration.client.staticstub;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.namespace.QName;

public interface Echo extends Remote {

    /**
     * Takes and returns nothing; Test01 only checks that the call completes without an exception.
     */
    public void echoNull() throws RemoteException;

    /**
     * Takes one value of each primitive type and returns a single double; Test02 compares it with
     * Config.echoSimple on the same arguments.
     */
    public double echoSimple(byte a, short b, int c, long d, float e, double f, boolean g) throws RemoteException;

    /**
     * Declared with the same primitive parameters as echoSimple; Test03 checks its result against
     * Config.echoSimple too.
     */
    public double echoWrapper(byte a, short b, int c, long d, float e, double f, boolean g) throws RemoteException;

    /**
     * Returns one String built from the arguments; Test04 compares it with Config.echoJDKClass.
     */
    public String echoJDKClass(String a, Calendar b, Calendar c, BigInteger d, BigDecimal e, QName f) throws RemoteException;
    
    public HashMap echoHashtable(HashMap h) throws RemoteException;

    public Object[] echoList(Object[] a) throws RemoteException;

    public HashMap echoMap(HashMap m) throws RemoteException;

    public Vector echoVector(Vector v) throws RemoteException;

    public Order echoOrder(Order order) throws RemoteException;

    public String[] echoStringArray1(String[] v) throws RemoteException;

    public String[][] echoStringArray2(String[][] v) throws RemoteException;

    public String[][][] echoStringArray3(String[][][] v) throws RemoteException;

    public int[] echoSimpleArray1(int[] v) throws RemoteException;

    public int[][] echoSimpleArray2(int[][] v) throws RemoteException;

    public int[][][] echoSimpleArray3(int[][][] v) throws RemoteException;

    public double[] echoWrapperArray1(double[] v) throws RemoteException;

    public double[][] echoWrapperArray2(double[][] v) throws RemoteException;

    public double[][][] echoWrapperArray3(double[][][] v) throws RemoteException;

    public QName[] echoQNameArray1(QName[] v) throws RemoteException;

    public QName[][] echoQNameArray2(QName[][] v) throws RemoteException;

    public QName[][][] echoQNameArray3(QName[][][] v) throws RemoteException;

    /**
     * A list travels as Object[], so the one-dimensional list array is Object[][] and each further
     * dimension adds one more level.
     */
    public Object[][] echoListArray1(Object[][] v) throws RemoteException;

    public Object[][][] echoListArray2(Object[][][] v) throws RemoteException;

    public Object[][][][] echoListArray3(Object[][][][] v) throws RemoteException;

    public HashMap[] echoHashtableArray1(HashMap[] v) throws RemoteException;

    public HashMap[][] echoHashtableArray2(HashMap[][] v) throws RemoteException;

    public HashMap[][][] echoHashtableArray3(HashMap[][][] v) throws RemoteException;

    public HashMap[] echoMapArray1(HashMap[] v) throws RemoteException;

    public HashMap[][] echoMapArray2(HashMap[][] v) throws RemoteException;

    public HashMap[][][] echoMapArray3(HashMap[][][] v) throws RemoteException;

    public Vector[] echoVectorArray1(Vector[] v) throws RemoteException;

    public Vector[][] echoVectorArray2(Vector[][] v) throws RemoteException;

    public Vector[][][] echoVectorArray3(Vector[][][] v) throws RemoteException;

    public Order[] echoOrderArray1(Order[] v) throws RemoteException;

    public Order[][] echoOrderArray2(Order[][] v) throws RemoteException;

    public Order[][][] echoOrderArray3(Order[][][] v) throws RemoteException;

}
