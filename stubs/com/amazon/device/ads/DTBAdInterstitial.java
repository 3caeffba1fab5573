// Stand-in for Amazon Publisher Services DTBAdInterstitial: renders the interstitial of a bid (the bid info must come
// from a DTBAdRequest answer, else the fetch fails) and shows it: opened, impression, then closed, on the main thread.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class DTBAdInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private final DTBAdInterstitialListener listener;
    private boolean loaded;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.view = new View(context);
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(bidInfo) && bidInfo.startsWith("bid:");
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(view);
            else listener.onAdFailed(view);
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdOpen(view);
            listener.onImpressionFired(view);
            listener.onAdClosed(view);
        });
    }
}
