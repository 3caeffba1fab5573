/*
 * Loads and shows a Vungle interstitial for the base interstitial adapter. startRequestAd parses
 * the app and placement ids, keeps the placement id in a field and asks VungleSdkManager to
 * initialize; loadAd runs only after a successful init, creating the ad, attaching the listener
 * and starting the load. Listener events become the base class's success, failure, show, click and
 * close notifications. startShowAd plays the ad once canPlayAd reports it ready.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.VungleSdkManager;
import listener.AdEnvironment;
import config.AdOkParams;
import config.AdzConfig3;
import app.ads.DauLogger;

public class VungleInterstitialAdapter2 extends BaseInterstitialAdapter {

    public static final int ADPLAT_ID = 111;
    private InterstitialAd mInterstitialAd;

    /**
     * Set by startRequestAd and read later by loadAd, which runs from the init callback.
     */
    private String placementId = null;

    public VungleInterstitialAdapter2(Context context, AdOkParams okParams, AdzConfig3 config, AdEnvironment adEnvironment) {
        super(context, okParams, config, adEnvironment);
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + "------Vungle Interstitial " + msg);
    }

    @Override
    public boolean startRequestAd() {
        String[] params = adPlatConfig.adIdVals.split(",");
        String appId;
        // adIdVals holds "appId,placementId"; fewer than two parts fails the request.
        if (params.length >= 2) {
            appId = params[0];
            placementId = params[1];
        } else {
            return false;
        }
        log("广告开始 appId：" + appId + " placementId:" + placementId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }
        // The context is cast to Activity, so it must be one; a finishing activity aborts the
        // request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Returns true once init is requested; the load result comes later through the listener,
        // and an init failure is reported as error -999.
        VungleSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                loadAd();
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(-999, "init fail " + o);
            }
        });
        return true;
    }

    private void loadAd() {
        // Every load creates a new ad object that replaces any earlier one.
        mInterstitialAd = new InterstitialAd(ctx, placementId, new AdConfig());
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoad ");
                // Falls back to an empty creative id when no ad object is passed.
                setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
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

            // A play failure reports both a show error and a close, so the show sequence still
            // ends with a close event.
            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                log("onAdFailedToPlay " + adError.getErrorMessage());
                notifyShowAdError(adError.getCode(), adError.getErrorMessage());
                notifyCloseAd();
            }
        });
        mInterstitialAd.load(null);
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
                // Plays only when canPlayAd is true; otherwise nothing happens.
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });

    }


    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void requestTimeOut() {
        /*超时*/
        log(" requestTimeOut 超时");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }
}
