/*
 * Declares the full pay module surface: initialization at several start points, order creation and
 * purchase, restore, subscription and refund queries, order repair lists, store and game-center
 * jumps, pay event tracking and host Activity lifecycle forwarding. Asynchronous results come back
 * through the interfaces in com.common.route.pay.callback, and getters return their values
 * directly.
 */
package com.common.route.pay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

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

import callback.LoginCallback;

/**
 * The pay module as PayManagerHelper reaches it through ProviderRegistry.
 */
public interface PayProvider {
    /**
     * The overload taking an orderId and a TrackPlatPayResultToServerCallback is the pay protocol
     * 1.0 path, and its store result arrives through that callback.
     */
    String buyProductStatic(String productId);
    void init(Context context);
    /**
     * NewOrderInfoCallback first gets startNewOrderCallback with the order number. It then gets
     * either platSucceedCallback with the PayData JSON or payFailedCallback with a code and
     * message.
     */
    void newOrderInfoByGameStatic(String payPoint, String orderId, NewOrderInfoCallback executor);
    /**
     * Strong-network variant of newOrderInfoByGameStatic with the same callback contract.
     */
    void newOrderInfoByStrongNetGameStatic(String payPoint, String orderId, NewOrderInfoCallback executor);
    /**
     * The outcome arrives through CertificationDelegate as onSkip or onFailed. The one-argument
     * overload passes no timeout.
     */
    void startCertification(CertificationDelegate callback, int timeOutSec);
    void buyProductStatic(String orderId, String productId, TrackPlatPayResultToServerCallback executor);
    /**
     * Overload of init(Context) that also takes whether the test environment is used.
     */
    void init(Context context, boolean isTestEnv);
    void startCertification(CertificationDelegate callback);
    void buyProductEventStatic(String orderId, String productId);
    /**
     * Protocol 1.0 delivery path: the delivery result for orderId comes back through
     * TrackPayResultToServerCallback.
     */
    void buySuccessCallBackFormUserStatic(String orderId, TrackPayResultToServerCallback executor);
    boolean canJumpStoreComment();
    void dispatchTouchEvent(MotionEvent ev);
    void exit(Context context);
    void fixOrderResultByPlatStatic(String payPoint, String orderId, String result);
    void gameCenterStatic();
    String getAllFailedOrderIDStatic();
    String getAllUnFinishOrderIDStatic();
    void getExternalPurchaseResultStatic(ExternalPurchaseCallback externalPurchaseCallback);
    /**
     * Failed, fix and refund orders each come back asynchronously as a list of string maps, one
     * map per order.
     */
    void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback executor);
    void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback executor);
    String getPayChannel(String productId);
    int getPayStatusStatic();
    String getPayVarStatic();
    String getPlatKeyStatic();
    String getProductInfoStatic(String productId);
    String getProductNameStatic(String productId);
    void getRefundProduct(GetRefundProductCallback executor);
    int getServerStatusStatic(String orderId);
    void getSubscriptionResultStatic(String subsManage, String subsGood, SubscriptionResultCallback executor);
    boolean hasUnFinishOrderStatic(String productId);
    void initAfterPrivacy(Context context);
    void initInApplication(Application application);
    void initInGameFirstSceneLoadEnd(Context context);
    void initInStartAct(Context context);
    boolean isLimitPay();
    boolean isNeedResotreStatic();
    boolean isShowBuyPriceMoreThen30Static();
    boolean isSupportPayStatic();
    void jumpGameCenter();
    void jumpGameRecommendStatic();
    void jumpLeisureSubject();
    void jumpStoreComment();
    boolean launcherByGameCenter();
    void launcherOnCreate(Intent intent);
    void loadProductInfoStatic(String productId);
    void manageSubscriptionStatic(String productId);
    boolean needCertification(boolean isLoginSuccess);
    /**
     * Forwarded from the host Activity, like onRequestPermissionsResult and the onStart through
     * onDestroy methods.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
    void onPause();
    void onRemoveAdsStatic();
    void onRemoveVideoAdsStatic();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onRestoreAdsStatic();
    void onRestoreVideoAdsStatic();
    void onResume();
    void onStart();
    void onStop();
    void payClickEventStatic(String productId);
    void payFailEventStatic(String productId);
    void payShowEventStatic(String productId);
    void queryOrderfromServerStatic(String orderId, int retryTimes);
    boolean queryUnFinishOrderFromServerStatic();
    void refundProductFinishStatic(String orderId);
    /**
     * Returns a String for one product. startRestoreStatic instead reports all purchases it finds
     * through its callback.
     */
    String restoreProductStatic(String productId);
    void setBizInfoForStrongNetGameStatic(String payPoint);
    void setPayStatusStatic(int payStatus, String orderid);
    void showPayFailToastStatic(boolean isShow);
    /**
     * Purchases come back as a list of string maps through StartRestoreStaticCallback.
     */
    void startRestoreStatic(StartRestoreStaticCallback executor);
    boolean supportExit();
    boolean supportMsgPayStatic();
    void thirdUserLogin(LoginCallback loginCallback);
    /**
     * UploadGameDataCallback has only a fail method, so a successful upload produces no callback.
     */
    void uploadGameData(String userData, UploadGameDataCallback executor);
}
