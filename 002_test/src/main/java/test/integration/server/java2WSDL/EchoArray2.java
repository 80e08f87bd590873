/*
 * Mirrors EchoArray1 with two-dimensional arrays, for each type except SOAPElement. Every method
 * returns the same reference it was given, so an outer array and its inner arrays come back
 * untouched, and null comes back as null.
 */
package test.integration.server.java2WSDL;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

public class EchoArray2 {
	public Hashtable[][] echoHashtableArray2(Hashtable[][] hta) {
		return hta;
	}
	
	public Map[][] echoMapArray2(Map[][] mapa) {
		return mapa; 
	}
	
	public Order[][] echoOrderArray2(Order[][] oa) {
		return oa;
	}
	
	public QName[][] echoQNameArray2(QName[][] qa) {
		return qa;
	}
	
	public int[][] echoSimpleArray2(int[][] ia) {
		return ia;
	}
	
	public String[][] echoStringArray2(String[][] stra) {
		return stra;
	}

	public Vector[][] echoVectorArray2(Vector[][] vectora) {
		return vectora;
	}

	public Double[][] echoWrapperArray2(Double[][] da) {
		return da;
	}
}
