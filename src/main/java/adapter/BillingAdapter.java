package adapter;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import listener.ProductDetailsListener;
import listener.QueryPurchasesListener;

/**
 * The calls of GooglePayHelper2 that depend on the Play Billing Library version.
 */
public interface BillingAdapter {
    /** Opens the purchase sheet; the order number goes to the store as the profile id. */
    void purchaseFlow(BillingClient billingClient, Activity activity, String orderNo, Object productDetails, String accountId);

    void queryPurchases(BillingClient billingClient, QueryPurchasesListener listener);

    void queryProductDetails(BillingClient billingClient, String productType, List<String> productIds, ProductDetailsListener listener);
}
