// Stand-in for the TradPlus SDK's TPNative: loads a native ad of a placement (see TPLoad); its texts name the
// placement and its media view is a plain frame.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.internal.TPLoad;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;

public class TPNative {
    private final Context context;
    private final String placementId;
    private NativeAdListener listener;
    private TPCustomNativeAd nativeAd;
    private boolean destroyed;

    public TPNative(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TPLoad.load(placementId, new TPLoad.Result() {
            @Override
            public void onLoaded(TPAdInfo info) {
                if (destroyed) return;
                nativeAd = new TPCustomNativeAd(info, new TPNativeAdView("TradPlus " + placementId,
                        "Native ad of placement " + placementId, "Learn more", new FrameLayout(context)), listener);
                if (listener != null) listener.onAdLoaded(info, nativeAd.getNativeAd());
            }

            @Override
            public void onFailed(TPAdError error) {
                if (!destroyed && listener != null) listener.onAdLoadFailed(error);
            }
        });
    }

    public TPCustomNativeAd getNativeAd() {
        return nativeAd;
    }

    public void onDestroy() {
        destroyed = true;
        nativeAd = null;
        listener = null;
    }
}
