/*
 * Loads and shows a Unity Ads video. startRequestAd initializes the SDK with the game key and, on
 * success, loads the placement. The load listener sets adLoaded and reports success once.
 * startShowAd shows the placement on the UI thread, and the show listener reports start, click,
 * completion with reward, failure and close. adLoaded is the only readiness state, and it is
 * cleared by a new load, by a show, by a timeout and by cache clearing.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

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

public class UnityVideoAdapter extends VideoAdapter {
    public final static int ADPLAT_ID = 642;// Unity video
    //true 已经准备好，未加载过 ；false为未准备好或已加载过。
    private boolean adLoaded = false;

    /**
     * Second comma-separated entry of adIdVals; it is used for both load and show.
     */
    private String placementId = null;

    public UnityVideoAdapter(Context _ctx, AdConfig2 _adPlatConfig, AdzConfig3 _adzConfig, VideoAdListener _videoListener) {
        super(_ctx, _adPlatConfig, _adzConfig,_videoListener);
    }

    private void log(String msg) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(adPlatConfig.platId).append("------Unity Video ").append(msg);
        DauLogger.LogDByDebug(logBuilder.toString());
    }

    @Override
    public int getShowOutTime() {
        // Until the shared preference UNITY_IS_SHOW_FLAG is true, including when it is absent, the
        // show timeout is 60000 ms, which is one minute. After that the base timeout applies.
        String key = "UNITY_IS_SHOW_FLAG";
        boolean flag = SharedPreferencesUtil.getInstance().getBoolean(key, false);
        if (!flag) {
            log("getShowOutTime unity set 60 s");
            return 60000;//1分钟不通知主框架展示失败
        }
        return super.getShowOutTime();
    }

    @Override
    public void onFinishClearCache() {
        // If the activity is finishing, adLoaded is left as it was.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded" + adLoaded);
        return adLoaded;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals needs at least two entries: entry 0 is the key passed to the SDK init, and
        // entry 1 is the placement id.
        String[] adsList = adPlatConfig.adIdVals.split(",");
        if (adsList.length < 2) {
            return false;
        }
        String key = adsList[0];
        placementId = adsList[1];
        // Init is requested on every load, and loading starts only from its success callback. An
        // init failure fails the request.
        UnityAdsSdkManager.getInstance().initSDK(ctx, key, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object t) {
                log("广告正在请求 placementId:" + placementId);
                // Cleared before loading so that the next onUnityAdsAdLoaded reports success for
                // this request.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object t) {
                notifyRequestAdFail(-999, "init fail " + t);

            }
        });
        return true;
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // Repeated load callbacks for an ad that is already loaded do not report success
            // again.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            // The failure code is the ordinal of Unity's load-error enum, and the message is the
            // SDK's text.
            notifyRequestAdFail(unityAdsLoadError.ordinal(),s1);
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                log("startShowAd:" + placementId);
                UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
            }
        });
        // Cleared as soon as the show is posted, before it actually runs, so isLoaded returns
        // false while the ad is being shown.
        adLoaded = false;
    }

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {

        /**
         * 激励完成
         */
        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // Only a COMPLETED state grants completion and reward; a skipped show just closes.
            if(UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(unityAdsShowCompletionState)) {
                log("video complete");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        /**
         * 点击
         */
        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick:" + placementId);
            notifyClickAd();
        }

        /**
         * 奖励视频开始
         */
        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart:" + placementId);
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            log("onUnityAdsShowFailure error: " + s1);
            // A show failure is followed by a close notification, so the caller sees the ad end
            // either way.
            notifyShowAdError(unityAdsShowError.ordinal(),s1);
            notifyCloseVideoAd();
        }
    };
}
