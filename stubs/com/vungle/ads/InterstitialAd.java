// Stand-in for the Vungle SDK's InterstitialAd: a full-screen ad (see FullscreenAd).
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends FullscreenAd {
    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }
}
