/*
 * Stand-in for the store billing client's inventory (the billing client is not served): the
 * products a query asked for, keyed by SKU.
 */
package ir.myket.billingclient.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> products;

    public Inventory(Map<String, SkuDetails> products) {
        this.products = products;
    }

    public List<SkuDetails> getAllProducts() {
        return new ArrayList<>(products.values());
    }
}
