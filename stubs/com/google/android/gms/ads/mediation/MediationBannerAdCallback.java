// Stand-in for Google Mobile Ads MediationBannerAdCallback: the events a mediation banner reports to GMA.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
