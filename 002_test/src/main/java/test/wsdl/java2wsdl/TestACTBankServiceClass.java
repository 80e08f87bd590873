/*
 * Banking-style sample service whose methods return fixed values: null for the transfer and the
 * bank name, and 1 for the balance.
 */
package test.wsdl.java2wsdl;

import java.util.Vector;

public class TestACTBankServiceClass {
	public TestACTBankServiceClass() {

	}
	public Vector transferMoney(Vector request) throws Exception
	{
		return null;
	}
	public String getBankName() {
		return null;
	}

	public double getBalance(String Account) throws Exception {
		return 1;
	}

}
