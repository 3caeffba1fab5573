// Stand-in for the Meta Audience Network RewardedVideoAd: loads from a bid payload (see AdBase) and shows once; the video
// plays through at once (impression, completed, closed on the main thread).
package com.facebook.ads;

import android.content.Context;

/**
 * Shows once: show clears loaded, so a second call returns false until another load.
 */
public class RewardedVideoAd extends AdBase {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        load(listener, config.bid);
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public boolean show() {
        if (!isAdLoaded()) return false;
        loaded = false;
        // No video plays, unlike the real SDK: all three events are posted back to back.
        handler.post(() -> {
            if (listener == null) return;
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }

    public static class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;
        final String bid;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    public class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private String bid;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener value) {
            listener = value;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withBid(String value) {
            bid = value;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, bid);
        }
    }
}
