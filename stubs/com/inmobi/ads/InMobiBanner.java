// Stand-in for the InMobi SDK InMobiBanner: a banner view for a placement, loaded as AdRequests says. It reports an
// impression once on screen and a click when tapped.
package com.inmobi.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Collections;
import java.util.Map;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS }

    private final long placementId;
    private BannerAdEventListener listener;
    private Map<String, String> extras;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    /**
     * Ignored: this banner never refreshes itself, whereas the SDK reloads it on an interval when
     * enabled.
     */
    public void setEnableAutoRefresh(boolean enable) {
    }

    /**
     * Ignored; no transition is played between ads.
     */
    public void setAnimationType(AnimationType type) {
    }

    /**
     * Stored but never sent with a request here.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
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
                removeAllViews();
                TextView content = new TextView(getContext());
                content.setText("Ad " + placementId);
                content.setGravity(Gravity.CENTER);
                content.setOnClickListener(v -> {
                    if (!destroyed && listener != null) listener.onAdClicked(InMobiBanner.this, Collections.emptyMap());
                });
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loaded = true;
                impressed = false;
                if (listener != null) {
                    listener.onAdFetchSuccessful(InMobiBanner.this, info);
                    listener.onAdLoadSucceeded(InMobiBanner.this, info);
                }
                if (isAttachedToWindow()) impression();
            }

            @Override
            public void failed(InMobiAdRequestStatus status) {
                if (destroyed || listener == null) return;
                listener.onAdFetchFailed(InMobiBanner.this, status);
                listener.onAdLoadFailed(InMobiBanner.this, status);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) impression();
    }

    private void impression() {
        if (impressed || destroyed) return;
        impressed = true;
        if (listener != null) listener.onAdImpression(this);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
    }
}
