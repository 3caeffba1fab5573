/*
 * Implements the purchase launch, the owned-purchase query and the product lookup on the
 * ProductDetails API of the Play Billing Library. purchaseFlow expects a ProductDetails object
 * that came back through queryProductDetails, whose callback hands the list to the
 * ProductDetailsListener unchanged. queryPurchases chains two asynchronous queries, in-app first
 * and subscriptions second, and merges both into one list for the QueryPurchasesListener.
 */
package adapter;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.pay.PayLog;
import listener.ProductDetailsListener;
import listener.QueryPurchasesListener;

/**
 * BillingAdapter for Play Billing Library 5 to 8 (ProductDetails API).
 */
public class BillingAdapterImpl implements BillingAdapter {

    private static final String TAG = "PayModule-BillingAdapter";

    @Override
    public void purchaseFlow(BillingClient billingClient, Activity activity, String orderNo, Object productDetails, String accountId) {
        // The Object parameter must be a ProductDetails from queryProductDetails; any other type
        // throws ClassCastException here.
        ProductDetails details = (ProductDetails) productDetails;
        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        // A subscription is bought through its first offer.
        if (BillingClient.ProductType.SUBS.equals(details.getProductType()) && details.getSubscriptionOfferDetails() != null
                && !details.getSubscriptionOfferDetails().isEmpty()) {
            // A SUBS product with a null or empty offer list goes on without an offer token, and
            // in-app products never set one.
            paramsBuilder.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(paramsBuilder.build()))
                .setObfuscatedProfileId(orderNo);
        // A null or empty account id leaves the field unset rather than sending an empty value.
        if (accountId != null && !accountId.isEmpty()) {
            builder.setObfuscatedAccountId(accountId);
        }
        BillingResult result = billingClient.launchBillingFlow(activity, builder.build());
        // Only the launch response code is logged; this method does not report the outcome of the
        // purchase itself.
        PayLog.LogD(TAG, "launchBillingFlow---orderNo:" + orderNo + ",result:" + result.getResponseCode());
    }

    @Override
    public void queryPurchases(final BillingClient billingClient, final QueryPurchasesListener listener) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult inAppResult, List<Purchase> inAppPurchases) {
                        // Copied into a mutable list so that the subscription purchases can be
                        // appended in the nested callback.
                        final List<Purchase> all = new ArrayList<>(inAppPurchases);
                        // A failed in-app query, or a device without subscription support, ends
                        // here with the in-app result and list only, and the subscription query is
                        // skipped.
                        if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK || !listener.subscriptionsSupported()) {
                            listener.queryPurchasesFinished(inAppResult, all);
                            return;
                        }
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                                new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(BillingResult subsResult, List<Purchase> subsPurchases) {
                                        // A failed subscription query drops only its own
                                        // purchases, and the listener still gets the in-app
                                        // result: 3 in-app purchases plus a failed SUBS query
                                        // report OK with 3 items.
                                        if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            all.addAll(subsPurchases);
                                        }
                                        listener.queryPurchasesFinished(inAppResult, all);
                                    }
                                });
                    }
                });
    }

    @Override
    public void queryProductDetails(BillingClient billingClient, String productType, List<String> productIds, ProductDetailsListener listener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            // Every id becomes one product entry of the same type, so one call covers only in-app
            // or only subscription products.
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, productDetailsList) -> listener.onProductDetailsResponse(billingResult, productDetailsList));
    }
}
