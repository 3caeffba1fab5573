// Stand-in for the Meta Audience Network AdView (banner): loads from a bid payload (see AdBase), logs an impression once
// on screen and reports a click when tapped.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Loads through an AdBase, which hands back only load and error results; the impression (once,
 * when loaded and attached) and clicks go to the listener field directly.
 */
public class AdView extends FrameLayout implements Ad {
    private final AdBase ad;
    private AdListener listener;
    private boolean impressed;

    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
        ad = new AdBase(placementId) {
            @Override
            void onLoaded(AdListener l) {
                removeAllViews();
                // The real SDK renders the ad from its bid payload; this stub only shows text
                // naming the placement.
                TextView content = new TextView(getContext());
                content.setText("Ad " + placementId);
                content.setGravity(Gravity.CENTER);
                content.setOnClickListener(v -> {
                    if (!destroyed && listener != null) listener.onAdClicked(AdView.this);
                });
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                if (isAttachedToWindow()) impression();
            }
        };
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        final AdListener outer = listener;
        ad.load(outer == null ? null : new AdListener() {
            @Override
            public void onError(Ad a, AdError adError) {
                outer.onError(AdView.this, adError);
            }

            @Override
            public void onAdLoaded(Ad a) {
                outer.onAdLoaded(AdView.this);
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        }, config.bid);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad.loaded) impression();
    }

    private void impression() {
        if (impressed || ad.destroyed) return;
        impressed = true;
        if (listener != null) listener.onLoggingImpression(this);
    }

    @Override
    public String getPlacementId() {
        return ad.placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return ad.destroyed;
    }

    @Override
    public void destroy() {
        ad.destroy();
        removeAllViews();
    }

    public static class AdViewLoadConfig {
        final AdListener listener;
        final String bid;

        AdViewLoadConfig(AdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    public class AdViewLoadConfigBuilder {
        private AdListener listener;
        private String bid;

        public AdViewLoadConfigBuilder withAdListener(AdListener value) {
            listener = value;
            return this;
        }

        public AdViewLoadConfigBuilder withBid(String value) {
            bid = value;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener, bid);
        }
    }
}
