/*
 * Sample service methods: add and subtract return i+j and i-j, and getCount always returns 1.
 */
package test.wsdl.java2wsdl;

public class TestServiceClass {
	public TestServiceClass() {

	}

	public double getCount(String counterName) {
		return 1;
	}

	public int add(int i, int j) {
		return i + j;
	}

	public String getName() {
		return this.getName();
	}
	
	public int subtract(int i, int j) {
		return i - j;
	}
}
