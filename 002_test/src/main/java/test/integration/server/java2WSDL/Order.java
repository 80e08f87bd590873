/*
 * A bean with a customer name, a shipping address, parallel item-code and quantity arrays, and an
 * equals method that compares all four fields.
 */
package test.integration.server.java2WSDL;

import java.util.Arrays;

public class Order {
    private String customerName;
    private String shippingAddress;
    private String[] itemCodes;
    private int[] quantities;
    
    /**
     * Two orders are equal when the names and addresses are equal and both arrays match element by
     * element.
     */
    public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof Order))
			return false;

		Order order = (Order) obj;

		// This order's customerName and shippingAddress must be non-null here. If the other order
		// has null in either one, it is simply unequal.
		if (!customerName.equals(order.customerName))
			return false;

		if (!shippingAddress.equals(order.shippingAddress))
			return false;

		// Arrays.equals compares contents, so two separate {"A1"} arrays match, and two null
		// arrays also match.
		if (!Arrays.equals(itemCodes, order.itemCodes))
			return false;

		if (!Arrays.equals(quantities, order.quantities))
			return false;

		return true;
	}
    
    public String getCustomerName() {
        return customerName;
    }

    /**
     * The stored array itself is returned, so a caller's changes to it show up in this order.
     */
    public String[] getItemCodes() {
        return itemCodes;
    }

    public int[] getQuantities() {
        return quantities;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setCustomerName(String name) {
        customerName = name;
    }

    /**
     * The array reference is stored as given, so later changes by the caller show up in this
     * order.
     */
    public void setItemCodes(String[] items) {
        itemCodes = items;
    }

    public void setQuantities(int[] quants) {
        quantities = quants;
    }

    public void setShippingAddress(String address) {
        shippingAddress = address;
    }
}
