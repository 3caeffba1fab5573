/*
 * Wraps a Google Play BillingClient so the rest of the app can connect, list products, buy, and
 * consume or acknowledge purchases. initSDK builds the client with this object as its purchase
 * listener and connects. The purchase flow, purchase queries, product-details queries, consume and
 * acknowledge all go through executeServiceRequest, which runs a request at once when connected,
 * queues it while a connection is in progress, or starts a new connection. Purchase results are
 * moved to the main thread, filtered by signature into verifiedPurchases and handed to the
 * BillingClientListener, while failures close the order scenes through OrderPreparer and reach the
 * BuyFailListener. Purchase queries reuse that same path by replaying their result as an OK
 * update. initSDK must run first, because the other methods rely on billingClient and context.
 */
package billing.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.common.ad.PayManager;
import com.common.ad.ProductInfo;
import com.common.pay.PayData;
import com.common.pay.PaySqliteHelper;
import com.common.pay.PayStatisticUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.pay.PayLog;
import listener.ProductDetailsListener;
import listener.ProductInfoCallback;
import listener.QueryPurchasesListener;
import pay.order.OrderPreparer;
import adapter.BillingAdapter;
import adapter.BillingAdapterImpl;

/**
 * Google Play 结算封装：建立结算服务连接，查询商品详情与已购订单，发起购买，消耗与确认订单。
 */
public class GooglePayHelper2 implements PurchasesUpdatedListener {

    private static final String TAG = "PayModule-PayManagerGoogle-GooglePayHelper";
    private Context context;
    /**
     * Receives setup completion, init failure, the verified purchase list, and consume or
     * acknowledge results.
     */
    private BillingClientListener payListener;
    /**
     * handlePurchase refills this each time purchases are updated. The same list object is passed
     * to payListener.onPurchasesUpdated and is cleared on the next update, so a listener that
     * keeps the reference will see it change.
     */
    private final List<Purchase> verifiedPurchases = new ArrayList<>();
    /**
     * Requests that arrive while a connection is being set up. They run in insertion order after
     * the first OK setup result of that connection, and then the list is cleared.
     */
    private List<Runnable> pendingRunnables = new ArrayList<>();
    private BillingClient billingClient; // 谷歌商店对象
    /**
     * Holds -1 until a setup result arrives, and again after a disconnect. onResume only refreshes
     * purchases when this equals OK.
     */
    private int billingResponseCode = -1;

    /**
     * Static, so every instance verifies signatures with the key passed to the most recent initSDK
     * call.
     */
    private static String publicKey = ""; // 做签名验证的key，用于对应用的购买进行本地验证，google用
    /**
     * Together with serviceConnecting this makes three states for executeServiceRequest: connected
     * runs now, connecting queues, neither reconnects. Both flags are volatile because billing
     * callbacks may set them off the calling thread.
     */
    private volatile boolean connected;
    private volatile boolean serviceConnecting;
    /**
     * Replaced on each initiatePurchaseFlow call. Every failure branch of the purchase result
     * reports to the listener from the latest call.
     */
    private BuyFailListener failCallback;

    /**
     * Created only when setup succeeds. Code that uses it runs through executeServiceRequest, so
     * it runs after the assignment.
     */
    private BillingAdapter billingAdapter;
    /**
     * Set by initiatePurchaseFlow and never reset here. While it is still empty, failed purchase
     * results send no error notification and close no order scenes.
     */
    private String currentProductId = ""; // 当前购买的商品
    /**
     * Tokens already sent to consume or acknowledge, shared by both so each token goes out once.
     * The set is created lazily, and removeToBeConsumed lets a token be sent again.
     */
    private Set<String> pendingConsumeTokens;
    /**
     * Product id to ProductDetails object, filled by loadProductInfo through putProductDetails. It
     * is a concurrent map because billing callbacks may write it off the main thread.
     */
    private final Map<String, Object> productDetailsMap = new ConcurrentHashMap<>();
    /**
     * Lets onResume skip its first call, which typically directly follows setup; setup has no
     * purchase query of its own here.
     */
    private boolean skipFirstResume = true;
    /**
     * Currency code to API type, loaded once from an asset by queryCountryApiTypeByCode.
     */
    private Map<String, String> currencyCodeMap;

    /**
     * The activity is kept as context, and showInAppMessages later casts it back to Activity, so
     * passing an Activity is required.
     */
    public void initSDK(Activity activity, String paykey, BillingClientListener payListener) {
        this.context = activity;
        publicKey = paykey;
        this.payListener = payListener;

        // Pending purchases are enabled for one-time products, and the client reconnects on its
        // own. setListener(this) routes every purchase result into onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableAutoServiceReconnection().setListener(this).build();
        // Runs once, on the first OK setup result, and tells the listener the client is ready.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                log("Setup successful. Querying inventory.");
                GooglePayHelper2.this.payListener.onBillingClientSetupFinished();
            }
        });
    }


    /**
     * productDes serves both as the key for the local payment database and as the product tracked
     * for error reporting. A null productDetails returns before any state is changed.
     */
    public void initiatePurchaseFlow(Activity activity, String productDes, Object productDetails, BuyFailListener failListener) {
        if (productDetails == null) {
            log("initiatePurchaseFlow()根据产品详情想谷歌发起购买失败，参数skuDetails为空");
            return;
        }

        failCallback = failListener;
        currentProductId = productDes;
        String accountId = "";
        // 从本地查询支付状态
        final List<PayData> payDataList = PaySqliteHelper.getInstance(activity).queryAll(productDes);
        if (payDataList.size() > 0) {
            accountId = payDataList.get(0).orderSign;
        }
        log("initiatePurchaseFlow---accountId:" + accountId);
        // accountId is reassigned above, so it cannot be captured directly by the anonymous
        // Runnable. The one-element array carries its final value instead.
        final String[] sign = {accountId};
        // If the client is not connected, the purchase screen opens only after the connection
        // succeeds.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                billingAdapter.purchaseFlow(billingClient, activity, productDes, productDetails, sign[0]);
            }
        });
    }

    /**
     * The first call only clears skipFirstResume. Later calls query purchases again, but only when
     * the last setup result was OK and the client exists.
     */
    public void onResume() {
        log("onResume the manager.");

        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }

        if (billingClient != null && getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryPurchases();
        }
    }

    /**
     * Results go to onQueryPurchasesFinished. The adapter can ask whether subscriptions are
     * supported through the listener's second callback.
     */
    public void queryPurchases() {
        log("queryPurchases");
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                billingAdapter.queryPurchases(billingClient, new QueryPurchasesListener() {
                    @Override
                    public void queryPurchasesFinished(BillingResult billingResult, List<Purchase> purchases) {
                        onQueryPurchasesFinished(billingResult, purchases);
                    }

                    @Override
                    public boolean subscriptionsSupported() {
                        return areSubscriptionsSupported();
                    }
                });
            }
        });
    }

    /**
     * 购买结果回调，结果统一交给主线程处理。
     * 注意：确保在主线程中处理这些更新
     */
    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, @Nullable final List<Purchase> purchases) {
        // Billing may deliver on any thread, so the result is handled directly on the main thread
        // or posted to it. This keeps verifiedPurchases and the listener calls on one thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doOnPurchasesUpdated(billingResult, purchases);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> doOnPurchasesUpdated(billingResult, purchases));
        }
    }

    private void doOnPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        log("doOnPurchasesUpdated---billingResult:" + billingResult.getResponseCode());
        // Old results are dropped first, so the list handed on below holds only purchases from
        // this update.
        verifiedPurchases.clear();
        // 支付成功
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // An OK code with no purchase list is treated as a failed payment. When a purchase is
            // in progress, the pay result and every scene are ended as failed and the listener
            // gets the generic failure text with code 30001.
            if (purchases == null) {
                // 返回成功但没有订单数据，按支付失败处理
                if (!currentProductId.equals("")) {
                    OrderPreparer.endPayResult(false, currentProductId);
                    OrderPreparer.endAllScene(false, currentProductId, OrderPreparer.PAY_SCENE);
                    notifyBuyError(currentProductId, PayManager.PAY_FAILED_TIPS, PayManager.PAY_FAILED_TIPS, failCallback);
                }
                return;
            }

            // Each purchase is checked. Only those whose signature verifies reach
            // verifiedPurchases.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }

            // Called even when no purchase verified, so the listener may get an empty list.
            payListener.onPurchasesUpdated(verifiedPurchases);

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            PayLog.LogE(TAG, "支付失败:用户取消支付 onPurchasesUpdated() - user cancelled ");
            if (!currentProductId.equals("")) {
                OrderPreparer.endPayResult(false, currentProductId);
                OrderPreparer.endAllScene(false, currentProductId, OrderPreparer.PAY_SCENE);
                // A user cancel reports code 30003, unlike the default 30001 used for the other
                // failures.
                notifyBuyError(currentProductId, 30003, PayManager.USER_CANCELED_TIPS, PayManager.USER_CANCELED_TIPS, failCallback);
            }
        } else {
            // Handle any other error codes.
            PayLog.LogE(TAG, "支付失败:具体原因参照 google error code " + billingResult.getResponseCode());
            if (!currentProductId.equals("")) {
                // Any other response code is reported with the generic failure text, and the raw
                // code goes into the log string.
                notifyBuyError(currentProductId, PayManager.PAY_FAILED_TIPS, "unknown resultCode:" + billingResult.getResponseCode(), failCallback);
                OrderPreparer.endPayResult(false, currentProductId);
                OrderPreparer.endAllScene(false, currentProductId, OrderPreparer.PAY_SCENE);
            }
        }
    }

    /**
     * Only the OK code counts as supported. Any other code is logged and returns false.
     */
    public boolean areSubscriptionsSupported() {
        BillingResult responseResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (responseResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            log("areSubscriptionsSupported() got an error response: " + responseResult);
        }
        return responseResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Shares the duplicate guard with consumeAsync. A second call with a token that is still
     * recorded returns without contacting billing.
     */
    public void acknowledgePurchase(String purchaseToken) {
        log("开始通知此非消耗商品 acknowledgePurchase---purchaseToken:" + purchaseToken);
        if (pendingConsumeTokens == null) {
            pendingConsumeTokens = new HashSet<>();
        } else {
            if (pendingConsumeTokens.contains(purchaseToken)) {
                log("Token was already scheduled to be consumed - skipping...");
                return;
            }
        }
        pendingConsumeTokens.add(purchaseToken);
        final AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                log("onAcknowledgePurchaseResponse---billingResult.getResponseCode():" + billingResult.getResponseCode());
                // The result reaches payListener.onConsumeFinished on the main thread, the same
                // callback that consumeAsync uses.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    payListener.onConsumeFinished(purchaseToken, billingResult);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            payListener.onConsumeFinished(purchaseToken, billingResult);
                        }
                    });
                }

            }

        };
        // Goes through executeServiceRequest, so if the client is disconnected the acknowledgement
        // waits for the new connection.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                AcknowledgePurchaseParams acknowledgePurchaseParams;
                acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        });
    }

    /**
     * Consumes a one-time product token so it can be bought again. Duplicate tokens are skipped
     * using the same set as acknowledgePurchase.
     */
    public void consumeAsync(String purchaseToken) {
        log("开始消耗此一次性商品 consumeAsync---purchaseToken:" + purchaseToken);

        if (pendingConsumeTokens == null) {
            pendingConsumeTokens = new HashSet<>();
        } else {
            if (pendingConsumeTokens.contains(purchaseToken)) {
                log("当前商品已被消耗 Token was already scheduled to be consumed - skipping...");
                return;
            }
        }
        pendingConsumeTokens.add(purchaseToken);
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull String purchaseToken) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    payListener.onConsumeFinished(purchaseToken, billingResult);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            payListener.onConsumeFinished(purchaseToken, billingResult);
                        }
                    });
                }

            }
        };
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ConsumeParams consumeParams;
                consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                billingClient.consumeAsync(consumeParams, listener);
            }
        });
    }

    /**
     * Forgets a token so that a later consume or acknowledge call for it is sent again. Does
     * nothing if the set was never created.
     */
    public void removeToBeConsumed(String purchaseToken) {
        if (pendingConsumeTokens != null) {
            if (pendingConsumeTokens.contains(purchaseToken)) {
                pendingConsumeTokens.remove(purchaseToken);
            }
        }
    }

    /**
     * Clean resources. This class is not to be used beyond this point.
     */
    public void destroy() {
        log("Destroying the manager.");
        // The connection is ended and the field cleared only when the client reports ready.
        // Otherwise billingClient is left as it is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }

    }

    /**
     * The callback runs only for an OK result with a non-empty list. For any other result it is
     * not called.
     */
    public void loadProductInfo(String payType, List<String> stringList, ProductInfoCallback productInfoCallback) {
        queryProductDetailsAsync(payType, stringList, new ProductDetailsListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null && !productDetailsList.isEmpty()) {
                    PayLog.LogD(TAG, "加载查询商品详情成功 ： queryProductDetails onProductDetailsResponse ");

                    List<ProductInfo> products = new ArrayList<>();
                    for (ProductDetails productDetails : productDetailsList) {
                        // Each detail object is cached, so getProductDetails can return it later.
                        putProductDetails(productDetails.getProductId(), productDetails);
                        String priceTemp = "";
                        String priceCountryCode = "";
                        // One-time products take their formatted price and currency code from the
                        // one-time offer. If that offer is missing, both stay empty.
                        if (BillingClient.ProductType.INAPP.equals(productDetails.getProductType())) {
                            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                                priceTemp = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                priceCountryCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                            }
                        } else if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
                            if (productDetails.getSubscriptionOfferDetails() != null) {
                                //取第一个订阅方案中价格最高的阶段
                                List<ProductDetails.PricingPhase> pricingPhases = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                                long pricePriceAmountMicros = 0L;
                                for (ProductDetails.PricingPhase pricingPhase : pricingPhases) {
                                    if (pricePriceAmountMicros <= pricingPhase.getPriceAmountMicros()) {
                                        pricePriceAmountMicros = pricingPhase.getPriceAmountMicros();
                                        priceTemp = pricingPhase.getFormattedPrice();
                                    }
                                }
                                // 获取订阅周期
                                String billingPeriod = pricingPhases.get(0).getBillingPeriod();
                                log("订阅商品ID ： " + productDetails.getProductId() + ",订阅周期： " + (TextUtils.isEmpty(billingPeriod) ?
                                        "未知订阅周期" : SubscriptionFormatter.transformSubscriptionPeriod(billingPeriod)));
                                // Fallback to the first phase's formatted price when no phase
                                // supplied a non-empty one.
                                if (TextUtils.isEmpty(priceTemp)) {
                                    priceTemp = pricingPhases.get(0).getFormattedPrice();
                                }
                                // The currency always comes from the first pricing phase, not from
                                // the phase chosen above.
                                priceCountryCode = pricingPhases.get(0).getPriceCurrencyCode();
                            }
                        }
                        log("onProductDetailsResponse---priceNum :" + priceTemp + ", priceCountryCode : " + priceCountryCode);
                        // Greedy match from the first digit to the last digit, which strips
                        // surrounding currency symbols. Example: "US$1,299.00" becomes "1,299.00".
                        // A price with a single digit, such as "€5", has no match and stays
                        // unchanged.
                        Pattern pattern = Pattern.compile("(\\d.*\\d)");
                        Matcher matcher = pattern.matcher(priceTemp);
                        if (matcher.find()) {
                            priceTemp = matcher.group(1);
                        }
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setSku(productDetails.getProductId());
                        productInfo.setTitle(productDetails.getTitle());
                        productInfo.setDescription(productDetails.getDescription());
                        productInfo.setPrice(priceTemp);
                        productInfo.setPriceCountryCode(priceCountryCode);
                        // The same currency code is stored both as the country code and as the API
                        // code.
                        productInfo.setPriceCountryApiCode(priceCountryCode);
                        // Empty when the code is not in the asset map.
                        productInfo.setPriceCountryApiType(queryCountryApiTypeByCode(priceCountryCode));
                        products.add(productInfo);
                    }
                    if (productInfoCallback != null) {
                        productInfoCallback.onProductDetailsResponse(products);
                    }
                }
            }
        });
    }


    /*
     * 建立与结算服务的连接。连接成功后执行 executeOnSuccess，并执行连接期间缓存的请求；连接失败时通知 onInitFail。
     */

    public void startServiceConnection(final Runnable executeOnSuccess) {
        // Set before starting, so requests arriving during setup are queued rather than opening a
        // second connection.
        serviceConnecting = true;
        billingClient.startConnection(new BillingClientStateListener() {
            // Once executeOnSuccess has run, later setup results on this listener only record the
            // response code and return. This keeps the success action and the queue from running
            // again on reconnection.
            public boolean alreadyRun = false;

            @Override
            public void onBillingServiceDisconnected() {
                log("onBillingServiceDisconnected");
                // Clearing both flags makes the next executeServiceRequest start a fresh
                // connection.
                billingResponseCode = -1;
                connected = false;
                serviceConnecting = false;
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                final int responseCode = billingResult.getResponseCode();
                log("Setup finished. Response code: " + responseCode);
                // Recorded before the alreadyRun check, so onResume sees the latest code even on
                // repeat callbacks.
                billingResponseCode = responseCode;
                if (alreadyRun) {
                    log("onBillingSetupFinished. alReadyRun, return.");
                    return;
                }
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // Created before the success action and the queued requests run, because both
                    // call the adapter.
                    billingAdapter = new BillingAdapterImpl();
                    connected = true;
                    serviceConnecting = false;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                        alreadyRun = true;
                    }
                    // Queued requests run after executeOnSuccess, in the order they were added, on
                    // the thread of this callback.
                    if (!pendingRunnables.isEmpty()) {
                        log(" run cache runnable  ");
                        for (Runnable pendingRunnable : pendingRunnables) {
                            pendingRunnable.run();
                        }
                        pendingRunnables.clear();
                    }

                } else {
                    // On failure the flags are cleared and the listener is told through
                    // onInitFail.
                    connected = false;
                    serviceConnecting = false;
                    if (payListener != null) {
                        payListener.onInitFail();
                    }
                }
            }
        });
    }


    /**
     * If a valid signature is not available the purchase is ignored.
     */
    private void handlePurchase(Purchase purchase) {
        // A purchase with a bad signature is only logged, so the listener never sees it.
        if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            log("Got a verified purchase: " + purchase);
            verifiedPurchases.add(purchase);
        } else {
            PayLog.LogE(TAG, "支付失败: 支付商品验签失败 ，请检查项目中Base64EncodedPublicKey值是否正确");
            log("Got a purchase: " + purchase + "; but signature is bad. Skipping...");
        }
    }

    /**
     * When neither connected nor connecting, the request itself becomes the success action of the
     * new connection rather than being queued.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            // 正在连接中则先缓存请求，连接成功后统一执行，避免重复发起连接
            if (serviceConnecting) {
                log("executeServiceRequest is service connecting");
                pendingRunnables.add(runnable);
            } else {
                // 断连，重连中。统计次数
                PayStatisticUtil.getInstance().reconnectBillingServiceEvent();
                startServiceConnection(runnable);
            }
        }
    }

    /**
     * An IOException from the check counts as an invalid signature, so the purchase is dropped.
     */
    private boolean verifySignature(String signedData, String signature) {
        try {
            return LevelConfig.verifyPurchase(publicKey, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    private void log(String txt) {
        PayLog.LogD(TAG, txt);
    }

    public int getBillingClientResponseCode() {
        return billingResponseCode;
    }

    /**
     * Returns a read-only view of the live map, so later puts show through it.
     */
    public Map<String, Object> getProductDetails() {
        return Collections.unmodifiableMap(productDetailsMap);
    }

    public void putProductDetails(String pId, Object productDetails) {
        // Empty ids and null details are ignored, since ConcurrentHashMap rejects null values.
        if (TextUtils.isEmpty(pId) || productDetails == null) {
            log("putProductDetails fail, sku or productDetails is invalid.");
            return;
        }
        productDetailsMap.put(pId, productDetails);
    }

    /**
     * Deferred through executeServiceRequest, so the listener is called only after a connection is
     * up.
     */
    public void queryProductDetailsAsync(String productType, List<String> productId, ProductDetailsListener productDetailsListener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                billingAdapter.queryProductDetails(billingClient, productType, productId, productDetailsListener);
            }
        });
    }

    /**
     * Calls billingClient directly, without executeServiceRequest, so it needs initSDK to have
     * run. It also relies on context being an Activity.
     */
    public void showInAppMessages() {
        log("开始展示内购信息 showInAppMessages.");
        InAppMessageParams inAppMessageParams = InAppMessageParams.newBuilder()
                .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL).build();
        billingClient.showInAppMessages((Activity) context, inAppMessageParams, new InAppMessageResponseListener() {
            @Override
            public void onInAppMessageResponse(@NonNull InAppMessageResult inAppMessageResult) {
                int responseCode = inAppMessageResult.getResponseCode();
                log("onInAppMessageResponse---inAppMessageResult.getResponseCode():" + responseCode);
                switch (responseCode) {
                    case InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED: {
                        // The user has updated their subscription status.
                        PayStatisticUtil.getInstance().inAppMessagingSubsEvent(responseCode);
                        // When the user changed a subscription from the message, purchases are
                        // queried again to refresh their state.
                        queryPurchases(); // 查询更新后的购买状态
                        break;
                    }
                    // No action is needed for this code, and any other response code is also
                    // ignored.
                    case InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED: {
                        // User hasn't taken any action.
                        break;
                    }
                }
            }
        });
    }

    private void onQueryPurchasesFinished(BillingResult billingResult, List<Purchase> purchases) {
        PayLog.LogD(TAG, "已拥有商品查询结束 queryPurchases ");
        // A missing client or a non-OK query result stops here without notifying anyone.
        if (billingClient == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            log("Billing client was null or result code (" + billingResult.getResponseCode() + ") was bad - quitting");
            return;
        }

        log("Query inventory was successful.");
        // Update the UI and purchases inventory with new list of purchases
        verifiedPurchases.clear();
        // The query result is replayed as an OK purchase update, so queried purchases get the same
        // signature filtering and listener delivery as new ones. A null list takes the
        // null-purchases branch.
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), purchases);
    }

    private String queryCountryApiTypeByCode(String code) {
        PayLog.LogD(TAG, "queryCountryApiTypeByCode priceCountryApiCode = " + code);
        // The asset is read once. If reading fails, the builder stays empty, Gson returns null for
        // empty input, and an empty map is cached instead.
        if (currencyCodeMap == null) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                AssetManager assetManager = context.getResources().getAssets();
                BufferedReader bf;
                InputStream is = assetManager.open("google-currency.json");
                InputStreamReader isr = new InputStreamReader(is);
                bf = new BufferedReader(isr);
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bf.close();
                isr.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                PayLog.LogD(TAG, "queryCountryApiTypeByCode read google-currency.json exception");
            }
            String jsonString = stringBuilder.toString();
            Map<String, String> resultMap = new Gson().fromJson(jsonString, new TypeToken<Map<String, String>>() {
            }.getType());
            currencyCodeMap = resultMap != null ? resultMap : new ConcurrentHashMap<String, String>();
        }
        // Unknown or null codes return an empty string.
        if (currencyCodeMap.containsKey(code)) {
            return currencyCodeMap.get(code);
        }
        return "";

    }

    /**
     * Uses the default message code 30001.
     */
    public static void notifyBuyError(String productId, String showStr, String logStr, BuyFailListener failListener) {
        notifyBuyError(productId, 30001, showStr, logStr, failListener);
    }

    /**
     * Does nothing when there is no listener. Otherwise the failure is delivered on the main
     * thread, directly or by posting.
     */
    public static void notifyBuyError(String productId, int messageCode, String showStr, String logStr, BuyFailListener failListener) {
        if (failListener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            failListener.onFail(productId, messageCode, showStr, logStr);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    failListener.onFail(productId, messageCode, showStr, logStr);
                }
            });
        }
    }
}
