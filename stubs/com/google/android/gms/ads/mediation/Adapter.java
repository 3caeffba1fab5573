// Stand-in for Google Mobile Ads mediation Adapter: the class of a mediation ad source, which GMA creates by name for an
// ad unit whose mediation group names it, and asks to load a banner.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public abstract class Adapter implements MediationExtrasReceiver {
    public void loadBannerAd(MediationBannerAdConfiguration configuration,
                             MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        callback.onFailure(new AdError(7, "Banner format is not supported by this adapter", "com.google.android.gms.ads"));
    }
}
