// Stand-in for Google Mobile Ads MediationAdLoadCallback: how a mediation adapter hands back its loaded ad (getting the
// callback for that ad's events) or its load failure.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(AdError error);
}
