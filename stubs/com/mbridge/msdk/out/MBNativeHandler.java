// Stand-in for the Mintegral (MBridge) SDK MBNativeHandler: waterfall native ads (see NativeAds for the rules).
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class MBNativeHandler {
    private final NativeAds ads;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        ads = new NativeAds(properties, context);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        return NativeAds.properties(placementId, unitId);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        ads.setListener(listener);
    }

    public boolean load() {
        ads.load(false, null);
        return true;
    }

    public void registerView(View view, Campaign campaign) {
        ads.register(view, campaign);
    }

    public String getCreativeIdWithUnitId() {
        return ads.creativeId();
    }

    public void release() {
        ads.release();
    }
}
