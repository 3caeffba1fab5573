// Stand-in for the Pangle custom-event mediation adapter class PangleCustomEvent (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.pangle.customevent;

public class PangleCustomEvent implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
