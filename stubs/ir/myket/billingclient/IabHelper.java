/*
 * Stand-in for the store's in-app billing client (the billing client is not served, and no store
 * is reached): setup succeeds, a query answers each SKU asked for with a price made from the
 * number in its name, and a purchase answers unpaid unless a test sets purchasesPaid.
 */
package ir.myket.billingclient;

import android.app.Activity;
import android.content.Context;

import ir.myket.billingclient.util.IabResult;
import ir.myket.billingclient.util.Inventory;
import ir.myket.billingclient.util.Purchase;
import ir.myket.billingclient.util.SkuDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    /** Whether a purchase is paid; only a test sets it. */
    public static boolean purchasesPaid = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, QueryInventoryFinishedListener listener) {
        Map<String, SkuDetails> products = new HashMap<>();
        for (String sku : skus) {
            products.put(sku, new SkuDetails(Integer.parseInt(sku.replaceAll("\\D", "")) * 20 + " تومان"));
        }
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), new Inventory(products));
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener, String payload) {
        if (purchasesPaid) {
            listener.onIabPurchaseFinished(new IabResult(true, "Success"), new Purchase());
        } else {
            listener.onIabPurchaseFinished(new IabResult(false, "User canceled."), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(true, "Successful consume of sku"));
    }
}
