// Stand-in for the AdMob network mediation adapter class AdMobAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
