// Stand-in for the ironSource Ads SDK InitRequest: the app key and the legacy ad formats to start.
package com.unity3d.ironsourceads;

import java.util.ArrayList;
import java.util.List;

/**
 * Built only via Builder, whose format list starts empty until withLegacyAdFormats replaces it
 * with the given list.
 */
public class InitRequest {
    private final String appKey;
    private final List<IronSourceAds.AdFormat> formats;

    private InitRequest(String appKey, List<IronSourceAds.AdFormat> formats) {
        this.appKey = appKey;
        this.formats = formats;
    }

    public String getAppKey() {
        return appKey;
    }

    public List<IronSourceAds.AdFormat> getLegacyAdFormats() {
        return formats;
    }

    public static class Builder {
        private final String appKey;
        private List<IronSourceAds.AdFormat> formats = new ArrayList<>();

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder withLegacyAdFormats(List<IronSourceAds.AdFormat> value) {
            formats = value;
            return this;
        }

        public InitRequest build() {
            return new InitRequest(appKey, formats);
        }
    }
}
