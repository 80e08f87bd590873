package org.beltavex.soap.util.wsar;

/**
 * A service with simple, array and bean parameters, packed by Java2WSARTest.
 */
public class SampleService {
	public int add(int a, int b) {
		return a + b;
	}

	public String[] reverse(String[] in) {
		String[] out = new String[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = in[in.length - 1 - i];
		}
		return out;
	}

	public SampleItem rename(SampleItem item, String name) {
		item.setName(name);
		return item;
	}
}
