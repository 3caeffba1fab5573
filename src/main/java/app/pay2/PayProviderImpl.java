/*
 * Implements the PayProvider interface by forwarding each call to the payment layer without
 * changing arguments or results. Most calls go either to static methods on PayManagerCom or to the
 * object from PayManagerCom.getInstance(). The four ad-removal statistics calls go to
 * PayStatisticUtil. The two game-side order creation methods call
 * OrderPreparer.startCreateOrderPre first. The class holds no state of its own, so any required
 * call order, such as initialising before use or forwarding lifecycle events, is whatever
 * PayManagerCom demands.
 */
package app.pay2;

import pay.order.OrderPreparer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.pay.PayManagerCom;
import com.common.pay.PayStatisticUtil;
import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.common.route.pay.PayProvider;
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
 * Has no fields, so every instance behaves the same.
 */
public class PayProviderImpl implements PayProvider{
    @Override
    public String buyProductStatic(String productId) {
        // Returns PayManagerCom's string unchanged; this form takes no order id or callback,
        // unlike the three-argument overload.
        return PayManagerCom.buyProductStatic(productId);
    }

    @Override
    public void init(Context context) {
        // Single-argument init; the overload below also forwards isTestEnv, and which one a caller
        // needs is decided by PayManagerCom.
        PayManagerCom.getInstance().init(context);
    }

    @Override
    public void newOrderInfoByGameStatic(String payPoint, String orderId, NewOrderInfoCallback executor) {
        // The pre-step runs on every call before the order request is forwarded, whether or not
        // the request later succeeds.
        OrderPreparer.startCreateOrderPre();
        PayManagerCom.newOrderInfoByGameStatic(payPoint,orderId,executor);
    }

    @Override
    public void newOrderInfoByStrongNetGameStatic(String payPoint, String orderId, NewOrderInfoCallback executor) {
        // Same pre-step as the plain game variant, so both order paths share it.
        OrderPreparer.startCreateOrderPre();
        PayManagerCom.newOrderInfoByStrongNetGameStatic(payPoint,orderId,executor);
    }

    @Override
    public void startCertification(CertificationDelegate callback, int timeOutSec) {
        // Passes the timeout in seconds unchanged; the other overload omits it.
        PayManagerCom.getInstance().startCertification(callback,timeOutSec);
    }

    @Override
    public void buyProductStatic(String orderId, String productId, TrackPlatPayResultToServerCallback executor) {
        // Three-argument purchase that reports through the callback instead of a return value.
        PayManagerCom.buyProductStatic(orderId,productId,executor);
    }

    @Override
    public void init(Context context, boolean isTestEnv) {
        PayManagerCom.getInstance().init(context,isTestEnv);
    }

    @Override
    public void startCertification(CertificationDelegate callback) {
        // Overload without a timeout; any default that applies is chosen by PayManagerCom.
        PayManagerCom.getInstance().startCertification(callback);
    }

    @Override
    public void buyProductEventStatic(String orderId, String productId) {
        // Nothing is returned and no callback is taken.
        PayManagerCom.buyProductEventStatic(orderId,productId);
    }

    @Override
    public void buySuccessCallBackFormUserStatic(String orderId, TrackPayResultToServerCallback executor) {
        // Forwards the order id together with the callback that receives the server tracking
        // result.
        PayManagerCom.buySuccessCallBackFormUserStatic(orderId,executor);
    }

    @Override
    public boolean canJumpStoreComment() {
        return PayManagerCom.getInstance().canJumpStoreComment();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // PayManagerCom only sees touch events if the host forwards them to this method.
        PayManagerCom.getInstance().dispatchTouchEvent(ev);
    }

    @Override
    public void exit(Context context) {
        PayManagerCom.getInstance().exit(context);
    }

    @Override
    public void fixOrderResultByPlatStatic(String payPoint, String orderId, String result) {
        // Passes the result string as received; no parsing happens here.
        PayManagerCom.fixOrderResultByPlatStatic(payPoint,orderId,result);
    }

    @Override
    public void gameCenterStatic() {
        PayManagerCom.gameCenterStatic();
    }

    @Override
    public String getAllFailedOrderIDStatic() {
        // Returns the string as is; its format is defined by PayManagerCom.
        return PayManagerCom.getAllFailedOrderIDStatic();
    }

    @Override
    public String getAllUnFinishOrderIDStatic() {
        // Same pass-through as the failed-order query, for unfinished orders.
        return PayManagerCom.getAllUnFinishOrderIDStatic();
    }

    @Override
    public void getExternalPurchaseResultStatic(ExternalPurchaseCallback externalPurchaseCallback) {
        PayManagerCom.getInstance().getExternalPurchaseResultStatic(externalPurchaseCallback);
    }

    @Override
    public void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback executor) {
        // Uses the static entry point, while the fix-orders query below goes through
        // getInstance().
        PayManagerCom.getFailedOrdersByPlatStatic(executor);

    }

    @Override
    public void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback executor) {
        PayManagerCom.getInstance().getFixOrdersByPlatStatic(executor);
    }

    @Override
    public String getPayChannel(String productId) {
        // An instance method, unlike most product queries here, which are static.
        return PayManagerCom.getInstance().getPayChannel(productId);
    }

    @Override
    public int getPayStatusStatic() {
        // Pairs with setPayStatusStatic, which writes through the same class.
        return PayManagerCom.getPayStatusStatic();
    }

    @Override
    public String getPayVarStatic() {
        return PayManagerCom.getPayVarStatic();
    }

    @Override
    public String getPlatKeyStatic() {
        return PayManagerCom.getPlatKeyStatic();
    }

    @Override
    public String getProductInfoStatic(String productId) {
        // Null or unknown product ids are handled, if at all, by PayManagerCom.
        return PayManagerCom.getProductInfoStatic(productId);
    }

    @Override
    public String getProductNameStatic(String productId) {
        return PayManagerCom.getProductNameStatic(productId);
    }

    @Override
    public void getRefundProduct(GetRefundProductCallback executor) {
        // The interface name differs from the target: this forwards to
        // getRefundProductByPlatStatic on the instance.
        PayManagerCom.getInstance().getRefundProductByPlatStatic(executor);
    }

    @Override
    public int getServerStatusStatic(String orderId) {
        // Returns the int status for the order exactly as PayManagerCom reports it.
        return PayManagerCom.getServerStatusStatic(orderId);
    }

    @Override
    public void getSubscriptionResultStatic(String subsManage, String subsGood, SubscriptionResultCallback executor) {
        // Both subscription strings pass through unmodified with the callback.
        PayManagerCom.getSubscriptionResultStatic(subsManage,subsGood,executor);
    }

    @Override
    public boolean hasUnFinishOrderStatic(String productId) {
        return PayManagerCom.hasUnFinishOrderStatic(productId);
    }

    @Override
    public void initAfterPrivacy(Context context) {
        // One of several staged init hooks; each only forwards, so calling them at the right
        // moments is up to the host.
        PayManagerCom.getInstance().initAfterPrivacy(context);
    }

    @Override
    public void initInApplication(Application application) {
        // Takes the Application rather than a Context, for calls made during application startup.
        PayManagerCom.getInstance().initInApplication(application);
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        PayManagerCom.getInstance().initInGameFirstSceneLoadEnd(context);
    }

    @Override
    public void initInStartAct(Context context) {
        // Start-activity stage hook, forwarded like the others.
        PayManagerCom.getInstance().initInStartAct(context);
    }

    @Override
    public boolean isLimitPay() {
        return PayManagerCom.getInstance().isLimitPay();
    }

    @Override
    public boolean isNeedResotreStatic() {
        // The interface spelling differs from the target: isNeedResotreStatic forwards to
        // isNeedRestoreStatic.
        return PayManagerCom.isNeedRestoreStatic();
    }

    @Override
    public boolean isShowBuyPriceMoreThen30Static() {
        return PayManagerCom.isShowBuyPriceMoreThen30Static();
    }

    @Override
    public boolean isSupportPayStatic() {
        // The result is not cached here, so each call asks PayManagerCom again.
        return PayManagerCom.isSupportPayStatic();
    }

    @Override
    public void jumpGameCenter() {
        // Instance method, while jumpGameRecommendStatic and gameCenterStatic use static entry
        // points.
        PayManagerCom.getInstance().jumpGameCenter();
    }

    @Override
    public void jumpGameRecommendStatic() {
        PayManagerCom.jumpGameRecommendStatic();
    }

    @Override
    public void jumpLeisureSubject() {
        PayManagerCom.getInstance().jumpLeisureSubject();
    }

    @Override
    public void jumpStoreComment() {
        // No canJumpStoreComment check happens here; callers decide whether to ask first.
        PayManagerCom.getInstance().jumpStoreComment();
    }

    @Override
    public boolean launcherByGameCenter() {
        return PayManagerCom.getInstance().launcherByGameCenter();
    }

    @Override
    public void launcherOnCreate(Intent intent) {
        PayManagerCom.getInstance().launcherOnCreate(intent);
    }

    @Override
    public void loadProductInfoStatic(String productId) {
        // A static load request for one product; no result comes back from this method.
        PayManagerCom.loadProductInfoStatic(productId);
    }

    @Override
    public void manageSubscriptionStatic(String productId) {
        PayManagerCom.getInstance().manageSubscriptionStatic(productId);
    }

    @Override
    public boolean needCertification(boolean isLoginSuccess) {
        // Passes the login outcome flag through and returns the instance's answer.
        return PayManagerCom.getInstance().needCertification(isLoginSuccess);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host must forward activity results; nothing here filters by request code.
        PayManagerCom.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        // These lifecycle methods take effect only when the host activity calls them; this class
        // registers nothing itself.
        PayManagerCom.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        PayManagerCom.getInstance().onPause();
    }

    @Override
    public void onRemoveAdsStatic() {
        // The four ad statistics methods go to PayStatisticUtil, not to PayManagerCom.
        PayStatisticUtil.onRemoveAdsStatic();
    }

    @Override
    public void onRemoveVideoAdsStatic() {
        PayStatisticUtil.onRemoveVideoAdsStatic();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Arrays are passed by reference, so PayManagerCom sees the caller's arrays directly.
        PayManagerCom.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onRestoreAdsStatic() {
        PayStatisticUtil.onRestoreAdsStatic();
    }

    @Override
    public void onRestoreVideoAdsStatic() {
        PayStatisticUtil.onRestoreVideoAdsStatic();
    }

    @Override
    public void onResume() {
        PayManagerCom.getInstance().onResume();
    }

    @Override
    public void onStart() {
        PayManagerCom.getInstance().onStart();
    }

    @Override
    public void onStop() {
        PayManagerCom.getInstance().onStop();
    }

    @Override
    public void payClickEventStatic(String productId) {
        // The click, fail and show reporters share this static form taking only the product id.
        PayManagerCom.payClickEventStatic(productId);
    }

    @Override
    public void payFailEventStatic(String productId) {
        PayManagerCom.payFailEventStatic(productId);
    }

    @Override
    public void payShowEventStatic(String productId) {
        PayManagerCom.payShowEventStatic(productId);
    }

    @Override
    public void queryOrderfromServerStatic(String orderId, int retryTimes) {
        // The interface's lowercase "from" maps to queryOrderFromServerStatic; retryTimes is
        // forwarded unchanged.
        PayManagerCom.queryOrderFromServerStatic(orderId,retryTimes);
    }

    @Override
    public boolean queryUnFinishOrderFromServerStatic() {
        return PayManagerCom.queryUnFinishOrderFromServerStatic();
    }

    @Override
    public void refundProductFinishStatic(String orderId) {
        PayManagerCom.refundProductFinishStatic(orderId);
    }

    @Override
    public String restoreProductStatic(String productId) {
        // Returns PayManagerCom's string for the product unchanged.
        return PayManagerCom.restoreProductStatic(productId);
    }

    @Override
    public void setBizInfoForStrongNetGameStatic(String payPoint) {
        // Instance call, while the matching order method newOrderInfoByStrongNetGameStatic is
        // static.
        PayManagerCom.getInstance().setBizInfoForStrongNetGameStatic(payPoint);
    }

    @Override
    public void setPayStatusStatic(int payStatus, String orderid) {
        // Status comes first, then the order id, matching the target method.
        PayManagerCom.setPayStatusStatic(payStatus,orderid);
    }

    @Override
    public void showPayFailToastStatic(boolean isShow) {
        PayManagerCom.getInstance().showPayFailToastStatic(isShow);
    }

    @Override
    public void startRestoreStatic(StartRestoreStaticCallback executor) {
        PayManagerCom.startRestoreStatic(executor);
    }

    @Override
    public boolean supportExit() {
        return PayManagerCom.getInstance().supportExit();
    }

    @Override
    public boolean supportMsgPayStatic() {
        return PayManagerCom.supportMsgPayStatic();
    }

    @Override
    public void thirdUserLogin(LoginCallback loginCallback) {
        // Login is routed through the pay layer's instance with the caller's LoginCallback.
        PayManagerCom.getInstance().thirdUserLogin(loginCallback);
    }

    @Override
    public void uploadGameData(String userData, UploadGameDataCallback executor) {
        // Passes the user data string and callback to the instance without validation.
        PayManagerCom.getInstance().uploadGameData(userData,executor);
    }
}
