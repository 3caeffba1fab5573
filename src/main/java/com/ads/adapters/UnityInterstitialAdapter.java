/*
 * Loads and shows a Unity Ads interstitial. startRequestAd reads two comma-separated ids and
 * initialises through UnityAdsSdkManager; on success it clears adLoaded and calls UnityAds.load.
 * The load listener sets adLoaded and reports success once per reset. startShowAd posts
 * UnityAds.show to the UI thread and clears adLoaded at once, so isLoaded is false after every
 * show. Show start, click, failure and completion map to base-class notifications, and both
 * failure and completion end with notifyCloseAd.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.UnityAdsSdkManager;
import config.AdOkParams;
import config.AdzConfig3;
import listener.AdEnvironment;
import app.ads.DauLogger;

/**
 * Unity sdk
 * 插页广告
 */
public class UnityInterstitialAdapter extends BaseInterstitialAdapter {

    //Unity----插页广告
    public final static int ADPLAT_ID = 642;

    /**
     * Cleared before each load, on show and on cache clear; set by the load callback and read by
     * isLoaded.
     */
    private boolean adLoaded = false;

    /**
     * Second config entry; kept so startShowAd shows the same placement that was loaded.
     */
    private String placementId = null;


    public UnityInterstitialAdapter(Context context, AdOkParams adOkParams, AdzConfig3 adzConfig, AdEnvironment adCallback) {
        super(context, adOkParams, adzConfig, adCallback);

    }

    @Override
    public int getShowOutTime() {
        // When the stored flag is false or absent, the show timeout is fixed at 60 * 1000 = 60000
        // ms; otherwise the base class value applies.
        boolean isShow = SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false);
        if (!isShow) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        } else {
            return super.getShowOutTime();
        }
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);

            // Only the first loaded callback after a reset reports success; repeats are ignored
            // until adLoaded is cleared again.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsError, String s1) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsError.name());

            // The failure code is the ordinal of the load-error enum, and the SDK's message string
            // becomes the message.
            notifyRequestAdFail(unityAdsError.ordinal(), s1);
        }
    };

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {


        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart  ");

            notifyShowAd();
        }

        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            log("onUnityAdsShowFailure error: " + s1);

            notifyShowAdError(unityAdsShowError.ordinal(), s1);
            // The failure is followed by a close, so the base class sees the ad end as well as the
            // error.
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick  ");

            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete  ");

            // Every completion state, skipped or finished, is reported as a close.
            notifyCloseAd();
        }
    };


    @Override
    public boolean startRequestAd() {

        String[] adIds = adPlatConfig.adIdVals.split(",");
        // With fewer than two entries the request fails; extra entries are ignored.
        if (adIds.length < 2) // 如果广告平台的参数配置有误，返回false
            return false;

        String unityId = adIds[0];
        placementId = adIds[1];

        UnityAdsSdkManager.getInstance().initSDK(ctx, unityId, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告开始请求 placementId:" + placementId);

                // Cleared before loading so the success guard in the load listener accepts this
                // new result.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(-999, "init fail " + o);

            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
            }
        });

        // Cleared right after posting the show, before the runnable may have run, so isLoaded is
        // already false on return.
        adLoaded = false;
    }

    private void log(String msg) {
        String logTag = "------Unity Interstitial ";
        msg = adPlatConfig.platId + logTag + msg;
        DauLogger.LogDByDebug(msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // adLoaded is cleared only while the activity is still running; otherwise it keeps its
        // value.
        if (ctx != null && !((Activity) ctx).isFinishing()) {

            adLoaded = false;
        }
    }
}
