/*
 * Loads and shows a Yandex app-open ad for the hot-splash slot. startRequestAd checks the
 * "appId,pid" string and the activity, then waits for YandexInitManager before loadSplash requests
 * the ad. Results that arrive after a timeout or after the activity finishes are dropped.
 * startShowAd hands the stored AppOpenAd to the SDK on the UI thread, and adEventListener turns
 * SDK events into the base class's click, close, show and show-error notifications.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import adapter.HotSplashAdapter;
import app.UserAppHelper;
import app.ads.DauLogger;
import config.AdzConfig3;
import params.OnlineParams;
import listener.HotSplashAdListener;

@Keep
public class YandexHotSplashAdapter extends HotSplashAdapter {
    public static final int ADPLAT_ID = 844;
    private final static String TAG = "------Yandex HotSplash ";
    /**
     * Set only by an onAdLoaded that arrives in time; isLoaded reads it and onFinishClearCache
     * clears it.
     */
    private AppOpenAd appOpenAd;
    /**
     * Guards against sending two show notifications, because onAdImpression and onAdShown can both
     * fire for one display.
     */
    private boolean isShow;

    public YandexHotSplashAdapter(ViewGroup rootView, Context context, OnlineParams adzConfig, AdzConfig3 platConfig,
                                  HotSplashAdListener adsAdapterListener) {
        super(rootView, context, adzConfig, platConfig, adsAdapterListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Same format as the interstitial adapter: "a,b" gives appId "a" and pid "b", and a single
        // value returns false.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }
        String appId = adIds[0];
        String pid = adIds[1];
        log("appId: " + appId);
        log("pid: " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // Unlike the interstitial adapter, a dead activity is rejected here before SDK init is
        // started.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // The request returns true at once and the outcome comes later through
        // notifyRequestAdSuccess or notifyRequestAdFail; an init failure fails the request with
        // code -999.
        YandexInitManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSplash(pid);
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(-999, "init fail " + o);
                log("sdk init fail");
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        // With no ad or no live activity, the call only logs and sends no notification.
        if (ctx != null && !((Activity) ctx).isFinishing() && appOpenAd != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset before each show so the first impression or shown event of this
                    // display is reported.
                    isShow = false;
                    appOpenAd.show((Activity) ctx);
                }
            });
        }
    }

    @Override
    public boolean isLoaded() {
        return appOpenAd != null;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Detaching the listener stops a cleared ad from sending dismiss or show events.
        if (appOpenAd != null) {
            appOpenAd.setAdEventListener(null);
            appOpenAd = null;
        }
    }

    private void loadSplash(String id) {
        log("loadSplash: ");
        // The loader is built from the application returned by UserAppHelper.curApp(), not from
        // ctx.
        AppOpenAdLoader appOpenAdLoader = new AppOpenAdLoader(UserAppHelper.curApp());
        AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(id).build();
        appOpenAdLoader.setAdLoadListener(new AppOpenAdLoadListener() {
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // A finishing activity or a timed-out request turns a late failure into a log line
                // only.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    log("onAdFailedToLoad timeout");
                    return;
                }
                String errorDescription = adRequestError.getCode() + ", " + adRequestError.getDescription();
                log("load error: " + errorDescription);
                notifyRequestAdFail(adRequestError.getCode(), adRequestError.getDescription());
            }

            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAds) {
                // An ad that arrives late is not stored, so isLoaded stays false.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    log("onAdLoaded timeout");
                    return;
                }
                log("load success");
                appOpenAd = appOpenAds;
                // The shared adEventListener field is attached, so events from every loaded ad
                // share the isShow flag.
                appOpenAd.setAdEventListener(adEventListener);
                notifyRequestAdSuccess();
            }
        });
        appOpenAdLoader.loadAd(adRequestConfiguration);
    }

    /**
     * Maps app-open events to notifications: a dismiss becomes a close, and a failure to show
     * becomes a show error with code -999.
     */
    private final AppOpenAdEventListener adEventListener = new AppOpenAdEventListener() {
        @Override
        public void onAdClicked() {
            log("ad clicked");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log("ad dismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToShow(@NonNull AdError adError) {
            log("ad show fail: " + adError.getDescription());
            notifyShowAdError(-999, adError.getDescription());
        }

        @Override
        public void onAdImpression(@Nullable ImpressionData impressionData) {
            log("ad impression");
            // Whichever of onAdImpression or onAdShown comes first sends notifyShowAd; the later
            // one sees isShow true and returns.
            if (isShow) {
                return;
            }
            isShow = true;
            notifyShowAd();
        }

        @Override
        public void onAdShown() {
            log("ad show");
            if (isShow) {
                return;
            }
            isShow = true;
            notifyShowAd();
        }
    };

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
