/*
 * Stand-in for the store billing client's product details (the billing client is not served).
 */
package ir.myket.billingclient.util;

public class SkuDetails {
    private final String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
