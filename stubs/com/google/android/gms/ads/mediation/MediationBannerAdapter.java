// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.mediation.MediationBannerAdapter): a mediation banner adapter, type only.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
