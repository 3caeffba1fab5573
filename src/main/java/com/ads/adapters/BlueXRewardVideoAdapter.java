/*
 * Loads and shows a BlueX reward video, either as a plain placement or as a client-side bid
 * depending on isBidding. startRequestAd takes the placement id from the config, initialises the
 * SDK and, once init succeeds, requests a reward video with rewardAdListener. When rendering
 * succeeds the ad is kept in bxTemplateAd, a show-time listener is attached and success is
 * reported, with a price in bidding mode. receiveBidResult later tells the SDK whether the bid
 * won, and closing the ad destroys it through onFinishClearCache.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bluex.sdk.ads.BlueXSdk;
import com.bluex.sdk.ads.config.BXAdConfig;
import com.bluex.sdk.ads.interfaces.ad.BXRewardAdListener;
import com.bluex.sdk.ads.interfaces.ad.BXTemplateAd;

import java.util.Map;

import adapter.BlueXSdkManager;
import ads.adapter.VideoAdapter;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import app.ads.DauLogger;

public class BlueXRewardVideoAdapter extends VideoAdapter {

    public static final int ADPLAT_C2S_ID = 401;
    public static final int ADPLAT_ID = 402;


    private void log(String msg) {
        String TAG = isBidding() ? "------Bluex C2S Video " : "------Bluex Video ";
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * Holds the rendered ad from onRenderSuccess until it is closed or cleared; isLoaded and
     * startShowAd both need it non-null and ready.
     */
    private BXTemplateAd bxTemplateAd;

    public BlueXRewardVideoAdapter(Context ctx, AdConfig2 adPlatConfig, AdzConfig3 adzConfig, VideoAdListener videoAdListener) {
        super(ctx, adPlatConfig, adzConfig, videoAdListener);
    }

    @Override
    public boolean isLoaded() {
        log("isLoad " + (bxTemplateAd != null && bxTemplateAd.isReady()));

        if (bxTemplateAd == null) {
            return false;
        }
        if (!bxTemplateAd.isReady()) {
            return false;
        }

        return true;
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (bxTemplateAd != null) {
            bxTemplateAd.destroy();
            bxTemplateAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String reason, Map<String, Object> hashMap) {
        super.receiveBidResult(isWin, winnerPrice, reason, hashMap);

        // The SDK hears the outcome only in bidding mode and only while an ad is held; winnerPrice
        // is multiplied by 1000, the inverse of the division in onRenderSuccess, e.g. 2.5 becomes
        // 2500.
        if (isBidding()) {
            if (bxTemplateAd != null) {
                if (isWin) {
                    bxTemplateAd.biddingSuccess(winnerPrice * 1000);
                } else {
                    bxTemplateAd.biddingFailed(winnerPrice * 1000, 102);
                }

            }
        }
    }

    @Override
    public boolean startRequestAd() {
        final String mPid;
        // Only the first comma-separated value is used as the placement id; a config of only
        // commas yields an empty array, and an empty first value is rejected below.
        String[] rs = adPlatConfig.adIdVals.split(",");
        if (rs.length > 0) {
            mPid = rs[0];
            log("pid : " + mPid);
        } else {
            return false;
        }
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;

        // Returns true as soon as init is started; the load outcome reaches the base class later
        // through rewardAdListener, or as error -999 if init fails.
        BlueXSdkManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {

                log("start request");
                BXAdConfig adConfig = new BXAdConfig().setCodeId(mPid);

                BlueXSdk.getInstance().loadRewardVideoAd(ctx, adConfig, rewardAdListener);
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
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (bxTemplateAd != null && bxTemplateAd.isReady()) {
                    bxTemplateAd.showRewardVideoAd((Activity) ctx);
                }
            }
        });
    }

    private BXRewardAdListener rewardAdListener = new BXRewardAdListener() {

        // Loading alone reports nothing; success is reported only after rendering, in
        // onRenderSuccess.
        @Override
        public void onLoadSuccess(BXTemplateAd bxAd) {
            log("onLoadSuccess");

        }

        @Override
        public void onRenderSuccess(BXTemplateAd bxAd) {
            log("onRenderSuccess");
            // Results arriving once the base class's isTimeOut flag is set, or after the activity
            // has begun finishing, are dropped without any notification.
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) return;
            if (bxAd == null || !bxAd.isReady()) {

                notifyRequestAdFail(-999, "adView null");
                return;
            }
            bxTemplateAd = bxAd;

            // The show listener is attached before success is reported, so show, click, reward and
            // close events are caught from the first show on.
            bxTemplateAd.setRewardAdListener(new BXTemplateAd.RewardAdListener() {
                @Override
                public void onAdShow() {
                    log("onAdShow");
                    notifyVideoStarted();
                }

                @Override
                public void onAdClose() {
                    log("onAdClose");
                    notifyCloseVideoAd();
                    // Destroys and drops the ad after close, so isLoaded returns false until the
                    // next request renders.
                    onFinishClearCache();
                }

                @Override
                public void onAdVideoStart() {
                    log("onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd() {
                    log("onAdVideoEnd");
                }

                @Override
                public void onAdClick() {
                    log("onAdClick");
                    notifyClickAd();
                }

                @Override
                public void onRewardArrived(boolean b, Bundle bundle) {
                    log("onAdRewarded " + b);

                    // Completion and reward are reported together, and only when the SDK marks the
                    // reward as valid.
                    if (b) {
                        notifyVideoCompleted();
                        notifyVideoRewarded("");
                    }
                }

                @Override
                public void onVideoError() {
                    log("onVideoError");
                    notifyShowAdError(-999, "");
                }
            });


            // In bidding mode the SDK price is divided by 1000, e.g. 2500 becomes 2.5; a price of
            // 0 or less counts as a failed request.
            if (isBidding()) {
                double bidPrice = bxTemplateAd.getBidPrice();
                log("bidPrice : " + bidPrice);
                if (bidPrice > 0) {
                    notifyRequestAdSuccess(bidPrice / 1000.0);
                } else {
                    notifyRequestAdFail(-999, "bidding price null");
                }
            } else {
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onRenderFail(int errCode, String errMsg) {
            log("onRenderFailed : " + errCode + " msg " + errMsg);
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) return;
            notifyRequestAdFail(errCode, errMsg);
        }

        @Override
        public void onLoadFailed(int errCode, String errMsg) {
            log("onLoadFailed : " + errCode + " msg " + errMsg);
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) return;

            notifyRequestAdFail(errCode, errMsg);
        }
    };

}
