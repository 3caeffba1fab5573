// Stand-in for Google Play Billing Library (com.android.billingclient:billing), members the app calls only.
package com.android.billingclient.api;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in store behind BillingClient, driven by tests. It starts empty: no product, no
 * purchase. A test puts products in (putProduct), and a purchase exists only after the test pays
 * an open purchase sheet (pay), signing it with a key the test holds; the store signs nothing by
 * itself. The replacement pay server asks it (findPurchase) whether a purchase token is real.
 */
public final class TestPlayStore {

    /** One open purchase sheet (launchBillingFlow). */
    public static final class Flow {
        public final String productId;
        public final String productType;
        public final String obfuscatedAccountId;
        public final String obfuscatedProfileId;
        final BillingClient client;

        Flow(BillingClient client, ProductDetails details, String accountId, String profileId) {
            this.client = client;
            this.productId = details.getProductId();
            this.productType = details.getProductType();
            this.obfuscatedAccountId = accountId;
            this.obfuscatedProfileId = profileId;
        }
    }

    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    /** Every purchase ever made, by token; consumed ones stay here with owned=false. */
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static final Map<String, String> purchaseTypes = new LinkedHashMap<>();
    private static final Map<String, Boolean> owned = new LinkedHashMap<>();
    private static final List<BillingClient> clients = new ArrayList<>();
    private static Flow openFlow;
    private static int setupResponseCode = BillingClient.BillingResponseCode.OK;
    private static int orderSeq = 0;

    private TestPlayStore() {
    }

    public static synchronized void reset() {
        products.clear();
        purchases.clear();
        purchaseTypes.clear();
        owned.clear();
        clients.clear();
        openFlow = null;
        setupResponseCode = BillingClient.BillingResponseCode.OK;
    }

    /** Response code of the next startConnection (e.g. BILLING_UNAVAILABLE). */
    public static synchronized void setSetupResponseCode(int code) {
        setupResponseCode = code;
    }

    /** Adds a product; formattedPrice like "$0.99", billingPeriod like "P1M" for a subscription. */
    public static synchronized void putProduct(String productId, String productType, String title, String description,
                                               long priceMicros, String formattedPrice, String currency, String billingPeriod) {
        products.put(productId, new ProductDetails(productId, productType, title, description, priceMicros,
                formattedPrice, currency, billingPeriod));
    }

    public static synchronized Flow getOpenFlow() {
        return openFlow;
    }

    /** The user closes the purchase sheet. */
    public static void cancel() {
        Flow flow;
        synchronized (TestPlayStore.class) {
            flow = openFlow;
            openFlow = null;
        }
        if (flow != null && flow.client.getListener() != null) {
            flow.client.getListener().onPurchasesUpdated(
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        }
    }

    /**
     * The user pays the open purchase sheet. The purchase JSON is signed (SHA1withRSA) with the
     * test's key: the app accepts it only if that key pairs with its Base64EncodedPublicKey.
     */
    public static Purchase pay(PrivateKey signingKey) {
        Flow flow;
        Purchase purchase;
        synchronized (TestPlayStore.class) {
            flow = openFlow;
            if (flow == null) {
                throw new IllegalStateException("no purchase sheet is open");
            }
            openFlow = null;
            String token = UUID.randomUUID().toString();
            JSONObject json = new JSONObject();
            try {
                json.put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", ++orderSeq));
                json.put("packageName", "");
                json.put("productId", flow.productId);
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseState", 0);
                json.put("purchaseToken", token);
                json.put("quantity", 1);
                json.put("acknowledged", false);
                if (flow.obfuscatedAccountId != null) {
                    json.put("obfuscatedAccountId", flow.obfuscatedAccountId);
                }
                if (flow.obfuscatedProfileId != null) {
                    json.put("obfuscatedProfileId", flow.obfuscatedProfileId);
                }
                String text = json.toString();
                purchase = new Purchase(text, sign(text, signingKey));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            purchases.put(token, purchase);
            purchaseTypes.put(token, flow.productType);
            owned.put(token, true);
        }
        if (flow.client.getListener() != null) {
            flow.client.getListener().onPurchasesUpdated(
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                    Collections.singletonList(purchase));
        }
        return purchase;
    }

    /** Base64 SHA1withRSA signature of the text, as Play signs purchase data. */
    public static String sign(String text, PrivateKey key) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(key);
            s.update(text.getBytes("UTF-8"));
            return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A purchase the store made, by token, or null: what the pay server checks a verify against. */
    public static synchronized Purchase findPurchase(String purchaseToken) {
        return purchaseToken == null ? null : purchases.get(purchaseToken);
    }

    public static synchronized String findPurchaseType(String purchaseToken) {
        return purchaseToken == null ? null : purchaseTypes.get(purchaseToken);
    }

    public static synchronized boolean isOwned(String purchaseToken) {
        return Boolean.TRUE.equals(owned.get(purchaseToken));
    }

    static synchronized ProductDetails product(String productId) {
        return products.get(productId);
    }

    static synchronized Purchase ownedPurchase(String productId) {
        for (Map.Entry<String, Purchase> e : purchases.entrySet()) {
            if (isOwned(e.getKey()) && e.getValue().getProducts().contains(productId)) {
                return e.getValue();
            }
        }
        return null;
    }

    static synchronized List<Purchase> ownedPurchases(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, Purchase> e : purchases.entrySet()) {
            if (isOwned(e.getKey()) && (productType == null || productType.equals(purchaseTypes.get(e.getKey())))) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    static synchronized void connect(BillingClient client) {
        clients.add(client);
    }

    static synchronized void disconnect(BillingClient client) {
        clients.remove(client);
    }

    static synchronized void openFlow(BillingClient client, ProductDetails details, String accountId, String profileId) {
        openFlow = new Flow(client, details, accountId, profileId);
    }

    static synchronized int setupResponseCode() {
        return setupResponseCode;
    }

    static synchronized boolean acknowledge(String token) {
        Purchase p = purchases.get(token);
        if (p == null || !isOwned(token)) {
            return false;
        }
        p.acknowledged = true;
        return true;
    }

    /** A consumed purchase is no longer owned; it can be bought again. */
    static synchronized boolean consume(String token) {
        if (!isOwned(token)) {
            return false;
        }
        owned.put(token, false);
        return true;
    }
}
