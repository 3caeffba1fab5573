/*
 * Gives the game engine one entry point to the pay module and hands every call to
 * PayManagerHelper. A singleton instance carries the activity and start-up hooks, and static
 * methods carry orders, restores, subscriptions and product queries. Asynchronous results come
 * back through callbacks that forward each value unchanged to GameCallbackBridge. Three of those
 * callbacks are shared static constants, and the rest are created per call. The class keeps no
 * state of its own, so any order of calls the pay flow needs is enforced by the helper, not here.
 */
package com.common.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.common.helper.PayManagerHelper;
import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;
import com.common.route.pay.callback.UploadGameDataCallback;

import java.util.List;
import java.util.Map;

import app.game.GameCallbackBridge;

/**
 * The engine's way into the pay module: static calls from GameActHelper and the activity and
 * task hooks, passed to PayManagerHelper. Results come back to the engine through
 * GameCallbackBridge.
 */
public class PayManagerTemplate {

    /**
     * Created eagerly at class load; since the class has no fields, the instance only gives the
     * activity hooks an object to call through.
     */
    private static final PayManagerTemplate instance = new PayManagerTemplate();

    /** Hands every result of an order to the engine. */
    private static final NewOrderInfoCallback NEW_ORDER_CALLBACK = new NewOrderInfoCallback() {
        @Override
        public void startNewOrderCallback(String orderId) {
            // Every order placed through either newOrderInfo method reports here, so the engine
            // can tell results apart only by orderId.
            GameCallbackBridge.startNewOrderCallback(orderId);
        }

        @Override
        public void payFailedCallback(String orderId, int code, String msg) {
            // Code and message pass unchanged; no mapping of error codes happens in this class.
            GameCallbackBridge.payFailedCallback(orderId, code, msg);
        }

        @Override
        public void platSucceedCallback(String orderId, String payDataJson) {
            GameCallbackBridge.platSucceedCallback(orderId, payDataJson);
        }
    };

    /**
     * Shared by buySuccessCallBackFormUserStatic for all orders; it holds no state, so one
     * instance serves any number of orders.
     */
    private static final TrackPayResultToServerCallback TRACK_PAY_RESULT_CALLBACK = new TrackPayResultToServerCallback() {
        @Override
        public void trackPayResultToServer(String orderId, String status, String msg, long time) {
            GameCallbackBridge.trackPayResultToServer(orderId, status, msg, time);
        }
    };

    /**
     * Shared by the two-argument buyProductStatic; the platform order number, time and extra reach
     * the engine unchanged.
     */
    private static final TrackPlatPayResultToServerCallback TRACK_PLAT_PAY_RESULT_CALLBACK = new TrackPlatPayResultToServerCallback() {
        @Override
        public void trackPlatPayResultToServer(String orderId, String serverStatus, String msg, String platOrderNo, long time, String extra) {
            GameCallbackBridge.trackPlatPayResultToServer(orderId, serverStatus, msg, platOrderNo, time, extra);
        }
    };

    public static PayManagerTemplate getInstance() {
        return instance;
    }

    /**
     * Looks the helper up on every call instead of caching it, so each method reaches whatever
     * instance PayManagerHelper.getInstance returns at that moment.
     */
    private static PayManagerHelper helper() {
        return PayManagerHelper.getInstance();
    }

    // ---------------------------------------------------------------- activity and start hooks

    public void init(Activity activity) {
        // Each start-up hook only forwards its argument, so any order they must run in is enforced
        // by the helper.
        helper().init(activity);
    }

    public void initInApplication(Application application) {
        helper().initInApplication(application);
    }

    public void initAfterPrivacy(Context context) {
        helper().initAfterPrivacy(context);
    }

    public void initInStartAct(Activity activity) {
        helper().initInStartAct(activity);
    }

    public void initInGameFirstSceneLoadEnd(Activity activity) {
        helper().initInGameFirstSceneLoadEnd(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results and permission answers go to the helper unfiltered, whatever their
        // request code.
        helper().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        helper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPause() {
        // The host activity has to call these lifecycle methods itself; nothing here registers for
        // lifecycle events.
        helper().onPause();
    }

    public void onResume() {
        helper().onResume();
    }

    public void onStop() {
        helper().onStop();
    }

    public void onDestroy() {
        helper().onDestroy();
    }

    public void dispatchTouchEvent(MotionEvent event) {
        // Returns nothing, so forwarding a touch here never consumes the event for the host
        // activity.
        helper().dispatchTouchEvent(event);
    }

    public boolean supportExit() {
        // Every boolean query in this class returns the helper's answer as is, with no default or
        // cache.
        return helper().supportExit();
    }

    public void exit(Activity activity) {
        helper().exit(activity);
    }

    public boolean launcherByGameCenter() {
        return helper().launcherByGameCenter();
    }

    public void jumpLeisureSubject() {
        helper().jumpLeisureSubject();
    }

    public void jumpGameCenter() {
        helper().jumpGameCenter();
    }

    public boolean canJumpStoreComment() {
        return helper().canJumpStoreComment();
    }

    public void jumpStoreComment() {
        helper().jumpStoreComment();
    }

    // ---------------------------------------------------------------- orders

    public static void newOrderInfoByGameStatic(String productId, String passData) {
        // Both newOrder variants share NEW_ORDER_CALLBACK, so their results arrive through the
        // same three engine callbacks.
        helper().newOrderInfoByGameStatic(productId, passData, NEW_ORDER_CALLBACK);
    }

    public static void newOrderInfoByStrongNetGameStatic(String productId, String passData) {
        helper().newOrderInfoByStrongNetGameStatic(productId, passData, NEW_ORDER_CALLBACK);
    }

    @Deprecated
    public static String buyProductStatic(String productId) {
        // The one-argument form returns the helper's string directly and passes no tracking
        // callback, unlike the two-argument form below.
        return helper().buyProductStatic(productId);
    }

    public static void buyProductStatic(String productId, String orderId) {
        // The platform result goes to the engine through the shared tracking callback, not as a
        // return value.
        helper().buyProductStatic(productId, orderId, TRACK_PLAT_PAY_RESULT_CALLBACK);
    }

    public static void buyProductEventStatic(String productId, String step) {
        helper().buyProductEventStatic(productId, step);
    }

    public static void buySuccessCallBackFormUserStatic(String orderId) {
        helper().buySuccessCallBackFormUserStatic(orderId, TRACK_PAY_RESULT_CALLBACK);
    }

    public static void getFailedOrdersByPlatStatic() {
        // A fresh callback per call; the order list reaches the engine as the same list of string
        // maps, unconverted.
        helper().getFailedOrdersByPlatStatic(new GetFailedOrdersByPlatCallback() {
            @Override
            public void getFailedOrdersByPlatCallback(List<Map<String, String>> orders) {
                GameCallbackBridge.getFailedOrdersByPlatCallback(orders);
            }
        });
    }

    public static void getFixOrdersByPlatStatic() {
        helper().getFixOrdersByPlatStatic(new GetFixOrdersByPlatCallback() {
            @Override
            public void getFixOrdersByPlatCallback(List<Map<String, String>> orders) {
                GameCallbackBridge.getFixOrdersByPlatCallback(orders);
            }
        });
    }

    public static void fixOrderResultByPlatStatic(String orderId, String status, String msg) {
        helper().fixOrderResultByPlatStatic(orderId, status, msg);
    }

    public static void getRefundProductStatic() {
        // The helper method here is getRefundProduct, and its list is forwarded to the engine as
        // onRefundProductCallback.
        helper().getRefundProduct(new GetRefundProductCallback() {
            @Override
            public void onRefundProductCallback(List<Map<String, String>> orders) {
                GameCallbackBridge.onRefundProductCallback(orders);
            }
        });
    }

    public static void refundProductFinishStatic(String orderId) {
        helper().refundProductFinishStatic(orderId);
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        return helper().queryUnFinishOrderFromServerStatic();
    }

    public static void queryOrderfromServerStatic(String orderId, int status) {
        helper().queryOrderfromServerStatic(orderId, status);
    }

    public static boolean hasUnFinishOrderStatic(String productId) {
        return helper().hasUnFinishOrderStatic(productId);
    }

    /**
     * Returns the helper's int as is; this class gives its values no meaning.
     */
    public static int getServerStatusStatic(String orderId) {
        return helper().getServerStatusStatic(orderId);
    }

    /**
     * All order ids come back as one string whose format is set by the helper.
     */
    public static String getAllFailedOrderIDStatic() {
        return helper().getAllFailedOrderIDStatic();
    }

    public static String getAllUnFinishOrderIDStatic() {
        return helper().getAllUnFinishOrderIDStatic();
    }

    public static void getExternalPurchaseResultStatic(ExternalPurchaseCallback callback) {
        helper().getExternalPurchaseResultStatic(callback);
    }

    // ---------------------------------------------------------------- restore and subscriptions

    public static void startRestoreStatic() {
        // Restored purchases come back as a list of string maps and go to the engine unchanged.
        helper().startRestoreStatic(new StartRestoreStaticCallback() {
            @Override
            public void startRestoreStaticCallback(List<Map<String, String>> purchases) {
                GameCallbackBridge.startRestoreStaticCallback(purchases);
            }
        });
    }

    public static String restoreProductStatic(String productId) {
        return helper().restoreProductStatic(productId);
    }

    public static boolean isNeedResotreStatic() {
        return helper().isNeedResotreStatic();
    }

    /** The answer carries the game's productKey back with it. */
    public static void getSubscriptionResultStatic(String productId, final String productKey) {
        helper().getSubscriptionResultStatic(productId, productKey, new SubscriptionResultCallback() {
            @Override
            public void getSubscriptionResultCallBack(String id, String key, int errorCode, String orderId) {
                // The key the helper passes is dropped: a call made with productKey "vip" reports
                // "vip" whatever key comes back.
                GameCallbackBridge.getSubscriptionResultCallBack(id, productKey, errorCode, orderId);
            }
        });
    }

    public static void manageSubscriptionStatic(String productId) {
        helper().manageSubscriptionStatic(productId);
    }

    public static void manageAllSubscriptionStatic() {
        helper().manageAllSubscriptionStatic();
    }

    // ---------------------------------------------------------------- products and state

    public static void loadProductInfoStatic(String skus) {
        helper().loadProductInfoStatic(skus);
    }

    public static String getProductInfoStatic(String productId) {
        return helper().getProductInfoStatic(productId);
    }

    public static String getProductNameStatic(String productId) {
        return helper().getProductNameStatic(productId);
    }

    public static int getPayStatusStatic() {
        return helper().getPayStatusStatic();
    }

    public static void setPayStatusStatic(int status, String msg) {
        // Status and message pass straight through, with no range check on status here.
        helper().setPayStatusStatic(status, msg);
    }

    public static String getPayVarStatic() {
        return helper().getPayVarStatic();
    }

    public static String getPlatKeyStatic() {
        return helper().getPlatKeyStatic();
    }

    public static boolean isSupportPayStatic() {
        return helper().isSupportPayStatic();
    }

    public static boolean supportMsgPayStatic() {
        return helper().supportMsgPayStatic();
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        return helper().isShowBuyPriceMoreThen30Static();
    }

    public static void showPayFailToastStatic(boolean show) {
        helper().showPayFailToastStatic(show);
    }

    public static void setBizInfoForStrongNetGameStatic(String bizInfo) {
        helper().setBizInfoForStrongNetGameStatic(bizInfo);
    }

    public static void payClickEventStatic(String productId) {
        helper().payClickEventStatic(productId);
    }

    public static void payFailEventStatic(String productId) {
        helper().payFailEventStatic(productId);
    }

    public static void payShowEventStatic(String productId) {
        helper().payShowEventStatic(productId);
    }

    public static void uploadGameData(String gameData) {
        // The callback overrides only fail, so this path forwards upload failures and nothing on
        // success.
        helper().uploadGameData(gameData, new UploadGameDataCallback() {
            @Override
            public void fail(int code, String msg) {
                GameCallbackBridge.uploadGameDataCallback(code, msg);
            }
        });
    }

    public static void gameCenterStatic() {
        helper().gameCenterStatic();
    }

    public static void jumpGameRecommendStatic() {
        helper().jumpGameRecommendStatic();
    }
}
