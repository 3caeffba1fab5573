/*
 * Loads and shows a Vungle banner. startRequestAd reads "appId,placementId" from adIdVals, checks
 * both ids, and starts SDK init if needed, in which case it returns false. Otherwise it builds a
 * VungleBannerView and loads it. bannerAdListener reports load, impression, click and error
 * events. startShowAd hands the view to addAdView on the UI thread, and onFinishClearCache
 * detaches, finishes and drops it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleAdSize;
import com.vungle.ads.VungleBannerView;
import com.vungle.ads.VungleError;

import ads.adapter.AbstractBannerAd;
import ads.adapter.VungleSdkManager;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;
import app.ads.DauLogger;

/**
 * Startup and loading for the Vungle banner; it belongs to the file overview below.
 */
public class VungleBannerAdapter extends AbstractBannerAd {


    public static final int ADPLAT_ID = 111;

    /**
     * Second adIdVals entry; set on each startRequestAd call that has at least two entries.
     */
    private String placementId = null;

    /**
     * Created only after SDK init succeeds; null before that and after cleanup.
     */
    private VungleBannerView adViewAd;

    public VungleBannerAdapter(ViewGroup rootViewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(rootViewGroup, context, adPlatConfig, adzConfig, adCallback);
    }

    private void log(String msg) {
        msg = adPlatConfig.platId + "------" + "Vungle Banner " + msg;
        DauLogger.LogDByDebug(msg);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        log(" rootView:" + rootView);
        if (adViewAd != null) {
            if (rootView != null) {
                rootView.removeView(adViewAd);
            }
            // The view is finished before its listener is cleared and the field is nulled, so
            // startShowAd's null check then skips it.
            adViewAd.finishAd();
            adViewAd.setAdListener(null);
            adViewAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // For example, "app1,pl1" gives app id "app1" and placement "pl1"; a single entry fails
        // the length check.
        String[] pidsArr = adPlatConfig.adIdVals.split(",");
        if (pidsArr.length < 2) {
            return false;
        }
        String mAppId = pidsArr[0];
        placementId = pidsArr[1];
        log("广告开始 appId：" + mAppId + " placementId:" + placementId);
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        if (!VungleSdkManager.getInstance().isInit()) {
            // The init call uses the app id and returns false, so this request fails; a later call
            // can load once isInit is true.
            VungleSdkManager.getInstance().initSDK(ctx, pidsArr[0], null);
            log(" vungle not init");
            return false;
        }

        adViewAd = new VungleBannerView(ctx, placementId,
                VungleAdSize.BANNER);
        adViewAd.setAdListener(bannerAdListener);
        // true means loading started; the outcome arrives through bannerAdListener.
        adViewAd.load(null);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adViewAd == null) {
                        return;
                    }
                    addAdView(adViewAd);
                }
            });
        }
    }


    /**
     * Shared by every view this adapter creates and cleared from the view in onFinishClearCache.
     */
    public BannerAdListener bannerAdListener = new BannerAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            String creativeId = "";
            // The null check covers callers that ignore @NonNull; creativeId stays "" in that
            // case.
            if (baseAd != null) {
                creativeId = baseAd.getCreativeId();
            }
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // A failure during play is reported as a show error rather than a request failure.
            notifyShowAdError( vungleError.getCode(),vungleError.getErrorMessage());
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            log("onAdLeftApplication ");
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
            log("onAdStart ");
        }
    };

}
