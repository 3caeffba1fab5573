/*
 * Bids for Vungle interstitials through server-to-server bidding. preLoadBid parses the app and
 * placement ids, builds a BidRequest with a Vungle bidding token once the SDK is initialized, and
 * can attach a floor price. onBidResult stores the returned payload as ad markup and reports its
 * price, and receiveBidResult reports win or loss with the bid's notice URLs. startRequestAd needs
 * both the placement id from preLoadBid and the markup from onBidResult, and it loads a new
 * InterstitialAd. startShowAd plays the ad on the UI thread, and listener events go to the base
 * notify methods.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.VungleSdkManager;
import bid.BidRequest;
import bid.BidResult;
import app.UserAppHelper;
import listener.AdEnvironment;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import config.AdOkParams;
import config.AdzConfig3;

public class VungleS2SInterstitialAdapter extends BaseInterstitialAdapter {
    private BidResult resultBidder;
    private String adMarkup;
    /**
     * Stays null until preLoadBid finds at least two ids.
     */
    private String placementId = null;
    private InterstitialAd mInterstitialAd;
    public final static int ADPLAT_S2S_ID = 790;

    public VungleS2SInterstitialAdapter(Context context, AdOkParams okparams, AdzConfig3 adzConfig, AdEnvironment env) {
        super(context, okparams, adzConfig, env);
    }

    private void log(String string) {
        String logString = adPlatConfig.platId + "------Vungle S2S Interstitial " + string;
        DauLogger.LogDByDebug(logString);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // The payload becomes the markup handed to load in startRequestAd.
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
        // bid; a later call is needed once init completes.
        if (!isInit) {
            VungleSdkManager.getInstance().initSDK(ctx, adIds[0], null);
            log(" vungle s2s not init");
            return null;
        }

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

        // Any value other than "0" enables the floor, including a missing key, since a null value
        // does not equal "0". Only "0" sends the request with no floor.
        String s2s_return_floor_price_string = adzConfig.customParams.get("s2s_return_floor_price");
        boolean isReturnFloorPrice = !TextUtils.equals(s2s_return_floor_price_string, "0");
        if (isReturnFloorPrice) {
            bidRequest.setS2s_return_floor_price(true);
            // The floor is the configured ad price, in US dollars.
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }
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
        log("广告开始 ");
        AdConfig adConfig = new AdConfig();
        // Each request replaces the previous ad object and loads it with the markup from the
        // latest bid.
        mInterstitialAd = new InterstitialAd(ctx, placementId, adConfig);
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        mInterstitialAd.load(adMarkup);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the UI thread, because canPlayAd can turn false between posting
                    // and running.
                    if (isLoaded()) {
                        mInterstitialAd.play(ctx);
                    }
                }
            });
        }
    }

    @Override
    public boolean isLoaded() {
        boolean isLoad = false;
        // Loaded means the current ad object exists and the SDK reports it can play.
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
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay " + vungleError.getErrorMessage());
            // A play failure is reported as a show error and then as a close, so callers waiting
            // for the close are released.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // The creative id falls back to an empty string when no ad object is supplied.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }
    };
}
