/*
 * Has the same method set as EchoArray2, but every parameter and return type is a
 * three-dimensional array. Each method returns its argument reference itself. This gives the
 * generator the deepest array nesting these echo classes declare.
 */
package test.integration.server.java2WSDL;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

public class EchoArray3 {
	public Hashtable[][][] echoHashtableArray3(Hashtable[][][] hta) {
		return hta;
	}
	
	public Map[][][] echoMapArray3(Map[][][] mapa) {
		return mapa; 
	}
	
	public Order[][][] echoOrderArray3(Order[][][] oa) {
		return oa;
	}
	
	public QName[][][] echoQNameArray3(QName[][][] qa) {
		return qa;
	}
	
	public int[][][] echoSimpleArray3(int[][][] ia) {
		return ia;
	}
	
	public String[][][] echoStringArray3(String[][][] stra) {
		return stra;
	}

	public Vector[][][] echoVectorArray3(Vector[][][] vectora) {
		return vectora;
	}

	public Double[][][] echoWrapperArray3(Double[][][] da) {
		return da;
	}
}
