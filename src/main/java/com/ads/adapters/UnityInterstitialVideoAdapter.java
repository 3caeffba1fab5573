/*
 * Loads and shows an interstitial video through Unity Ads and reports results to the notify
 * methods of the base VideoAdapter. startRequestAd takes the app id and placement id from the
 * first two comma-separated config values, initialises the shared Unity manager, and on success
 * calls UnityAds.load with the load listener. Loaded state lives in adLoaded rather than being
 * asked of the SDK: the load listener sets it, while showing, timeout, cache clearing and each new
 * load clear it. The show listener reports completion and reward on close only after the ad has
 * started.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.adapter.UnityAdsSdkManager;
import ads.adapter.VideoAdapter;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import app.ads.DauLogger;

/**
 * 插页视频
 */
public class UnityInterstitialVideoAdapter extends VideoAdapter {

    public static final int ADPLAT_ID = 244;
    public static final String TAG = "------Unity Inters To Video ";
    private boolean adLoaded = false;
    private String placementId = null;

    public UnityInterstitialVideoAdapter(Context context, AdConfig2 adConfig, AdzConfig3 adPlatConfig, VideoAdListener videoAdListener) {
        super(context, adConfig, adPlatConfig, videoAdListener);
    }

    @Override
    public int getShowOutTime() {
        // Unless the UNITY_IS_SHOW_FLAG preference is true, the show timeout is fixed at 60 * 1000
        // = 60000 ms instead of the base value.
        if (SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)) {
            return super.getShowOutTime();
        }
        log("getShowOutTime unity set 60 s");
        return 60 * 1000;
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // adLoaded is cleared only while the context is a live Activity; with a null or finishing
        // context the flag keeps its value.
        if (ctx != null
                && !((Activity) ctx).isFinishing()
        ) {

            adLoaded = false;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // 尝试初始化sdk
        String[] adIdValLst = adPlatConfig.adIdVals.split(",");
        // 需要 appId 和 placementId 两项
        if (adIdValLst.length < 2)
            return false;
        // Example: "app1,place1" gives appId "app1" and placementId "place1", while a single value
        // fails at once. placementId is kept in a field because startShowAd reuses it.
        String appId = adIdValLst[0];
        placementId = adIdValLst[1];
        log("广告开始 pid : " + placementId);
        if (TextUtils.isEmpty(placementId))
            return false;
        UnityAdsSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告正在请求 placementId:" + placementId);
                // Clearing the flag before loading lets the load listener's guard report success
                // for this new load.
                adLoaded = false;
                // 初始化成功,请求广告
                UnityAds.load(placementId, unityAdsLoadListener);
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
                canReportVideoComplete = false;
                // Start, click, failure and completion events for this showing arrive at
                // unityAdsShowListener.
                UnityAds.show(((Activity) ctx), placementId, unityAdsShowListener);
            }
        });
        // Cleared right after the show task is posted, before it runs, so isLoaded returns false
        // from this point on.
        adLoaded = false;
    }

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // The guard reports success only once per load, until adLoaded is cleared again.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            // The ordinal of the load-error enum becomes the numeric failure code.
            notifyRequestAdFail(unityAdsLoadError.ordinal(), s1);
        }
    };

    private volatile boolean canReportVideoComplete = false;
    //广告展示结果回调
    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String errorMsg) {
            //参数一 广告单元 ID。
            //参数二 广告报错的错误类型。
            //参数三 与错误类型相关的错误信息。
            //广告播放失败通知回调
            log("onUnityAdsShowFailure error: " + errorMsg);
            // A failed show clears the flag so no completion is reported, then sends both the
            // error and a close.
            canReportVideoComplete = false;
            notifyShowAdError(unityAdsShowError.ordinal(), errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            canReportVideoComplete = true;
            //广告开始播放时被调用的通知回调
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            //广告点击行为通知回调
            log("onUnityAdsShowClick:" + s);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            //广告关闭通知回调 , 也是广告播放完成回调
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // Completion and reward depend only on whether onUnityAdsShowStart fired for this
            // showing; the completion state argument is not checked. The close notification is
            // sent in every case.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }
    };

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
