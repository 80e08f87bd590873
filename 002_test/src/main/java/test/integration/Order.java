/*
 * A plain data holder for an order with value equality, passed through Echo.echo4. Each setter
 * stores the caller's reference and each getter returns the field itself, so arrays stay shared
 * with the caller and later changes to them show through.
 */
package test.integration;

import java.util.Arrays;

public class Order {
    private String customerName;

    private String[] itemCodes;

    private int[] quantities;

    private String shippingAddress;

    /**
     * Compares all four fields and returns false at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (false == obj instanceof Order)
            return false;

        Order order = (Order) obj;

        // This order's customer name and shipping address must be non-null, since they are
        // dereferenced here and below.
        if (false == this.customerName.equals(order.customerName))
            return false;

        if (false == this.shippingAddress.equals(order.shippingAddress))
            return false;

        // Arrays.equals compares element by element and treats two null arrays as equal, so null
        // item codes or quantities are allowed.
        if (false == Arrays.equals(this.itemCodes, order.itemCodes))
            return false;

        if (false == Arrays.equals(this.quantities, order.quantities))
            return false;

        return true;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String[] getItemCodes() {
        return this.itemCodes;
    }

    public int[] getQuantities() {
        return this.quantities;
    }

    public String getShippingAddress() {
        return this.shippingAddress;
    }

    public void setCustomerName(String name) {
        this.customerName = name;
    }

    public void setItemCodes(String[] items) {
        this.itemCodes = items;
    }

    public void setQuantities(int[] quants) {
        this.quantities = quants;
    }

    public void setShippingAddress(String address) {
        this.shippingAddress = address;
    }
}
