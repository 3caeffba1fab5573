// Stand-in for the Reklamup custom collapsible mediation adapter class AdmobCollaspBannerAdapter (GMA mediation): GMA
// creates it for an ad unit whose mediation group names it; it loads the banner through the app's piece of it,
// adapter.admob.AdmobCollapsibleBannerAdapter.
package com.reklamup.ads.custom;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import adapter.admob.AdmobCollapsibleBannerAdapter;

public class AdmobCollaspBannerAdapter extends Adapter {
    @Override
    public void loadBannerAd(MediationBannerAdConfiguration configuration,
                             MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        new AdmobCollapsibleBannerAdapter(configuration, callback).load();
    }
}
