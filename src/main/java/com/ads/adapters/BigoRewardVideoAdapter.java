/*
 * Adapts the Bigo rewarded-video SDK to the VideoAdapter lifecycle. startRequestAd splits adIdVals
 * into an app id and a slot id, initialises the SDK through BigoSdkManager and, on success, starts
 * a load whose result arrives in loadListener. That listener keeps the ad in mRewardVideoAd, wires
 * its interaction callbacks to the notify methods, and reports success with or without a price
 * depending on isBidding. isLoaded and startShowAd then read mRewardVideoAd, receiveBidResult
 * reports the auction outcome through the same ad's AdBid, and onFinishClearCache destroys it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import ads.adapter.BigoSdkManager;
import ads.adapter.VideoAdapter;
import listener.VideoAdListener;
import config.AdzConfig3;
import config.AdConfig2;
import app.ads.DauLogger;

/**
 * 激励视频
 */
public class BigoRewardVideoAdapter extends VideoAdapter {

    public static final int ADPLAT_ID = 154;//平台id
    public static final int ADPLAT_C2S_ID = 224;//平台id  c2s

    /**
     * Set only in onAdLoaded and cleared in onFinishClearCache; every readiness, show and
     * bid-report path goes through it, so null here means no ad is held.
     */
    private RewardVideoAd mRewardVideoAd;

    public BigoRewardVideoAdapter(Context context, AdConfig2 adPlatConfig, AdzConfig3 adzConfig, VideoAdListener videoAdListener) {
        super(context, adPlatConfig, adzConfig, videoAdListener);
    }


    /**
     * Prefixes each message with the plat id and a C2S or plain tag chosen by isBidding, so
     * bidding and non-bidding traffic can be told apart in debug logs.
     */
    private void log(String msg) {
        String tag;
        if (isBidding()) {
            tag = adPlatConfig.platId + "------" + "Bigo C2S Video ";
        } else {
            tag = adPlatConfig.platId + "------" + "Bigo Video ";
        }
        DauLogger.LogDByDebug(tag + msg);
    }


    @Override
    public void onFinishClearCache() {
        // Destroys the SDK ad before dropping the reference, so a later isLoaded returns false and
        // the ad's resources are released.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }


    @Override
    public void receiveBidResult(boolean isWinBid, double secondPrice, String adSource, Map<String, Object> extralMap) {
        super.receiveBidResult(isWinBid, secondPrice, adSource, extralMap);
        // Only bidding loads carry an AdBid to report to; otherwise, or when no ad or bid is held,
        // the outcome goes only to the superclass.
        if (isBidding()) {
            if (mRewardVideoAd != null && null != mRewardVideoAd.getBid()) {
                AdBid adBid = mRewardVideoAd.getBid();
                if (isWinBid) {
                    adBid.notifyWin(0.0, "");
                } else {
                    // The second price is scaled by 1000, undoing the division in onAdLoaded: a
                    // second price of 2.5 is reported to the SDK as 2500.
                    adBid.notifyLoss((secondPrice) * 1000, "", 101);
                }
            }
        }
    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Ends the request through finish(); load callbacks that arrive afterwards are dropped by
        // the isTimeOut checks in loadListener.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        String adIdStr = adPlatConfig.adIdVals;
        // adIdVals must hold the app id and slot id separated by a comma, e.g. "app,slot"; with
        // fewer than two parts nothing is requested and false is returned.
        String[] adIdArr = adIdStr.split(",");
        if (adIdArr.length >= 2) {
            String appId = adIdArr[0];
            String pid = adIdArr[1];
            log("pid : " + pid);
            // ctx is cast to Activity, so this adapter assumes an Activity context; a finishing
            // Activity also stops the request here.
            if (!TextUtils.isEmpty(appId) && pid != null && ctx != null && !((Activity) ctx).isFinishing()) {
                BigoSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener2() {
                    @Override
                    public void onInitSucceed(Object data) {
                        // 实例化激励视频请求
                        RewardVideoAdRequest rewardRequest = new RewardVideoAdRequest.Builder()
                                // 激励视频广告位 ID
                                .withSlotId(pid)
                                .build();

                        // 创建激励视频加载器
                        RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader.Builder()
                                .withAdLoadListener(loadListener)
                                .build();

                        // 请求广告
                        rewardVideoAdLoader.loadAd(rewardRequest);
                    }

                    @Override
                    public void onInitFail(Object data) {
                        notifyRequestAdFail(-999, "init fail " + data);
                    }
                });

                // True only means SDK init was started; the load outcome is reported later through
                // onInitFail or loadListener.
                return true;
            }
        }

        return false;
    }

    public AdLoadListener<RewardVideoAd> loadListener = new AdLoadListener<RewardVideoAd>() {
        /**
         * 广告请求失败回调
         * @param adError 异常
         */
        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            // After a timeout the failure is not reported again, since requestTimeOut has already
            // ended the request.
            if (!isTimeOut) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                notifyRequestAdFail(adError.getCode(), adError.getMessage());
            }
        }

        /**
         * 广告请求成功回调
         * @param ad 广告
         */
        @Override
        public void onAdLoaded(@NonNull RewardVideoAd ad) {
            // Loads arriving after a timeout or while the Activity is finishing are ignored, so
            // mRewardVideoAd stays unset and no success is reported.
            if (isTimeOut) {
                return;
            }

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (ad == null) {
                notifyRequestAdFail(-999, "RewardVideoAd null");
                return;
            }

            mRewardVideoAd = ad;

            String creativeId = mRewardVideoAd.getCreativeId();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);

            //设置激励广告交互监听
            mRewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                /**
                 * 广告曝光回调
                 */
                @Override
                public void onAdImpression() {
                    log("onAdImpression");
                    // The impression, not onAdOpened, is what counts as the video start.
                    notifyVideoStarted();
                }

                /**
                 * 广告点击回调
                 */
                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    notifyClickAd();
                }

                /**
                 * 激励回调，此处发放用户奖励
                 */
                @Override
                public void onAdRewarded() {
                    log("onAdRewarded");
                    // Completion is reported before the reward, and the reward is sent with an
                    // empty payload.
                    notifyVideoCompleted();
                    notifyVideoRewarded("");
                }

                /**
                 * 广告关闭回调
                 */
                @Override
                public void onAdClosed() {
                    log("onAdClosed");
                    notifyCloseVideoAd();
                }

                /**
                 * 广告打开回调
                 */
                @Override
                public void onAdOpened() {
                    log("onAdOpened");
                }

                /**
                 * 广告异常回调
                 * @param adError 异常
                 */
                @Override
                public void onAdError(@NonNull AdError adError) {
                    log("onAdError : " + adError.getMessage());
                    notifyShowAdError(adError.getCode(), adError.getMessage());
                }
            });

            if (isBidding()) {
                // A bidding load without a positive price is treated as a failure; an SDK price of
                // 2500 is reported upward as 2.5.
                if (mRewardVideoAd.getBid() != null && mRewardVideoAd.getBid().getPrice() > 0) {
                    double price = mRewardVideoAd.getBid().getPrice();
                    price = price / 1000;
                    notifyRequestAdSuccess(price);
                } else {
                    notifyRequestAdFail(-999, "bidding price null");
                }
            } else {
                notifyRequestAdSuccess();
            }
        }
    };

    @Override
    public boolean isLoaded() {
        // An expired ad counts as not loaded even though the reference is still held.
        return mRewardVideoAd != null && !mRewardVideoAd.isExpired();
    }


    @Override
    public void startShowAd() {
        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the UI thread because the ad can expire or be cleared between the
                // caller's isLoaded check and this runnable.
                if (mRewardVideoAd != null && !mRewardVideoAd.isExpired()) {
                    mRewardVideoAd.show((Activity) ctx);
                }
            }
        });
    }

    @Override
    public void onPause() {

    }


    @Override
    public void onResume() {

    }
}
