// Stand-in for the Bigo custom-event mediation adapter class BigoAdsCustomEvent (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.bigoads;

public class BigoAdsCustomEvent implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
