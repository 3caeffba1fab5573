/*
 * Serves a client-side-bid interstitial through the Amazon DTB SDK in two stages. preLoadBid reads
 * "appId,placementId" from the config, initialises the SDK and requests a bid; the bid callback
 * stores the bid info and creative id and reports the price. startRequestAd then fetches the
 * creative with that stored bid info, and the listener reports load, impression, close and
 * leave-application events to the base class. ctx is cast to Activity throughout, so it must be
 * one or the cast throws.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;

import adapter.AmazonSdkManager;
import ads.adapter.BaseInterstitialAdapter;
import bid.BidRequest;
import config.AdOkParams;
import config.AdzConfig3;
import listener.AdEnvironment;
import app.ads.DauLogger;

public class AmazonInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_C2S_ID = 872;

    /**
     * Set only by the listener's onAdLoaded and cleared at each new preLoadBid; isLoaded returns
     * it directly.
     */
    private boolean isLoad = false;

    private DTBAdInterstitial adView;
    /**
     * Bid payload from the last successful bid response; startRequestAd hands it to fetchAd, so
     * the success callback of preLoadBid has to run before startRequestAd.
     */
    private String bidInfo;

    public AmazonInterstitialAdapter(Context ctx, AdOkParams adzOkParams, AdzConfig3 unitConfig, AdEnvironment baseGloabal) {
        super(ctx, adzOkParams, unitConfig, baseGloabal);
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    private void log(String message) {
        String TAG = "------Amazon C2S Inter ";
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + "-" + message);
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    public BidRequest preLoadBid() {
        isLoad = false;
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) return null;
        String appid = "";
        String pid = "";
        // adIdVals needs at least two comma-separated values, e.g. "app1,slot9" gives appid "app1"
        // and pid "slot9"; with fewer, no bid is made and null is returned.
        String[] rs = adPlatConfig.adIdVals.split(",");
        if (rs.length < 2) {
            return null;
        }
        appid = rs[0];
        pid = rs[1];

        AmazonSdkManager.getInstance().initSDK(ctx, appid, null);

        // If the manager still reports not initialised right after initSDK, no bid request is sent
        // and null is returned.
        if (!AmazonSdkManager.getInstance().isInit()) {
            return null;
        }

        DTBAdRequest adLoader = new DTBAdRequest(ctx, new DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION));
        adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(pid));

        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" onFailure");
                // A failed bid is reported as price 0 rather than as an error.
                notifyBidPrice(0);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" onSuccess");
                // The price point is mapped through AmazonSdkManager.getPrice and divided by 1000,
                // e.g. a mapped value of 1500 becomes a bid price of 1.5.
                double price = AmazonSdkManager.getPrice(SDKUtilities.getPricePoint(dtbAdResponse)) / 1000.0;
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                String creativeId = dtbAdResponse.getCrid();
                log(" creativeId:" + creativeId);
                setCreativeId(creativeId);

                notifyBidPrice(price);
            }


        });

        // Returned at once; the actual price arrives later through notifyBidPrice in the callback
        // above.
        return new BidRequest();
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) return false;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new interstitial is built on the UI thread for every request, replacing any
                // earlier one held in adView.
                adView = new DTBAdInterstitial(ctx, listener);
                adView.fetchAd(bidInfo);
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
                if (adView != null) {
                    adView.show();
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    // Only the reference is dropped; no method is called on the SDK object.
                    adView = null;
                }
            }
        });
    }

    /**
     * 获取插屏广告广告事件回调
     */
    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {
        @Override
        public void onAdLoaded(View view) {
            log(" onAdLoaded ");
            isLoad = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailed(View view) {
            log(" onAdFailed ");
            notifyRequestAdFail(-999,"");
        }

        @Override
        public void onAdClicked(View view) {
            // Only logged; the click is reported from onAdLeftApplication instead.
            log(" onAdClicked ");
        }

        @Override
        public void onAdOpen(View view) {
            log(" onAdOpen ");
        }

        @Override
        public void onImpressionFired(View view) {
            log(" onImpressionFired ");
            // The impression callback, not onAdOpen, is what marks the ad as shown.
            notifyShowAd();
        }

        @Override
        public void onAdClosed(View view) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdLeftApplication(View view) {
            log(" onAdLeftApplication ");
            notifyClickAd();
        }
    };

}
