/*
 * Bridges the PAG SDK's rewarded video ads into the app's server-to-server bidding flow.
 * preLoadBid builds a bid request from the configured app and placement ids plus an SDK bidding
 * token. The bid result supplies ad markup, which startRequestAd passes to the SDK to load. The
 * load listener keeps the returned ad, and startShowAd attaches the interaction listener that
 * turns SDK events into video notifications. The order matters: no markup means no load, and no
 * ready ad means nothing is shown.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.adapter.VideoAdapter;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import bid.BidRequest;
import bid.BidResult;

@Keep
public class TTAdS2SVideoAdapter extends VideoAdapter {

    public static final int ADPLAT_S2S_ID = 348;
    /**
     * Placement id from the second entry of adIdVals. It is set in preLoadBid and read by
     * startRequestAd, so the load uses the same placement that was bid on.
     */
    private String pid = "";
    private String token;
    private PAGRewardedAd rewardedAd = null;
    /**
     * Markup of the winning bid. It remains empty until onBidResult, and while it is empty
     * startRequestAd returns false.
     */
    private String adm = "";
    /**
     * Cleared at each bid attempt, cache clear and load error, and set true only after onAdLoaded
     * stores an ad.
     */
    private volatile boolean isLoad = false;

    public TTAdS2SVideoAdapter(Context context, AdConfig2 videoAdParams, AdzConfig3 adzConfig, VideoAdListener listener) {
        super(context, videoAdParams, adzConfig, listener);
    }

    private void log(String log) {
        String TAG = adPlatConfig.platId + "------TTAd S2S Video ";
        DauLogger.LogDByDebug(TAG + log);
    }

    @Override
    public void onBidResult(BidResult rBidder) {
        log(" onBidResult rBidder " + rBidder);
        // Stores the markup that the next load will use, then reports the bid price upward.
        adm = rBidder.getAdm();
        notifyBidPrice(rBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        isLoad = false;
    }

    @Override
    public BidRequest preLoadBid() {
        isLoad = false;
        // Expects "appId,placementId". For example, "123,456" yields appId "123" and pid "456".
        // Extra entries are ignored, and a single entry returns null.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            log("preLoadBid null ids");
            return null;
        }
        String appId = adIds[0];
        pid = adIds[1];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            log("preLoadBid null id");
            return null;
        }
        // The cast requires ctx to be an Activity. If it is finishing, no bid is made.
        if (ctx != null && !((Activity) ctx).isFinishing()) {

            if (!PangleInitManager.getInstance().isInit()) {
                log("preLoadBid no init");
                // Triggers init without a listener and gives up this round. Bidding can only
                // proceed on a later call, once init reports done.
                PangleInitManager.getInstance().initSDK(ctx, appId, null);
                return null;
            }
            // Reset so a token left from an earlier round is never sent with this request.
            token = null;
            CountDownLatch latch = new CountDownLatch(1);
            log("getBidToken");
            // Success and failure both count the latch down, so the wait stops early on either
            // callback. Only success fills the token.
            PangleInitManager.getInstance().getBiddingToken(new PangleInitManager.BiddingTokenCallback() {
                @Override
                public void onBidtokenSuccess(String s) {
                    log("onBiddingTokenCollected " + s);
                    token = s;
                    latch.countDown();
                }

                @Override
                public void onBidtokenFail(String s) {
                    latch.countDown();
                }
            });
            // Wait up to 150 ms for the bidding token
            try {
                log("latch await");
                // The await result is ignored; only the token check decides.
                latch.await(150, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                log("latch await exception " + e.toString());
                // Keeps the thread's interrupt status set for callers after abandoning the bid.
                Thread.currentThread().interrupt();
                return null;
            }
            if (TextUtils.isEmpty(token)) {
                log("preLoadBid token null");
                return null;
            }
            log(" preLoadBid appid  sdkVer " + PAGSdk.getSDKVersion() + appId + " pid " + pid);
            // setInstl(0) marks this as a non-interstitial request, whereas the S2S interstitial
            // adapter sends 1.
            BidRequest bidRequest = new BidRequest()
                    .setAppId(appId)
                    .setPlacementId(pid)
                    .setPlatId(ObjectConverter.ObjectToString(5))
                    .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                    .setToken(token)
                    .setzKey(adzConfig.adzCode)
                    .setAdzType(adzConfig.adzType)
                    .setIdVal(adPlatConfig.adIdVals)
                    .setInstl(0)
                    .setSdkVer(PAGSdk.getSDKVersion());
            // The floor is sent whenever the custom param is anything but "0", including when the
            // key is absent and get returns null. It comes from getConfigAdPrice in USD.
            boolean s2s_return_floor_price = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");
            if (s2s_return_floor_price) {
                bidRequest.setS2s_return_floor_price(s2s_return_floor_price);
                bidRequest.setBidFloor(getConfigAdPrice());
                bidRequest.setBidFloorCur("USD");
            }
            return bidRequest;
        }
        return null;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // On timeout the base class's finish() is invoked to end the request.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始 adm " + adm);
        // A finishing activity or missing markup fails the request immediately, without touching
        // the SDK.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(adm)) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PAGRewardedRequest pagRewardedRequest = new PAGRewardedRequest();
                pagRewardedRequest.setAdString(adm);
                PAGRewardedAd.loadAd(pid, pagRewardedRequest, pagRewardedAdLoadListener);
            }
        });
        return true;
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
                // The ad is shown only if the SDK still reports it ready when the posted task
                // runs; otherwise nothing happens.
                if (isLoaded()) {
                    rewardedAd.setAdInteractionListener(pagRewardedAdInteractionListener);
                    rewardedAd.show((Activity) ctx);
                }
            }
        });
    }


    @Override
    public boolean isLoaded() {
        // Readiness needs both a stored ad and the SDK's isReady.
        return rewardedAd != null && rewardedAd.isReady();
    }

    private final PAGRewardedAdLoadListener pagRewardedAdLoadListener = new PAGRewardedAdLoadListener() {
        @Override
        public void onError(int paramInt, String paramString) {
            String msg = "paramInt : " + paramInt + " paramString : " + paramString;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(paramInt, paramString);
            isLoad = false;
        }

        @Override
        public void onAdLoaded(PAGRewardedAd rewardedAd) {
            // A null ad counts as a failed request with code -999, and any earlier ad stays in
            // place.
            if (rewardedAd == null) {
                log(" ad is null request failed ");
                notifyRequestAdFail(-999, " request failed ");
                return;
            }
            log(" onAdLoad PAGRewardedAd " + rewardedAd);
            // The parameter shadows the field, so the adapter-qualified name is required to store
            // the ad.
            TTAdS2SVideoAdapter.this.rewardedAd = rewardedAd;
            notifyRequestAdSuccess();
            isLoad = true;
        }
    };

    private final PAGRewardedAdInteractionListener pagRewardedAdInteractionListener = new PAGRewardedAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed ");
            notifyVideoStarted();
        }

        // Earning the reward reports completion first and then the reward, with an empty string as
        // the reward value.
        @Override
        public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
            log(" onUserEarnedReward  pagRewardItem " + pagRewardItem);
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onUserEarnedRewardFail(int i, String s) {
            log(" onUserEarnedRewardFail i " + i + " s " + s);
            // A reward failure is surfaced to the base class as a show error with the SDK's code
            // and message.
            notifyShowAdError(i, s);
        }
    };
}
