// Stand-in for the Reklamup custom-event mediation adapter class AdmobCustomEventBanner (GMA mediation); the app only names it to hand it request extras.
package com.reklamup.ads.admob;

public class AdmobCustomEventBanner implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
