// Stand-in for the InMobi SDK InMobiInterstitial: loaded as AdRequests says; shown once, it is displayed (impression)
// and dismissed at once on the main thread.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private Map<String, String> extras;
    private AdMetaInfo info;

    /**
     * The context is dropped here; the SDK needs it to open the ad's full-screen activity.
     */
    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Stored but never sent with a request here.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void load() {
        load(false, null);
    }

    public void load(byte[] payload) {
        load(true, payload);
    }

    private void load(boolean fromPayload, byte[] payload) {
        AdRequests.load(placementId, fromPayload, payload, new AdRequests.Result() {
            @Override
            public void loaded(AdMetaInfo meta) {
                info = meta;
                if (listener == null) return;
                listener.onAdFetchSuccessful(InMobiInterstitial.this, meta);
                listener.onAdLoadSucceeded(InMobiInterstitial.this, meta);
            }

            @Override
            public void failed(InMobiAdRequestStatus status) {
                if (listener == null) return;
                listener.onAdFetchFailed(InMobiInterstitial.this, status);
                listener.onAdLoadFailed(InMobiInterstitial.this, status);
            }
        });
    }

    public boolean isReady() {
        return info != null;
    }

    public void show() {
        final AdMetaInfo shown = info;
        info = null;
        AdRequests.MAIN.post(() -> {
            if (listener == null) return;
            if (shown == null) {
                listener.onAdDisplayFailed(this);
                return;
            }
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this, shown);
            listener.onAdImpression(this);
            listener.onAdDismissed(this);
        });
    }
}
