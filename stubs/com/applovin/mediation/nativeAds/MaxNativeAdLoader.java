// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.nativeAds.MaxNativeAdLoader): keeps its extra parameters; no network.
package com.applovin.mediation.nativeAds;

import java.util.HashMap;
import java.util.Map;

public class MaxNativeAdLoader {
    private final Map<String, String> extraParameters = new HashMap<>();

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public String getExtraParameter(String key) {
        return extraParameters.get(key);
    }
}
