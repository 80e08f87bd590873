/*
 * Holds an order's customer name, shipping address, item codes and quantities, with value equality
 * over all four fields.
 */
package test.compatibility;

import java.util.Arrays;

public class Order {
    public Order() {
    }

    /**
     * Arrays are compared element by element with Arrays.equals, which also treats two null arrays
     * as equal. The two strings are dereferenced on this side, so they must be set before equals
     * is called.
     */
    public boolean equals( Object obj ) {
        if( this == obj )
            return true;
        if( ! ( obj instanceof Order ) )
            return false;
        Order anOrder = (Order)obj;
        if( ! customerName.equals( anOrder.customerName ) ||
            ! shippingAddress.equals( anOrder.shippingAddress ) ||
            ! Arrays.equals( itemCodes, anOrder.itemCodes ) ||
            ! Arrays.equals( quantities, anOrder.quantities ) )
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

    public void setCustomerName( String customerName ) {
        this.customerName = customerName;
    }

    /**
     * The array is stored as given, so later changes through the caller's reference show up in
     * this order and in equals.
     */
    public void setItemCodes( String[] itemCodes ) {
        this.itemCodes = itemCodes;
    }

    public void setQuantities( int[] quantities ) {
        this.quantities = quantities;
    }

    public void setShippingAddress( String shippingAddress ) {
        this.shippingAddress = shippingAddress;
    }

    private int[] quantities;
    private String[] itemCodes;
    private String shippingAddress;
    private String customerName;
}
