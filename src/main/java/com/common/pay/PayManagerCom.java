/*
 * Coordinates in-app payments between the game, the pay server (through PayFacade) and the local
 * order store PayOrderStore. Static methods are the game-facing entry points, and each one
 * forwards to the object that getInstance() returns. An order runs newOrderInfoByGamePub, then
 * newOrderInfoPub, then buyProduct. Once platSucceed is called, the order goes through verifyOrder
 * and then doPlatSucceed, which updates the store, reports to the server and calls the game back.
 * Failures go through one payFailed path. Unfinished, fix and refund orders come from the server
 * or the store, and server reports that are still pending are kept in SharedPreferences so init
 * can replay them.
 */
package com.common.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import app.AdsConfig;
import app.UserAppHelper;
import app.bridge.CertificationHelper;
import config.FeatureFlags;
import crypto.StringDecryptor;
import miteVio.GameActManager;
import callback.LoginCallback;
import app.gameconfig.NetworkChecker;
import pay.order.OrderPreparer;
import app.pay.PayCallback;
import app.pay.PayFacade;
import app.pay.PayLog;
import app.pay.ResultCallback;
import app.thread.CacheTask;
import app.thread.ThreadPools;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.common.ad.PayManager;
import com.common.common.AppType;
import com.common.common.Channel;
import com.common.common.OnlineConfig;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.pay.bean.PayNewOrderOutV3;
import com.common.pay.bean.PayOrderInfoListOutV3;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.response.PayQryRefundProductOut;
import com.common.pay.response.RefundProduct;
import com.common.pay.response.RefundProductData;
import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;
import com.common.route.pay.callback.UploadGameDataCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base pay manager: most lifecycle and product methods only log or return fixed defaults (empty
 * strings, 0, 1, true or false), while order creation, verification, failure handling and server
 * reporting do real work here.
 */
@Keep
public class PayManagerCom {

    /**
     * Clears the pay progress dialog when the delayed timeout message that showPayProgress
     * schedules comes due.
     */
    private static class ProgressHandler extends Handler {

        /**
         * Held weakly so a pending delayed message does not keep the manager reachable for the
         * full 60 seconds.
         */
        private WeakReference<PayManagerCom> weakReference;

        public ProgressHandler(PayManagerCom manager) {
            weakReference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2748 is the message code that both showPayProgress and hidePayProgress use; any
            // other message is ignored, and nothing happens if the manager has already been
            // collected.
            if (msg.what == 2748) {
                PayManagerCom manager = weakReference.get();
                if (manager != null) {
                    manager.hidePayProgress();
                }
            }
        }
    }

    /**
     * Set by init, setContext and the buy entry points; showPayProgress, hidePayProgress and
     * addInterruptView cast it to Activity, so it must hold an Activity when those run.
     */
    public volatile Context mContext = null;

    /**
     * Read once when the class loads; only the online value 1 enables the V3 pending-order
     * request, and any other value, including a missing one (default 0), makes the V3 fix and
     * refund queries answer with empty lists.
     */
    private static boolean havePendingOrder = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("pay_pending_order"), 0) == 1;

    /**
     * Toggled by showPayFailToastStatic; setPayStatus shows a failure toast only while this is
     * true.
     */
    private boolean isShowToast = true;

    /**
     * Holds one of the ADR_IAP_* values, written through setPayStatus: 1 when buying starts, 3
     * after a verified success, 4 on failure.
     */
    public int mPayStatus = 0;

    public static final String TAG = "PayModule-PayManagerCom";

    /**
     * Full-screen overlay added by addInterruptView and dropped by removeInterruptView; null means
     * no overlay is attached.
     */
    private View interruptView = null;

    /**
     * Dialog created by showPayProgress on the UI thread and cleared by hidePayProgress once
     * dismissed.
     */
    private PayProgressDialog progressDialog;

    private ProgressHandler progressHandler;

    private static final String VERIFY_STATUS = "verifyStatus";

    /**
     * Callback of the latest game-created order; it stays set after that order ends, so payFailed
     * and doPlatSucceed use whichever callback the most recent newOrderInfoByGamePub call stored.
     */
    private NewOrderInfoCallback newOrderInfoCallback = null;

    /**
     * Used by trackPlatPayResultToServer only when getPayVar returns "1.0"; with the "2.1"
     * returned here the result is uploaded through PayFacade instead.
     */
    private TrackPlatPayResultToServerCallback trackPlatPayResultToServerCallback = null;

    /**
     * Like the field above, consulted by trackPayResultToServer only under pay version "1.0".
     */
    private TrackPayResultToServerCallback trackPayResultToServerCallback = null;

    /**
     * Server reports still waiting for success, mirrored as JSON under "pay_upload_server_cache";
     * it is a copy-on-write list because the startup replay runs on a pool thread while network
     * callbacks add and remove entries.
     */
    private List<UploadServerBean> uploadServerCacheList = new CopyOnWriteArrayList<UploadServerBean>();

    /**
     * Written on the getInstance() object by init from the SupportPay ads constant (default false)
     * and read by isSupportPayStatic.
     */
    private boolean supportPay = false;

    public static final String PAY_MODULE_STRONG_NET_BIZ_INFO = "pay_module_strong_net_biz_info";

    private static String PAY_PENDING_ORDER = "pay_pending_order";

    public static final String TEMP_ORDERID = "1000000000000000000000000";

    /**
     * Pay status values kept in mPayStatus; setPayStatus shows a toast only for ADR_IAP_FAIL (4).
     */
    public static final int ADR_IAP_BOTTOM = 0;

    public static final int ADR_IAP_START = 1;

    public static final int ADR_IAP_PROCESS = 2;

    public static final int ADR_IAP_SUCCESS = 3;

    public static final int ADR_IAP_FAIL = 4;

    /**
     * Error codes handed to NewOrderInfoCallback.payFailedCallback; payFailed sends them
     * unchanged, except PAY_FAIL_LAST_FAIL.
     */
    public static final int PAY_FAIL_NETWORK_ERROR = 10001;    //  网络异常

    public static final int PAY_FAIL_CREATE_ORDER_FAIL = 20001;         // 创建订单失败

    public static final int PAY_FAIL_CREATE_ORDER_BLACKLIST = 20002;    // 用户在黑名单中

    public static final int PAY_FAIL_CREATE_ORDER_INTERVAL_SHORT = 20004; // 两次创建订单间隔过短

    public static final int PAY_FAIL_USER_CANCEL = 30003;               // 玩家取消支付

    public static final int PAY_FAIL_NOT_INSTALL = 20003;

    public static final int PAY_FAIL_PARAMS_ERROR = 20003;

    public static final int PAY_FAIL_DEFAULT = 30001;                  // 默认失败

    /**
     * payFailed turns this code into -1 before calling payFailedCallback.
     */
    public static final int PAY_FAIL_LAST_FAIL = 40001;                  // 尝试重复发起订单

    public static final int PAY_FAIL_VERIFY_FAIL = 30002;             // 验单失败

    public static final int PAY_FAIL_SKU_ERROR = 30006;

    /**
     * Time of the last accepted order request in epoch milliseconds; it starts at 0, so the first
     * request always passes the 900 ms throttle.
     */
    private long mOrderStartTime = 0;

    /**
     * V2 fix-order guard shared by the whole process: once a result has been delivered to a
     * non-null callback, later V2 calls get an empty list without a request.
     */
    private static boolean queryFixOrders = false;

    /**
     * Same one-shot guard for the V2 refund query.
     */
    private static boolean queryRefundProduct = false;

    /**
     * V3 fix orders from the last pending-order response, kept until a V3 caller takes them; null
     * after they are handed out or after a failed request.
     */
    private List<Map<String, String>> fixOrderList = new ArrayList<>();
    private List<Map<String, String>> refundOrderList = new ArrayList<>();


    /**
     * Progress of the shared V3 pending-order request: not asked yet, request in flight, answered
     * or given up.
     */
    private static final int UNFINISH_ORDER_NOT_QUERY = 0;
    private static final int UNFINISH_ORDER_QUERYING = 1;
    private static final int UNFINISH_ORDER_QUERIED = 2;
    /**
     * Fix and refund states move separately, although a single getPendingOrdersByPlat request sets
     * both.
     */
    private int queryFixOrdersResult = UNFINISH_ORDER_NOT_QUERY;
    private int queryRefundOrders = UNFINISH_ORDER_NOT_QUERY;
    /**
     * Budget of server results for getFailedOrdersByPlatStatic, counted per process; each server
     * answer uses one, so after three answers later calls return an empty list at once.
     */
    private static int UNFINISH_ORDER_QUERY_TIMES = 3;

    /**
     * Latest V3 callers; getPendingOrdersByPlat answers them when its response arrives, so a
     * caller registered while the request is in flight still gets the result.
     */
    private GetFixOrdersByPlatCallback getFixOrdersByPlatCallback;
    private GetRefundProductCallback getRefundProductCallback;


    /**
     * V3 pay status that counts as paid while delivery is pending; queryOrdersServerStatus keeps
     * orders with this status or PAY_STATUS_SUCCESS.
     */
    private static final int PAY_SUCCESS_ITEM_DELIVERY_PENDING = 21;


    /**
     * Resolves the pay implementation by reflection on every call: first PayManager's static
     * getInstance, then PayManagerTest's, then a plain PayManagerCom.
     */
    public static PayManagerCom getInstance() {
        // 通过反射获取具体的支付实现
        try {
            String subscriptionUrl = PayManager.PLAY_STORE_SUBSCRIPTION_URL;
            return (PayManagerCom) PayManager.class.getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            try {
                // Reached when the first lookup throws any Exception, such as a missing method or
                // an invocation failure.
                return (PayManagerCom) Class.forName("com.common.ad.PayManagerTest").getMethod("getInstance").invoke(null);
            } catch (Exception e1) {
                // In this last case every call builds a distinct object, so state written through
                // one getInstance() result is not visible through the next.
                return new PayManagerCom();
            }
        }
    }

    /**
     * Stores the context and then moves the startup pay work onto a cache-pool task named
     * "pay-pay_init", so init returns without waiting for storage or network.
     */
    public void init(final Context context) {
        PayLog.LogD(TAG, "init");

        mContext = context;
        // Stored on the getInstance() object rather than on this, which is the object that
        // isSupportPayStatic reads.
        PayManagerCom.getInstance().supportPay = AdsConfig.getAdsContantValueBool("SupportPay", false);
        ThreadPools.runCache(new CacheTask("pay-pay_init") {
            @Override
            public void execute() {
                PayLog.LogD(TAG, "pay_init run");

                // getPayVar returns "2.1" in this class, so the startup replay, store setup and
                // failed-order query run unless getPayVar is overridden to return "1.0".
                if (!"1.0".equals(getPayVarStatic())) {
                    // 重复上报服务器失败列表
                    getInstance().initRetryUploadServerCache();
                    // The store is initialised after the replay of pending server reports has
                    // started.
                    PayOrderStore.getInstance().init(getContext());
                    // 启动时立即去查询一下服务器，获取失败订单的支付结果
                    PayLog.LogD(TAG, "是新版本，启动时立即去查询一下服务器，获取失败订单的支付结果");
                    // An empty ID string means no failed orders are stored locally, and no server
                    // query is made.
                    final String unFinishIDs = getAllFailedOrderIDStatic();
                    if (!TextUtils.isEmpty(unFinishIDs)) {
                        // Each order the server reports as paid is marked successful in the local
                        // store before the game asks for unfinished orders.
                        getInstance().queryOrdersServerStatus(unFinishIDs, new ResultCallback<List<Map<String, String>>>() {
                            @Override
                            public void result(List<Map<String, String>> infos) {
                                PayLog.LogD(TAG, "触发获取未完成订单回调：" + infos);
                                if (infos != null) {
                                    for (Map<String, String> info : infos) {
                                        // Only platStatus "1" counts; queryOrdersServerStatus sets
                                        // that on every order it accepts, and entries without it
                                        // are left alone.
                                        int platStatus = 0;
                                        if ("1".equals(info.get("platStatus"))) {
                                            platStatus = 1;
                                        }
                                        String quantityStr = info.get("quantity");
                                        // Defaults to 1 when the server leaves the quantity out;
                                        // for example, quantity "3" marks three units and a
                                        // missing value marks one.
                                        int quantity = 1;
                                        if (!TextUtils.isEmpty(quantityStr)) {
                                            quantity = Integer.parseInt(quantityStr);
                                        }
                                        if (platStatus != 0) {
                                            setOrderStatusFromServerStatic(info.get("orderNo"), platStatus, quantity);
                                        }
                                    }

                                }

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Only records the context; the login flag is logged and not used.
     */
    public void init(Context context, boolean isLogin) {
        PayLog.LogD(TAG, "init---isLogin:" + isLogin);
        mContext = context;
    }

    public void initInStartAct(Context context) {
        PayLog.LogD(TAG, "initInStartAct");
    }

    public void initAfterPrivacy(Context context) {
        PayLog.LogD(TAG, "initAfterPrivacy");
    }

    public void initInApplication(Application application) {
        PayLog.LogD(TAG, "initInApplication");
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
        PayLog.LogD(TAG, "initInGameFirstSceneLoadEnd");
    }


    public void launcherOnCreate(Intent intent) {
        PayLog.LogD(TAG, "launcherOnCreate");
    }

    public boolean launcherByGameCenter() {
        PayLog.LogD(TAG, "launcherByGameCenter");
        return false;
    }


    public void onPause() {
        PayLog.LogD(TAG, "onPause");
    }

    public void onResume() {
        PayLog.LogD(TAG, "onResume");
    }


    public void onStart() {
        PayLog.LogD(TAG, "onStart");
    }


    public void onStop() {
        PayLog.LogD(TAG, "onStop");
        // Dismisses a dialog still on screen when the activity stops; the reference and any
        // pending timeout message stay in place.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public void onDestroy() {
        PayLog.LogD(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayLog.LogD(TAG, "onActivityResult---requestCode:" + requestCode + ",resultCode:" + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PayLog.LogD(TAG, "onRequestPermissionsResult---requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults);
    }


    public void dispatchTouchEvent(MotionEvent ev) {

    }

    public String getCurrency() {
        PayLog.LogD(TAG, "getCurrency");
        return "CNY";
    }

    /**
     * Only a successful login removes the touch-blocking overlay; a failed login leaves it in
     * place.
     */
    public void onLoginResult(boolean isLogin) {
        PayLog.LogD(TAG, "onLoginResult---success：" + isLogin);
        if (isLogin) {
            removeInterruptView();
        }
    }

    /**
     * The four event wrappers below only log and forward the product ID to PayStatisticUtil.
     */
    public static void payShowEventStatic(String productId) {
        PayLog.LogD(TAG, "payShowEventStatic---sku:" + productId);
        PayStatisticUtil.getInstance().payShowEvent(productId);
    }

    public static void payClickEventStatic(String productId) {
        PayLog.LogD(TAG, "payClickEventStatic---sku:" + productId);
        PayStatisticUtil.getInstance().payClickEvent(productId);
    }

    public static void payFailEventStatic(String productId) {
        PayLog.LogD(TAG, "payFailEventStatic---sku:" + productId);
        PayStatisticUtil.getInstance().payFailEvent(productId);
    }

    public static void buyProductEventStatic(String productId, String step) {
        PayLog.LogD(TAG, "buyProductEventStatic---sku:" + productId + ",action:" + step);
        PayStatisticUtil.getInstance().buyProductEvent(productId, step);
    }

    /**
     * Puts a transparent full-screen view over the activity that swallows every touch, but only
     * when both forced-login settings are on.
     */
    public void addInterruptView() {
        PayLog.LogD(TAG, "addInterruptView");
        if (mContext == null) {
            return;
        }
        // forceLogin comes from online config under a key produced by StringDecryptor, falling
        // back to the forceLogin ads constant and then to 0.
        int forceLogin = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams(mContext, StringDecryptor.decrypt(new byte[]{0, 6, 16, 59, 2, 11, 22, 7, 1, 59, 8, 11, 3, 13, 10}, new byte[]{100})), AdsConfig.getAdsContantValueInt("forceLogin", 0));
        int loginInterrupt = AdsConfig.getAdsContantValueInt("LoginInterrupt", 0);
        // Both values must be non-zero: forceLogin 1 with LoginInterrupt 0 logs and returns
        // without an overlay.
        if (forceLogin == 0 || loginInterrupt == 0) {
            PayLog.LogD(TAG, "forceLogin:" + forceLogin + ",loginInterrupt:" + loginInterrupt);
            return;
        }
        // Created at most once; a second call while the overlay exists adds nothing.
        if (interruptView == null) {
            interruptView = new View(mContext);
            interruptView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PayLog.LogD(TAG, "onTouch");
                    // Returning true consumes every touch, so views underneath get no input until
                    // removeInterruptView detaches the overlay.
                    return true;
                }
            });
            ((Activity) mContext).addContentView(interruptView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }


    public Context getContext() {
        return mContext;
    }

    public int getPayStatus() {
        PayLog.LogD(TAG, "getPayStatus");
        return this.mPayStatus;
    }

    /**
     * Looks up the generic failure text from the main activity even when status is not 4, so the
     * main activity must be available for any status change.
     */
    public void setPayStatus(int status) {
        PayLog.LogD(TAG, "setPayStatus---mPayStatus:" + status);
        setPayStatus(status, UserAppHelper.getInstance().getMainAct().getString(R.string.pay_error_fail));

    }

    public static int getPayStatusStatic() {
        PayLog.LogD(TAG, "getPayStatusStatic");
        return PayManagerCom.getInstance().getPayStatus();
    }

    public static void setPayStatusStatic(int status, String msg) {
        PayLog.LogD(TAG, "setPayStatusStatic---status:" + status + ",msg:" + msg);
        PayManagerCom.getInstance().setPayStatus(status, msg);
    }

    /**
     * The failure toast needs status 4, isShowToast set and a non-empty message; the status is
     * stored in every case.
     */
    public void setPayStatus(int status, String strError) {
        PayLog.LogD(TAG, "setPayStatus---mPayStatus:" + status);
        if (status == 4) {
            if (isShowToast && (strError != null && strError.length() > 0)) {
                ToastUtils.getInstances().showToastInThread(mContext, strError, true);
            }
        }
        this.mPayStatus = status;
    }

    /**
     * toast提示失败
     *
     * @param isShow
     */
    public void showPayFailToastStatic(boolean isShow) {
        PayLog.LogD(TAG, "showPayFailToastStatic---isShow:" + isShow);
        this.isShowToast = isShow;
    }

    /**
     * Returns the productDesc of the first stored record for the order, or an empty string when
     * the store has none.
     */
    public String getOrderName(String orderID) {
        PayLog.LogD(TAG, "getOrderName---orderID:" + orderID);

        List<PayData> data = PayOrderStore.getInstance().queryAll(mContext, orderID);
        if (data.size() > 0) {
            String name = data.get(0).productDesc;
            return name;
        }
        return "";

    }

    public static String getProductNameStatic(String productId) {
        return getInstance().getProductName(productId);
    }

    public static String getProductDescStatic(String productId) {
        return getInstance().getProductDesc(productId);
    }

    public static float getProductPriceStatic(String productId) {
        return getInstance().getProductPrice(productId);
    }

    public static String getPayChannelStatic(String productId) {
        return getInstance().getPayChannel(productId);
    }

    /**
     * An instance method despite its name; it calls getProductType on getInstance(), which returns
     * 1 in this class, and isAcknowledged relies on it.
     */
    public int getProductTypeStatic(String productId) {
        PayLog.LogD(TAG, "getProductNameStatic---productID:" + productId);
        int returnType = getInstance().getProductType(productId);
        PayLog.LogD(TAG, "getProductNameStatic---productID:" + productId + ",result:" + returnType);
        return returnType;
    }


    /**
     * These product getters return empty or zero values here, and newOrderInfoPub sends those
     * values to the server when creating an order.
     */
    public String getProductName(String productId) {
        PayLog.LogD(TAG, "getProductName---productID:" + productId);
        return "";
    }

    public String getProductDesc(String productId) {
        PayLog.LogD(TAG, "getProductDesc---productID:" + productId);
        return "";
    }

    public float getProductPrice(String productId) {
        PayLog.LogD(TAG, "getProductPrice---productID:" + productId);
        return 0;
    }

    @Deprecated
    public static String buyProductStatic(String productId) {
        PayLog.LogD(TAG, "buyProductStatic---productID:" + productId);
        return PayManagerCom.getInstance().buyProduct(productId);
    }

    /**
     * Stores the tracking callback on the shared instance before buying, because
     * trackPlatPayResultToServer reads it later under pay version "1.0".
     */
    public static void buyProductStatic(final String productId, final String orderId, final TrackPlatPayResultToServerCallback callback) {
        PayLog.LogD(TAG, "buyProductStatic---productID:" + productId + ",orderID:" + orderId);
        getInstance().trackPlatPayResultToServerCallback = callback;
        ScreenUtils.setAllowShowInter(false);
        // The purchase runs against the main activity whatever context was set before.
        getInstance().setContext(UserAppHelper.getInstance().getMainAct());
        getInstance().buyProduct(productId, orderId);
    }

    /**
     * Records the buy statistic and moves the status to ADR_IAP_START; newOrderInfoPub calls this
     * with the server's order number once the order exists.
     */
    public void buyProduct(final String productId, final String orderId) {
        PayStatisticUtil.getInstance().buyProductStatistic(productId, orderId);
        setPayStatus(1);
    }

    @Deprecated
    public String buyProduct(String productId) {
        PayLog.LogD(TAG, "buyProduct---productID:" + productId);

        setPayStatus(1);
        return "";
    }

    /**
     * Passes restored purchases to the game and turns a null result into an empty list first.
     */
    public static void startRestoreStatic(final StartRestoreStaticCallback callback) {
        PayLog.LogD(TAG, "游戏调用恢复购买 startRestoreStatic");
        getInstance().startRestore(new ResultCallback<List<Map<String, String>>>() {
            @Override
            public void result(List<Map<String, String>> infos) {

                if (infos == null) {
                    infos = new ArrayList<>();
                }
                PayLog.LogD(TAG, "游恢复购买回调成功:" + infos.toString());
                if (callback != null) {
                    callback.startRestoreStaticCallback(infos);
                }
            }
        });
    }


    /**
     * Only logs here, so the restore callback above runs only if the object from getInstance()
     * supplies a startRestore that calls it.
     */
    public void startRestore(final ResultCallback<List<Map<String, String>>> callback) {
        PayLog.LogD(TAG, "startRestore");
    }

    public static String getProductInfoStatic(String productId) {

        PayLog.LogD(TAG, "getProductInfoStatic---sku:" + productId);

        return getInstance().getProductInfo(productId);
    }

    public String getProductInfo(String productId) {
        PayLog.LogD(TAG, "getProductInfo---sku:" + productId);
        return "";
    }

    public static void loadProductInfoStatic(String productId) {

        PayLog.LogD(TAG, "loadProductInfoStatic---skus:" + productId);

        getInstance().loadProductInfo(productId);
    }

    public void loadProductInfo(String productId) {
    }

    public static boolean isSupportPayStatic() {
        boolean isSupportPay = getInstance().supportPay;
        PayLog.LogD(TAG, "游戏调用：是否支持支付功能 isSupportPay，结果 : " + isSupportPay);
        return isSupportPay;
    }

    public static boolean isNeedRestoreStatic() {
        PayLog.LogD(TAG, "isNeedRestoreStatic");
        return PayManagerCom.getInstance().isNeedRestore();
    }

    /**
     * Wraps the game callback and passes every argument through unchanged.
     */
    public static void getSubscriptionResultStatic(final String pProductID, final String pProductKey, final SubscriptionResultCallback callback) {
        PayLog.LogD(TAG, "getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        PayManagerCom.getInstance().getSubscriptionResult(pProductID, pProductKey, new SubscriptionResultCallback() {
            @Override
            public void getSubscriptionResultCallBack(String productId, String productKey, int errorCode, String orderId) {
                callback.getSubscriptionResultCallBack(productId, productKey, errorCode, orderId);
            }
        });
    }

    /**
     * Answers at once with error code 0, an empty product key and an empty order ID.
     */
    public void getSubscriptionResult(String pProductID, String pProductKey, SubscriptionResultCallback callback) {
        PayLog.LogD(TAG, "getSubscriptionResult---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        if (callback != null) {
            callback.getSubscriptionResultCallBack(pProductID, "", 0, "");
        }
    }

    public void manageSubscriptionStatic(final String productID) {
        PayLog.LogD(TAG, "manageSubscriptionStatic---sku:" + productID);
    }


    /**
     * ============================================================================
     * APP创建订单接口
     * ============================================================================
     */

    public static void newOrderInfoByGameStatic(final String productId, final String passData, final NewOrderInfoCallback callback) {
        PayManagerCom.newOrderInfoByGamePub(productId, passData, false, callback);
    }

    public static void newOrderInfoByStrongNetGameStatic(final String productId, final String passData, final NewOrderInfoCallback callback) {
        PayManagerCom.newOrderInfoByGamePub(productId, passData, true, callback);
    }

    /**
     * Throttles order requests, records the game callback, shows the progress dialog and starts
     * server order creation through newOrderInfoPub; the game hears back through the callback's
     * startNewOrderCallback, payFailedCallback and platSucceedCallback.
     */
    public static void newOrderInfoByGamePub(final String productId,
                                             final String passData,
                                             final boolean isStrongNet,
                                             final NewOrderInfoCallback callback) {
        // 两次下单间隔过短时直接失败
        long orderStartTime = System.currentTimeMillis();
        // Example: an order accepted at 10,000 ms and a request at 10,500 ms gives an interval of
        // 500, which fails; a request at 10,950 gives 950, which passes.
        long interval = orderStartTime - getInstance().mOrderStartTime;
        if (interval < 900) {
            // The game still receives startNewOrderCallback with an empty ID before the failure
            // code, and mOrderStartTime stays as it was, so the 900 ms window keeps counting from
            // the last accepted request.
            callback.startNewOrderCallback("");
            callback.payFailedCallback("", PAY_FAIL_CREATE_ORDER_INTERVAL_SHORT, "create order failed");

            PayStatisticUtil.getInstance().payFailEvent(productId);
            PayLog.LogE(TAG, " 支付失败：两次创建时间过短" + " :" + productId + " 附加信息ext:" + passData );

            // Closes the OrderPreparer steps a normal order would have closed, each with the
            // interval-too-short result.
            OrderPreparer.endCreateOrderPre();
            OrderPreparer.endBeforePay(false, "", OrderPreparer.RESULT_ORDER_INTERVAL_SHORT);
            OrderPreparer.endAllScene(false, "", OrderPreparer.RESULT_ORDER_INTERVAL_SHORT);
            return;
        }
        getInstance().mOrderStartTime = orderStartTime;
        // Replaces the callback of any earlier order, so failure and success reports from then on
        // go to this game callback.
        getInstance().newOrderInfoCallback = callback;
        PayStatisticUtil.getInstance().newOrderStatistic(productId, PayFacade.getPayType(), passData);
        ScreenUtils.setAllowShowInter(false);
        getInstance().setContext(UserAppHelper.getInstance().getMainAct());

        // The dialog is hidden by payFailed, by doPlatSucceed, or after 60 seconds by
        // ProgressHandler.
        getInstance().showPayProgress();

        // Turns the server's order number into startNewOrderCallback; an empty number is passed on
        // as "" and also counted as a pay failure statistic.
        final ResultCallback<String> rc = new ResultCallback<String>() {
            @Override
            public void result(String orderID) {
                if (TextUtils.isEmpty(orderID)) {
                    callback.startNewOrderCallback("");
                    PayStatisticUtil.getInstance().payFailEvent(productId);
                } else {
                    callback.startNewOrderCallback(orderID);
                }
            }
        };

        // Both paths lead to newOrderInfoPub; they differ only in the prior flag, which decides
        // where bizInfo is stored and sent.
        if (isStrongNet) {
            getInstance().newOrderInfoBuyStrongNet(productId, passData, rc);
        } else {
            getInstance().newOrderInfo(productId, passData, rc);
        }

    }


    /**
     * Tells the server that a refunded product has been handled; an empty order number is logged
     * and dropped.
     */
    public static void refundProductFinishStatic(final String orderNO) {
        PayLog.LogD(TAG, "refundProductFinishStatic: orderNO:" + orderNO);
        if (TextUtils.isEmpty(orderNO)) {
            PayLog.LogE(TAG, "refundProductFinishStatic: empty orderNo !");
            return;
        }
        PayStatisticUtil.getInstance().refundProductFinishStatistic(orderNO);

        PayFacade.upyRefundProductResult(orderNO, new PayCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean data) {
                // Only a non-null response removes the stored refund order and calls
                // refundProductSuccess, which does nothing here; on failure the local refund
                // record is kept.
                if (data != null) {
                    PayLog.LogD(TAG, "refundProductFinishStatic---onSuccess---code:" + data.getCode() + ",Msg:" + data.getMsg());
                    PayOrderStore.getInstance().deleteRefundOrder(orderNO);
                    getInstance().refundProductSuccess(orderNO);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                PayLog.LogD(TAG, "refundProductFinishStatic---onFailed---code:" + code + ",errorMsg:" + msg);
            }
        });
    }


    public static void fixOrderResultByPlatStatic(final String orderNO, String orderStats, String errorMessage) {
        PayLog.LogD(TAG, "fixOrderResultByPlatStatic: orderNO:" + orderNO + " orderStats:" + orderStats + " msg:" + errorMessage);
        PayStatisticUtil.getInstance().fixOrderResultStatistic(orderNO, orderStats, errorMessage);
        getInstance().fixOrderResultByPlat(orderNO, orderStats, errorMessage);
    }

    /**
     * Sends the game's fix-order result to the server with a null callback, so the outcome of that
     * upload is not observed.
     */
    public void fixOrderResultByPlat(String orderNO, String orderStats, String msg) {
        PayLog.LogD(TAG, "fixOrderResultByPlat---orderNO:" + orderNO + ",orderStats:" + orderStats + ",msg:" + msg);

        PayFacade.upResendResult(orderNO, orderStats, msg, null);
    }

    /**
     * V2 fix-order query, which runs at most once per process for callers that supply a callback.
     */
    public static void getFixOrdersByPlatStaticV2(final GetFixOrdersByPlatCallback callback) {
        PayLog.LogD(TAG, "getFixOrdersByPlatStatic");
        if (queryFixOrders) {
            if (callback != null) {
                callback.getFixOrdersByPlatCallback(new ArrayList<Map<String, String>>());
            }

        } else {
            getInstance().getFixOrdersByPlat(new ResultCallback<List<Map<String, String>>>() {
                @Override
                public void result(List<Map<String, String>> infos) {
                    PayLog.LogD(TAG, "触发获取复送订单回调：" + infos);
                    if (infos == null) {
                        infos = new ArrayList<>();
                    }
                    PayStatisticUtil.getInstance().queryFixOrderStatistic(infos);
                    // The guard is set only when a callback exists, so a call with a null callback
                    // neither receives anything nor blocks later queries.
                    if (callback != null) {
                        queryFixOrders = true;
                        callback.getFixOrdersByPlatCallback(infos);
                    }
                }
            });
        }


    }

    /**
     * FeatureFlags.useV3Api chooses between the shared pending-order request (V3) and the separate
     * fix-order query (V2).
     */
    public void getFixOrdersByPlatStatic(final GetFixOrdersByPlatCallback callback) {
        if (FeatureFlags.useV3Api) {
            getFixOrdersByPlatStaticV3(callback);
            return;
        }
        getFixOrdersByPlatStaticV2(callback);
    }

    /**
     * V3 fix-order query built on getPendingOrdersByPlat: it answers from cached results when it
     * can and otherwise starts the shared request once.
     */
    public void getFixOrdersByPlatStaticV3(GetFixOrdersByPlatCallback callback) {
        PayLog.LogD(TAG, "getFixOrdersByPlatStatic queryFixOrders " + queryFixOrders + " havePendingOrder " + havePendingOrder);

        // Registered before any check, so a request already in flight will answer this caller when
        // it completes.
        this.getFixOrdersByPlatCallback = callback;
        // Answered, or pending orders turned off by online config: the caller gets an empty list
        // right away.
        if (queryFixOrdersResult == UNFINISH_ORDER_QUERIED || !havePendingOrder) {
            if (callback != null)
                callback.getFixOrdersByPlatCallback(new ArrayList<Map<String, String>>());
            return;
        }
        // Results that arrived earlier (for example because the refund query started the request)
        // are handed over once and then dropped.
        if (fixOrderList != null && !fixOrderList.isEmpty()) {
            if (this.getFixOrdersByPlatCallback != null) {
                queryFixOrdersResult = UNFINISH_ORDER_QUERIED;
                this.getFixOrdersByPlatCallback.getFixOrdersByPlatCallback(fixOrderList);
                fixOrderList = null;
                return;
            }
        }

        // While the state is QUERYING nothing more is sent; the callback registered above receives
        // the response.
        if (queryFixOrdersResult == UNFINISH_ORDER_NOT_QUERY) {
            getInstance().getPendingOrdersByPlat();
        }

    }

    /**
     * V2 fix-order request mapping each server entry to orderNo, prodId, action and quantity; a
     * failed request gives an empty list, so the callback is called in both outcomes.
     */
    public void getFixOrdersByPlat(ResultCallback<List<Map<String, String>>> callback) {
        PayLog.LogD(TAG, "getFixOrdersByPlat");
        PayFacade.queryFixOrder(this.mContext, new PayCallback<PayQryFixOrderOut>() {
            @Override
            public void onSuccess(PayQryFixOrderOut out) {
                PayLog.LogD(TAG, "getFixOrdersByPlat---onSuccess---code:" + out.getCode() + ",msg:" + out.getMsg() + ",listFixOrder:" + out.getListFixOrder());
                List<Map<String, String>> arrayValue = new ArrayList<>();
                ArrayList<PayQryFixOrder> listFixOrder = out.getListFixOrder();
                if (listFixOrder.size() > 0) {
                    Iterator<PayQryFixOrder> i = listFixOrder.iterator();
                    while (i.hasNext()) {
                        PayQryFixOrder infoItem = i.next();
                        Map<String, String> info = new HashMap<>();
                        info.put("orderNo", infoItem.getOrderNo());
                        info.put("prodId", infoItem.getProdId());
                        info.put("action", infoItem.getAction());
                        info.put("quantity", infoItem.getProdNum() + "");
                        arrayValue.add(info);
                    }
                }

                callback.result(arrayValue);

            }

            @Override
            public void onFailed(String code, String errorMsg) {
                PayLog.LogD(TAG, "getFixOrdersByPlat---onFailed---code:" + code + ",errorMsg:" + errorMsg);
                callback.result(new ArrayList<Map<String, String>>());
            }
        });
    }

    /**
     * Fetches fix orders and refund orders in one request and serves both V3 queries from it;
     * results with no registered caller are cached in fixOrderList and refundOrderList.
     */
    public void getPendingOrdersByPlat() {
        PayLog.LogD(TAG, "getPendingOrdersByPlat");
        // Both states become QUERYING before sending, so V3 calls made during the request neither
        // send a duplicate nor answer early.
        queryFixOrdersResult = UNFINISH_ORDER_QUERYING;
        queryRefundOrders = UNFINISH_ORDER_QUERYING;
        PayFacade.queryPendingOrder(this.mContext, new PayCallback<PayQryPendingOrderOutV3>() {
            @Override
            public void onSuccess(PayQryPendingOrderOutV3 out) {
                PayLog.LogD(TAG, "getPendingOrdersByPlat---onSuccess---code:" + out.getCode() + ",msg:" + out.getMsg() + ",data:" + new Gson().toJson(out.getData()));
                PayQryPendingOrderOutV3.DataDTO data = out.getData();
                // A missing data block is read as an empty one, so both lists become empty rather
                // than null.
                if (data == null) {
                    data = new PayQryPendingOrderOutV3.DataDTO();
                }
                ArrayList<PayQryPendingOrderOutV3.DataDTO.PendingOrderDTO> fixOrder = data.getFixOrder();
                fixOrderList = new ArrayList<>();
                if (fixOrder != null && !fixOrder.isEmpty()) {
                    for (PayQryPendingOrderOutV3.DataDTO.PendingOrderDTO dto : fixOrder) {
                        if (dto != null) {
                            Map<String, String> info = new HashMap<>();
                            info.put("orderNo", dto.getOrderNo());
                            info.put("prodId", dto.getProdId());
                            info.put("quantity", dto.getProdNum() + "");
                            fixOrderList.add(info);
                        }
                    }
                }
                refundOrderList = new ArrayList<>();
                ArrayList<PayQryPendingOrderOutV3.DataDTO.PendingOrderDTO> refundOrder = data.getRefundOrder();
                if (refundOrder != null && !refundOrder.isEmpty()) {
                    for (PayQryPendingOrderOutV3.DataDTO.PendingOrderDTO dto : refundOrder) {
                        if (dto != null) {
                            Map<String, String> info = new HashMap<>();
                            info.put("orderNo", dto.getOrderNo());
                            info.put("prodId", dto.getProdId());
                            info.put("quantity", dto.getProdNum() + "");
                            refundOrderList.add(info);
                        }
                    }
                }
                // With a caller waiting, its results are delivered and the query is finished;
                // without one, a non-empty list stays cached as NOT-finished for the next V3 call.
                if (getFixOrdersByPlatCallback != null) {
                    queryFixOrdersResult = UNFINISH_ORDER_QUERIED;
                    PayStatisticUtil.getInstance().queryFixOrderStatistic(fixOrderList);
                    getFixOrdersByPlatCallback.getFixOrdersByPlatCallback(fixOrderList);
                } else if (fixOrderList.isEmpty()) {
                    queryFixOrdersResult = UNFINISH_ORDER_QUERIED;
                }
                // Same rule for refunds: e.g. two refund entries with no refund caller yet stay
                // cached until getRefundProductByPlatStaticV3 is called.
                if (getRefundProductCallback != null) {
                    queryRefundOrders = UNFINISH_ORDER_QUERIED;
                    PayStatisticUtil.getInstance().queryRefundProductStatistic(refundOrderList);
                    getRefundProductCallback.onRefundProductCallback(refundOrderList);
                } else if (refundOrderList.isEmpty()) {
                    queryRefundOrders = UNFINISH_ORDER_QUERIED;
                }
            }

            @Override
            public void onFailed(String code, String errMsg) {
                PayLog.LogD(TAG, "getPendingOrdersByPlat---onFailed---code:" + code + ",errorMsg:" + errMsg);
                // On failure both caches are cleared and both states become QUERIED, so waiting
                // callers get empty lists and later V3 calls answer empty without retrying.
                fixOrderList = null;
                refundOrderList = null;
                if (getFixOrdersByPlatCallback != null) {
                    queryFixOrdersResult = UNFINISH_ORDER_QUERIED;

                    getFixOrdersByPlatCallback.getFixOrdersByPlatCallback(new ArrayList<Map<String, String>>());
                } else {
                    queryFixOrdersResult = UNFINISH_ORDER_QUERIED;
                }
                if (getRefundProductCallback != null) {
                    queryRefundOrders = UNFINISH_ORDER_QUERIED;
                    getRefundProductCallback.onRefundProductCallback(new ArrayList<Map<String, String>>());
                } else {
                    queryRefundOrders = UNFINISH_ORDER_QUERIED;
                }
            }
        });
    }

    /**
     * V2 refund query with the same one-shot rule as getFixOrdersByPlatStaticV2, using
     * queryRefundProduct as its guard.
     */
    public static void getRefundProductByPlatStaticV2(final GetRefundProductCallback callback) {
        PayLog.LogD(TAG, "getRefundProductByPlatStatic");
        if (queryRefundProduct) {
            if (callback != null) {
                callback.onRefundProductCallback(new ArrayList<Map<String, String>>());
            }
        } else {
            getInstance().getRefundProduct(new ResultCallback<List<Map<String, String>>>() {
                @Override
                public void result(List<Map<String, String>> infos) {
                    PayLog.LogD(TAG, "触发获取退款商品回调：" + infos);
                    if (infos == null) {
                        infos = new ArrayList<>();
                    }
                    PayStatisticUtil.getInstance().queryRefundProductStatistic(infos);
                    if (callback != null) {
                        queryRefundProduct = true;
                        callback.onRefundProductCallback(infos);
                    }
                }
            });
        }

    }

    /**
     * FeatureFlags.useV3Api picks the shared pending-order path or the separate refund query.
     */
    public void getRefundProductByPlatStatic(final GetRefundProductCallback callback) {
        if (FeatureFlags.useV3Api) {
            getRefundProductByPlatStaticV3(callback);
            return;
        }
        getRefundProductByPlatStaticV2(callback);
    }

    /**
     * V3 refund query; it follows the same steps as getFixOrdersByPlatStaticV3, using
     * refundOrderList and queryRefundOrders.
     */
    public void getRefundProductByPlatStaticV3(GetRefundProductCallback callback) {
        PayLog.LogD(TAG, "getRefundProductByPlatStatic");

        this.getRefundProductCallback = callback;
        // Already answered, or pending orders turned off: empty list right away.
        if (queryRefundOrders == UNFINISH_ORDER_QUERIED || !havePendingOrder) {
            if (callback != null) {
                callback.onRefundProductCallback(new ArrayList<Map<String, String>>());
            }
            return;
        }
        // A cached list from an earlier shared request is delivered once and then set to null.
        if (refundOrderList != null && !refundOrderList.isEmpty()) {
            if (this.getRefundProductCallback != null) {
                queryRefundOrders = UNFINISH_ORDER_QUERIED;
                getRefundProductCallback.onRefundProductCallback(refundOrderList);
                refundOrderList = null;
                return;
            }
        }

        // Starts the shared request only if neither query has started it yet.
        if (queryRefundOrders == UNFINISH_ORDER_NOT_QUERY) {
            getInstance().getPendingOrdersByPlat();
        }
    }

    /**
     * V2 refund request mapping entries to orderNo, prodId and quantity; failure or missing data
     * gives an empty list.
     */
    public void getRefundProduct(final ResultCallback<List<Map<String, String>>> callback) {
        PayLog.LogD(TAG, "getRefundProduct");
        PayFacade.queryRefundProduct(this.mContext, new PayCallback<PayQryRefundProductOut>() {
            @Override
            public void onSuccess(PayQryRefundProductOut out) {
                PayLog.LogD(TAG, "getRefundProduct---onSuccess---code:" + out.getCode() + ",msg:" + out.getMsg());
                List<Map<String, String>> arrayValue = new ArrayList<>();
                RefundProductData data = out.getData();
                if (data != null && data.getRefundOrderList() != null) {
                    Iterator<RefundProduct> i = data.getRefundOrderList().iterator();
                    while (i.hasNext()) {
                        Map<String, String> info = new HashMap<>();
                        RefundProduct infoItem = i.next();
                        info.put("orderNo", infoItem.getOrderNo());
                        info.put("prodId", infoItem.getProdId());
                        info.put("quantity", infoItem.getProdNum() + "");
                        arrayValue.add(info);
                    }
                }

                callback.result(arrayValue);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                PayLog.LogD(TAG, "getFixOrdersByPlat---onFailed---code:" + code + ",errorMsg:" + errorMsg);
                callback.result(new ArrayList<Map<String, String>>());
            }
        });
    }


    /**
     * Hook run after the server accepts a refund completion; it does nothing here.
     */
    public void refundProductSuccess(String orderNO) {
    }

    public static void gameCenterStatic() {
        PayLog.LogD(TAG, "gameCenterStatic");
        getInstance().gameCenter();
    }

    public void gameCenter() {
        PayLog.LogD(TAG, "gameCenter");
    }

    public static void jumpGameRecommendStatic() {
        PayLog.LogD(TAG, "jumpGameRecommendStatic");
        getInstance().jumpGameRecommend();
    }

    public void jumpGameRecommend() {
        PayLog.LogD(TAG, "jumpGameRecommend");
    }

    public void jumpLeisureSubject() {
        PayLog.LogD(TAG, "jumpLeisureSubject");
    }

    public void jumpGameCenter() {
        PayLog.LogD(TAG, "jumpGameCenter");
    }

    public boolean canJumpStoreComment() {
        PayLog.LogD(TAG, "canJumpStoreComment");
        return false;
    }

    public void jumpStoreComment() {
        PayLog.LogD(TAG, "jumpStoreComment");
    }

    public void exit(Context activity) {
        PayLog.LogD(TAG, "exit");

    }

    public void exitGame(Context activity) {
        PayLog.LogD(TAG, "exitGame");
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            ((Activity) activity).finish();
        } else if (!AppType.APP.name.equals(UserAppHelper.getAppType())) {
            if (activity == null) {
                UserAppHelper.getInstance().getMainAct();
            }
            GameActManager.getInstance().getGameTemplate().finishAct();
        } else {
            ((Activity) activity).finish();
        }

    }

    public boolean supportExit() {
        return false;
    }

    public void thirdUserLogin(LoginCallback loginCallback) {
        PayLog.LogD(TAG, "thirdUserLogin");
        // No third-party login in this pay module: say so, or the caller waits forever.
        if (loginCallback != null) {
            loginCallback.onLoginFailed(1, "");
        }
    }

    /**
     * Stored for purchases that do not go through newOrderInfoByGamePub; doPlatSucceed uses it
     * only while newOrderInfoCallback is null.
     */
    public void getExternalPurchaseResultStatic(ExternalPurchaseCallback callback) {
        PayLog.LogD(TAG, "getExternalPurchaseResultStatic.");
        mExternalPurchaseCallback = callback;
    }

    public boolean isSupportPay() {
        return false;
    }


    public String restoreProduct(String productId) {
        PayLog.LogD(TAG, "restoreProduct---productID:" + productId);
        return "";
    }

    /**
     * The restore success event is recorded only when restoreProduct returns a non-empty ID, which
     * the base implementation never does since it returns "".
     */
    public static String restoreProductStatic(String productId) {
        PayLog.LogD(TAG, "restoreProductStatic---productID:" + productId);
        PayStatisticUtil.getInstance().resumeRequestEvent(productId);
        String productIdCbk = PayManagerCom.getInstance().restoreProduct(productId);
        if (productIdCbk != null && !productIdCbk.isEmpty()) {
            PayStatisticUtil.getInstance().resumeSuccessEvent(productId);
        }
        return productIdCbk;
    }

    public boolean isNeedRestore() {
        PayLog.LogD(TAG, "isNeedRestore");
        return true;
    }

    public static boolean supportMsgPayStatic() {
        PayLog.LogD(TAG, "supportMsgPayStatic");
        return AdsConfig.getAdsContantValueBool("supportMsgPay", false);
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        PayLog.LogD(TAG, "isShowBuyPriceMoreThen30Static");
        return AdsConfig.getAdsContantValueBool("isShowBuyPriceMoreThen30", true);
    }

    /**
     * Returns paid but unfinished orders to the game, either from the server (the default here) or
     * from the local store.
     */
    public static void getFailedOrdersByPlatStatic(final GetFailedOrdersByPlatCallback callback) {
        PayLog.LogD(TAG, "游戏获取未完成订单");
        // The query budget is used up, so the game gets an empty list without any request.
        if(UNFINISH_ORDER_QUERY_TIMES < 1 ){
            callback.getFailedOrdersByPlatCallback(new ArrayList<Map<String, String>>());
            return;
        }
        // isGetFailOrderByServer returns true in this class, so the server branch is taken unless
        // it is overridden.
        if (getInstance().isGetFailOrderByServer()) {
            String unFinishIDs = PayOrderStore.getInstance().getAllFailedOrderID(getInstance().mContext);
            getInstance().queryOrdersServerStatus(unFinishIDs, new ResultCallback<List<Map<String, String>>>() {
                @Override
                public void result(List<Map<String, String>> infos) {
                    PayLog.LogD(TAG, "触发获取未完成订单回调：" + infos);
                    // Lowered on every server answer, including empty or failed ones, since
                    // queryOrdersServerStatus always calls back.
                    UNFINISH_ORDER_QUERY_TIMES--;
                    if (infos != null) {
                        for (Map<String, String> info : infos) {
                            int platStatus = 0;
                            // Orders the server reports as paid are marked successful locally
                            // before the list reaches the game, the same step init takes at
                            // startup.
                            if ("1".equals(info.get("platStatus"))) {
                                platStatus = 1;
                            }
                            String quantityStr = info.get("quantity");
                            int quantity = 1;
                            if (!TextUtils.isEmpty(quantityStr)) {
                                quantity = Integer.parseInt(quantityStr);
                            }
                            if (platStatus != 0) {
                                setOrderStatusFromServerStatic(info.get("orderNo"), platStatus, quantity);
                            }
                        }

                        if (callback != null) {
                            callback.getFailedOrdersByPlatCallback(infos);
                        }
                    } else {
                        List<Map<String, String>> infos_tmp = new ArrayList<>();
                        if (callback != null) {
                            callback.getFailedOrdersByPlatCallback(infos_tmp);
                        }
                    }
                }
            });

        } else {
            // 从框架缓存获取失败订单
            List<PayData> data = PayOrderStore.getInstance().queryFailureAllOrder(getInstance().mContext);

            // Local branch: every order the store reports as failed is presented as paid on the
            // platform (platStatus "1") and not yet delivered (clientStatus "0").
            if (data != null && data.size() > 0) {

                List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
                for (int i = 0; i < data.size(); i++) {
                    PayData item = data.get(i);
                    Map<String, String> info = new HashMap<>();
                    info.put("orderNo", item.orderNum);
                    info.put("prodId", item.productId);
                    info.put("platStatus", "1");
                    info.put("clientStatus", "0");
                    info.put("quantity", item.quantity + "");

                    // Adds the order sign, platform order number, product, price and creation time
                    // from the first stored record for the order.
                    if (!TextUtils.isEmpty(item.orderNum)){
                        List<PayData> queryAll = PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), item.orderNum);
                        if (queryAll != null && queryAll.size() > 0) {
                            PayData payData = queryAll.get(0);
                            if (payData == null) {
                                return;
                            }
                            PayLog.LogD(TAG, "游戏获取未完成订单 google u3d++ 新增字段 " + payData.orderSign);
                            info.put("orderSign", payData.orderSign);
                            info.put("platOrderNo", payData.pltOrderNum);
                            info.put("productId", payData.productId);
                            info.put("productPrice", ObjectConverter.ObjectToString(payData.productPrice));
                            info.put("platCreateTime", payData.createTime);
                        }
                    }

                    // Added only when isAcknowledged returns text, which requires product type 2.
                    String isAcknowledged = getInstance().isAcknowledged(item.orderNum, item.productId);
                    if (!TextUtils.isEmpty(isAcknowledged)){
                        info.put("isAcknowledged",isAcknowledged);
                    }
                    infos.add(info);
                }
                if (callback != null) {
                    callback.getFailedOrdersByPlatCallback(infos);
                }
            } else {
                if (callback != null) {
                    callback.getFailedOrdersByPlatCallback(new ArrayList<Map<String, String>>());
                }
            }
        }
    }

    /**
     * Returns whether unfinished orders should be fetched from the server; the base
     * queryUnFinishOrderFromServer answers true.
     */
    public static boolean queryUnFinishOrderFromServerStatic() {
        PayLog.LogD(TAG, "queryUnFinishOrderFromServerStatic");
        if (supportMsgPayStatic()) {
            PayLog.LogD(TAG, "当前App不支持购买.");
        }
        boolean result = PayManagerCom.getInstance().queryUnFinishOrderFromServer();
        PayLog.LogD(TAG, "游戏调用-是否从服务器，获取失败订单:" + result);
        return result;
    }


    public boolean queryUnFinishOrderFromServer() {
        PayLog.LogD(TAG, "queryUnFinishOrderFromServer");
        return true;
    }

    public boolean isGetFailOrderByServer() {
        return true;
    }

    /**
     * 从服务器获取订单状态
     *
     * @param orders
     */
    public void queryOrdersServerStatus(String orders, final ResultCallback<List<Map<String, String>>> callback) {

        PayLog.LogD("queryOrdersServerStatus---orderIDs:" + orders);

        // An empty ID string gets an empty list right away, so the callback is called in every
        // case.
        if (TextUtils.isEmpty(orders)) {
            callback.result(new ArrayList<Map<String, String>>());
            return;
        }

        // The response is either a V2 PayQryStatusOut or a V3 PayOrderInfoListOutV3; both are read
        // as a raw list and each element is checked by type.
        PayFacade.qryPayStatus(orders, new PayCallback<Object>() {
            @Override
            public void onSuccess(Object ob) {
                PayLog.LogD(TAG, "queryOrdersServerStatus---onSuccess");
                List<Map<String, String>> arrayValue = new ArrayList<Map<String, String>>();
                List ls = new ArrayList();
                if (ob instanceof PayQryStatusOut) {
                    PayQryStatusOut pBean = (PayQryStatusOut) ob;
                    ls = pBean.getResult();
                } else if (ob instanceof PayOrderInfoListOutV3) {
                    PayOrderInfoListOutV3 pBean = (PayOrderInfoListOutV3) ob;
                    ls = pBean.getData();
                }
                if (ls != null && !ls.isEmpty()) {
                    Iterator it = ls.iterator();
                    while (it.hasNext()) {
                        Map<String, String> info = new HashMap<String, String>();
                        Object obj = it.next();
                        String orderNO = "";
                        if (obj instanceof PayQryStatus) {
                            PayQryStatus item = (PayQryStatus) obj;
                            orderNO = item.getOrderNo();

                            // A client pay status of "1" counts as paid: for example, platStatus
                            // "0" with clientPayStatus "1" is reported as platStatus "1".
                            if ("1".equals(item.getClientPayStatus())) {
                                item.setPlatStatus("1");
                            }
                            // V2 orders that are still not paid after that promotion are left out.
                            if (!"1".equals(item.getPlatStatus())) {
                                continue;
                            }
                            info.put("orderNo", item.getOrderNo());
                            info.put("prodId", item.getProdId());
                            info.put("platStatus", item.getPlatStatus());
                            info.put("clientStatus", item.getClientStatus());
                            info.put("quantity", item.getProdNum() + "");
                            info.put("platOrderNo", item.getPlatOrderNo());
                        } else if (obj instanceof PayOrderInfoListOutV3.DataDTO) {
                            PayOrderInfoListOutV3.DataDTO item = (PayOrderInfoListOutV3.DataDTO) obj;
                            orderNO = item.getOrderNo();
                            // V3 orders pass only with pay status 20 or 21; for example, status 10
                            // is skipped.
                            if (item.getPayStatus() != PAY_STATUS_SUCCESS
                                    && item.getPayStatus() != PAY_SUCCESS_ITEM_DELIVERY_PENDING) {
                                continue;
                            }
                            info.put("orderNo", item.getOrderNo());
                            info.put("prodId", item.getProdId());
                            info.put("platStatus", "1");
                            // Ship status 10 means the item was delivered, reported as
                            // clientStatus "1"; any other ship status gives "0".
                            info.put("clientStatus", item.getShipStatus() == SHIP_STATUS_SUCCESS ? "1" : "0");
                            info.put("quantity", item.getProdNum() + "");
                            info.put("platOrderNo", item.getOrigThirdOrderNo());
                        }

                        // Server data is completed from the local store; orders without a local
                        // record keep only the server's fields.
                        if (!TextUtils.isEmpty(orderNO)){
                            List<PayData> payData = PayOrderStore.getInstance().queryAll(UserAppHelper.curApp(), orderNO);
                            if (payData != null && payData.size() > 0) {
                                PayData payDataDetail = payData.get(0);
                                if (payDataDetail == null) {
                                    continue;
                                }

                                // 本地状态为 1 的订单不再返回
                                if (payDataDetail.status == 1) {
                                    continue;
                                }
                                PayLog.LogD(TAG, "游戏获取未完成订单 u3d++ 新增字段 " + payDataDetail.orderSign);
                                info.put("orderSign", payDataDetail.orderSign);

                                // The stored platform order number replaces the server's value
                                // only when it is non-empty.
                                if (!TextUtils.isEmpty(payDataDetail.pltOrderNum)) {
                                    info.put("platOrderNo", payDataDetail.pltOrderNum);
                                }
                                info.put("productId", payDataDetail.productId);
                                info.put("productPrice", ObjectConverter.ObjectToString(payDataDetail.productPrice));
                                info.put("platCreateTime", payDataDetail.createTime);
                            }
                        }

                        // Elements of any other type are still added, as empty maps.
                        arrayValue.add(info);
                    }
                }
                callback.result(arrayValue);

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                PayLog.LogD(TAG, "queryOrdersServerStatus---onFailed---code:" + errorCode + ",errorMsg:" + errorMsg);
                // A failed request is reported as an empty list, never as null.
                callback.result(new ArrayList<Map<String, String>>());
            }
        });
    }


    /**
     * Builds a comma-separated list of "order:product:quantity" items, with the acknowledged flag
     * appended when there is one; for example, orders A1/p1/1 and A2/p2/2 where p2 has type 2 give
     * "A1:p1:1,A2:p2:2:false".
     */
    public String getAllUnFinishOrderID() {
        PayLog.LogD(TAG, "getAllUnFinishOrderID");
        List<PayData> orders = PayOrderStore.getInstance().queryFailureAllOrder(mContext);
        if (orders.size() > 0) {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < orders.size(); i++) {
                PayData item = orders.get(i);
                String isAcknowledged = isAcknowledged(item.orderNum, item.productId);
                if (TextUtils.isEmpty(isAcknowledged)) {
                    sb.append(item.orderNum + ":" + item.productId + ":" + item.quantity);
                } else {
                    sb.append(item.orderNum + ":" + item.productId + ":" + item.quantity + ":" + isAcknowledged);
                }

                // The separator goes between items only, so there is no trailing comma.
                if (i < orders.size() - 1) {
                    sb.append(",");
                }
            }

            String idStr = sb.toString();
            PayLog.LogD(TAG, "getAllUnFinishOrderIDStatic---result:" + idStr);
            return idStr;
        }
        return "";
    }

    public static String getAllUnFinishOrderIDStatic() {
        return getInstance().getAllUnFinishOrderID();
    }

    /**
     * Reads the failed-order ID string from the store; init and getFailedOrdersByPlatStatic pass
     * it to queryOrdersServerStatus.
     */
    public static String getAllFailedOrderIDStatic() {
        PayLog.LogD(TAG, "getAllFailedOrderIDStatic");
        return PayOrderStore.getInstance().getAllFailedOrderID(getInstance().mContext);
    }

    /**
     * True when the store has at least one failed order for the product.
     */
    public boolean hasUnFinishOrder(String productId) {
        List<PayData> orders = PayOrderStore.getInstance().queryFailureOrder(mContext, productId);
        PayLog.LogD(TAG, "游戏调用：指定商品是否有未完成订单 hasUnFinishOrderStatic---productID:" + productId + ", 结果："
                + (orders.size() > 0 ? "存在未完成订单" : "不存在未完成订单"));
        return orders.size() > 0 ? true : false;
    }

    public static boolean hasUnFinishOrderStatic(String productId) {
        return PayManagerCom.getInstance().hasUnFinishOrder(productId);
    }

    public static String getPayVarStatic() {
        return getInstance().getPayVar();
    }

    /**
     * Version "2.1" makes server reports go through PayFacade uploads; "1.0" would route them to
     * the game's tracking callbacks instead.
     */
    public String getPayVar() {
        PayLog.LogD(TAG, "游戏调用：获取支付协议版本 getPayVar，结果 : 2.1");
        return "2.1";
    }

    /**
     * Maps a server status onto the store: 1 marks the order paid with the given quantity, 2 marks
     * it failed, and any other value changes nothing.
     */
    public void setOrderStatusFromServer(String orderID, int status, int quantity) {
        PayLog.LogD("setOrderStatusFromServer---orderID:" + orderID + ",status:" + status + ",quantity:" + quantity);
        PaySqliteHelper.PayStatus payStatus = PaySqliteHelper.PayStatus.PAYFAIL;
        if (status == 1) {
            payStatus = PaySqliteHelper.PayStatus.PAYSUCCESS;
            //服务器支付回调成功
            PayOrderStore.getInstance().modifyPayStatus(mContext, orderID, payStatus, "服务器回调支付成功", "", quantity, "");

        } else if (status == 2) {
            payStatus = PaySqliteHelper.PayStatus.PAYFAIL;
            PayOrderStore.getInstance().modifyPayStatus(mContext, orderID, payStatus, "服务器回调支付失败");
        }
    }


    /**
     * V3 status codes: ship status 10 means delivered, and pay status 20 means paid.
     */
    private static final int SHIP_STATUS_SUCCESS = 10;
    private static final int PAY_STATUS_FAIL = 10;
    private static final int PAY_STATUS_SUCCESS = 20;

    public static void setOrderStatusFromServerStatic(String orderID, int status, int quantity) {
        PayLog.LogD("setOrderStatusFromServerStatic---orderID:" + orderID + ",status:" + status + ",quantity:" + quantity);
        PayManagerCom.getInstance().setOrderStatusFromServer(orderID, status, quantity);
    }

    public static int getServerStatusStatic(String orderID) {
        PayLog.LogD(TAG, "getServerStatusStatic---orderID:" + orderID);
        return getInstance().getServerStatus(orderID);
    }

    /**
     * Returns the serverStatus of the first stored record for the order, or 0 when there is none.
     */
    public int getServerStatus(String orderID) {
        PayLog.LogD(TAG, "getServerStatus---orderID:" + orderID);
        List<PayData> datas = PayOrderStore.getInstance().queryAll(mContext, orderID);
        if (datas.size() > 0) {
            return datas.get(0).serverStatus;
        }
        return 0;
    }

    public static String getPlatKeyStatic() {
        PayLog.LogD(TAG, "getPlatKeyStatic");
        return getInstance().getPlatKey();
    }

    public String getPlatKey() {
        return "";
    }

    /**
     * Replays server reports left in SharedPreferences by an earlier run; entries that succeed are
     * removed again by the upload callbacks.
     */
    private void initRetryUploadServerCache() {
        PayLog.LogD(TAG, "initRetryUploadServerCache");
        String cache = SharedPreferencesUtil.getInstance().getString(mContext, "pay_upload_server_cache", "");
        PayLog.LogD(TAG, "initRetryUploadServerCache---cache:" + cache);
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        // The cache holds the JSON list that addUploadServerCache and removeUploadServerCache
        // write.
        List<UploadServerBean> dataList = new Gson().fromJson(cache, new TypeToken<List<UploadServerBean>>() {
        }.getType());
        if (dataList.size() > 0) {
            uploadServerCacheList.clear();
            uploadServerCacheList.addAll(dataList);
            // Walks from the tail, where the oldest entries sit because new ones are inserted at
            // index 0; resending does not duplicate entries, since addUploadServerCache skips a
            // matching order ID and type.
            for (int i = uploadServerCacheList.size() - 1; i >= 0; i--) {
                UploadServerBean model = uploadServerCacheList.get(i);
                String orderType = model.getOrderType();
                String orderID = model.getOrderID();
                int errCode = model.getErrCode();
                // An empty order type marks an entry from trackGameDaojuResult, which is resent
                // through trackPayResultToServer; other entries are resent with their saved type
                // and error code.
                if (TextUtils.isEmpty(orderType)) {
                    trackPayResultToServer(orderID);
                } else {
                    trackPlatPayResultToServer(orderID, orderType, errCode);
                }
            }
        }
    }

    /**
     * Called when the game confirms delivery: it marks the order finished, reports it, then closes
     * the OrderPreparer steps as successful.
     */
    public static void buySuccessCallBackFormUserStatic(String orderID, TrackPayResultToServerCallback callback) {
        PayLog.LogD(TAG, "buySuccessCallBackFormUserStatic---orderID:" + orderID);

        PayManagerCom.getInstance().trackPayResultToServerCallback = callback;
        PayManagerCom.getInstance().setContext(UserAppHelper.getInstance().getMainAct());
        PayManagerCom.getInstance().buySuccessCallBackFormUser(orderID);
        OrderPreparer.endSendProperty(true, orderID);

        OrderPreparer.afterPayEnd(true, orderID);
        OrderPreparer.endAllScene(true, orderID, OrderPreparer.RESULT_SUCCESS);
    }

    public void buySuccessCallBackFormUser(String orderID) {
        PayLog.LogD(TAG, "buySuccessCallBackFormUser---orderID:" + orderID);
        // PAYOVER is written before reporting, so trackPayResultToServer reads this final status
        // from the store.
        PayOrderStore.getInstance().modifyPayStatus(mContext, orderID, PaySqliteHelper.PayStatus.PAYOVER, "交易完成");
        trackPayResultToServer(orderID);
    }

    /**
     * 面板下单接口
     */
    public void newOrderInfo(final String productID, final String bizInfo, ResultCallback<String> nrc) {
        newOrderInfoPub(productID, bizInfo,false,nrc);
    }

    /**
     * Strong-network variant: bizInfo goes in the later business-info slot rather than as the ext
     * value.
     */
    public void newOrderInfoBuyStrongNet(final String productID, final String bizInfo, ResultCallback<String> nrc) {
        newOrderInfoPub(productID, bizInfo,true,nrc);
    }

    /**
     * Persists the strong-network business info and skips the write when the value has not
     * changed.
     */
    public void setBizInfoForStrongNetGameStatic(String bizInfo) {
        String orgBizInfo = SharedPreferencesUtil.getInstance().getString(PAY_MODULE_STRONG_NET_BIZ_INFO, "");
        PayLog.LogD(TAG, "setBizInfoForStrongNetGameStatic orgBizInfo " + orgBizInfo + ",businessInfo " + bizInfo);
        if (TextUtils.equals(orgBizInfo, bizInfo)) {
            return;
        }
        SharedPreferencesUtil.getInstance().setString(PAY_MODULE_STRONG_NET_BIZ_INFO, bizInfo);
    }

    public void newOrderInfoPub(final String productID, final String bizInfo,
                                final boolean prior, final ResultCallback<String> nrc) {
        // Without a validated network, no order is created: a toast is shown and payFailed reports
        // 10001, so the game gets payFailedCallback but never startNewOrderCallback.
        if (!NetworkChecker.getInstance().isConnectByValidated(mContext)) {
            // 异常回调游戏
            String networkError = UserAppHelper.curApp().getString(R.string.base_pay_network_error);
            ToastUtils.getInstances().showToastInThread(mContext, networkError, false);
            PayLog.LogE(TAG, "支付失败：当前手机无网络");
            PayManagerCom.getInstance().payFailed("", PAY_FAIL_NETWORK_ERROR, networkError, networkError, false);
            return;
        }
        // Details come through getInstance(); this class supplies "", "", 0 and "".
        String productName = getProductNameStatic(productID);
        String productDesc = getProductDescStatic(productID);
        float productPrice = getProductPriceStatic(productID);
        String payChannel = getPayChannelStatic(productID);

        String failedInfo = UserAppHelper.curApp().getString(R.string.base_pay_payment_failed);
        PayCallback pub = new PayCallback<Object>() {

            @Override
            public void onSuccess(Object obj) {
                String orderNo = "";
                String orderSign = "";
                // Reads the order number and sign from either the V2 or the V3 response; any other
                // object leaves both empty, which the game receives as an empty order ID.
                if (obj instanceof PayNewOrderOut) {
                    PayNewOrderOut pBean = (PayNewOrderOut) obj;
                    orderNo = pBean.getOrderNo();
                    orderSign = pBean.getOrderSign();

                } else if (obj instanceof PayNewOrderOutV3) {
                    PayNewOrderOutV3 pBean = (PayNewOrderOutV3) obj;
                    orderNo = pBean.getData().getOrderNo();
                    orderSign = pBean.getData().getOrderSign();
                }
                // The create-order step closes and the pay-SDK step opens before the game is told
                // about the order.
                OrderPreparer.endCreateOrder(true, orderNo);

                OrderPreparer.startCallPaySdkApi();

                // The game gets the order number before the sign is stored and before buyProduct
                // runs.
                nrc.result(orderNo);

                PayData opi = new PayData();
                opi.orderNum = orderNo;
                opi.orderSign = orderSign;
                opi.productId = productID;
                // Strong-network orders save bizInfo as businessInfo; others save it as ext2.
                if (prior) {
                    savePayExtToSp(orderNo, "", bizInfo);
                } else {
                    savePayExtToSp(orderNo, bizInfo, "");
                }
                PayLog.LogD(TAG, "=====newOrderInfo---productId ==:" + productID + ",orderSign ==:" + orderSign + ",passData = " + bizInfo);
                // Stores the order sign keyed by the order number; getFailedOrdersByPlatStatic and
                // queryOrdersServerStatus read it back later.
                PayOrderStore.getInstance().insertOrderSign(mContext, opi);
                buyProduct(productID, orderNo);
            }

            @Override
            public void onFailed(String errCode, String msg) {
                // All open OrderPreparer steps are closed as create-order failures before the game
                // is told.
                OrderPreparer.endCreateOrder(false, "");
                OrderPreparer.endBeforePay(false, "", OrderPreparer.RESULT_CREATE_ORDER_FAILED);
                OrderPreparer.endAllScene(false, "", OrderPreparer.RESULT_CREATE_ORDER_FAILED);

                PayLog.LogE(TAG, "支付失败：创建订单失败，服务器返回信息为 code = " + errCode + ", msg = " + msg);
                // A network error counts as "no network" (10001) only if the device also fails the
                // validated-connection check; otherwise it falls through to the generic
                // create-order failure.
                if (TextUtils.equals(ErrorCode.NET_ERR.code, errCode)) {
                    if (!NetworkChecker.getInstance().isConnectByValidated(UserAppHelper.curApp())) {
                        String networkError = UserAppHelper.curApp().getString(
                                R.string.base_pay_network_error);
                        PayLog.LogE(TAG, "支付失败：当前手机无网络");
                        PayManagerCom.this.payFailed("", productID, PAY_FAIL_NETWORK_ERROR, networkError, networkError, false);
                        return;
                    }
                }

                // Server code "-1" is reported to the game as a blacklisted user (20002); every
                // other code becomes 20001, with the server code and message in the log text.
                if ("-1".equals(errCode)) {
                    PayManagerCom.this.payFailed("", productID, PAY_FAIL_CREATE_ORDER_BLACKLIST, failedInfo, "user in blacklist", false);

                } else {
                    PayManagerCom.this.payFailed("", productID, PAY_FAIL_CREATE_ORDER_FAIL, failedInfo, "create order failed,code:" + errCode + ",msg:" + msg, false);
                }

            }
        };

        // The pre-create step closes and the create step opens before the request; the callback
        // above then closes the create step with endCreateOrder.
        OrderPreparer.endCreateOrderPre();
        OrderPreparer.startCreateOrder();

        // The strong-network overload takes an empty string before bizInfo, matching the ext2 and
        // businessInfo split used by savePayExtToSp.
        if (prior) {
            PayFacade.newOrder(mContext, productID, productName, productDesc,
                    productPrice, payChannel, "", bizInfo, pub);
        } else {
            PayFacade.newOrder(mContext, productID, productName, productDesc,
                    productPrice, payChannel, bizInfo, pub);
        }
    }

    /**
     * The same message is used for both the toast and the log text.
     */
    public void payFailed(String orderID, String msg, boolean toServer) {
        PayLog.LogD(TAG, "payFailed---orderID:" + orderID + ",msg:" + msg + ",isTrackToServer:" + toServer);

        payFailed(orderID, msg, msg, toServer);
    }

    public void payFailed(String orderID, String errorStr, String logStr, boolean toServer) {
        // Defaults the error code to PAY_FAIL_DEFAULT (30001).
        payFailed(orderID, PAY_FAIL_DEFAULT, errorStr, logStr, toServer);
    }

    public void payFailed(String orderID, int errorCode, String errorStr, String logStr, boolean toServer) {
        // Defaults the product ID to an empty string.
        payFailed(orderID, "", errorCode, errorStr, logStr, toServer);
    }

    /**
     * Shared end of every failure path: it resets the UI, marks the order failed locally, tells
     * the game and reports the failure to the server.
     */
    public void payFailed(String orderID, final String productId, int errorCode, String errorStr, String logStr, boolean toServer) {
        PayLog.LogD(TAG, "payFailed---orderID:" + orderID + ",productId:" + productId + ",errorCode:" + errorCode + ",toastMsg:" + errorStr + ",errorMsg:" + logStr + ",isTrackToServer:" + toServer);
        hidePayProgress();
        // Shows errorStr as a toast, when toasts are enabled, and sets ADR_IAP_FAIL.
        setPayStatus(ADR_IAP_FAIL, errorStr);

        PayStatisticUtil.getInstance().buyFailedStatistic(mContext, orderID, productId, errorCode, logStr);
        // For create-order failures orderID is empty here, since no order number exists yet.
        PayOrderStore.getInstance().modifyPayStatus(mContext, orderID, PaySqliteHelper.PayStatus.PAYFAIL, logStr);

        if (newOrderInfoCallback != null) {
            // With no stored game callback (for example, a purchase that did not go through
            // newOrderInfoByGamePub) the game is not told.
            if (errorCode != PAY_FAIL_LAST_FAIL) {
                newOrderInfoCallback.payFailedCallback(orderID, errorCode, logStr);
            } else {
                // 尝试重复发起订单的情况
                newOrderInfoCallback.payFailedCallback(orderID, -1, logStr);
            }
        }

        // Reported with order type "1" and the failure code; the upload goes out only when the
        // store returns a record for orderID.
        trackPlatPayResultToServer(orderID, "1", errorCode);
    }

    @Deprecated
    public void startCertification(final CertificationDelegate delegate) {
        // Certification is not carried out here: a delegate is told to skip, with 0, right away.
        PayLog.LogD(TAG, "startCertification");
        if (delegate != null) {
            delegate.onSkip(0);
        }
    }

    public void startCertification(final CertificationDelegate delegate, int delay) {
        PayLog.LogD(TAG, "startCertification---type:" + delay);
        if (delegate != null) {
            delegate.onSkip(0);
        }
    }

    /**
     * 平台支付回调接口流程
     *
     * @param orderID
     */
    public void platSucceed(String orderID, String platOrderID) {

        // The platSucceed overloads fill in defaults (quantity 1 and order type "1", or "4" for
        // the platSucceedDirect variants) and all end in the eleven-argument version.
        PayLog.LogD(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID);
        platSucceed(orderID, platOrderID, "", "", null);
    }

    public void platSucceed(String orderID, String platOrderID, String sku) {
        PayLog.LogD(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + sku);
        platSucceed(orderID, platOrderID, sku, "", null);

    }

    public void platSucceed(String orderID, String platOrderID, String sku, String token) {
        PayLog.LogD(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + sku);
        platSucceed(orderID, platOrderID, sku, "", 1, "1", "", token, "", "", null);

    }

    public void platSucceed(String orderID, String platOrderID, String sku, String token, OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token);
        platSucceed(orderID, platOrderID, sku, token, 1, listener);
    }

    public void platSucceed(String orderID, String platOrderID, String sku, String token, String payChannel, OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",payChnl:" + payChannel);
        platSucceed(orderID, platOrderID, sku, token, 1, "1", "", "", "", payChannel, listener);
    }

    public void platSucceedDirect(String orderID, String platOrderID, String sku, String token, OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "platSucceedDirect---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token);
        platSucceed(orderID, platOrderID, sku, token, 1, "4", listener);
    }

    public void platSucceed(String orderID, String platOrderID, String sku, String token, int quantity, OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "平台支付成功 platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity);
        platSucceed(orderID, platOrderID, sku, token, quantity, "1", listener);
    }

    public void platSucceed(String orderID, String platOrderID, String sku, String token, int quantity, String orderType, OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity + ",orderType:" + orderType);
        platSucceed(orderID, platOrderID, sku, token, quantity, orderType, "", listener);
    }

    public void platSucceed(String orderID, String platOrderID, String sku, String token, int quantity, String orderType, String receiptId, OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity + ",orderType:" + orderType + ",receiptId:" + receiptId);
        platSucceed(orderID, platOrderID, sku, token, quantity, orderType, receiptId, "", "", "", listener);
    }

    public void platSucceed(String orderID, String platOrderID, String sku, String token, int quantity, String orderType, String receiptId, String userId, OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity + ",orderType:" + orderType + ",receiptId:" + receiptId + ",userId:" + userId);
        platSucceed(orderID, platOrderID, sku, token, quantity, orderType, receiptId, userId, "", "", listener);
    }


    public void platSucceedDirect(String orderID, String platOrderID, String sku, String token, String receiptId, String ext, OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "platSucceedDirect---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",receiptId:" + receiptId);
        platSucceed(orderID, platOrderID, sku, token, 1, "4", receiptId, ext, "", "", listener);
    }

    public void platSucceedDirect(String orderID, String platOrderID, String sku, String token, String receiptId, OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "platSucceedDirect---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",receiptId:" + receiptId);
        platSucceed(orderID, platOrderID, sku, token, 1, "4", receiptId, listener);
    }

    /**
     * Applies a server status to the local order with quantity 0.
     */
    public static void queryOrderFromServerStatic(String orderId, int status) {
        PayLog.LogD(TAG, "queryOrderFromServerStatic---orderID:" + orderId + ",status:" + status);
        getInstance().setOrderStatusFromServer(orderId, status, 0);

    }

    public void platSucceed(final String orderID, final String platOrderID, final String sku, final String token, final int quantity, final String orderType, final String receiptId, final String getLicense, final String purchaseType, OrderVerifier.VerifySucceedListener listener) {
        platSucceed(orderID, platOrderID, sku, token, quantity, orderType, receiptId, getLicense, purchaseType, "", listener);
    }

    public void platSucceed(final String orderID, final String platOrderID, final String sku, final String token,
                            final int quantity, final String orderType, final String receiptId, final String getLicense,
                            final String purchaseType, final String payChannel,OrderVerifier.VerifySucceedListener listener) {
        PayLog.LogD(TAG, "platSucceed---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity + ",orderType:" + orderType + ",receiptId:" + receiptId + ",purchaseType:" + purchaseType
        + ",payChnl:"+payChannel);
        // Opens the verify step; the success branch below then opens the send-property step, which
        // buySuccessCallBackFormUserStatic later closes.
        OrderPreparer.startOrderVerify(orderID);

        verifyOrder(orderID, platOrderID, sku, token, quantity, receiptId, getLicense, purchaseType,payChannel,new OrderVerifier.PayResultListener() {

            @Override
            public void onOrderSucceed(final String paramString1, final String paramString2,String verify) {
                // A successful verification closes the verify step, lets the platform listener
                // act, then records and reports the success through doPlatSucceed.
                OrderPreparer.endOrderVerify(true, orderID);
                PayLog.LogD(TAG, "验单成功 platSucceed---onOrderSucceed---succeedOrderId:" + paramString1 + ",succeedPlatOrderId:" + paramString2 + ",verify:" + verify);
                if (listener != null) {
                    listener.onVerifySucceed();
                }

                OrderPreparer.startSendProperty(orderID);
                doPlatSucceed(paramString1, paramString2, verify, orderType, quantity, receiptId);
            }

            @Override
            public void onOrderFailed(String paramString1, String paramString2, String paramString3) {
                OrderPreparer.endOrderVerify(false, orderID);
                PayLog.LogD(TAG, "支付失败：验单失败  platSucceed---onOrderFailed---failOrderId:" + paramString1 + ",code:" + paramString2 + ",errorMsg:" + paramString3);
                // For this server pay error only the verify step is closed: the other steps stay
                // open, and payFailed is not called.
                if (TextUtils.equals(ErrorCode.THIRD_SERVER_PAY_ERR.code, paramString2)) {
                    return;
                }
                OrderPreparer.endAllScene(false, orderID, OrderPreparer.RESULT_VERIFY_FAILED);

                // Any other verification failure closes all steps and goes through payFailed with
                // PAY_FAIL_VERIFY_FAIL and the verifier's code and message.
                PayManagerCom.this.payFailed(paramString1, sku, PAY_FAIL_VERIFY_FAIL, UserAppHelper.curApp().getString(R.string.base_pay_payment_failed), "verify order failed,code:" + paramString2 + ",msg:" + paramString3, true);
            }

            @Override
            public void onOrderVerifying(String paramString1, String paramString2) {
                // Reached when verifyOrder finds the order already being verified; nothing more is
                // done.
                PayLog.LogD(TAG, "platSucceed---onOrderVerifying---verifyOrderId:" + paramString1 + ",verifyPlatOrderID:" + paramString2);
            }
        });
    }

    /**
     * 平台验单接口
     *
     * @param orderID
     * @param platOrderID
     * @param productID
     * @param platKey
     * @param quantity
     * @param receiptId
     */
    public void verifyOrder(final String orderID, final String platOrderID, final String productID, final String platKey, final int quantity, final String receiptId, final OrderVerifier.PayResultListener callback) {
        PayLog.LogD(TAG, "verifyOrder---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + productID + ",token:" + platKey + ",receiptId:" + receiptId);
        verifyOrder(orderID, platOrderID, productID, platKey, quantity, receiptId, "", "", "", callback);
    }

    public void verifyOrder(final String orderID, final String platOrderID, final String productID, final String platKey, final int quantity, final String receiptId, final String getLicense, final String purchaseType, final OrderVerifier.PayResultListener callback) {
        verifyOrder(orderID, platOrderID, productID, platKey, quantity, receiptId, getLicense, purchaseType, "", callback);
    }

    public void verifyOrder(final String orderID, final String platOrderID, final String productID, final String platKey,
                            final int quantity, final String receiptId, final String getLicense,
                            final String purchaseType, final String payChannel, final OrderVerifier.PayResultListener callback) {
        PayLog.LogD(TAG, "verifyOrder---orderID:" + orderID + ",platOrderID:" + platOrderID + ",sku:" + productID + ",token:" + platKey + ",receiptId:" + receiptId + ",payChnl:" + payChannel);
        // A stored serverStatus of 3 is taken to mean verification is already running, so the
        // caller only gets onOrderVerifying.
        List<PayData> datas = PayOrderStore.getInstance().queryAll(mContext,orderID);
        if (datas!=null&&datas.size()>0){
            PayData payData = datas.get(0);
            if (payData!=null&&payData.serverStatus == 3){
                //已经在验单中
                if (callback!=null){
                    callback.onOrderVerifying(orderID,platOrderID);
                }
                return;
            }
        }
        PayLog.LogD(TAG, "开始验单");
        // Marks the order as being verified, storing the platform order number, quantity and
        // receipt before any result is known.
        PayOrderStore.getInstance().modifyPayStatus(mContext, orderID, PaySqliteHelper.PayStatus.VERIFY, "验单中", platOrderID, quantity, receiptId);
        // The verifyStatus ads constant turns server verification on or off; it defaults to 0,
        // which skips it.
        int verifyStatus = AdsConfig.getAdsContantValueInt(VERIFY_STATUS,0);

        PayLog.LogD(TAG, "verifyOrder---verifyStatus:" + verifyStatus);

        // With verification off, success is reported right away with "local" as the verify value,
        // which doPlatSucceed passes to its statistics.
        if (verifyStatus == 0){
            //不走验单
            if (callback!=null){
                PayLog.LogD(TAG, "当前支付模式不支持服务器验单 直接跳过验单步骤");
                callback.onOrderSucceed(orderID,platOrderID,"local");
            }
            return;
        }

        //payChannel为空获取默认channel
        String realChannel = payChannel;
        // An empty channel argument falls back to getPayChannel, which returns "" in this class.
        if (TextUtils.isEmpty(payChannel)){
             realChannel = getPayChannel(productID);
        }

        int parType = getProductType(productID);

        // The purchase-update statistic is recorded only for the Google channel.
        if (TextUtils.equals(Channel.GOOGLE.getChannel(), realChannel)) {
            PayStatisticUtil.getInstance().doOnPurchasesUpdatedStatistic(productID, orderID, purchaseType);
        }
        PayStatisticUtil.getInstance().startVerifyOrderStatistic(productID, orderID, platOrderID);

        // Opens the after-pay step that buySuccessCallBackFormUserStatic closes with afterPayEnd.
        OrderPreparer.afterPayStart(orderID);
        OrderVerifier.getInstance().verifyOrder(realChannel,orderID, platOrderID, productID, parType, platKey, quantity, getLicense, purchaseType, new OrderVerifier.PayResultListener() {
            @Override
            public void onOrderFailed(String paramString1, String paramString2, String paramString3) {
                if (callback != null) {
                    callback.onOrderFailed(paramString1, paramString2, paramString3);
                }
            }

            @Override
            public void onOrderSucceed(String paramString1, String paramString2, String paramString3) {
                if (callback != null) {
                    callback.onOrderSucceed(paramString1, paramString2, paramString3);
                }
            }

            // Progress reports from OrderVerifier are dropped, so this method's caller hears only
            // success or failure from the verifier.
            @Override
            public void onOrderVerifying(String paramString1, String paramString2) {
            }
        });
    }

    /**
     * Records a verified payment: updates the UI and pay status, skips duplicates, marks the order
     * paid, reports it and hands the stored record to the game as JSON.
     */
    private void doPlatSucceed(final String orderID, final String paramString2, String verify, String orderType, int quantity, String receiptId) {
        PayLog.LogD(TAG, "doPlatSucceed---orderID:" + orderID + ",platOrderID:" + paramString2 + ",verify:" + verify + ",orderType:" + orderType + ",quantity:" + quantity + ",receiptId:" + receiptId);
        // The dialog and status change happen before the duplicate check, so a repeat success
        // still clears the progress UI.
        hidePayProgress();
        setPayStatus(ADR_IAP_SUCCESS);
        // 客户端去重
        final List<PayData> datas = PayOrderStore.getInstance().queryAll(mContext, orderID);
        if (datas != null && datas.size() > 0) {
            PayData model = datas.get(0);
            // A stored serverStatus of 1 ends the method here, so statistics, the server report
            // and the game callback run once per order.
            if (model != null && model.serverStatus == 1) {
                // 服务端状态为 1 的订单不走后续流程
                return;
            }
        }
        PayStatisticUtil.getInstance().buySucceedStatistic(mContext, orderID, paramString2, getCurrency(),verify, orderType, quantity);
        // The store is updated before the report, because trackPlatPayResultToServer reads
        // serverStatus and statusMsg from this record.
        PayOrderStore.getInstance().modifyPayStatus(mContext, orderID, PaySqliteHelper.PayStatus.PAYSUCCESS, "服务器支付回调成功", paramString2, quantity, receiptId);
        trackPlatPayResultToServer(orderID, orderType);
        PayLog.LogD(TAG, "platSucceed---orderID: newOrderInfoCallback "+newOrderInfoCallback);
        // The record is read again after the update, and the game gets its JSON form; if the store
        // has no record, the game is not called.
        List<PayData> queryAll = PayOrderStore.getInstance().queryAll(mContext,orderID);
        if (queryAll.isEmpty()){
            return;
        }
        PayData item = queryAll.get(0);
        String productIDJson = new Gson().toJson(item);
        // The game's order callback has priority; the external-purchase callback is used only when
        // no order callback is stored.
        if (newOrderInfoCallback != null) {
            PayLog.LogD(TAG, "platSucceed---orderID:"+orderID+",json:"+productIDJson);
            newOrderInfoCallback.platSucceedCallback(orderID,productIDJson);
        } else if (mExternalPurchaseCallback != null) {
            PayLog.LogD(TAG, "onExternalPurchaseSuccessCallBack---orderID:"+orderID+",json:"+productIDJson);
            mExternalPurchaseCallback.onExternalPurchaseSuccessCallBack(orderID,productIDJson);
        }
    }


    /**
     * Base answer for acknowledgement; isAcknowledged(orderNo, productId) turns it into the text
     * "false".
     */
    public boolean isAcknowledged(String orderNo){
        return false;
    }

    /**
     * Returns "" unless the product type is 2; with the base getProductType returning 1, the
     * result is always "" in this class.
     */
    public String isAcknowledged(String orderNo, String productId) {
        if (getProductTypeStatic(productId) == 2) {
            return "" + isAcknowledged(orderNo);
        }
        return "";
    }

    /**
     * Default channel and product type: "" and 1.
     */
    public String getPayChannel(String productID){

        PayLog.LogD(TAG, "getPayChannel---productID:" + productID);
        return "";
    }

    public int getProductType(String productID){
        PayLog.LogD(TAG, "getProductType---productID:" + productID);
        return 1;
    }

    /**
     * 上报服务器支付结果
     *
     * @param orderID
     */
    public void trackPayResultToServer(String orderID) {
        PayLog.LogD(TAG, "trackPayResultToServer---orderID:" + orderID);
        // The store query runs asynchronously, so the report starts only after the callback
        // delivers the records.
        PayOrderStore.getInstance().queryAll(mContext, orderID, new PaySqliteHelper.PayQueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> datas) {
                if (datas.size() > 0) {
                    PayData payData = datas.get(0);
                    // In this class the version is "2.1", so the record's status is uploaded
                    // through trackGameDaojuResult rather than sent to the game callback.
                    if ("1.0".equals(getPayVar())) {
                        if (trackPayResultToServerCallback != null) {
                            trackPayResultToServerCallback.trackPayResultToServer(orderID, String.valueOf(payData.status), "", System.currentTimeMillis());
                        }
                    } else {
                        trackGameDaojuResult(orderID, payData.pltOrderNum, String.valueOf(payData.status), payData.statusMsg,
                                payData.receiptId);
                    }
                }
            }
        });
    }

    /*
     * 商品交易状态回写
     *
     * @param orderNO     orderID
     * @param trxOrderId  平台订单号
     * @param state       交易状态
     * @param receipt     收据
     */
    public void trackGameDaojuResult(final String orderNO, String trxOrderId, final String state, final String stateDesc, String receipt) {
        // Uploads the game's delivery state for an order through PayFacade.upSendStatus.
        PayLog.LogD(TAG, "trackGameDaojuResult---orderID:" + orderNO + ",pltOrderNum:" + trxOrderId + ",status:" + state + ",resMsg:" + stateDesc + ",receipt:" + receipt);
        // Cached with an empty order type before the upload, so a failed upload is resent on the
        // next init.
        addUploadServerCache(orderNO);
        PayStatisticUtil.getInstance().sendPropertyStatistic(orderNO,trxOrderId, state, stateDesc);
        PayFacade.upSendStatus(orderNO, state, trxOrderId, stateDesc, receipt, new PayCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean resultBean) {
                // Only success removes the cache entry; a failure keeps it for the replay.
                removeUploadServerCache(orderNO, "");
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    /**
     * 上报服务器支付结果
     *
     * @param orderID
     * @param orderType
     */
    public void trackPlatPayResultToServer(final String orderID, final String orderType) {
        // -1 stands for no error code.
        trackPlatPayResultToServer(orderID, orderType, -1);
    }

    /**
     * Uploads the stored serverStatus, status message, receipt, price, quantity and currency once
     * the asynchronous store query returns a record.
     */
    public void trackPlatPayResultToServer(final String orderID, final String orderType, int errCode) {
        PayLog.LogD(TAG, "trackPlatPayResultToServer---orderID:" + orderID);
        PayOrderStore.getInstance().queryAll(mContext, orderID, new PaySqliteHelper.PayQueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> datas) {
                if (datas.size() > 0) {
                    PayData payData = datas.get(0);
                    if ("1.0".equals(getPayVar())) {
                        if (trackPlatPayResultToServerCallback != null) {
                            trackPlatPayResultToServerCallback.trackPlatPayResultToServer(orderID, String.valueOf(payData.serverStatus), payData.statusMsg == null ? "" : payData.statusMsg, payData.pltOrderNum, System.currentTimeMillis() ,"");
                        }
                    } else {
                        // The currency from getCurrency ("CNY" here) goes into the billingRatio
                        // parameter of trackPlatSDKPayResult.
                        trackPlatSDKPayResult(orderID, payData.pltOrderNum, payData.productId, String.valueOf(payData.serverStatus), errCode, payData.statusMsg == null ? "" : payData.statusMsg, payData.receiptId, payData.productPrice, getCurrency(), orderType, payData.quantity);
                    }
                }
            }
        });
    }

    /*
     * 商品交易状态回写
     *
     * @param orderNO     orderID
     * @param trxOrderId  平台订单号
     * @param state       交易状态
     * @param errorMsg    错误信息
     * @param receipt     收据
     */
    public void trackPlatSDKPayResult(final String orderNO, String trxOrderId, String productId, final String state, int errorCode, final String errorMsg, String receipt, float billingPrice, String billingRatio, String trxType, int trxCount) {
        PayLog.LogD(TAG, "trackPlatSDKPayResult---orderID:" + orderNO + ",pltOrderNum:" + trxOrderId + ",productId" + productId + ",status:" + state + ",resCode:" + errorCode + ",resMsg:" + errorMsg + ",receipt:" + receipt + ",amount:" + billingPrice + ",currency:" + billingRatio + ",orderType:" + trxType + ",quantity:" + trxCount);
        // Cached under the order ID and type before the upload and removed only after a successful
        // answer, like trackGameDaojuResult.
        addUploadServerCache(orderNO, trxType, errorCode);
        PayFacade.upPayStatus(orderNO, productId, state, trxOrderId, errorCode, errorMsg, receipt, billingPrice, billingRatio, trxType, trxCount, new PayCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean resultBean) {
                removeUploadServerCache(orderNO, trxType);
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });

    }

    /**
     * An empty type marks entries from trackGameDaojuResult, which initRetryUploadServerCache
     * resends through trackPayResultToServer.
     */
    private void addUploadServerCache(String orderID) {
        addUploadServerCache(orderID, "", -1);
    }

    private void addUploadServerCache(String orderID, String orderType, int errCode) {
        PayLog.LogD(TAG, "addUploadServerCache---orderID:" + orderID + ",orderType:" + orderType);
        // An empty order ID or a null type is not cached.
        if (TextUtils.isEmpty(orderID) || orderType == null) {
            return;
        }
        int size = uploadServerCacheList.size();
        // Entries are unique by order ID and type: with [A/"1"] stored, adding A/"1" again does
        // nothing, while adding B/"" gives [B/"", A/"1"].
        for (int i = size - 1; i >= 0; i--) {
            UploadServerBean tmp = uploadServerCacheList.get(i);
            String tmpType = tmp.getOrderType();
            if (tmp.getOrderID().equals(orderID) && tmpType.equals(orderType)) {
                return;
            }
        }
        // New entries go to the front, and the whole list is persisted as JSON on every change.
        uploadServerCacheList.add(0, new UploadServerBean(orderID, orderType, errCode));
        String cache = new Gson().toJson(uploadServerCacheList);
        PayLog.LogD(TAG, "addUploadServerCache---cache:" + cache);
        SharedPreferencesUtil.getInstance().setString(mContext, "pay_upload_server_cache", cache);
    }

    /**
     * Removes the first matching entry found from the tail and persists the list; an entry that is
     * not in the list leaves the stored cache untouched.
     */
    private void removeUploadServerCache(String orderID, String orderType) {
        PayLog.LogD(TAG, "removeUploadServerCache---orderID:" + orderID + ",orderType:" + orderType);
        if (TextUtils.isEmpty(orderID) || orderType == null) {
            return;
        }
        int size = uploadServerCacheList.size();
        for (int i = size - 1; i >= 0; i--) {
            UploadServerBean tmp = uploadServerCacheList.get(i);
            String tmpType = tmp.getOrderType();
            if (tmp.getOrderID().equals(orderID) && tmpType.equals(orderType)) {
                uploadServerCacheList.remove(i);
                String cache = new Gson().toJson(uploadServerCacheList);
                PayLog.LogD(TAG, "removeUploadServerCache---cache:" + cache);
                SharedPreferencesUtil.getInstance().setString(mContext, "pay_upload_server_cache", cache);
                return;
            }
        }
    }

    /**
     * Forces certification when the game did not ask for it and online GameCert is 3; for example,
     * need=false with GameCert 2 returns false, and need=true always returns true.
     */
    public boolean needCertification(boolean need) {
        PayLog.LogD(TAG, "needCertification---def:" + need);
        if (!need &&//游戏没有传值进来
                ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("GameCert"), 0) == 3) {
            return true;
        }
        return need;
    }

    /**
     * Blocks payment according to the certification state: 1 shows the limit dialog, 0 or -1
     * starts the certification check, and either case returns true; any other value allows
     * payment.
     */
    public boolean isLimitPay() {
        PayLog.LogD(TAG, "isLimitPay");
        if (OnlineConfig.getCertificationInfo() == 1) {
            CertificationHelper.showLimitPayDialog(mContext);
            return true;
        }

        if (OnlineConfig.getCertificationInfo() == -1||OnlineConfig.getCertificationInfo() == 0) {
            CertificationHelper.startCheckFromPayLimit(mContext);
            return true;
        }
        return false;
    }


    /**
     * Does nothing here, and the callback is never called.
     */
    public void uploadGameData(final String placement, final UploadGameDataCallback callback) {
    }

    /**
     * Shows a new progress dialog on the UI thread and restarts the 60-second timeout.
     */
    private void showPayProgress() {
        // Nothing is shown without a context or once the activity is finishing.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on every call and replaces the stored reference.
                progressDialog = new PayProgressDialog(mContext, R.style.progressDialog);
                // Created inside runOnUiThread, so the handler is bound to the main looper.
                if (progressHandler == null) {
                    progressHandler = new ProgressHandler(getInstance());
                }
                progressHandler.removeMessages(2748);
                // Any earlier timeout is removed first, so the 60 × 1000 ms = 60 s window always
                // counts from the latest show.
                progressHandler.sendEmptyMessageDelayed(2748, 60 * 1000);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }


    /**
     * Cancels the timeout and dismisses the dialog on the UI thread; it is skipped when there is
     * no context or the activity is finishing.
     */
    private void hidePayProgress() {
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayLog.LogD(TAG, "hidePayProgress");
                // Created here too, in case hide runs before any show, so removeMessages always
                // has a handler to act on.
                if (progressHandler == null) {
                    progressHandler = new ProgressHandler(getInstance());
                }
                progressHandler.removeMessages(2748);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }


    /**
     * 保存支付额外信息到sp
     *
     * @param orderNo
     */
    private void savePayExtToSp(String orderNo, String ext, String bizInfo) {
        // Saves an order's extra data as JSON under tag "pay_module_ext_info", keyed by the order
        // number; empty order numbers are not saved.
        if (TextUtils.isEmpty(orderNo)) {
            // 无效订单不需要存储
            return;
        }
        // Nothing is written when both values are empty, so only orders with extra data get an
        // entry.
        if (TextUtils.isEmpty(ext) && TextUtils.isEmpty(bizInfo)) {
            // 无ext及bizInfo 无需存储
            return;
        }
        // For example, a strong-network order O1 with bizInfo "{lvl:3}" is stored under O1 as a
        // JSON object with ext2 empty and businessInfo "{lvl:3}"; a normal order puts the value in
        // ext2 instead.
        Map<String, String> extMaps = new HashMap<>();
        extMaps.put("ext2", ext);
        extMaps.put("businessInfo", bizInfo);
        String extInfo = new Gson().toJson(extMaps);
        SharedPreferencesUtil.getInstance().setStringWithTag("pay_module_ext_info", orderNo, extInfo);
    }

    /**
     * Detaches the overlay from whatever parent it was added to and clears the field, so a later
     * addInterruptView can build a new one.
     */
    private void removeInterruptView() {
        PayLog.LogD(TAG, "removeInterruptView");
        if (interruptView != null) {
            ViewGroup parent = (ViewGroup) interruptView.getParent();
            if (parent != null) {
                parent.removeView(interruptView);
            }
            interruptView = null;
        }
    }
    /**
     * Set by getExternalPurchaseResultStatic; doPlatSucceed falls back to it when no game order
     * callback is stored.
     */
    private ExternalPurchaseCallback mExternalPurchaseCallback;
}
