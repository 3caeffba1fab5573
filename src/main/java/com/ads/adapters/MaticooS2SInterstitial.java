/*
 * Server-to-server bidding for Maticoo interstitial ads. preLoadBid reads "appId,placementId" from
 * adIdVals and builds a bid request with an SDK bidding token. onBidResult keeps the returned bid,
 * whose id becomes requestId, and reports its price. startRequestAd then loads the ad by
 * placementId and requestId, and the shared listener turns SDK callbacks into the base class's
 * notify calls. A load therefore needs preLoadBid and onBidResult to have run first, and both
 * placementId and requestId to be set.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;
import com.maticoo.sdk.core.MaticooAds;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.MintegralSdkManager;
import bid.BidRequest;
import bid.BidResult;
import app.ads.DauLogger;
import config.AdzConfig3;
import config.AdOkParams;
import listener.AdEnvironment;

import java.util.Map;

public class MaticooS2SInterstitial extends BaseInterstitialAdapter {
    public static final int ADPLAT_S2S_ID = 256;//平台id

    private static final String TAG = "------VallaNia S2S Interstitial ";

    /**
     * Empty until preLoadBid parses the config; it is the key for every InterstitialAd call below,
     * so loading, readiness checks, showing and destroying all act on the same placement.
     */
    private String placementId = "";

    /**
     * Set only from a bid result; startRequestAd refuses to load while it is empty.
     */
    private String requestId;

    /**
     * Nothing shown resets this flag, so only the first display failure of this adapter instance
     * is reported.
     */
    private boolean isReportShowError = false;
    /**
     * Null until onBidResult runs; receiveBidResult skips win/loss notification while it is null.
     */
    private BidResult resultBidder;

    public MaticooS2SInterstitial(Context context, AdOkParams config,
                                  AdzConfig3 platConfig, AdEnvironment adEnvironment) {
        super(context, config, platConfig, adEnvironment);
    }

    private void log(String content) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + content);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        // Keeps the whole result for its win and loss URLs, and keeps its bid id so a later load
        // asks the SDK for exactly this bid.
        log(" onBidResult");
        this.resultBidder = resultBidder;
        requestId = resultBidder.getBidId();
        notifyBidPrice(resultBidder.getPrice());
    }

    /**
     * One listener serves every callback of the placement; loadInter registers it before each
     * load.
     */
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdDisplayed(MaticooIds maticooIds) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdClicked(MaticooIds maticooIds) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(MaticooIds maticooIds) {
            log("onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdLoadSuccess(MaticooIds maticooIds) {
            log("onAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(MaticooIds maticooIds, ComponentError componentError) {
            String errorMsg = "";
            if (componentError != null) {
                errorMsg = "errcode: " + componentError.getErrorCode() + " errMsg: " + componentError.getMessage();
            }
            log("onAdLoadFailed " + errorMsg);
            // A null error is reported as code -999 with an empty message, so the failure is still
            // notified.
            notifyRequestAdFail(componentError != null ? componentError.getErrorCode() : -999,
                    componentError != null ? componentError.getMessage() : "");
        }

        @Override
        public void onAdDisplayFailed(MaticooIds maticooIds, ComponentError componentError) {
            String errorMsg = "";
            if (componentError != null) {
                errorMsg = "errcode: " + componentError.getErrorCode() + " errMsg: " + componentError.getMessage();
            }
            log("onAdDisplayFailed " + errorMsg);
            // Later display failures are only logged, never notified again.
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(componentError != null ? componentError.getErrorCode() : -999,
                    componentError != null ? componentError.getMessage() : "");
            // Close is notified after the show error too, so a failed display ends the same way a
            // closed ad does.
            notifyCloseAd();
        }
    };

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);

        // Expects at least "appId,placementId"; for "A,B" the app id is "A" and the placement is
        // "B". With fewer parts there is no bid this round.
        String[] maticooConfigParams = adPlatConfig.adIdVals.split(",");
        if (maticooConfigParams.length < 2) {
            return null;
        }
        // When the manager reports no init, init is started with the app id and this call returns
        // null, so no request is sent until a later call finds the SDK ready.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, maticooConfigParams[0], null);
            return null;
        }
        placementId = maticooConfigParams[1];
        //预请求后台传参

        long timestamp = System.currentTimeMillis();
        // The same timestamp goes into the token and into the request.
        String token = MaticooAds.getBiddingToken(placementId, timestamp);
        BidRequest bidRequest = new BidRequest()
                .setAppId(maticooConfigParams[0])
                .setPlacementId(placementId)
                .setPlatId("163")
                .setAdzTag("" + adPlatConfig.platId)
                .setToken(token)
                .setTimestamp(timestamp)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        String this_floor = adzConfig.customParams.get("s2s_return_floor_price");
        // A missing value counts as "not 0", so the floor is sent unless the parameter is exactly
        // "0".
        boolean isFloor = !TextUtils.equals(this_floor, "0");
        if (isFloor) {
            bidRequest.setS2s_return_floor_price(isFloor);// 是否返回精准底价
            bidRequest.setBidFloor(getConfigAdPrice());// 设置底价
            bidRequest.setBidFloorCur("USD");
        }
        return bidRequest;
    }

    @Override
    public void receiveBidResult(boolean isWinBid, double ecpm, String currentPlat, Map<String, Object> extra) {
        super.receiveBidResult(isWinBid, ecpm, currentPlat, extra);
        if (resultBidder == null) {
            return;
        }
        // The stored bid's win and loss URLs are passed on with the final ecpm and the winning
        // platform.
        notifyDisplayWinner(isWinBid, resultBidder.getNurl(), resultBidder.getLurl(), ecpm, currentPlat);
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroyed by placement id; the listener stays for a later load.
        InterstitialAd.destroy(placementId);
    }

    @Override
    public boolean startRequestAd() {
        // The cast assumes the context is an Activity; a missing requestId means no bid was
        // received, so there is nothing to load.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }
        log("startRequestAd ");
        loadInter();
        return true;
    }

    private void loadInter() {
        // The listener is set before loadAd so that load callbacks reach this adapter.
        InterstitialAd.setAdListener(placementId, mInterstitialAdListener);
        InterstitialAd.loadAd(placementId, requestId);
    }

    @Override
    public boolean isLoaded() {
        return InterstitialAd.isReady(placementId);
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again inside the runnable, because the ad can change state
                // between posting and running it.
                if (isLoaded()) {
                    InterstitialAd.showAd(placementId);
                }
            }
        });
    }
}
