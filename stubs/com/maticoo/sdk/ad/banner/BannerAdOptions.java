// Stand-in for the Maticoo SDK BannerAdOptions: the placement of a banner and whether it refreshes itself.
package com.maticoo.sdk.ad.banner;

public class BannerAdOptions {
    private final String placementId;
    private final boolean autoRefresh;

    private BannerAdOptions(String placementId, boolean autoRefresh) {
        this.placementId = placementId;
        this.autoRefresh = autoRefresh;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public static class Builder {
        private final String placementId;
        private boolean autoRefresh;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        public Builder setAutoRefresh(boolean value) {
            autoRefresh = value;
            return this;
        }

        public BannerAdOptions build() {
            return new BannerAdOptions(placementId, autoRefresh);
        }
    }
}
