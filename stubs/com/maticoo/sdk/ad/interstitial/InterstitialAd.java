// Stand-in for the Maticoo SDK's static InterstitialAd API, keyed by placement id (see FullscreenAds).
package com.maticoo.sdk.ad.interstitial;

import com.maticoo.sdk.ad.internal.FullscreenAds;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

public class InterstitialAd {
    private static final FullscreenAds ADS = new FullscreenAds("Maticoo interstitial");

    public static void setAdListener(String placementId, final InterstitialAdListener listener) {
        ADS.setListener(placementId, listener == null ? null : new FullscreenAds.Events() {
            public void onLoaded(MaticooIds ids) { listener.onAdLoadSuccess(ids); }
            public void onLoadFailed(MaticooIds ids, ComponentError error) { listener.onAdLoadFailed(ids, error); }
            public void onShown(MaticooIds ids) { listener.onAdDisplayed(ids); }
            public void onShowFailed(MaticooIds ids, ComponentError error) { listener.onAdDisplayFailed(ids, error); }
            public void onClicked(MaticooIds ids) { listener.onAdClicked(ids); }
            public void onClosed(MaticooIds ids) { listener.onAdClosed(ids); }
        });
    }

    public static void loadAd(String placementId) {
        ADS.load(placementId, null, false);
    }

    /** Loads the ad won in a bidding round; requestId names that round's response. */
    public static void loadAd(String placementId, String requestId) {
        ADS.load(placementId, requestId, true);
    }

    public static boolean isReady(String placementId) {
        return ADS.isReady(placementId);
    }

    public static void showAd(String placementId) {
        ADS.show(placementId);
    }

    public static void destroy(String placementId) {
        ADS.destroy(placementId);
    }
}
