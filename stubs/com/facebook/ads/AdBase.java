// Part of the Meta Audience Network stand-in: loading from an S2S bid payload. A load needs a non-empty placement id and
// bid payload (the payload comes from the publisher's bid server), else it fails with NO_FILL; results come on the
// main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class AdBase implements Ad {
    final Handler handler = new Handler(Looper.getMainLooper());
    final String placementId;
    boolean loaded;
    boolean destroyed;

    AdBase(String placementId) {
        this.placementId = placementId;
    }

    void load(AdListener listener, String bid) {
        handler.post(() -> {
            if (destroyed || listener == null) return;
            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(bid)) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill: missing placement id or bid payload"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
            onLoaded(listener);
        });
    }

    void onLoaded(AdListener listener) {
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
