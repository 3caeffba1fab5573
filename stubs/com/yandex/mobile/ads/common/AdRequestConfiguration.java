// Stand-in for Yandex Mobile Ads' AdRequestConfiguration: the ad unit id of a load request.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    private final String adUnitId;

    private AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Part of the stand-in: the error a load of this request gets, null when its ad unit id is usable. */
    public static AdRequestError check(String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new AdRequestError(AdRequestError.INVALID_REQUEST, "Invalid request: empty ad unit id");
        }
        return null;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId);
        }
    }
}
