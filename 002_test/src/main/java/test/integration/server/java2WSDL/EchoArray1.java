/*
 * Holds one-dimensional array echo methods, one per element type, used by TestJava2WSDL as input
 * for WSDL generation. Each method returns its argument reference unchanged, with no copy and no
 * null check.
 */
package test.integration.server.java2WSDL;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

public class EchoArray1 {
	/**
	 * The raw Hashtable, Map and Vector arrays leave their element types unstated in the
	 * signatures.
	 */
	public Hashtable[] echoHashtableArray1(Hashtable[] hta) {
		return hta;
	}
	
	public Map[] echoMapArray1(Map[] mapa) {
		return mapa; 
	}
	
	/**
	 * The SOAPElement array is the only parameter here that is an XML node rather than a bean or a
	 * collection.
	 */
	public SOAPElement[] echoMessage(SOAPElement[] in) {
		return in;
	}
	
	public Order[] echoOrderArray1(Order[] oa) {
		return oa;
	}
	
	/**
	 * The three-dimensional Order method is here as well as in EchoArray3 and EchoOrders.
	 */
	public Order[][][] echoOrderArray3(Order[][][] oa) {
		return oa;
	}
	
	public QName[] echoQNameArray1(QName[] qa) {
		return qa;
	}
	 
	public int[] echoSimpleArray1(int[] ia) {
		return ia;
	}

	public String[] echoStringArray1(String[] stra) {
		return stra;
	}

	public Vector[] echoVectorArray1(Vector[] vectora) {
		return vectora;
	}

	public Double[] echoWrapperArray1(Double[] da) {
		return da;
	}
}
