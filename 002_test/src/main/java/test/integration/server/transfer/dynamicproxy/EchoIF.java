/*
 * Declares the remote echo service that the tests call through a proxy: each operation takes
 * values of one kind, from primitives and wrappers to JDK classes, collections, Order objects and
 * arrays of one to three dimensions, and the tests check what comes back. It extends Remote and
 * every method declares RemoteException, as JAX-RPC requires of a service endpoint interface.
 */
package test.integration.server.transfer.dynamicproxy;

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

import test.integration.Order;

/**
 * 提供Echo服务的接口
 */
public interface EchoIF extends Remote
{
    
    /**
     * The Hashtable, List, Map and Vector operations use raw types, so nothing here fixes which
     * element types travel; the tests that use them compare the reply with what was sent.
     */
    public Hashtable echoHashtable(Hashtable t0)
        throws RemoteException;
    
    public Hashtable[] echoHashtableArray1(Hashtable[] t1A)
        throws RemoteException;
    
    public Hashtable[][] echoHashtableArray2(Hashtable[][] t2A)
        throws RemoteException;
    
    public Hashtable[][][] echoHashtableArray3(Hashtable[][][] t3A)
        throws RemoteException;
    
    /**
     * Unlike the other operations this one returns a String rather than its input; Test04 expects
     * it to equal the concatenated toString texts of all six arguments in order.
     */
    public String echoJDKClass(String str, Date date, Calendar calendar,
        BigInteger bint, BigDecimal bdec, QName qname)
        throws RemoteException;
    
    public List echoList(List list0)
        throws RemoteException;
    
    public List[] echoListArray1(List[] list1A)
        throws RemoteException;
    
    public List[][] echoListArray2(List[][] list2A)
        throws RemoteException;
    
    public List[][][] echoListArray3(List[][][] list3A)
        throws RemoteException;
    
    public Map echoMap(Map map0)
        throws RemoteException;
    
    public Map[] echoMapArray1(Map[] map1A)
        throws RemoteException;
    
    public Map[][] echoMapArray2(Map[][] map2A)
        throws RemoteException;
    
    public Map[][][] echoMapArray3(Map[][][] map3A)
        throws RemoteException;
    
    /**
     * Takes and returns nothing, so a call only checks that a request and an empty reply make the
     * round trip; Test01, Test11 and Test12 use it.
     */
    public void echoNull()
        throws RemoteException;
    
    public Order echoOrder(Order order0)
        throws RemoteException;
    
    public Order[] echoOrderArray1(Order[] order1A)
        throws RemoteException;
    
    public Order[][] echoOrderArray2(Order[][] order2A)
        throws RemoteException;
    
    public Order[][][] echoOrderArray3(Order[][][] order3A)
        throws RemoteException;
    
    public QName[] echoQNameArray1(QName[] qname1A)
        throws RemoteException;
    
    public QName[][] echoQNameArray2(QName[][] qname2A)
        throws RemoteException;
    
    public QName[][][] echoQNameArray3(QName[][][] qname3A)
        throws RemoteException;
    
    /**
     * Folds seven primitives into one double; Test02 expects the sum of the six numbers,
     * multiplied by 37 when bool0 is true and divided by 37 otherwise.
     */
    public double echoSimple(byte b0, short s0, int i0, long l0, float f0,
        double d0, boolean bool0)
        throws RemoteException;
    
    public int[] echoSimpleArray1(int[] i1A)
        throws RemoteException;
    
    public int[][] echoSimpleArray2(int[][] i2A)
        throws RemoteException;
    
    public int[][][] echoSimpleArray3(int[][][] i3A)
        throws RemoteException;
    
    public String[] echoStringArray1(String[] str1A)
        throws RemoteException;
    
    public String[][] echoStringArray2(String[][] str2A)
        throws RemoteException;
    
    public String[][][] echoStringArray3(String[][][] str3A)
        throws RemoteException;
    
    public Vector echoVector(Vector vector0)
        throws RemoteException;
    
    public Vector[] echoVectorArray1(Vector[] vector1A)
        throws RemoteException;
    
    public Vector[][] echoVectorArray2(Vector[][] vector2A)
        throws RemoteException;
    
    public Vector[][][] echoVectorArray3(Vector[][][] vector3A)
        throws RemoteException;
    
    public Double echoWrapper(Byte b0, Short s0, Integer i0, Long l0, Float f0,
        Double d0, Boolean bool0)
        throws RemoteException;
    
    public Double[] echoWrapperArray1(Double[] d1A)
        throws RemoteException;
    
    public Double[][] echoWrapperArray2(Double[][] d2A)
        throws RemoteException;
    
    public Double[][][] echoWrapperArray3(Double[][][] d3A)
        throws RemoteException;
    
}
