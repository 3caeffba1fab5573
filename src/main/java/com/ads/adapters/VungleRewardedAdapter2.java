/*
 * Loads and plays a Vungle rewarded video for one ad slot. startRequestAd reads the app id and
 * placement id from the comma config and asks the Vungle SDK manager to initialize. Only in the
 * success callback does it create and load a RewardedAd bound to the shared listener, and an init
 * failure is reported as a request failure. The listener turns SDK events into base class notify
 * calls, and startShowAd plays the ad on the UI thread once isLoaded confirms it can play.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ads.DauLogger;
import ads.adapter.VideoAdapter;
import ads.adapter.VungleSdkManager;
import listener.VideoAdListener;
import config.AdConfig2;
import config.AdzConfig3;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

public class VungleRewardedAdapter2 extends VideoAdapter {
    public static final int ADPLAT_ID = 111;//平台id
    private RewardedAd mRewardedAd;
    private String placementId = null;

    public VungleRewardedAdapter2(Context context, AdConfig2 adPlatConfig, AdzConfig3 adzConfig, VideoAdListener adapterListener) {
        super(context, adPlatConfig, adzConfig, adapterListener);
    }

    /**
     * One listener instance is reused by every RewardedAd this adapter creates.
     */
    private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // A play failure reports the error and then a close, so callers waiting on the video
            // still see it end.
            log("onAdFailedToPlay " + adError.getErrorMessage());
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
            notifyCloseVideoAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyVideoStarted();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // baseAd is annotated non-null, but the check still falls back to an empty creative
            // id.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdRewarded(@NonNull BaseAd baseAd) {
            // Completion is reported before the reward, with an empty reward argument.
            log("onAdRewarded ");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }
    };

    /**
     * 开始请求广告，加载广告，请求成功一定要回调这个方法 notifyRequestAdSuccess();失败的话回调notifyRequestAdFail(code,"msg");
     *
     * @return true：表示可以请求广告
     */
    @Override
    public boolean startRequestAd() {
        // For "a,b" appId is a and placementId is b; fewer than two parts or an empty id stops the
        // request.
        String[] entrys = adPlatConfig.adIdVals.split(",");
        if (entrys.length < 2) {
            return false;
        }
        String appId = entrys[0];
        // PlacementId
        placementId = entrys[1];

        log("广告开始 appId：" + appId + " placementId:" + placementId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        // 当前页面，或是用于展示广告的Activity销毁了，就不去请求广告了
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // An init failure is reported with code -999 and the manager's message prefixed by "init
        // fail ".
        VungleSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object val) {
                loadAd();
            }

            @Override
            public void onInitFail(Object errMsg) {
                notifyRequestAdFail(-999, "init fail " + errMsg);
            }
        });

        return true;
    }

    private void loadAd() {
        // Create a new instance of RewardedAd for the given placementId
        mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
        mRewardedAd.setAdListener(mRewardedAdListener);
        mRewardedAd.load(null);
    }

    /**
     * 开始展示广告
     */
    @Override
    public void startShowAd() {
        log(" startShowAd");
        // 当前页面，或是用于展示广告的Activity销毁了，就不去展示广告了
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 每次尝试展示都需要判断
                if (isLoaded()) {
                    mRewardedAd.play(ctx);
                }
            }
        });
    }

    /**
     * @return 广告是否加载成功。加载成功 返回true，加载失败false
     */
    @Override
    public boolean isLoaded() {
        // False before any load, and false while the SDK reports the ad cannot play.
        return mRewardedAd != null && mRewardedAd.canPlayAd();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    /**
     * onPause、onResume 生命周期方法
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * 请求超时
     */
    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");

    }

    private void log(String msg) {
        msg = adPlatConfig.platId + "------Vungle Video " + msg;
        DauLogger.LogDByDebug(msg);
    }
}
