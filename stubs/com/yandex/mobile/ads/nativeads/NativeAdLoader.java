// Stand-in for Yandex Mobile Ads' NativeAdLoader: loads a native ad for the request's ad unit id without any
// network; an empty ad unit id fails. The result comes on the main thread.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(final NativeAdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                AdRequestError error = AdRequestConfiguration.check(configuration == null ? null : configuration.getAdUnitId());
                if (error != null) {
                    listener.onAdFailedToLoad(error);
                } else {
                    listener.onAdLoaded(new NativeAd(configuration.getAdUnitId()));
                }
            }
        });
    }
}
