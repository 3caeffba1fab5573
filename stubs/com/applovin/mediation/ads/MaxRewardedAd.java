// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxRewardedAd): keeps its extra parameters and its listener; no network.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxRewardedAdListener listener;

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public String getExtraParameter(String key) {
        return extraParameters.get(key);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }
}
