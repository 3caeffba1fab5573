/*
 * Adapts Yandex Mobile Ads interstitials to the ads framework's BaseInterstitialAdapter contract.
 * startRequestAd reads the placement id from the config and asks YandexInitManager to initialize
 * the SDK. Once init succeeds, it loads an ad on the UI thread. The shared load listener keeps the
 * ad in interstitialAd and attaches the event listener, which turns SDK callbacks into the base
 * class's notify calls. startShowAd must come after a successful load, and onFinishClearCache
 * detaches and drops the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import config.AdOkParams;
import config.AdzConfig3;
import ads.adapter.BaseInterstitialAdapter;
import listener.AdEnvironment;
import app.ads.DauLogger;

@Keep
public class YandexInterstitialAdapter extends BaseInterstitialAdapter {
    /**
     * Platform id this adapter reports under. YandexVideoAdapter uses the same value, and
     * YandexSdkAdapter.PLAT_IDS lists it.
     */
    public static final int ADPLAT_ID = 844;
    /**
     * The loaded ad. Non-null is the whole of isLoaded, so it is cleared on clear-cache and before
     * each new load.
     */
    private InterstitialAd interstitialAd;
    /**
     * Makes notifyShowAd fire once per show, because both onAdShown and onAdImpression report a
     * show. It is reset just before each show call.
     */
    private boolean isShow;

    public YandexInterstitialAdapter(Context context, AdOkParams ok, AdzConfig3 platConfig, AdEnvironment environment) {
        super(context, ok, platConfig, environment);
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + "------Yandex Inter " + msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Detaching the listener stops a discarded ad from calling this adapter's notify methods.
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // The second comma-separated value is the placement id. For example, "a,123" gives "123".
        // "a" or "a," gives a length of 1, because split drops trailing empty strings, so the
        // request is refused.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2) return false;
        String mPid = adIdVals[1];
        if (TextUtils.isEmpty(mPid)) return false;

        // Returning true means only that the request was started. The load result arrives through
        // the listener, and an init failure fails the request.
        YandexInitManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object val) {
                // ctx must be an Activity, or these casts throw. If the activity is finishing,
                // loading is skipped and nothing is notified.
                if (ctx == null || ((Activity) ctx).isFinishing()) return;
                // The old ad is cleared first so that isLoaded reports false until the new load
                // completes.
                if (interstitialAd != null) {
                    interstitialAd.setAdEventListener(null);
                    interstitialAd = null;
                }
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(ctx);
                        interstitialAdLoader.setAdLoadListener(interstitialAdLoadListener);
                        interstitialAdLoader.loadAd(new AdRequestConfiguration.Builder(mPid).build());
                    }
                });
            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail(-999, "init fail " + error);
                log("init fail");
            }
        });

        return true;
    }

    private final InterstitialAdLoadListener interstitialAdLoadListener = new InterstitialAdLoadListener() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            log("loaded");
            // The ad is stored and wired up before notifying success, so isLoaded is already true
            // when the framework reacts.
            interstitialAd = ad;
            interstitialAd.setAdEventListener(interstitialAdEventListener);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull AdRequestError error) {
            log("load failed: " + error.getDescription());
            notifyRequestAdFail(error.getCode(), error.getDescription());
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isLoaded is checked again inside the runnable, because a clear-cache may run
                // between posting and running it.
                if (isLoaded()) {
                    isShow = false;
                    interstitialAd.show((Activity) ctx);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    public void requestTimeOut() {
        // The timeout is only logged. A later onAdLoaded still stores the ad and notifies success.
        log("requestTimeOut");
    }

    private final InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdShown() {
            log("show");
            // Whichever of onAdShown and onAdImpression arrives first reports the show, and the
            // other one returns here.
            if (isShow) return;
            isShow = true;
            notifyShowAd();
        }

        @Override
        public void onAdFailedToShow(@NonNull AdError error) {
            log("show failed:" + error.getDescription());
            // Only the SDK's description is forwarded, with -999 as the error code.
            notifyShowAdError(-999, error.getDescription());
        }

        @Override
        public void onAdDismissed() {
            log("dismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked() {
            log("clicked");
            notifyClickAd();
        }

        @Override
        public void onAdImpression(@Nullable ImpressionData impressionData) {
            log("ad impression");
            if (isShow) return;
            isShow = true;
            notifyShowAd();
        }
    };
}
