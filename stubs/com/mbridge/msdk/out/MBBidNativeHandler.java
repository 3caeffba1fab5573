// Stand-in for the Mintegral (MBridge) SDK MBBidNativeHandler: native ads loaded from a bid token (see NativeAds).
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class MBBidNativeHandler {
    private final NativeAds ads;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        ads = new NativeAds(properties, context);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        return NativeAds.properties(placementId, unitId);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        ads.setListener(listener);
    }

    public void bidLoad(String token) {
        ads.load(true, token);
    }

    public void registerView(View view, Campaign campaign) {
        ads.register(view, campaign);
    }

    public String getCreativeIdWithUnitId() {
        return ads.creativeId();
    }

    public void bidRelease() {
        ads.release();
    }
}
