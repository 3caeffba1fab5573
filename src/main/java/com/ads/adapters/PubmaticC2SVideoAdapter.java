/*
 * Wraps a Pubmatic rewarded video ad in the VideoAdapter contract, with loading split into two
 * phases. In the first, preLoadBid parses the comma-separated ad ids, creates a POBRewardedAd and
 * starts a bid, and the bid listener reports a price through notifyBidPrice. In the second,
 * startRequestAd attaches the rewarded listener and proceeds with the load, and its callbacks are
 * forwarded to the base class notify methods. Every SDK call runs on the UI thread of ctx, which
 * is cast to Activity throughout, so ctx must be an Activity. The single rewardedAd field is
 * shared by all methods and is destroyed in onFinishClearCache or replaced by the next preLoadBid.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import adapter.SdkInitManager;
import ads.adapter.VideoAdapter;
import bid.BidRequest;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import app.ads.DauLogger;

@Keep
public class PubmaticC2SVideoAdapter extends VideoAdapter {

    public static final int ADPLAT_C2S_ID = 298;//pubmatic的渠道号298

    /**
     * Created only inside preLoadBid and null until a bid has been started, which is why every
     * method checks it for null first.
     */
    private POBRewardedAd rewardedAd;

    /**
     * Receives the outcome of the loadAd call made in preLoadBid; each branch reports exactly one
     * price to the base class.
     */
    private POBBidEventListener pobBidEventListener = new POBBidEventListener() {
        @Override
        public void onBidFailed(@NonNull POBBidEvent pobBidEvent, @NonNull POBError pobError) {
            log("onBidFailed " + pobError.getErrorCode() + " msg " + pobError.getErrorMessage());
            // A failed bid is reported as price 0.0, and the SDK is told to proceed with an error
            // so the pending load ends instead of waiting.
            notifyBidPrice(0.0);
            if (rewardedAd != null) {
                rewardedAd.proceedOnError(POBBidEvent.BidEventError.OTHER, "");
            }
        }

        @Override
        public void onBidReceived(@NonNull POBBidEvent pobBidEvent, @NonNull POBBid pobBid) {
            log("onBidReceived bid " + pobBid);
            // Only a positive price counts as a bid: zero, a negative value or NaN (since !(NaN >
            // 0) is true) takes the same path as a failed bid.
            if (pobBid == null || !(pobBid.getPrice() > 0)) {
                notifyBidPrice(0.0);
                if (rewardedAd != null) {
                    rewardedAd.proceedOnError(POBBidEvent.BidEventError.OTHER, "");
                }
            } else {
                // The SDK price is divided by 1000 before it is reported, for example 2500 becomes
                // 2.5.
                double price = pobBid.getPrice() / 1000.0d;
                notifyBidPrice(price);
            }
        }
    };

    //Pubmatic的Rewarded事件监听，回调
    private POBRewardedAd.POBRewardedAdListener listener = new POBRewardedAd.POBRewardedAdListener() {
        @Override
        public void onAdReceived(@NonNull POBRewardedAd pobRewardedAd) {
            //广告请求成功
            if (!isTimeOut
                    && null != ctx
                    && !((Activity) ctx).isFinishing()) {
                log("onAdReceived");
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull POBRewardedAd pobRewardedAd, @NonNull com.pubmatic.sdk.common.POBError pobError) {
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
        public void onAdExpired(@NonNull POBRewardedAd pobRewardedAd) {
            //广告过期
            log(" onAdExpired ");
        }

        @Override
        public void onAdFailedToShow(@NonNull POBRewardedAd pobRewardedAd, @NonNull com.pubmatic.sdk.common.POBError pobError) {
            //广告显示失败
            if (null != pobError) {
                String msg = " onAdFailedToShow 请求失败  msg:"
                        + pobError.getErrorMessage() + " code:" + pobError.getErrorCode();
                log(msg);
                notifyShowAdError(pobError.getErrorCode(), pobError.getErrorMessage());
            }
        }

        @Override
        public void onAdImpression(@NonNull POBRewardedAd pobRewardedAd) {
            //广告曝光
            log(" onAdImpression ");
        }

        @Override
        public void onAdOpened(@NonNull POBRewardedAd pobRewardedAd) {
            //广告展示
            log(" onAdOpened ");
            notifyVideoStarted();
        }

        @Override
        public void onAdClicked(@NonNull POBRewardedAd pobRewordedAd) {
            //广告点击
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onReceiveReward(@NonNull POBRewardedAd pobRewordedAd, @NonNull POBReward pobReward) {
            log(" onReceiveReward ");
            // The reward doubles as the completion signal: completion is notified first, then the
            // reward with an empty string.
            notifyVideoCompleted();
            //奖励
            notifyVideoRewarded("");
        }

        @Override
        public void onAppLeaving(@NonNull POBRewardedAd pobRewordedAd) {
            //到后台
            log(" onAppLeaving ");

        }

        @Override
        public void onAdClosed(@NonNull POBRewardedAd pobRewordedAd) {
            //广告关闭
            log(" onAdClosed ");
            notifyCloseVideoAd();
        }
    };

    //初始化
    public PubmaticC2SVideoAdapter(Context ctx, AdConfig2 adPlatConfig, AdzConfig3 adzConfig
            , VideoAdListener interstitialVideoAdListener) {
        super(ctx, adPlatConfig, adzConfig, interstitialVideoAdListener);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Pubmatic C2S Video ";
        DauLogger.LogDByDebug(tag + msg);
    }

    //调用销毁广告方法
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Nothing is destroyed when ctx is missing.
        if (null == ctx) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    rewardedAd.destroy();
                }
            }
        });
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String adid = adPlatConfig.adIdVals;
        // adIdVals is expected as "appid,profile id,unit id"; with fewer than three parts, for
        // example "a,12", no bid is started and null is returned.
        String[] ids = adid.split(",");//以逗号隔开
        if (ids.length < 3) {
            return null;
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
            return null;
        }
        // The profile id must be numeric because it is passed through Integer.parseInt on the UI
        // thread below.
        if (!SdkInitManager.isNumeric(mPid)) {
            return null;
        }
        // If the SDK is not initialised yet, this call only starts initialisation with no listener
        // and returns null, so a bid can only begin on a later call.
        if (!SdkInitManager.getInstance().isInit()) {
            SdkInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int profileId = 0;
                if (!TextUtils.isEmpty(mPid)) {
                    profileId = Integer.parseInt(mPid);
                }
                log(" profileid : " + profileId);
                // An ad left from an earlier bid is destroyed before the field is replaced, so
                // only one POBRewardedAd is held at a time.
                if (rewardedAd != null) {
                    rewardedAd.destroy();
                }
                rewardedAd = POBRewardedAd.getRewardedAd(ctx, appid, profileId, unitId);
                // The bid listener is set before loadAd so that the bid result reaches
                // pobBidEventListener.
                rewardedAd.setBidEventListener(pobBidEventListener);
                rewardedAd.loadAd();
            }
        });
        // Returns straight away with an empty BidRequest; the price arrives later and
        // asynchronously through notifyBidPrice.
        return new BidRequest();
    }

    // 是否是预加载竞价
    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    //发起广告
    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");
        // Returns true once the work is posted; if preLoadBid never created an ad, nothing is
        // loaded and no listener callback follows.
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("proceedToLoadAd");
                if (rewardedAd != null) {
                    rewardedAd.setListener(listener);
                    rewardedAd.proceedToLoadAd();
                }
            }
        });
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
                // Show is skipped without any notification when the ad is missing or not yet
                // ready.
                if (null != rewardedAd && rewardedAd.isReady()) {
                    rewardedAd.show();
                }
            }
        });
    }

    //广告是否已经准备完毕
    @Override
    public boolean isLoaded() {
        // false until preLoadBid has created an ad; after that, the SDK's own readiness flag
        // decides.
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        } else {
            return false;
        }
    }
}
