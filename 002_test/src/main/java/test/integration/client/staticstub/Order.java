package test.integration.client.staticstub;

import java.util.Arrays;

/**
 * Order bean echoed by the test service.
 */
public class Order {

    private String customerName;    
    
    private String[] itemCodes;
    
    private int[] quantities;
    
    private String shippingAddress;
    
    /**
     * @return Returns the customerName.
     */
    public String getCustomerName() {
        return customerName;
    }
    /**
     * @return Returns the itemCodes.
     */
    public String[] getItemCodes() {
        return itemCodes;
    }
    /**
     * @return Returns the quantities.
     */
    public int[] getQuantities() {
        return quantities;
    }
    /**
     * @return Returns the shippingAddress.
     */
    public String getShippingAddress() {
        return shippingAddress;
    }
    /**
     * @param customerName The customerName to set.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    /**
     * @param itemCodes The itemCodes to set.
     */
    public void setItemCodes(String[] itemCodes) {
        this.itemCodes = itemCodes;
    }
    /**
     * @param quantities The quantities to set.
     */
    public void setQuantities(int[] quantities) {
        this.quantities = quantities;
    }
    /**
     * @param shippingAddress The shippingAddress to set.
     */
    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
    
    /**
     * Equal when name, address, item codes and quantities all match; arrays are compared element
     * by element.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Order)) {
            return false;
        }
        Order order = (Order)obj;
        // Throws NullPointerException if this order's customerName or shippingAddress is null.
        if (this.customerName.equals(order.customerName)
            && this.shippingAddress.equals(order.shippingAddress) 
            && Arrays.equals(this.itemCodes, order.itemCodes)
            && Arrays.equals(this.quantities, order.quantities)) {
            return true;
        }
        return false;
    }

}
