// Stand-in for Yandex Mobile Ads' InterstitialAdLoader: loads an interstitial ad for the request's ad unit id without any network; an
// empty ad unit id fails. The result comes on the main thread.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(final AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                AdRequestError error = AdRequestConfiguration.check(configuration == null ? null : configuration.getAdUnitId());
                if (error != null) {
                    listener.onAdFailedToLoad(error);
                } else {
                    listener.onAdLoaded(new InterstitialAd(configuration.getAdUnitId()));
                }
            }
        });
    }
}
