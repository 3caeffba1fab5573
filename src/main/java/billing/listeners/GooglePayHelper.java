/*
 * Keeps an in-memory picture of the user's Google Play purchases and runs buying, restore and
 * subscription checks against it. Store events arrive through the BillingClientListener callbacks.
 * Setup starts a full owned-purchase query. Each purchase update rebuilds or extends
 * paySuccessCache, and waiting subscription and restore callers are then answered from that cache.
 * A purchase that still needs settling goes to the event listener's doServerResult with a Runnable
 * that consumes or acknowledges its token, so that store step happens only when the listener runs
 * it. initSDK must be called first, because it sets the activity, the listener and the pay config
 * used everywhere else.
 */
package billing.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.common.ad.PayGoogleBean;
import com.common.ad.PayManager;
import com.common.ad.ProductInfo;
import com.common.pay.PayItem;
import com.common.pay.PayStatisticUtil;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.pay.PayConfigLoader;
import app.pay.PayLog;
import app.pay.ResultCallback;
import app.util.ToastUtils;
import listener.ProductInfoCallback;
import pay.order.OrderPreparer;

/**
 * The Google purchase logic over GooglePayHelper2 (the Play Billing wrapper): buying, handing
 * signed purchases to the pay module for server verification, consuming or acknowledging them
 * after that, and answering restore, ownership and subscription questions from the purchases the
 * store reports.
 */
public class GooglePayHelper implements BillingClientListener {

    private static final String TAG = "PayModule-PayManagerGoogle-Helper";

    /**
     * These product kinds come from getProductType and are stored on each PayGoogleBean.
     * Consumables are consumed after verification, while the other two kinds are acknowledged.
     */
    public static final int TYPE_CONSUMABLE = 1;
    public static final int TYPE_NON_CONSUMABLE = 2;
    public static final int TYPE_SUBSCRIPTION = 3;

    /**
     * Created and owned here, and given this object as its listener in initSDK; every store call
     * goes through it.
     */
    private final GooglePayHelper2 payHelper2 = new GooglePayHelper2();
    private Activity activity;
    private BillingEventListener eventListener;

    /** Owned purchases by product id, as the store last reported them. */
    private final Map<String, List<PayGoogleBean>> paySuccessCache = new ConcurrentHashMap<>();
    /**
     * Filled by loadProductInfo's callback, keyed by sku, and read only by getProductInfo.
     */
    private final Map<String, ProductInfo> productInfos = new ConcurrentHashMap<>();
    /**
     * Callers waiting for the next purchase update. The list is guarded by synchronizing on itself
     * and is drained all at once.
     */
    private final List<SubscriptionQuery> subscriptionQueries = new ArrayList<>();
    /**
     * Restore callers waiting for the next purchase update or setup failure, guarded like
     * subscriptionQueries.
     */
    private final List<ResultCallback<List<Map<String, String>>>> restoreCallbacks = new ArrayList<>();
    /**
     * Products that already used their single early retry in checkIsAlreadyBuy. The set is never
     * cleared.
     */
    private final Set<String> retriedProducts = new HashSet<>();
    /** True while our own purchase query is out: its answer is the full list of owned purchases. */
    private volatile boolean fullQuery;
    /**
     * Set by the first purchase update and never reset; isNeedRestore reports it.
     */
    private volatile boolean purchasesQueried;

    /**
     * Pairs a product id with its callback until answerSubscriptionQueries or onInitFail responds.
     */
    private static class SubscriptionQuery {
        final String productId;
        final SubscriptionResultCallback callback;

        SubscriptionQuery(String productId, SubscriptionResultCallback callback) {
            this.productId = productId;
            this.callback = callback;
        }
    }

    /**
     * PayConfigLoader is initialised before the billing client is started, so that getProductType
     * can consult it when the first purchases come back.
     */
    public void initSDK(Activity activity, String base64PublicKey, BillingEventListener listener) {
        this.activity = activity;
        this.eventListener = listener;
        PayConfigLoader.getInstance().init(activity);
        payHelper2.initSDK(activity, base64PublicKey, this);
    }

    // ---------------------------------------------------------------- BillingClientListener

    @Override
    public void onBillingClientSetupFinished() {
        log("onBillingClientSetupFinished");
        // Every successful setup runs a full query, so the cache is brought in line with what the
        // store reports.
        queryOwnedPurchases();
        payHelper2.showInAppMessages();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // GooglePayHelper2 clears its list on the next update, so work on a copy.
        List<Purchase> list = new ArrayList<>(purchases);
        log("onPurchasesUpdated---size:" + list.size() + ",fullQuery:" + fullQuery);
        // Only the answer to our own full query replaces the cache; other updates, such as a new
        // purchase, are added to it. For example, if the cache holds purchases A and B and the
        // full query returns only B, then A is dropped.
        if (fullQuery) {
            paySuccessCache.clear();
            fullQuery = false;
        }
        purchasesQueried = true;
        for (Purchase purchase : list) {
            handleVerifiedPurchase(purchase);
        }
        // These run after the purchases are cached, so ownedBean and the restore list already see
        // the new purchases.
        answerSubscriptionQueries();
        answerRestores();
    }

    @Override
    public void onConsumeFinished(String purchaseToken, BillingResult billingResult) {
        log("onConsumeFinished---token:" + purchaseToken + ",code:" + billingResult.getResponseCode());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // Lets the next purchase query try again.
            payHelper2.removeToBeConsumed(purchaseToken);
            return;
        }
        // On success, the entry with the matching token is removed for a consumable, so it no
        // longer counts as owned, and is marked acknowledged otherwise. The loop walks backwards
        // so that removing an entry does not skip the next one.
        for (List<PayGoogleBean> beans : paySuccessCache.values()) {
            for (int i = beans.size() - 1; i >= 0; i--) {
                PayGoogleBean bean = beans.get(i);
                if (TextUtils.equals(bean.getGoogleToken(), purchaseToken)) {
                    if (bean.getType() != null && bean.getType() == TYPE_CONSUMABLE) {
                        beans.remove(i);
                    } else {
                        bean.setAcknowledged(true);
                    }
                }
            }
        }
    }

    @Override
    public void onInitFail() {
        PayLog.LogE(TAG, "Google Play billing setup failed");
        // Waiting queries are copied and cleared under the lock and answered outside it, each with
        // code 2.
        List<SubscriptionQuery> queries;
        synchronized (subscriptionQueries) {
            queries = new ArrayList<>(subscriptionQueries);
            subscriptionQueries.clear();
        }
        for (SubscriptionQuery q : queries) {
            q.callback.getSubscriptionResultCallBack(q.productId, "", 2, "");
        }
        // Clearing the flag keeps a later unrelated update from wiping the cache. Restore callers
        // get whatever the cache already holds.
        fullQuery = false;
        answerRestores();
    }

    /**
     * A signature-checked purchase: cached as owned, and, unless already settled at the store,
     * handed to the pay module, which verifies it with the server and then runs the consume or
     * acknowledge step.
     */
    private void handleVerifiedPurchase(final Purchase purchase) {
        // Pending purchases and purchases without products are neither cached nor verified; they
        // come back on a later update.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.getProducts().isEmpty()) {
            log("purchase not paid yet: " + purchase.getOrderId());
            return;
        }
        // Only the first product id of a purchase is used for its type, price and cache key.
        final String productId = purchase.getProducts().get(0);
        final int type = getProductType(productId);
        AccountIdentifiers ids = purchase.getAccountIdentifiers();
        String orderNo = ids == null || ids.getObfuscatedProfileId() == null ? "" : ids.getObfuscatedProfileId();
        String orderSign = ids == null || ids.getObfuscatedAccountId() == null ? "" : ids.getObfuscatedAccountId();

        PayGoogleBean bean = new PayGoogleBean();
        bean.setProId(productId);
        bean.setProductName(getProductName(productId));
        bean.setPrice(getProductPrice(productId));
        bean.setType(type);
        bean.setPayOrderNo(orderNo);
        bean.setGoogleToken(purchase.getPurchaseToken());
        bean.setPlatOrderNo(purchase.getOrderId());
        bean.setQuantity(purchase.getQuantity());
        bean.setAcknowledged(purchase.isAcknowledged());
        // The purchase is cached before the early returns, so already acknowledged purchases still
        // count for ownership and restore.
        cachePurchase(bean);

        OrderPreparer.endPayResult(true, orderNo);
        if (type != TYPE_CONSUMABLE && purchase.isAcknowledged()) {
            // Verified and delivered before; kept only for restore and ownership checks.
            return;
        }
        // Without a listener, the purchase stays cached but is never consumed or acknowledged in
        // this call.
        if (eventListener == null) {
            return;
        }
        Map<String, String> rspMap = new HashMap<>();
        rspMap.put("platOrderNo", purchase.getOrderId());
        rspMap.put("payOrderNo", orderNo);
        rspMap.put("productId", productId);
        rspMap.put("token", purchase.getPurchaseToken());
        rspMap.put("quantity", String.valueOf(purchase.getQuantity()));
        rspMap.put("orderSign", orderSign);
        rspMap.put("purchaseType", purchaseType(purchase));
        final String token = purchase.getPurchaseToken();
        // The listener has to run the Runnable once the server has accepted the purchase; until
        // then the token stays unsettled at the store and is offered again by later queries.
        eventListener.doServerResult(true, rspMap, new Runnable() {
            @Override
            public void run() {
                if (type == TYPE_CONSUMABLE) {
                    payHelper2.consumeAsync(token);
                } else {
                    payHelper2.acknowledgePurchase(token);
                }
            }
        });
    }

    /** Play's purchaseType of the purchase data (absent for a normal purchase). */
    private static String purchaseType(Purchase purchase) {
        // Unparseable purchase JSON also gives an empty string.
        try {
            return new JSONObject(purchase.getOriginalJson()).optString("purchaseType", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any entry with the same token is replaced, so repeated updates of one purchase do not pile
     * up. The new entry goes last, and ownedBean treats the last entry as the current one.
     */
    private void cachePurchase(PayGoogleBean bean) {
        List<PayGoogleBean> beans = paySuccessCache.get(bean.getProId());
        if (beans == null) {
            beans = new ArrayList<>();
            paySuccessCache.put(bean.getProId(), beans);
        }
        for (int i = beans.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(beans.get(i).getGoogleToken(), bean.getGoogleToken())) {
                beans.remove(i);
            }
        }
        beans.add(bean);
    }

    /**
     * Returns the most recently cached purchase of the product, or null when there is none.
     */
    private PayGoogleBean ownedBean(String productId) {
        List<PayGoogleBean> beans = paySuccessCache.get(productId);
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        return beans.get(beans.size() - 1);
    }

    /**
     * The flag is set before the query, so the update that answers it is treated as the full list.
     */
    private void queryOwnedPurchases() {
        fullQuery = true;
        payHelper2.queryPurchases();
    }

    // ---------------------------------------------------------------- buying

    /**
     * Reports the product's currency, then (launchFlow) opens the store's purchase sheet for the
     * order. A product whose details were never loaded fails with 30001.
     */
    public void buy(Activity activity, String productId, String productName, float price, final String orderNo,
                    int productType, CurrencyListener currencyListener, boolean launchFlow) {
        log("buy---productId:" + productId + ",orderNo:" + orderNo + ",type:" + productType + ",launchFlow:" + launchFlow);
        // The store's details map holds plain Objects; a present entry is cast to ProductDetails
        // below.
        Object details = payHelper2.getProductDetails().get(productId);
        if (details == null) {
            onBuyFail(orderNo, 30001, PayManager.PAY_FAILED_TIPS, "product details of " + productId + " not loaded");
            return;
        }
        // The currency is reported even when launchFlow is false, which lets callers ask for the
        // currency without buying.
        if (currencyListener != null) {
            currencyListener.onGetCurrency(currencyOf((ProductDetails) details));
        }
        if (!launchFlow) {
            return;
        }
        // The order bookkeeping steps are closed and the pay-result step is opened here;
        // handleVerifiedPurchase ends that step when the purchase arrives.
        PayStatisticUtil.getInstance().initiatePurchaseFlowStatistic(productId, orderNo);
        OrderPreparer.endBeforePay(true, orderNo, "");
        OrderPreparer.endCallPaySdkApi(true, orderNo);
        OrderPreparer.startPayResult(orderNo);
        payHelper2.initiatePurchaseFlow(activity, orderNo, details, new BuyFailListener() {
            @Override
            public void onFail(String failOrderNo, int code, String showStr, String logStr) {
                onBuyFail(failOrderNo, code, showStr, logStr);
            }
        });
    }

    private void onBuyFail(String orderNo, int code, String showStr, String logStr) {
        if (eventListener != null) {
            eventListener.onFail(orderNo, code, showStr, logStr);
        }
    }

    /**
     * Uses the one-time offer's currency, otherwise the first pricing phase of the first
     * subscription offer, and otherwise an empty string.
     */
    private static String currencyOf(ProductDetails details) {
        if (details.getOneTimePurchaseOfferDetails() != null) {
            return details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        }
        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
            if (!phases.isEmpty()) {
                return phases.get(0).getPriceCurrencyCode();
            }
        }
        return "";
    }

    /**
     * Consumables may always be bought. A non-consumable or subscription already owned is handed
     * back (isAlreadyBuy) instead of being bought twice; before the first purchase query has
     * answered, the query is started and the buy retried once.
     */
    public void checkIsAlreadyBuy(String productId, int productType, BuyCallback callback) {
        if (productType == TYPE_CONSUMABLE) {
            callback.allowBuy();
            return;
        }
        // The add call returns false for a product already retried. So before the first answer
        // each product gets one retry, and after that the check answers from whatever is cached.
        if (!purchasesQueried && retriedProducts.add(productId)) {
            queryOwnedPurchases();
            callback.onRetryPay();
            return;
        }
        PayGoogleBean bean = ownedBean(productId);
        if (bean != null) {
            callback.isAlreadyBuy(bean);
        } else {
            callback.allowBuy();
        }
    }

    /**
     * Sets state 2 on every cached entry carrying this pay order number, whatever its product.
     */
    public void setFailedOrderStateMachine(String orderNo) {
        for (List<PayGoogleBean> beans : paySuccessCache.values()) {
            for (PayGoogleBean bean : beans) {
                if (TextUtils.equals(bean.getPayOrderNo(), orderNo)) {
                    bean.setStateMachine(2);
                }
            }
        }
    }

    /**
     * Checks only whether the store package is installed; getPackageInfo throws when it is not.
     */
    public boolean isHaveGooglePlay(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- products

    /** Loads the products of a comma-separated sku list (one-time products and subscriptions). */
    public void loadProductInfo(String skus) {
        if (TextUtils.isEmpty(skus)) {
            return;
        }
        List<String> list = new ArrayList<>();
        // Blank pieces are skipped and the rest are trimmed, so "a, b,,c" becomes [a, b, c].
        for (String sku : Arrays.asList(skus.split(","))) {
            if (!TextUtils.isEmpty(sku.trim())) {
                list.add(sku.trim());
            }
        }
        ProductInfoCallback callback = new ProductInfoCallback() {
            @Override
            public void onProductDetailsResponse(List<ProductInfo> products) {
                for (ProductInfo info : products) {
                    productInfos.put(info.getSku(), info);
                }
            }
        };
        // The same list is asked for as both INAPP and SUBS products. Both answers go into
        // productInfos, and a later answer for the same sku overwrites the earlier one.
        payHelper2.loadProductInfo(BillingClient.ProductType.INAPP, list, callback);
        payHelper2.loadProductInfo(BillingClient.ProductType.SUBS, list, callback);
    }

    /**
     * Gives null for a null id, an unloaded product, or an entry that is not a ProductDetails.
     */
    private ProductDetails details(String productId) {
        Object details = productId == null ? null : payHelper2.getProductDetails().get(productId);
        return details instanceof ProductDetails ? (ProductDetails) details : null;
    }

    public String getProductName(String productId) {
        ProductDetails details = details(productId);
        return details == null || details.getTitle() == null ? "" : details.getTitle();
    }

    public String getProductDesc(String productId) {
        ProductDetails details = details(productId);
        return details == null || details.getDescription() == null ? "" : details.getDescription();
    }

    public String getProductInfo(String productId) {
        ProductInfo info = productId == null ? null : productInfos.get(productId);
        return info == null ? "" : new Gson().toJson(info);
    }

    public float getProductPrice(String productId) {
        ProductDetails details = details(productId);
        if (details == null) {
            return 0f;
        }
        long micros = 0;
        if (details.getOneTimePurchaseOfferDetails() != null) {
            micros = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
        } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            // A subscription is priced at its highest phase. For example, phases of 0 (trial) and
            // 4990000 micros give 4990000 micros.
            for (ProductDetails.PricingPhase phase : details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()) {
                micros = Math.max(micros, phase.getPriceAmountMicros());
            }
        }
        // Micros are divided by a million as a float, so 4990000 becomes 4.99, and an unloaded
        // product gives 0.
        return micros / 1000000f;
    }

    /** 1 consumable, 2 non-consumable, 3 subscription: payConfig.json's type, else the store's. */
    public int getProductType(String productId) {
        // A configured type above 0 takes precedence. Otherwise a SUBS product is 3, and anything
        // else, including an unloaded product, counts as consumable.
        PayItem item = PayConfigLoader.getInstance().getPayItem(productId);
        if (item.getType() > 0) {
            return item.getType();
        }
        ProductDetails details = details(productId);
        if (details != null && BillingClient.ProductType.SUBS.equals(details.getProductType())) {
            return TYPE_SUBSCRIPTION;
        }
        return TYPE_CONSUMABLE;
    }

    // ---------------------------------------------------------------- restore and ownership

    public Map<String, List<PayGoogleBean>> getPaySuccessCache() {
        // Returns the live map rather than a copy, so callers read and change the cache itself.
        return paySuccessCache;
    }

    /** Whether the owned purchases have been read from the store. */
    public boolean isNeedRestore() {
        return purchasesQueried;
    }

    /** The product id when a non-consumable or subscription of it is owned, else "". */
    public String restoreProduct(String productId) {
        // Consumables never count as restorable, even while still cached before their consume
        // completes.
        PayGoogleBean bean = ownedBean(productId);
        if (bean != null && bean.getType() != null && bean.getType() != TYPE_CONSUMABLE) {
            return productId;
        }
        return "";
    }

    /** Asks the store for the owned purchases and answers with the restorable ones. */
    public void startRestore(ResultCallback<List<Map<String, String>>> callback) {
        // The callback is queued first and then answered by the purchase update for the query
        // started below, or by onInitFail.
        synchronized (restoreCallbacks) {
            restoreCallbacks.add(callback);
        }
        queryOwnedPurchases();
    }

    private void answerRestores() {
        List<ResultCallback<List<Map<String, String>>>> callbacks;
        synchronized (restoreCallbacks) {
            callbacks = new ArrayList<>(restoreCallbacks);
            restoreCallbacks.clear();
        }
        if (callbacks.isEmpty()) {
            return;
        }
        // Consumables are left out; each cached non-consumable or subscription entry produces one
        // map.
        List<Map<String, String>> restorable = new ArrayList<>();
        for (List<PayGoogleBean> beans : paySuccessCache.values()) {
            for (PayGoogleBean bean : beans) {
                if (bean.getType() != null && bean.getType() != TYPE_CONSUMABLE) {
                    Map<String, String> info = new HashMap<>();
                    info.put("productId", bean.getProId());
                    info.put("orderNo", bean.getPayOrderNo());
                    info.put("platOrderNo", bean.getPlatOrderNo());
                    info.put("quantity", String.valueOf(bean.getQuantity()));
                    restorable.add(info);
                }
            }
        }
        if (restorable.isEmpty() && activity != null) {
            ToastUtils.getInstances().showToastInThread(activity, PayManager.NO_RESTORABLE_TIPS, false);
        }
        for (ResultCallback<List<Map<String, String>>> cb : callbacks) {
            cb.result(restorable);
        }
    }

    /**
     * Removes every cached entry with this pay order number, across all products, so it stops
     * counting as owned or restorable.
     */
    public void clearRefundData(String orderNo) {
        for (List<PayGoogleBean> beans : paySuccessCache.values()) {
            for (int i = beans.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(beans.get(i).getPayOrderNo(), orderNo)) {
                    beans.remove(i);
                }
            }
        }
    }

    /**
     * Subscription state: code 0 with the store order when the subscription is owned, 1 when it
     * is not, 2 when the store cannot be asked.
     */
    public void getSubscriptionResult(String productId, SubscriptionResultCallback callback) {
        synchronized (subscriptionQueries) {
            subscriptionQueries.add(new SubscriptionQuery(productId, callback));
        }
        queryOwnedPurchases();
    }

    private void answerSubscriptionQueries() {
        List<SubscriptionQuery> queries;
        synchronized (subscriptionQueries) {
            queries = new ArrayList<>(subscriptionQueries);
            subscriptionQueries.clear();
        }
        for (SubscriptionQuery q : queries) {
            PayGoogleBean bean = ownedBean(q.productId);
            // Code 0 means some purchase of the product is cached and 1 means none is. Code 2
            // comes only from onInitFail.
            int code = bean != null ? 0 : 1;
            String orderId = bean != null ? bean.getPlatOrderNo() : "";
            PayStatisticUtil.getInstance().querySubsCompleteEvent(q.productId, orderId, code, code == 0 ? "subscribed" : "not subscribed");
            if (q.callback != null) {
                q.callback.getSubscriptionResultCallBack(q.productId, "", code, orderId);
            }
        }
    }

    /**
     * Passed straight to GooglePayHelper2.
     */
    public void onResume() {
        payHelper2.onResume();
    }

    private void log(String msg) {
        PayLog.LogD(TAG, msg);
    }
}
