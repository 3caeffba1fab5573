// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxAppOpenAd): keeps its extra parameters and its listener; no network.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAppOpenAd {
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdListener listener;

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public String getExtraParameter(String key) {
        return extraParameters.get(key);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
