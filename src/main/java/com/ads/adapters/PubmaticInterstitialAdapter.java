/*
 * Wraps a Pubmatic interstitial in the BaseInterstitialAdapter contract. startRequestAd checks the
 * comma-separated ids, asks SdkInitManager to initialise the SDK and, on success, builds a new
 * POBInterstitial on the UI thread and loads it. Load, show, click and close callbacks from the
 * listener are forwarded to the base class notify methods. startShowAd shows only a ready ad, and
 * the shared interstitial field is destroyed when the ad closes or in onFinishClearCache.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

import ads.adapter.BaseInterstitialAdapter;
import adapter.SdkInitManager;
import config.AdzConfig3;
import config.AdOkParams;
import listener.AdEnvironment;
import app.ads.DauLogger;

@Keep
public class PubmaticInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_ID = 116;//pubmatic渠道号116

    /**
     * Replaced on each successful init inside startRequestAd and null before the first one, so
     * readers check it for null.
     */
    private POBInterstitial interstitial;

    //Pubmatic的插页事件监听，回调
    private POBInterstitial.POBInterstitialListener listener = new POBInterstitial.POBInterstitialListener() {

        @Override
        public void onAdReceived(@NonNull POBInterstitial pobInterstitial) {
            //广告请求成功
            if (!isTimeOut
                    && null != ctx
                    && !((Activity) ctx).isFinishing()) {
                log("onAdReceived");
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull POBInterstitial pobInterstitial, @NonNull com.pubmatic.sdk.common.POBError pobError) {
            //广告请求失败
            if (!isTimeOut
                    && null != ctx
                    && !((Activity) ctx).isFinishing()
                    && null != pobError) {
                String msg = " onAdFailedToLoad 请求失败  msg:"
                        + pobError.getErrorMessage() + " code:" + pobError.getErrorCode();
                log(msg);
                notifyRequestAdFail(pobError.getErrorCode(), pobError.getErrorMessage());
            }
        }

        @Override
        public void onAdExpired(@NonNull POBInterstitial pobInterstitial) {
            //广告过期
            log(" onAdExpired ");
        }

        @Override
        public void onAdFailedToShow(@NonNull POBInterstitial pobInterstitial, @NonNull com.pubmatic.sdk.common.POBError pobError) {
            //广告显示失败
            if (null != pobError) {
                String msg = " onAdFailedToShow 请求失败  msg:"
                        + pobError.getErrorMessage() + " code:" + pobError.getErrorCode();
                log(msg);
                notifyShowAdError(pobError.getErrorCode(), pobError.getErrorMessage());
            }
        }

        @Override
        public void onAdImpression(@NonNull POBInterstitial pobInterstitial) {
            //广告曝光
            log(" onAdImpression ");
        }

        @Override
        public void onAdOpened(@NonNull POBInterstitial pobInterstitial) {
            //广告展示
            log(" onAdOpened ");
            notifyShowAd();
        }

        @Override
        public void onAdClosed(@NonNull POBInterstitial pobInterstitial) {
            //广告关闭
            log(" onAdClosed ");
            notifyCloseAd();
            // The SDK object is destroyed as soon as it closes, so a shown interstitial is never
            // reused; the next request builds a new one.
            pobInterstitial.destroy();
        }

        @Override
        public void onAdClicked(@NonNull POBInterstitial pobInterstitial) {
            //广告点击
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAppLeaving(@NonNull POBInterstitial pobInterstitial) {
            //到后台
            log(" onAppLeaving ");
        }
    };

    //初始化
    public PubmaticInterstitialAdapter(Context ctx, AdOkParams AdPlatConfig, AdzConfig3 adzConfig
            , AdEnvironment interstitialAdListener) {
        super(ctx, AdPlatConfig, adzConfig, interstitialAdListener);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Pubmatic Interstitial ";
        DauLogger.LogDByDebug(tag + msg);
    }

    //调用销毁广告方法
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // With no context there is no Activity to post to, so nothing is destroyed.
        if (null == ctx) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.destroy();
                }
            }
        });

    }

    //发起广告
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String adid = adPlatConfig.adIdVals;
        // adIdVals is expected as "appid,profile id,unit id"; with fewer than three parts the
        // request fails at once by returning false, without any callback.
        String[] ids = adid.split(",");//以逗号隔开
        if (ids.length < 3) {
            return false;
        }
        String appid = ids[0];
        String mPid = ids[1];
        String unitId = ids[2];


        log(" appid : " + appid);
        log(" mPid : " + mPid);
        log(" unitId : " + unitId);
        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(mPid)
                || null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // The profile id must be numeric because Integer.parseInt runs on it once init succeeds.
        if (!SdkInitManager.isNumeric(mPid)) {
            return false;
        }

        // Initialisation is requested on every call, and the ad is only built in the success
        // callback; an init failure is reported as a request failure with code -999 and the init
        // message.
        SdkInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseInitManager.InitListener2() {
            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail(-999, "init fail " + msg);

            }

            @Override
            public void onInitSucceed(Object msg) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int profileId = 0;
                        if (!TextUtils.isEmpty(mPid)) {
                            profileId = Integer.parseInt(mPid);
                        }
                        log(" profileid : " + profileId);

                        // A new POBInterstitial replaces the field on each successful init; a loaded
                        // one that was not shown is destroyed first (a shown one when it closes). The
                        // listener is set before loadAd so that load callbacks reach this adapter.
                        if (interstitial != null && interstitial.isReady()) {
                            interstitial.destroy();
                        }
                        interstitial = new POBInterstitial(ctx, appid, profileId, unitId);
                        interstitial.setListener(listener);
                        interstitial.loadAd();
                    }
                });
            }
        });

        // true only means the work was started; the result arrives later through the listener or
        // through onInitFail.
        return true;
    }

    //显示广告
    @Override
    public void startShowAd() {
        log("startShowAd");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown, and nothing is notified, when no interstitial exists or it is
                // not ready.
                if (null != interstitial && interstitial.isReady()) {
                    interstitial.show();
                }
            }
        });
    }

    //广告是否已经准备完毕
    @Override
    public boolean isLoaded() {
        if (interstitial != null) {
            return interstitial.isReady();
        } else {
            return false;
        }
    }

    /**
     * Does no extra work on timeout; late load callbacks are already dropped by the isTimeOut
     * checks in the listener.
     */
    @Override
    public void requestTimeOut() {
    }
}
