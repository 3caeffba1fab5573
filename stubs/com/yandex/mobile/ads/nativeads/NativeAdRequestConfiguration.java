// Stand-in for Yandex Mobile Ads' NativeAdRequestConfiguration: the ad unit id of a native load request.
package com.yandex.mobile.ads.nativeads;

public class NativeAdRequestConfiguration {
    private final String adUnitId;
    /**
     * This stub's loader never reads it; in the SDK, false leaves the ad's images unloaded until
     * the app asks.
     */
    private final boolean shouldLoadImagesAutomatically;

    private NativeAdRequestConfiguration(String adUnitId, boolean shouldLoadImagesAutomatically) {
        this.adUnitId = adUnitId;
        this.shouldLoadImagesAutomatically = shouldLoadImagesAutomatically;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean getShouldLoadImagesAutomatically() {
        return shouldLoadImagesAutomatically;
    }

    public static class Builder {
        private final String adUnitId;
        private boolean shouldLoadImagesAutomatically = true;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setShouldLoadImagesAutomatically(boolean value) {
            this.shouldLoadImagesAutomatically = value;
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(adUnitId, shouldLoadImagesAutomatically);
        }
    }
}
