// Stand-in for the Meta Audience Network mediation adapter class FacebookMediationAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.facebook;

public class FacebookMediationAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
