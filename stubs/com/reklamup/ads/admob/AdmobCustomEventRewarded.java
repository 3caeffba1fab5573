// Stand-in for the Reklamup custom-event mediation adapter class AdmobCustomEventRewarded (GMA mediation); the app only names it to hand it request extras.
package com.reklamup.ads.admob;

public class AdmobCustomEventRewarded implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
