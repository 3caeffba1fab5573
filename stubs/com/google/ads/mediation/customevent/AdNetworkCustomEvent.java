// Stand-in for the ad-network custom-event mediation adapter class AdNetworkCustomEvent (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.customevent;

public class AdNetworkCustomEvent implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
