/*
 * Wraps the Bigo banner SDK as an AbstractBannerAd that runs in either a plain mode or a
 * client-side bidding mode, chosen by isBidding(). startRequestAd parses the app and slot ids,
 * starts SDK initialization if needed, and fires an asynchronous load whose outcome arrives in
 * loadListener. A successful load stores the ad in mBannerAd, which startShowAd, receiveBidResult
 * and onFinishClearCache all read, so showing or reporting a bid only has effect between a
 * successful load and the next cache clear. Clicks and impressions from the SDK are forwarded to
 * the base class notifications.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Map;

import ads.adapter.AbstractBannerAd;
import ads.adapter.BigoSdkManager;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;
import app.ads.DauLogger;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public class BigoBannerAdapter extends AbstractBannerAd {

    public static final int ADPLAT_ID = 154;
    /**
     * The client-to-server variant id is offset from the base id: 154 + 70 = 224.
     */
    public static final int ADPLAT_C2S_ID = ADPLAT_ID + 70;// c2s
    /**
     * Set only after a load that returned a non-null view; cleared by onFinishClearCache.
     */
    private BannerAd mBannerAd;
    public AdLoadListener<BannerAd> loadListener = new AdLoadListener<BannerAd>() {
        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            notifyRequestAdFail(adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdLoaded(@NonNull BannerAd ad) {

            // A load without a view counts as a failure, since showBannerView would have nothing
            // to attach.
            if (ad == null || ad.adView() == null) {
                notifyRequestAdFail(-999, "adView null");
                return;
            }

            mBannerAd = ad;
            String creativeId = ad.getCreativeId();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);

            mBannerAd.setAdInteractionListener(new AdInteractionListener() {

                @Override
                public void onAdError(@NonNull AdError adError) {
                    log("onAdError : " + adError.getMessage());
                }

                @Override
                public void onAdOpened() {
                    log("onAdOpened");

                }

                @Override
                public void onAdClosed() {
                    log("onAdClosed");
                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    notifyClickAd();
                }

                @Override
                public void onAdImpression() {
                    log("onAdImpression");
                    notifyShowAd();
                }
            });

            // In bidding mode the SDK bid price is divided by 1000 before it is reported, so a bid
            // of 2500 is reported as 2.5. A missing or non-positive price fails the request rather
            // than reporting success without a price.
            if (isBidding()) {
                if (mBannerAd.getBid() != null && mBannerAd.getBid().getPrice() > 0) {
                    double price = mBannerAd.getBid().getPrice() / 1000d;
                    notifyRequestAdSuccess(price);
                } else {
                    notifyRequestAdFail(-999, "bidding price null");
                }
            } else {
                notifyRequestAdSuccess();
            }
        }
    };

    public BigoBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig platConfig, AdzConfig3 adzConfig, AdCallback3 callBackListener) {
        super(viewGroup, context, platConfig, adzConfig, callBackListener);
    }

    private void log(String msg) {
        String ad = "Bigo Banner ";
        // The prefix tells bidding and non-bidding instances apart in the shared debug log.
        if (isBidding()) {
            ad = "Bigo C2S Banner ";
        }
        DauLogger.LogDByDebug(adPlatConfig.platId + "------" + ad  + msg);
    }


    private void showBannerView() {
        if (mBannerAd != null && mBannerAd.adView() != null) {

            // An Android view can have only one parent, so the ad view is detached from any
            // earlier container before addAdView; otherwise a second show would throw.
            ViewGroup viewGroup = (ViewGroup) mBannerAd.adView().getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mBannerAd.adView());
            }

            addAdView(mBannerAd.adView());
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");


        // Destroys the SDK ad and drops the reference, so later shows and bid reports do nothing
        // until a new load.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String reason, Map<String, Object> extraMap) {
        super.receiveBidResult(isWin, winnerPrice, reason, extraMap);
        // Reports the auction outcome back to the SDK only for bidding loads that produced a bid.
        // The loss price is multiplied by 1000, the reverse of the division in onAdLoaded, so a
        // winner of 1.2 becomes 1200.
        if (isBidding()) {
            if (mBannerAd != null && mBannerAd.getBid() != null) {
                AdBid adBid = mBannerAd.getBid();
                if (isWin) {
                    adBid.notifyWin(0, "");
                } else {
                    adBid.notifyLoss(winnerPrice * 1000f, "", 101);
                }
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        // adIdVals holds "appId,slotId"; with fewer than two comma-separated parts the request
        // returns false.
        String[] params = adPlatConfig.adIdVals.split(",");
        String appId;
        String pid;

        if (params.length >= 2) {
            appId = params[0];
            pid = params[1];
            log("pid : " + pid);

            // The context is cast to Activity, so it must be one; a finishing activity aborts the
            // request.
            if (TextUtils.isEmpty(appId) || pid == null || ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }

            // If the SDK is not yet initialized, this call only starts initialization and reports
            // failure, so the ad loads on a later request once init is done.
            if (!BigoSdkManager.getInstance().isInit()) {
                BigoSdkManager.getInstance().initSDK(ctx, appId, null);
                return false;
            }
            log("start request");
            BannerAdRequest bannerAdRequest = new BannerAdRequest.Builder().withSlotId(pid).withAdSizes(AdSize.BANNER).build();
            BannerAdLoader bannerAdLoader = new BannerAdLoader.Builder().
                    withAdLoadListener(loadListener).
                    build();
            // Returns true as soon as the load starts; the result arrives later through
            // loadListener.
            bannerAdLoader.loadAd(bannerAdRequest);
            log("return true");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread because adding the ad view changes the view hierarchy.
                showBannerView();
            }
        });
    }

}
