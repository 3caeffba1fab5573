/*
 * Runs a server-to-server bidding rewarded video for Vungle inside the base VideoAdapter flow.
 * preLoadBid reads the app id and placement, and once the SDK is initialized it builds a
 * BidRequest carrying a Vungle bidding token and an optional USD floor. onBidResult keeps the bid
 * and its markup payload and passes the price to the base class; startRequestAd then loads a new
 * RewardedAd with that markup, so the bid steps must come first. mRewardedAdListener maps SDK
 * load, play and reward events to base notifications, and receiveBidResult passes the stored win
 * and loss URLs on.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

import ads.adapter.VideoAdapter;
import ads.adapter.VungleSdkManager;
import app.UserAppHelper;
import app.ads.DauLogger;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import app.util.ObjectConverter;
import bid.BidRequest;
import bid.BidResult;

/**
 * vungle 广告
 */

public class VungleRewardedAdapter extends VideoAdapter {
    public static final int ADPLAT_S2S_ID = 790; // 广告平台id，自定义

    /**
     * Created anew in every startRequestAd; isLoaded and startShowAd read it.
     */
    private RewardedAd mRewardedAd;
    /**
     * Set by preLoadBid and read by startRequestAd, so a bid must be prepared before the load.
     */
    private String placementId = null;
    private String adMarkup;
    /**
     * Null until onBidResult runs; receiveBidResult sends no winner notice while it is null.
     */
    private BidResult resultBidder;


    public VungleRewardedAdapter(Context ctx, AdConfig2 adPlatConfig, AdzConfig3 adzConfig, VideoAdListener videoAdListener) {
        super(ctx, adPlatConfig, adzConfig, videoAdListener);
    }

    private void log(String log) {
        String msg = adPlatConfig.platId + "------Vungle S2S Video " + log;

        DauLogger.LogDByDebug(msg);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");

        this.resultBidder = resultBidder;
        // The payload is the ad markup that startRequestAd passes to load.
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());

    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // Config is "appId,placementId"; fewer parts means no bid.
        String[] adIdsArr = adPlatConfig.adIdVals.split(",");
        if (adIdsArr.length < 2) {
            return null;
        }
        String appId = adIdsArr[0];
        placementId = adIdsArr[1];
        //開始初始化
        if (!VungleSdkManager.getInstance().isInit()) {
            // When the SDK is not initialized yet, init is only started and this round makes no
            // bid request.
            VungleSdkManager.getInstance().initSDK(ctx, appId, null);
            log(" vungle s2s not init");
            return null;
        }

        String token = VungleAds.getBiddingToken(UserAppHelper.curApp().getApplicationContext());

        BidRequest bidRequest = new BidRequest()
                .setAppId(appId)
                .setPlacementId(placementId)
                .setPlatId(ObjectConverter.ObjectToString(7))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        // The floor is sent unless the custom parameter is exactly "0"; a missing key compares as
        // unequal to "0", so the floor is on by default.
        String is_s2s_return_floor_price = adzConfig.customParams.get("s2s_return_floor_price");
        boolean s2s_return_floor_price = !TextUtils.equals(is_s2s_return_floor_price, "0");
        if (s2s_return_floor_price) {
            bidRequest.setS2s_return_floor_price(s2s_return_floor_price);
            // The floor is the configured ad price, sent in USD.
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }

        return bidRequest;
    }

    @Override
    public void receiveBidResult(boolean isWin, double oncePrice, String winSdk, Map<String, Object> extraParams) {
        // The base class handles the result first; the win and loss URLs exist only if a bid
        // result was stored.
        super.receiveBidResult(isWin, oncePrice, winSdk, extraParams);

        if (resultBidder == null) {
            return;
        }

        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), oncePrice, winSdk);
    }


    @Override
    public boolean startRequestAd() {

        log(" 广告开始");

        // Uses the placement and markup from the last bid, so a load without a bid would use null
        // values.
        mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
        mRewardedAd.setAdListener(mRewardedAdListener);

        mRewardedAd.load(adMarkup);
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
                // isLoaded also checks canPlayAd, so an ad that went stale after load is not
                // played.
                if (isLoaded()) {
                    mRewardedAd.play(ctx);
                }
            }
        });

    }

    @Override
    public boolean isLoaded() {
        return mRewardedAd != null && mRewardedAd.canPlayAd();
    }


    @Override
    public void requestTimeOut() {
        log("requestTimeOut ");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {

        @Override
        public void onAdClicked(@NonNull BaseAd placementId) {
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
            log("onAdFailedToPlay ");
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
            // A failed play also sends the close event so the base flow sees the video as ended.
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
            // An empty creative id is used when the SDK gives no ad object.
            String creativeID = baseAd != null ? baseAd.getCreativeId() : "";
            setCreativeId(creativeID);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdRewarded(@NonNull BaseAd baseAd) {
            log("onAdRewarded ");
            // A reward also counts as completion: completion goes first, then the reward with an
            // empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
        }
    };

}
