/*
 * Bids for Vungle hot splash interstitials through server-to-server bidding. preLoadBid parses the
 * app and placement ids and, once the Vungle SDK is initialized, returns a BidRequest carrying a
 * Vungle bidding token. onBidResult keeps the returned payload as ad markup and reports its price,
 * and receiveBidResult reports win or loss with the bid's notice URLs. startRequestAd loads an
 * InterstitialAd from that markup, so preLoadBid and onBidResult must run before it. startShowAd
 * plays the ad on the UI thread, and listener events go to the base notify methods.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

import adapter.HotSplashAdapter;
import ads.adapter.VungleSdkManager;
import bid.BidRequest;
import bid.BidResult;
import app.UserAppHelper;
import listener.HotSplashAdListener;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import params.OnlineParams;
import config.AdzConfig3;

public class VungleS2SHotSplashAdapter extends HotSplashAdapter {
    private static final String TAG = "------Vungle S2S HotSplashAdapter ";
    private BidResult resultBidder;
    private String adMarkup;
    /**
     * Stays null until preLoadBid finds at least two ids.
     */
    private String placementId = null;
    private InterstitialAd mInterstitialAd;
    public final static int ADPLAT_S2S_ID = 790;

    public VungleS2SHotSplashAdapter(ViewGroup viewGroup, Context context, OnlineParams adPlatConfig, AdzConfig3 adzConfig, HotSplashAdListener callback) {
        super(viewGroup, context, adPlatConfig, adzConfig, callback);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // The payload is the ad markup that startRequestAd later passes to load.
        this.adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return null;
        }
        placementId = adIds[1];

        boolean isInit = VungleSdkManager.getInstance().isInit();
        // An SDK that is not initialized triggers init with no listener, and this round returns no
        // bid; a later preLoadBid call is needed once init completes.
        if (!isInit) {
            VungleSdkManager.getInstance().initSDK(ctx, adIds[0], null);
            log(" vungle s2s not init");
            return null;
        }

        // The bidding token is fetched with the application context rather than the activity.
        Context applicationContext = UserAppHelper.curApp().getApplicationContext();
        String bidToken = VungleAds.getBiddingToken(applicationContext);

        BidRequest bidRequest = new BidRequest().setAppId(adIds[0])
                .setPlacementId(placementId)
                .setPlatId(ObjectConverter.ObjectToString(7))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(1)
                .setToken(bidToken)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return bidRequest;
    }

    @Override
    public void receiveBidResult(boolean isWinBid, double myBidPrice, String winBidType, Map<String, Object> mopubExt) {
        super.receiveBidResult(isWinBid, myBidPrice, winBidType, mopubExt);
        // Without a stored bid result there are no notice URLs, so only the base class handling
        // runs.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinBid, resultBidder.getNurl(), resultBidder.getLurl(), myBidPrice, winBidType);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始  placementId:" + placementId);
        AdConfig adConfig = new AdConfig();
        // Each request builds a new InterstitialAd, replacing any earlier one, and loads it with
        // the stored markup.
        mInterstitialAd = new InterstitialAd(ctx, placementId, adConfig);
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        mInterstitialAd.load(adMarkup);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // The ad plays only while the activity is alive and, on the UI thread, only if canPlayAd
        // still holds.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoaded()) {
                        mInterstitialAd.play(VungleS2SHotSplashAdapter.this.ctx);
                    }
                }
            });
        }
    }

    private void log(String string) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + string);
    }

    @Override
    public boolean isLoaded() {
        boolean isLoad = false;
        if (mInterstitialAd != null) {
            isLoad = mInterstitialAd.canPlayAd();
        }
        return isLoad;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded");
            // The creative id falls back to an empty string when no ad object is supplied.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay:" + vungleError.getErrorMessage());
            // A play failure is reported as a show error and then as a close, so the splash flow
            // ends instead of waiting.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseAd();
        }
    };
}
