// Stand-in for the InMobi SDK InMobiNative: a native ad for a placement, loaded as AdRequests says, with text assets
// made locally (no icon url). Its primary view reports an impression once on screen; reportAdClickAndOpenLandingPage
// reports a click.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.inmobi.ads.listeners.NativeAdEventListener;

import org.json.JSONObject;

import java.util.Map;

public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;
    private Map<String, String> extras;
    private boolean ready;
    private boolean impressed;
    private boolean destroyed;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The extras are stored but never read in this stub, while the InMobi SDK sends them along
     * with the ad request.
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
            public void loaded(AdMetaInfo info) {
                if (destroyed) return;
                ready = true;
                if (listener == null) return;
                listener.onAdFetchSuccessful(InMobiNative.this, info);
                listener.onAdLoadSucceeded(InMobiNative.this, info);
            }

            @Override
            public void failed(InMobiAdRequestStatus status) {
                if (!destroyed && listener != null) listener.onAdLoadFailed(InMobiNative.this, status);
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public String getAdTitle() {
        return ready ? "Ad " + placementId : null;
    }

    public String getAdDescription() {
        return ready ? "Sponsored content for " + placementId : null;
    }

    public String getAdIconUrl() {
        return "";
    }

    public String getAdCtaText() {
        return ready ? "Open" : null;
    }

    /**
     * This stub always returns 0, whereas the InMobi SDK returns the rating that came with the
     * loaded ad.
     */
    public float getAdRating() {
        return 0f;
    }

    public String getAdLandingPageUrl() {
        return "";
    }

    public JSONObject getCustomAdContent() {
        return new JSONObject();
    }

    public Boolean isVideo() {
        return Boolean.FALSE;
    }

    public Boolean isAppDownload() {
        return Boolean.FALSE;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (!isReady()) return null;
        ImageView view = new ImageView(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, Math.max(1, width * 9 / 16)));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (impressed || destroyed) return;
                impressed = true;
                if (listener != null) listener.onAdImpression(InMobiNative.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void reportAdClickAndOpenLandingPage() {
        if (isReady() && listener != null) listener.onAdClicked(this);
    }

    /**
     * pause and resume have empty bodies in this stub, while in the InMobi SDK they pause and
     * resume the ad along with its activity.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
