/*
 * Echoes a single Order and Order arrays of one to three dimensions, returning each argument
 * unchanged.
 */
package test.integration.server.java2WSDL;

public class EchoOrders {
	public Order echoOrder(Order o) {
		return o;
	}
	
	public Order[] echoOrderArray1(Order[] oa) {
		return oa;
	}
	
	public Order[][] echoOrderArray2(Order[][] oa) {
		return oa;
	}
	
	public Order[][][] echoOrderArray3(Order[][][] oa) {
		return oa;
	}
}
