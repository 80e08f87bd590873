/*
 * Declares the remote echo service that the dynamic-proxy tests reach through Config.getProxy.
 * Each operation takes values of one kind and returns them, or a value built from them, so a test
 * can compare the reply with what it sent. It extends Remote and every method throws
 * RemoteException, as RMI-style service interfaces require. The operations cover a no-argument
 * call, primitives, their wrappers, common JDK classes, collections, the Order bean, and arrays of
 * one to three dimensions of each kind.
 */
package test.integration.client.dynamicproxy;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import test.integration.client.staticstub.Order;

public interface EchoIF extends Remote {

	public void echoNull() throws RemoteException;

	/**
	 * The reply is one double computed from all seven arguments, and Test02 checks it against its
	 * own local computation.
	 */
	public double echoSimple(
			byte p0, short p1, int p2, long p3, float p4, double p5, boolean p6) throws RemoteException;
	
	public Double echoWrapper(
			Byte p0, Short p1, Integer p2, Long p3, Float p4, Double p5, Boolean p6) throws RemoteException;

	public String echoJDKClass(String p0, Date p1, Calendar p2, BigInteger p3, BigDecimal p4, QName p5) throws RemoteException;

  /**
   * Takes a Hashtable but returns the wider Map, so callers compare the reply by Map equality
   * rather than by type.
   */
  public Map echoHashtable(Hashtable p0) throws RemoteException;

  /**
   * A List goes in and an Object array comes back, which is why each List array variant below
   * returns one more array dimension than it takes.
   */
  public Object[] echoList(List p0) throws RemoteException;

  public Map echoMap(Map p0) throws RemoteException;

  public Vector echoVector(Vector p0) throws RemoteException;

  public Order echoOrder(Order p0) throws RemoteException;

	public int[] echoSimpleArray1(int[] p0) throws RemoteException;

	public String[] echoStringArray1(String[] p0) throws RemoteException;

	public QName[] echoQNameArray1(QName[] p0) throws RemoteException;

	public Order[] echoOrderArray1(Order[] p0) throws RemoteException;
	
  /**
   * Boxed Double arrays go in and primitive double arrays come out, here and in the two- and
   * three-dimensional forms.
   */
  public double[] echoWrapperArray1(Double[] p0) throws RemoteException;

  public Map[] echoHashtableArray1(Hashtable[] p0) throws RemoteException;

  public Object[][] echoListArray1(List[] p0) throws RemoteException;

  public Map[] echoMapArray1(Map[] p0) throws RemoteException;

  public Vector[] echoVectorArray1(Vector[] p0) throws RemoteException;

	public int[][] echoSimpleArray2(int[][] p0) throws RemoteException;

	public String[][] echoStringArray2(String[][] p0) throws RemoteException;

	public QName[][] echoQNameArray2(QName[][] p0) throws RemoteException;

  public Order[][] echoOrderArray2(Order[][] p0) throws RemoteException;
  
  public double[][] echoWrapperArray2(Double[][] p0) throws RemoteException;
  
	public Map[][] echoHashtableArray2(Hashtable[][] p0) throws RemoteException;
	
	public Object[][][] echoListArray2(List[][] p0) throws RemoteException;

  public Map[][] echoMapArray2(Map[][] p0) throws RemoteException;

	public Vector[][] echoVectorArray2(Vector[][] p0) throws RemoteException;

	public int[][][] echoSimpleArray3(int[][][] p0) throws RemoteException;

	public String[][][] echoStringArray3(String[][][] p0) throws RemoteException;

	public QName[][][] echoQNameArray3(QName[][][] p0) throws RemoteException;

  public Order[][][] echoOrderArray3(Order[][][] p0) throws RemoteException;

  public double[][][] echoWrapperArray3(Double[][][] p0) throws RemoteException;
  
  public Map[][][] echoHashtableArray3(Hashtable[][][] p0) throws RemoteException;

  public Object[][][][] echoListArray3(List[][][] p0) throws RemoteException;

  public Map[][][] echoMapArray3(Map[][][] p0) throws RemoteException;

  public Vector[][][] echoVectorArray3(Vector[][][] p0) throws RemoteException;

}
