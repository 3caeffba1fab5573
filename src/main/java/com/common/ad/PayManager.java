/*
 * Play billing implementation of PayManagerCom, used as a lazily created singleton. init must be
 * given an Activity: it runs the base init and then builds a GooglePayHelper whose
 * BillingEventListener reports server-verified orders and failures back here. Until then payHelper
 * is null, and most methods return defaults or do nothing. buyProduct checks configuration and
 * Play availability, asks the helper whether the product is already owned, and then either reports
 * the cached purchase or starts a new one through payProduct. Server results are matched against
 * the local PaySqliteHelper order table before platSucceed is called. Each currency reported
 * during a purchase is stored in shared preferences and read back by getCurrency.
 */
package com.common.ad;

import app.AdsConfig;
import app.UserAppHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util.ToastUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.pay.OrderVerifier;
import com.common.pay.PayData;
import com.common.pay.PayManagerCom;
import com.common.pay.PaySqliteHelper;
import com.common.pay.PayStatisticUtil;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.safedk.android.utils.Logger;

import resource.ResourceIdResolver;

import app.gameconfig.NetworkInfo2;

import billing.listeners.BillingEventListener;
import billing.listeners.BuyCallback;
import billing.listeners.CurrencyListener;
import billing.listeners.GooglePayHelper;

import app.pay.PayLog;
import app.pay.ResultCallback;

import crypto.StringDecryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PayManager extends PayManagerCom {

    public static final String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";

    /**
     * The format takes the sku first and then the package name, the order manageSubscriptionStatic
     * passes them.
     */
    public static final String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL = PLAY_STORE_SUBSCRIPTION_URL +
            "?sku=%s&package=%s";
    private GooglePayHelper payHelper;

    /**
     * These are resolved once when the class is loaded, through UserAppHelper.curApp(), so the
     * current app must be available before PayManager is first touched.
     */
    public static final String PAY_FAILED_TIPS = ResourceIdResolver.getAndroidResourceString(UserAppHelper.curApp(), "google_pay_payment_failed");
    public static final String USER_CANCELED_TIPS = ResourceIdResolver.getAndroidResourceString(UserAppHelper.curApp(), "google_pay_user_canceled");
    public static final String INSTALL_GOOGLE_PLAY_TIPS = ResourceIdResolver.getAndroidResourceString(UserAppHelper.curApp(), "google_pay_install_google_play");
    public static final String NETWORK_ERROR_TIPS = ResourceIdResolver.getAndroidResourceString(UserAppHelper.curApp(), "google_pay_network_error");
    public static final String NO_RESTORABLE_TIPS = ResourceIdResolver.getAndroidResourceString(UserAppHelper.curApp(), "google_pay_no_restorable_purchases");

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile PayManager payManager = null;
    private final String TAG = "PayModule-PayManagerGoogle";

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two threads from both constructing one.
     */
    public static PayManager getInstance() {
        if (payManager == null) {
            synchronized (PayManager.class) {
                if (payManager == null) {
                    payManager = new PayManager();
                }
            }
        }
        return payManager;
    }

    /**
     * Each call creates a new helper and replaces payHelper, so calling init again leaves the
     * earlier helper unreferenced by this class.
     */
    private void initGooglePlay(final Activity mContext) {
        payHelper = new GooglePayHelper();
        // The public key for the billing SDK is read from the pay configuration.
        String key = AdsConfig.getPayConstantValueString("Base64EncodedPublicKey", "Base64EncodedPublicKey", "Base64EncodedPublicKey");

        payHelper.initSDK(mContext, key, new BillingEventListener() {
            @Override
            public void doServerResult(boolean isNotifyGame, Map<String, String> rspMap, final Runnable rspRunnable) {
                log("doServerResult---success:" + isNotifyGame);
                for (Map.Entry<String, String> entry : rspMap.entrySet()) {
                    log(entry.getKey() + ":" + entry.getValue());
                }
                if (isNotifyGame) {
                    String platOrderNo = rspMap.get("platOrderNo");
                    String payOrderNo = rspMap.get("payOrderNo");
                    String productId = rspMap.get("productId");
                    String token = rspMap.get("token");
                    String quantity = rspMap.get("quantity");
                    // A missing quantity counts as 1. A non-numeric value throws
                    // NumberFormatException out of this callback.
                    int iQuantity = 1;
                    if (!TextUtils.isEmpty(quantity)) {
                        iQuantity = Integer.parseInt(quantity);
                    }
                    String orderSign = rspMap.get("orderSign");
                    String purchaseType = rspMap.get("purchaseType");
                    log("platOrderNo:" + platOrderNo + ",OrderNo:" + payOrderNo + ",productId:" + productId + ",token:" + token
                    + ",purchaseType:" + purchaseType);

                    // Both order numbers are needed to look up and report the order. If either is
                    // null or empty, nothing is stored and rspRunnable is not run.
                    if (payOrderNo == null || payOrderNo.equals("")) {
                        return;
                    }

                    if (platOrderNo == null || platOrderNo.equals("")) {
                        return;
                    }
                    // mContext here is the captured Activity parameter of initGooglePlay, not the
                    // base-class field.
                    if (mContext == null) {
                        return;
                    }
                    // Only the first matching local record is examined.
                    List<PayData> querys = PaySqliteHelper.getInstance(mContext).queryAll(payOrderNo);
                    if (querys.size() > 0) {
                        // Any serverStatus other than 1 sends the order through platSucceed again.
                        // With 1, only rspRunnable runs, so platSucceed is not repeated for that
                        // order.
                        if (querys.get(0).serverStatus != 1) {
                            platSucceed(payOrderNo, platOrderNo, productId, token, iQuantity, purchaseType,
                                    new OrderVerifier.VerifySucceedListener() {
                                @Override
                                public void onVerifySucceed() {
                                    log("onVerifySucceed");
                                    if (rspRunnable != null) {
                                        rspRunnable.run();
                                    }
                                }
                            });
                        } else {
                            if (rspRunnable != null) {
                                rspRunnable.run();
                            }
                        }
                    } else {
                        // When no local record exists, one is created from the server data before
                        // reporting. A later callback for the same payOrderNo then takes the
                        // branch above.
                        PayData payData = new PayData();
                        payData.orderNum = payOrderNo;
                        payData.orderSign = orderSign;
                        payData.productId = productId;
                        PaySqliteHelper.getInstance(mContext).insertPayData(payData);

                        platSucceed(payOrderNo, platOrderNo, productId, token, iQuantity, purchaseType,
                                new OrderVerifier.VerifySucceedListener() {
                            @Override
                            public void onVerifySucceed() {
                                log("onVerifySucceed");
                                if (rspRunnable != null) {
                                    rspRunnable.run();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String payOrderNo, int code, String showTips, String errorMsg) {
                log("" + payOrderNo + ",toastMsg:" + showTips + ",errorMsg:" + errorMsg);
                if (TextUtils.isEmpty(payOrderNo)) {
                    return;
                }

                List<PayData> querys = PaySqliteHelper.getInstance(mContext).queryAll(payOrderNo);

                if (querys.size() > 0) {
                    log(""+querys.get(0).toString());
                    // A failure is reported only when the record's serverStatus is neither 1 nor 2
                    // and its status is not 2. Example: a record with serverStatus 1 is left
                    // untouched, and the helper's state for that order is not marked as failed.
                    if (querys.get(0).serverStatus != 1 &&
                            querys.get(0).serverStatus != 2 && querys.get(0).status != 2) {
                        payFailed(payOrderNo, querys.get(0).productId,
                                code, showTips, errorMsg, true);

                        if (payHelper != null) {
                            payHelper.setFailedOrderStateMachine(payOrderNo);
                        }
                    }

                } else {
                    // An order with no local record is reported with an empty productId.
                    payFailed(payOrderNo, "", code, showTips, errorMsg, true);

                    if (payHelper != null) {
                        payHelper.setFailedOrderStateMachine(payOrderNo);
                    }
                }
            }

            @Override
            public void doEvent(Map<String, String> eventMap) {

            }
        });
    }

    /**
     * Casts the base-class mContext to an Activity. With no helper this does nothing and reports
     * no failure.
     */
    private void payProduct(String productId, final String orderNo, final String productName,
                                  final int productType, final float productPrice) {
        if (payHelper != null) {
            payHelper.buy((Activity) mContext, productId, productName, productPrice, orderNo, productType,
                    new CurrencyListener() {
                        @Override
                        public void onGetCurrency(String currency) {
                            // Stores the currency under a key produced by StringDecryptor;
                            // getCurrency reads the same key.
                            SharedPreferencesUtil.getInstance().setString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), currency);
                        }
                    }, true);
        }
    }

    @Override
    public void buyProduct(final String productID, final String orderNum) {
        super.buyProduct(productID, orderNum);

        log("" + productID + "" + orderNum);
        final String productName = getProductName(productID);
        final int productType = getProductType(productID);

        final float productPrice = getProductPrice(productID);

        // getProductName also returns an empty string when there is no helper, so that case fails
        // here with code 30001 too.
        if (TextUtils.isEmpty(productName)) {
            String tips = "Warnings to buy goods not configured, platform group programmer to modify.";
            String errorMsg = "Warnings to buy goods not configured, platform group programmer to modify.";
            payFailed(orderNum, productID, 30001, tips, errorMsg, true);
            return;
        }

        if (payHelper != null) {

            if (payHelper.isHaveGooglePlay(mContext)) {

                setPayStatus(1);
                // Product-type aware ownership check: exactly one of the four callbacks continues
                // the flow.
                payHelper.checkIsAlreadyBuy(productID, productType, new BuyCallback() {
                    @Override
                    public void isAlreadyBuy(final PayGoogleBean cacheBean) {

                        log("已购买过非消耗品，直接返回支付成功，" + "checkIsAlreadyBuy---isAlreadyBuy");
                        final String productId = cacheBean.getProId();
                        if (payHelper != null) {
                            payHelper.buy((Activity) mContext, productId, productName, productPrice, orderNum, productType,
                                    new CurrencyListener() {
                               @Override
                               public void onGetCurrency(String currency) {
                                   SharedPreferencesUtil.getInstance().setString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), currency);
                                   platSucceedDirect(orderNum, cacheBean.getPlatOrderNo(), cacheBean.getProId(), cacheBean.getGoogleToken(),
                                           null);
                               }
                            }, false);
                        }
                    }

                    @Override
                    public void allowBuy() {
                        log("checkIsAlreadyBuy---allowBuy");
                        payProduct(productID, orderNum, productName, productType, productPrice);
                    }

                    // The helper's message is used as both the tip shown and the error text.
                    @Override
                    public void onFail(int ret, String msg) {
                        log("checkIsAlreadyBuy---onFail---code:" + ret + ",msg:" + msg);
                        payFailed(orderNum, productID, ret, msg, msg, true);
                    }

                    @Override
                    public void onRetryPay() {
                        log("checkIsAlreadyBuy---onRetryPay");
                        // Restarts the whole flow, including super.buyProduct and a new ownership
                        // check; no retry limit is applied here.
                        buyProduct(productID, orderNum);
                    }
                });
            } else {
                PayLog.LogE(TAG, "支付失败：当前手机未安装Google Play");
                // Code 20003 signals that Play is missing, and the same tip is used as both the
                // message and the error text.
                payFailed(orderNum, productID, 20003,
                        INSTALL_GOOGLE_PLAY_TIPS, INSTALL_GOOGLE_PLAY_TIPS, true);
            }


        }
    }

    @Override
    public String getProductDesc(String productId) {
        return payHelper != null ? payHelper.getProductDesc(productId) : "";
    }

    @Override
    public String getProductInfo(String productId) {
        log("getProductInfo---sku:" + productId);
        if (payHelper != null) {
            return payHelper.getProductInfo(productId);
        }
        return "";
    }

    @Override
    public String getProductName(String productId) {
        return payHelper != null ? payHelper.getProductName(productId) : "";
    }

    @Override
    public float getProductPrice(String productId) {
        return payHelper != null ? payHelper.getProductPrice(productId) : 0f;
    }

    @Override
    public int getProductType(String productId) {
        if (payHelper != null) {
            return payHelper.getProductType(productId);
        }

        // Type 1 is the fallback when no helper exists.
        return 1;
    }

    @Override
    public void getSubscriptionResult(final String productId, String orderNo,
                                      final SubscriptionResultCallback subscriptionResultCallback) {
        // The statistic event is recorded even when no query follows.
        PayStatisticUtil.querySubsEvent(productId);
        // The query is posted to the UI thread. With a null mContext the callback is never
        // invoked.
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (payHelper != null) {
                        payHelper.getSubscriptionResult(productId, subscriptionResultCallback);
                    }
                }
            });
        }
    }

    @Override
    public void init(Context mContext) {
        super.init(mContext);
        init(mContext, true);
    }

    @Override
    public boolean isAcknowledged(String payOrderNo) {
        // Scans every cached purchase list and returns true only for an acknowledged bean with
        // this order number. Bean order numbers are never null, so a null payOrderNo always yields
        // false.
        if (payHelper != null) {

            Map<String, List<PayGoogleBean>> paySuccessCache = payHelper.getPaySuccessCache();
            Set<String> strings = paySuccessCache.keySet();
            for (String s : strings) {
                List<PayGoogleBean> beans = paySuccessCache.get(s);
                if (beans != null) {
                    for (int i = 0; i < beans.size(); i++) {
                        PayGoogleBean bean = beans.get(i);
                        if (TextUtils.equals(bean.getPayOrderNo(), payOrderNo) && bean.isAcknowledged()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isGetFailOrderByServer() {
        // Always false here, whatever the server holds.
        return false;
    }

    @Override
    public boolean isNeedRestore() {
        log("游戏调用：是否查询结束");
        if (payHelper != null) {
            return payHelper.isNeedRestore();
        }
        return false;
    }

    @Override
    public boolean isSupportPay() {
        // Reports pay support even before a helper exists.
        return true;
    }

    @Override
    public void loadProductInfo(String strSKUS) {
        super.loadProductInfo(strSKUS);
        log("loadProductInfo---skus:" + strSKUS);
        if (payHelper != null) {
            payHelper.loadProductInfo(strSKUS);
        }
    }

    @Override
    public void manageSubscriptionStatic(String sku) {
        // A null or empty sku opens the general subscriptions page. Otherwise the sku and this
        // app's package name go into the query, e.g. sku=vip_month followed by the package. The
        // main activity must be non-null, or the deep-link path and startActivity throw
        // NullPointerException.
        PayLog.LogD(TAG, "manageSubscriptionStatic---sku:" + sku);
        String url;

        Activity activity = (Activity)UserAppHelper.getInstance().getMainAct();
        if (TextUtils.isEmpty(sku)) {
            url = PLAY_STORE_SUBSCRIPTION_URL;
        } else {
            url = String.format(PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL, sku,
                    activity.getApplicationContext().getPackageName());
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        safedkStartActivity(activity, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded only once init has created a helper.
        if (payHelper != null) {
            payHelper.onResume();
        }
    }

    @Override
    public void refundProductSuccess(String orderId) {
        log("refundProductSuccess---orderNo:" + orderId);
        if (payHelper != null) {
            // Cached data for the refunded order is cleared in the helper; without a helper the
            // call is only logged.
            payHelper.clearRefundData(orderId);
        }
    }

    @Override
    public String restoreProduct(String productId) {
        log("" + productId);

        // When checkNetworkType returns an empty string, this returns "" without asking the
        // helper.
        if (NetworkInfo2.checkNetworkType(UserAppHelper.getInstance().getMainAct()).equals(""))
            return "";
        if (payHelper != null) {
             return payHelper.restoreProduct(productId);
        }
        return "";
    }

    @Override
    public void startRestore(ResultCallback<List<Map<String, String>>> cb) {
        super.startRestore(cb);
        log("startRestore");
        // When offline, shows a toast and completes cb at once with an empty list. When online but
        // without a helper, cb is never called.
        if (NetworkInfo2.checkNetworkType(UserAppHelper.getInstance().getMainAct()).equals("")) {
            ToastUtils.getInstances().showToastInThread(UserAppHelper.getInstance().getMainAct(), NETWORK_ERROR_TIPS, false);
            cb.result(new ArrayList<>());
            return;
        }
        if (payHelper != null){
            payHelper.startRestore(cb);
        }
    }

    @Override
    public void init(Context mContext, boolean isDebug) {
        super.init(mContext, isDebug);
        log("" + "init");

        // The cast requires an Activity.
        initGooglePlay((Activity) mContext);
    }

    // Logs the call through SafeDK, then starts the activity if an intent is given
    public static void safedkStartActivity(Activity activity, Intent intent) {
        // The log line is written even when the intent is null and nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void initInApplication(Application application) {
        super.initInApplication(application);
    }

    @Override
    public String getCurrency() {
        // Returns "" until a purchase has reported a currency.
        return SharedPreferencesUtil.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }

    @Override
    public String getPayChannel(String orderNo) {
        // The channel is the same for every order number.
        return "google";
    }

    public void log(String msg) {
        // All messages are logged under this class's TAG.
        PayLog.LogD(TAG,msg);
    }
}
