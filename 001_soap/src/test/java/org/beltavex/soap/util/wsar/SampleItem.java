/*
 * Bean with a string property and an int array property, each read and written through a public
 * getter and setter.
 */
package org.beltavex.soap.util.wsar;

/**
 * A bean parameter of SampleService.
 */
public class SampleItem {
	private String name;
	private int[] counts;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int[] getCounts() {
		return counts;
	}

	public void setCounts(int[] counts) {
		this.counts = counts;
	}
}
