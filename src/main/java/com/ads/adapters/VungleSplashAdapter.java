/*
 * Shows a Vungle interstitial as a hot-start splash ad. startRequestAd parses the app id and
 * placement id, initialises the SDK through VungleSdkManager and, on success, loadAd builds and
 * loads a new InterstitialAd. Its listener maps load, impression, click, end and failure events to
 * the HotSplashAdapter notify methods, and startShowAd later plays the ad on the UI thread if it
 * can still play.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import adapter.HotSplashAdapter;
import ads.adapter.VungleSdkManager;
import listener.HotSplashAdListener;
import config.AdzConfig3;
import params.OnlineParams;
import app.ads.DauLogger;

public class VungleSplashAdapter extends HotSplashAdapter {

    private static final String TAG = "------Vungle HotSplash ";
    public static final int ADPLAT_ID = 111;//平台id

    /**
     * Replaced on every loadAd, so only the latest request's ad can be shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Placement id kept from startRequestAd for the loadAd call that runs after SDK init.
     */
    private String mPid;

    public VungleSplashAdapter(ViewGroup viewGroup, Context context, OnlineParams adPlatConfig, AdzConfig3 adzConfig, HotSplashAdListener callback) {
        super(viewGroup, context, adPlatConfig, adzConfig, callback);
    }

    private void loadAd() {
        mInterstitialAd = new InterstitialAd(ctx, mPid, new AdConfig());
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoaded ");
                // baseAd is annotated non-null, but an empty creative id is recorded if it is null
                // anyway.
                setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");//记录creativeId
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {
            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression ");
                notifyShowAd();
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                // The end of the ad is what closes the splash.
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                log("onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                log("onAdFailedToLoad " + adError.getErrorMessage());
                notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                log("onAdFailedToPlay:" + adError.getErrorMessage());
                notifyShowAdError(adError.getCode(), adError.getErrorMessage());
                // A play failure is reported and then also closes the splash, so the app is not
                // left waiting on an ad that never showed.
                notifyCloseAd();// 播放报错，直接关闭开屏广告
            }
        });
        // Called with null, so no markup string is supplied with the load.
        mInterstitialAd.load(null);
    }

    private void showSplashAd() {
        if (isLoaded()) {
            log("showSplashAd ");
            mInterstitialAd.play(ctx);
        }
    }

    @Override
    public boolean isLoaded() {
        // canPlayAd also rules out an ad that loaded but can no longer be played.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public boolean startRequestAd() {

        // ctx is cast to Activity, so an Activity context is assumed; a finishing Activity stops
        // the request before any parsing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        String adIdStr = adPlatConfig.adIdVals;
        // adIdVals is expected as "appId,placementId"; with fewer parts false is returned and mPid
        // keeps its previous value.
        String[] adIdArr = adIdStr.split(",");
        if (adIdArr.length < 2) {
            return false;
        }
        String appId = adIdArr[0];
        mPid = adIdArr[1];
        log("广告开始 ");
        log("appid: " + appId + " placementId:" + mPid);
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(mPid)) {

            VungleSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener2() {
                @Override
                public void onInitSucceed(Object o) {
                    loadAd();
                }

                @Override
                public void onInitFail(Object msg) {
                    notifyRequestAdFail(-999, "init fail " + msg);

                }
            });

            // True means init was started; the request's result arrives through onInitFail or the
            // ad listener.
            return true;
        } else {
            log("ID 填写异常");
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSplashAd();
            }
        });
    }

    @Override
    public void requestTimeOut() {
        // A timeout is only logged; an ad that loads afterwards still calls
        // notifyRequestAdSuccess.
        log(" requestTimeOut 超时");
    }

    private void log(String msg) {
        String logMsg;
        logMsg = adPlatConfig.platId + TAG + msg;
        DauLogger.LogDByDebug(logMsg);
    }

}
