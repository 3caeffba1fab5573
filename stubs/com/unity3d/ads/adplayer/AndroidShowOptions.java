// Stand-in for Unity Ads' com.unity3d.ads.adplayer.AndroidShowOptions: the show options of a full-screen ad, whose
// Unity Ads options RequestShowBlock hands to the web view.
package com.unity3d.ads.adplayer;

import java.util.Map;

public class AndroidShowOptions implements ShowOptions {
    private final Map<String, Object> unityAdsShowOptions;

    public AndroidShowOptions(Map<String, Object> unityAdsShowOptions) {
        this.unityAdsShowOptions = unityAdsShowOptions;
    }

    public Map<String, Object> getUnityAdsShowOptions() {
        return unityAdsShowOptions;
    }
}
