// Stand-in for Google Play Billing Library (com.android.billingclient:billing), members the app calls only.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A client of the stand-in store (TestPlayStore). It connects at once and answers from what the
 * store holds: no product and no purchase exist unless a test puts them there.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while the Play Billing Library's client keeps it to bind to the
     * Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds with a null listener or without pending purchases enabled, where the library's
         * build throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    PurchasesUpdatedListener getListener() {
        return listener;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * The setup result comes back at once on the caller's thread, and onBillingServiceDisconnected
     * is never called; the library answers asynchronously on the main thread.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        int code = TestPlayStore.setupResponseCode();
        ready = code == BillingResponseCode.OK;
        if (ready) {
            TestPlayStore.connect(this);
        }
        stateListener.onBillingSetupFinished(result(code));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
        TestPlayStore.disconnect(this);
    }

    public BillingResult isFeatureSupported(String feature) {
        // Once connected, any feature is reported as supported, whatever the device or Play Store.
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    /** Opens the store's purchase sheet; it stays open until the test pays or cancels it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (params.productDetailsParamsList.isEmpty() || params.productDetailsParamsList.get(0).productDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR);
        }
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        if (TestPlayStore.product(details.getProductId()) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        if (TestPlayStore.ownedPurchase(details.getProductId()) != null) {
            return result(BillingResponseCode.ITEM_ALREADY_OWNED);
        }
        TestPlayStore.openFlow(this, details, params.obfuscatedAccountId, params.obfuscatedProfileId);
        return result(BillingResponseCode.OK);
    }

    /**
     * This listener, like the other response listeners here, runs synchronously on the calling
     * thread rather than later on the main thread.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!ready) {
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<Purchase>());
            return;
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), TestPlayStore.ownedPurchases(params.productType));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        if (!ready) {
            responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), list);
            return;
        }
        for (QueryProductDetailsParams.Product p : params.productList) {
            ProductDetails details = TestPlayStore.product(p.productId);
            if (details != null && details.getProductType().equals(p.productType)) {
                list.add(details);
            }
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), list);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                : TestPlayStore.acknowledge(params.getPurchaseToken()) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        responseListener.onAcknowledgePurchaseResponse(result(code));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                : TestPlayStore.consume(params.getPurchaseToken()) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        responseListener.onConsumeResponse(result(code), params.getPurchaseToken());
    }

    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener responseListener) {
        // Always answers that no action is needed and shows nothing.
        responseListener.onInAppMessageResponse(new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null));
        return result(BillingResponseCode.OK);
    }
}
