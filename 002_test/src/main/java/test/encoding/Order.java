/*
 * Mutable bean holding a customer name, a shipping address, item codes, quantities and a
 * collection; its setters and getters pass the arrays and the collection by reference.
 */
package test.encoding;

import java.util.Arrays;
import java.util.Collection;

public class Order {
	private String customerName;
	private String shippingAddress;
	private String[] itemCodes;
	private int[] quantities;
	private Collection citys;
	public Order() {
		super();
	}

	//==Accessors==//
	public Collection getCitys() {
		return citys;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String[] getItemCodes() {
		return itemCodes;
	}

	public int[] getQuantities() {
		return quantities;
	}

	public String getShippingAddress() {
		return shippingAddress;
	}

	public void setCitys(Collection citys) {
		this.citys = citys;
	}

	public void setCustomerName(String name) {
		customerName = name;
	}

	public void setItemCodes(String[] items) {
		itemCodes = items;
	}

	public void setQuantities(int[] quants) {
		quantities = quants;
	}

	public void setShippingAddress(String address) {
		shippingAddress = address;
	}

	/**
	 * Builds a multi-line dump; for quantities {2, 5} the line reads "Quantities: [2 5 ]". A null
	 * itemCodes or quantities array throws NullPointerException, and citys is not printed.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("---------- Order ----------\n");
		buf.append("CustomerName: ").append(customerName).append('\n');
		buf.append("ShippingAddress: ").append(shippingAddress).append('\n');
		// Arrays.asList gives the bracketed, comma-separated list form.
		buf.append("ItemCodes: ").append(Arrays.asList(itemCodes)).append('\n');
		buf.append("Quantities: [");
		for (int i = 0; i < quantities.length; ++i) {
			buf.append(quantities[i]).append(' ');
		}
		buf.append("]\n");
		buf.append("---------- end ----------\n");
		return buf.toString();
	}
}
