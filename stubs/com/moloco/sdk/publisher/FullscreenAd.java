// Stand-in for the Moloco SDK's full-screen ad: load() takes the bid response (adm) of a bidding round, with no
// network, and fails on an empty one; show() presents the loaded ad once on the current activity (see ActivityAdScreen).
package com.moloco.sdk.publisher;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.ActivityAdScreen;
import standin.AdScreen;

public abstract class FullscreenAd<L extends AdShowListener> implements AdLoad {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final String adUnitId;
    protected final MolocoAd ad;
    private boolean loaded;
    private boolean destroyed;

    protected FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = new MolocoAd(adUnitId);
    }

    @Override
    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    @Override
    public void load(final String bidResponse, final Listener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                // Any non-blank text counts as a valid bid here and is never parsed, whereas the
                // Moloco SDK decodes the bid response and can reject a malformed one.
                loaded = !TextUtils.isEmpty(bidResponse == null ? null : bidResponse.trim());
                if (listener == null) return;
                if (loaded) {
                    listener.onAdLoadSuccess(ad);
                } else {
                    listener.onAdLoadFailed(new MolocoAdError(adUnitId, MolocoAdError.ErrorType.AD_BID_PARSE_ERROR, "Empty bid response"));
                }
            }
        });
    }

    public void show(final L listener) {
        if (!isLoaded()) {
            if (listener != null) {
                listener.onAdShowFailed(new MolocoAdError(adUnitId, MolocoAdError.ErrorType.AD_SHOW_ERROR_NOT_LOADED, "Ad is not loaded"));
            }
            return;
        }
        loaded = false;
        boolean shown = ActivityAdScreen.show("Moloco " + adUnitId, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (listener != null) listener.onAdShowSuccess(ad);
                onStarted(listener);
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClicked(ad);
            }

            @Override
            public void onClose() {
                onFinished(listener);
                if (listener != null) listener.onAdHidden(ad);
            }
        });
        if (!shown && listener != null) {
            listener.onAdShowFailed(new MolocoAdError(adUnitId, MolocoAdError.ErrorType.AD_SHOW_ERROR, "No activity to show the ad"));
        }
    }

    protected void onStarted(L listener) {
    }

    protected void onFinished(L listener) {
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
