/*
 * Wraps the one PayProvider that ProviderRegistry supplies, behind a lazily created process-wide
 * singleton, so callers never need to check whether a pay module is present. The provider is
 * looked up once, in the private constructor, and is the only state the helper holds; nothing here
 * reassigns it, so a registry with no provider at first access leaves the helper inert from then
 * on. Each public method forwards to the provider or, when it is null, does nothing, returns a
 * fixed default, or calls the given callback at once with an empty or failure result, so code
 * waiting on a callback still gets an answer.
 */
package com.common.common.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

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

import java.util.ArrayList;

import registry.ProviderRegistry;

/**
 * 对支付功能的封装
 */
public class PayManagerHelper {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed helper;
     * without it a second thread could see a non-null reference before the constructor's provider
     * lookup is visible.
     */
    private static volatile PayManagerHelper mInstance;

    /**
     * May be null when no PayProvider is registered; every method below tests it before use.
     */
    private PayProvider payProvider;

    /**
     * Private so getInstance is the only way to build the helper, which keeps the registry lookup
     * to a single call per process.
     */
    private PayManagerHelper() {
        payProvider = ProviderRegistry.getInstance().getSingleProvider(PayProvider.class);
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating a helper and doing two registry
     * lookups.
     */
    public static PayManagerHelper getInstance() {
        if (mInstance == null) {
            synchronized (PayManagerHelper.class) {
                if (mInstance == null) {
                    mInstance = new PayManagerHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Forwards to the provider's one-argument init; the overload taking isMain forwards to a
     * separate provider method, and nothing here calls one from the other.
     */
    public void init(Context context) {
        if (payProvider != null) {
            payProvider.init(context);
        }
    }



    /**
     * 合规初始化
     * 用户同意隐私政策后回调进行初始化
     */
    public void initAfterPrivacy(Context context) {
        if (payProvider != null) {
            payProvider.initAfterPrivacy(context);
        }
    }

    public void init(Context context, boolean isMain){
        if (payProvider != null) {
            payProvider.init(context,isMain);
        }
    }

    /**
     * Touch events are passed straight through; with no provider the event is dropped without
     * effect.
     */
    public void dispatchTouchEvent(MotionEvent event){
        if (payProvider != null) {
            payProvider.dispatchTouchEvent(event);
        }
    }

    public void onDestroy(){
        if (payProvider != null) {
            payProvider.onDestroy();
        }
    }

    public void onRestoreAdsStatic() {
        if (payProvider != null) {
            payProvider.onRestoreAdsStatic();
        }
    }

    public void launcherOnCreate(Intent intent) {
        if (payProvider != null) {
            payProvider.launcherOnCreate(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payProvider != null) {
            payProvider.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (payProvider != null) {
            payProvider.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * With no provider the callback hears a failure at once as ("", -1, ""), so a caller that
     * waits for the order result is not left hanging; a null callback is tolerated and nothing is
     * reported.
     */
    public void newOrderInfoByGameStatic(String productID, String purchaseInfo, NewOrderInfoCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.payFailedCallback("", -1, "");
            }
            return;
        }
        payProvider.newOrderInfoByGameStatic(productID,purchaseInfo, callback);
    }

    /**
     * The no-provider reply fills every field with an empty string or 0 rather than skipping the
     * callback, so callers must treat those values as "no result".
     */
    public void getSubscriptionResultStatic(String orderID, String payBack, SubscriptionResultCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.getSubscriptionResultCallBack("","",0,"");
            }
            return;
        }
        payProvider.getSubscriptionResultStatic(orderID,payBack, callback);
    }

    public void onStart() {
        if (payProvider != null) {
            payProvider.onStart();
        }
    }

    public void onPause() {
        if (payProvider != null) {
            payProvider.onPause();
        }
    }

    public void onResume() {
        if (payProvider != null) {
            payProvider.onResume();
        }
    }

    public void onStop() {
        if (payProvider != null) {
            payProvider.onStop();
        }
    }

    public void exit(Context context) {
        if (payProvider != null) {
            payProvider.exit(context);
        }
    }

    /**
     * Returns false with no provider, so callers take their own exit path instead of expecting the
     * provider to handle it.
     */
    public boolean supportExit() {
        if (payProvider == null) {
            return false;
        }
        return payProvider.supportExit();
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
        if (payProvider != null) {
            payProvider.initInGameFirstSceneLoadEnd(context);
        }
    }

    public void initInStartAct(Context context) {
        if (payProvider != null) {
            payProvider.initInStartAct(context);
        }
    }

    // application初始化
    public void initInApplication(Application application) {
        if (payProvider != null) {
            payProvider.initInApplication(application);
        }
    }

    public void setPayStatusStatic(int status, String method) {
        if (payProvider != null) {
            payProvider.setPayStatusStatic(status, method);
        }
    }

    public void payClickEventStatic(String fsp) {
        if (payProvider != null) {
            payProvider.payClickEventStatic(fsp);
        }
    }

    public void gameCenterStatic() {
        if (payProvider != null) {
            payProvider.gameCenterStatic();
        }
    }

    /**
     * Returns an empty string with no provider; the other string getters below follow the same
     * rule, so callers cannot tell "no provider" from an empty answer by the value alone.
     */
    public String restoreProductStatic(String productID) {
        if (payProvider == null) {
            return "";
        }
        return payProvider.restoreProductStatic(productID);
    }

    public void getExternalPurchaseResultStatic(ExternalPurchaseCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.onExternalPurchaseSuccessCallBack("","");
            }
            return;
        }
        payProvider.getExternalPurchaseResultStatic(callback);
    }

    /**
     * The no-provider case reports failure as fail(0, "").
     */
    public void uploadGameData(String json, UploadGameDataCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.fail(0,"");
            }
            return;
        }
        payProvider.uploadGameData(json, callback);
    }

    /**
     * The no-provider case reports a login failure with code 1 and an empty message.
     */
    public void thirdUserLogin(LoginCallback loginCallback) {
        if (payProvider == null) {
            if (loginCallback != null) {
                loginCallback.onLoginFailed(1, "");
            }
            return;
        }
        payProvider.thirdUserLogin(loginCallback);
    }

    public void fixOrderResultByPlatStatic(String orderID, String platOrderID, String payBack) {
        if (payProvider != null) {
            payProvider.fixOrderResultByPlatStatic(orderID,platOrderID, payBack);
        }
    }

    public void setBizInfoForStrongNetGameStatic(String userID){
        if (payProvider != null) {
            payProvider.setBizInfoForStrongNetGameStatic(userID);
        }
    }

    /**
     * Same no-provider reply as newOrderInfoByGameStatic, (" ", -1, "") with an empty first field,
     * so both order paths look alike to a caller when payments are absent.
     */
    public void newOrderInfoByStrongNetGameStatic(String productID, String purchaseInfo, NewOrderInfoCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.payFailedCallback("", -1, "");
            }
            return;
        }
        payProvider.newOrderInfoByStrongNetGameStatic(productID,purchaseInfo, callback);
    }

    /**
     * False with no provider, telling callers payment is unavailable.
     */
    public boolean isSupportPayStatic() {
        if (payProvider == null) {
            return false;
        }
        return payProvider.isSupportPayStatic();
    }

    /**
     * A new empty ArrayList is handed over on each no-provider call, so the receiver gets a list
     * of its own rather than a shared one.
     */
    public void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.getFailedOrdersByPlatCallback(new ArrayList<>());
            }
            return;
        }
        payProvider.getFailedOrdersByPlatStatic(callback);
    }

    /**
     * Unlike most boolean getters here, this defaults to true with no provider, so limit checks
     * stay on when the pay module is missing.
     */
    public boolean isLimitPay() {
        if (payProvider == null) {
            return true;
        }
        return payProvider.isLimitPay();
    }

    public void showPayFailToastStatic(boolean toastStatic) {
        if (payProvider != null) {
            payProvider.showPayFailToastStatic(toastStatic);
        }
    }

    /**
     * Also defaults to true with no provider, while isNeedResotreStatic below defaults to false.
     */
    public boolean queryUnFinishOrderFromServerStatic() {
        if (payProvider == null) {
            return true;
        }
        return payProvider.queryUnFinishOrderFromServerStatic();
    }

    /**
     * With no provider the restore completes at once with an empty list, that is, nothing to
     * restore.
     */
    public void startRestoreStatic(StartRestoreStaticCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.startRestoreStaticCallback(new ArrayList<>());
            }
            return;
        }
        payProvider.startRestoreStatic(callback);
    }

    public boolean isNeedResotreStatic() {
        if (payProvider == null) {
            return false;
        }
        return payProvider.isNeedResotreStatic();
    }

    public void loadProductInfoStatic(String productID) {
        if (payProvider != null) {
            payProvider.loadProductInfoStatic(productID);
        }
    }

    /**
     * 0 is returned with no provider; the same 0 comes back from getServerStatusStatic in that
     * case.
     */
    public int getPayStatusStatic() {
        if (payProvider == null) {
            return 0;
        }
        return payProvider.getPayStatusStatic();
    }

    /**
     * Passes an empty product ID to manageSubscriptionStatic, which does the null check, so the
     * provider receives "" when all subscriptions are meant.
     */
    public void manageAllSubscriptionStatic() {
        manageSubscriptionStatic("");
    }

    public void manageSubscriptionStatic(String productID) {
        if (payProvider != null) {
            payProvider.manageSubscriptionStatic(productID);
        }
    }

    /**
     * False with no provider, so that display is not switched on.
     */
    public boolean isShowBuyPriceMoreThen30Static() {
        if (payProvider == null) {
            return false;
        }
        return payProvider.isShowBuyPriceMoreThen30Static();
    }

    /**
     * This one-argument form returns a string, empty with no provider; the three-argument overload
     * further down reports through a callback instead.
     */
    public String buyProductStatic(String productID) {
        if (payProvider == null) {
            return "";
        }
        return payProvider.buyProductStatic(productID);
    }

    public void buyProductEventStatic(String productID, String eventName) {
        if (payProvider != null) {
            payProvider.buyProductEventStatic(productID, eventName);
        }
    }

    public String getProductInfoStatic(String productID) {
        if (payProvider == null) {
            return "";
        }
        return payProvider.getProductInfoStatic(productID);
    }

    public String getProductNameStatic(String productID) {
        if (payProvider == null) {
            return "";
        }
        return payProvider.getProductNameStatic(productID);
    }

    public int getServerStatusStatic(String productID) {
        if (payProvider == null) {
            return 0;
        }
        return payProvider.getServerStatusStatic(productID);
    }

    /**
     * False with no provider, which reads as "no unfinished order" for any product ID.
     */
    public boolean hasUnFinishOrderStatic(String productID) {
        if (payProvider == null) {
            return false;
        }
        return payProvider.hasUnFinishOrderStatic(productID);
    }

    public String getAllUnFinishOrderIDStatic() {
        if (payProvider == null) {
            return "";
        }
        return payProvider.getAllUnFinishOrderIDStatic();
    }

    public String getAllFailedOrderIDStatic() {
        if (payProvider == null) {
            return "";
        }
        return payProvider.getAllFailedOrderIDStatic();
    }

    /**
     * With no provider the caller's own flag is echoed back, e.g. needCertification(true) returns
     * true, so the caller's default decides.
     */
    public boolean needCertification(boolean need) {
        if (payProvider == null) {
            return need;
        }
        return payProvider.needCertification(need);
    }

    /**
     * False with no provider, so a caller that checks this first will skip jumpStoreComment, which
     * would do nothing anyway.
     */
    public boolean canJumpStoreComment() {
        if (payProvider == null) {
            return false;
        }
        return payProvider.canJumpStoreComment();
    }

    public void jumpStoreComment() {
        if (payProvider != null) {
            payProvider.jumpStoreComment();
        }
    }

    public void jumpGameRecommendStatic() {
        if (payProvider != null) {
            payProvider.jumpGameRecommendStatic();
        }
    }

    public void jumpGameCenter() {
        if (payProvider != null) {
            payProvider.jumpGameCenter();
        }
    }

    public void jumpLeisureSubject() {
        if (payProvider != null) {
            payProvider.jumpLeisureSubject();
        }
    }

    /**
     * The origin argument is passed through unchanged; this helper gives it no meaning.
     */
    public void queryOrderfromServerStatic(String purchaseInfo, int origin) {
        if (payProvider != null) {
            payProvider.queryOrderfromServerStatic(purchaseInfo, origin);
        }
    }

    /**
     * With no provider the callback still gets keyInfo back, with "0" as the second field, empty
     * strings for the others and the current epoch time in milliseconds, so the caller can match
     * the reply to its request by keyInfo.
     */
    public void buyProductStatic(String productID, String keyInfo, TrackPlatPayResultToServerCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.trackPlatPayResultToServer(keyInfo, "0", "", "", System.currentTimeMillis(), "");
            }
            return;
        }
        payProvider.buyProductStatic(productID, keyInfo, callback);
    }

    public void payShowEventStatic(String fsp) {
        if (payProvider != null) {
            payProvider.payShowEventStatic(fsp);
        }
    }

    public void payFailEventStatic(String fsp) {
        if (payProvider != null) {
            payProvider.payFailEventStatic(fsp);
        }
    }

    public String getPlatKeyStatic() {
        if (payProvider == null) {
            return "";
        }
        return payProvider.getPlatKeyStatic();
    }

    public void onRemoveVideoAdsStatic() {
        if (payProvider != null) {
            payProvider.onRemoveVideoAdsStatic();
        }
    }

    public void onRestoreVideoAdsStatic() {
        if (payProvider != null) {
            payProvider.onRestoreVideoAdsStatic();
        }
    }

    public boolean supportMsgPayStatic() {
        if (payProvider == null) {
            return false;
        }
        return payProvider.supportMsgPayStatic();
    }

    public void onRemoveAdsStatic() {
        if (payProvider != null) {
            payProvider.onRemoveAdsStatic();
        }
    }

    /**
     * The no-provider reply is three empty strings and a zero timestamp, where the other buy path
     * stamps the current time.
     */
    public void buySuccessCallBackFormUserStatic(String purchaseResult, TrackPayResultToServerCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.trackPayResultToServer("","","",0L);
            }
            return;
        }
        payProvider.buySuccessCallBackFormUserStatic(purchaseResult, callback);
    }

    /**
     * False with no provider, so a launch is never treated as coming from the game center.
     */
    public boolean launcherByGameCenter(){
        if (payProvider == null) {
            return false;
        }
        return payProvider.launcherByGameCenter();
    }

    /**
     * The only getter here whose no-provider default is a non-empty literal; callers get that
     * fixed string rather than "".
     */
    public String getPayVarStatic(){
        if (payProvider == null) {
            return "2.1";
        }
        return payProvider.getPayVarStatic();
    }

    /**
     * Both startCertification overloads give the same no-provider reply, onFailed(0, ""), and
     * differ only in whether an orientation is forwarded.
     */
    public void startCertification(CertificationDelegate delegate, int applicationOrientation) {
        if (payProvider == null) {
            if (delegate != null) {
                delegate.onFailed(0,"");
            }
            return;
        }
        payProvider.startCertification(delegate, applicationOrientation);
    }

    public void startCertification(CertificationDelegate delegate) {
        if (payProvider == null) {
            if (delegate != null) {
                delegate.onFailed(0,"");
            }
            return;
        }
        payProvider.startCertification(delegate);
    }

    /**
     * Same no-provider pattern as getFailedOrdersByPlatStatic: a fresh empty list, meaning no
     * orders to fix.
     */
    public void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.getFixOrdersByPlatCallback(new ArrayList<>());
            }
            return;
        }
        payProvider.getFixOrdersByPlatStatic(callback);
    }

    /**
     * With no provider the callback gets an empty list, meaning no refunded products.
     */
    public void getRefundProduct(GetRefundProductCallback callback) {
        if (payProvider == null) {
            if (callback != null) {
                callback.onRefundProductCallback(new ArrayList<>());
            }
            return;
        }
        payProvider.getRefundProduct(callback);
    }

    /**
     * Forwards the product ID to the provider; with no provider the call does nothing.
     */
    public void refundProductFinishStatic(String productID){
        if (payProvider != null) {
            payProvider.refundProductFinishStatic(productID);
        }
    }

    /**
     * Returns an empty string with no provider, the same as the other per-product string lookups.
     */
    public String getPayChannel(String productID) {
        if (payProvider == null) {
            return "";
        }
        return payProvider.getPayChannel(productID);
    }
}
